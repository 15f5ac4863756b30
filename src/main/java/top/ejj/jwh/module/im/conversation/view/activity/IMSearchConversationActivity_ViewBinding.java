/*
 * Connects the conversation-search screen to its layout. It looks up the rv_conversation
 * RecyclerView under a root view, stores it in the activity's field, and clears that field on
 * unbind.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMSearchConversationActivity_ViewBinding implements Unbinder {
  private IMSearchConversationActivity target;

  @UiThread
  public IMSearchConversationActivity_ViewBinding(IMSearchConversationActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMSearchConversationActivity_ViewBinding(IMSearchConversationActivity target,
      View source) {
    this.target = target;

    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSearchConversationActivity target = this.target;
    // A second unbind fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
  }
}
