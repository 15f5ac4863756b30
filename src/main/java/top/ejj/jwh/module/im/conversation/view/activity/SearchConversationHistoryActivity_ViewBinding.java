/*
 * Connects the history-search screen to its layout. Each of the five annotated views is looked up
 * by id under a root view, checked for presence and declared type, and stored in the activity's
 * field. unbind clears all five and refuses a second call.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class SearchConversationHistoryActivity_ViewBinding implements Unbinder {
  private SearchConversationHistoryActivity target;

  @UiThread
  public SearchConversationHistoryActivity_ViewBinding(SearchConversationHistoryActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchConversationHistoryActivity_ViewBinding(SearchConversationHistoryActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type fails with a message naming the
    // field, instead of leaving it null.
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_user_search, "field 'rvSearchList'", RecyclerView.class);
    target.layoutSearchResult = Utils.findRequiredViewAsType(source, R.id.layout_search_result, "field 'layoutSearchResult'", LinearLayout.class);
    target.layoutSearchNone = Utils.findRequiredViewAsType(source, R.id.layout_search_none, "field 'layoutSearchNone'", TextView.class);
    target.messageResultRootView = Utils.findRequiredViewAsType(source, R.id.layout_message_result_root, "field 'messageResultRootView'", FrameLayout.class);
    target.layoutCounterfeitInput = Utils.findRequiredViewAsType(source, R.id.layout_input_counterfeit, "field 'layoutCounterfeitInput'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConversationHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.rvSearchList = null;
    target.layoutSearchResult = null;
    target.layoutSearchNone = null;
    target.messageResultRootView = null;
    target.layoutCounterfeitInput = null;
  }
}
