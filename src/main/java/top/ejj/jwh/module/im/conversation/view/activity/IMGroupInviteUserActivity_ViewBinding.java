/*
 * Binds the invite-user screen's colleague layout and community list into the activity's fields,
 * and clears them again on unbind. The constructors fill both fields at once, and unbind nulls
 * them so the activity no longer holds its views.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

@SuppressWarnings("all")
public class IMGroupInviteUserActivity_ViewBinding implements Unbinder {
  private IMGroupInviteUserActivity target;

  @UiThread
  public IMGroupInviteUserActivity_ViewBinding(IMGroupInviteUserActivity target) {
    // Uses the window's decor view as the lookup root, so both ids must exist somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupInviteUserActivity_ViewBinding(IMGroupInviteUserActivity target, View source) {
    this.target = target;

    target.layoutColleague = Utils.findRequiredViewAsType(source, R.id.layout_colleague, "field 'layoutColleague'", LinearLayout.class);
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupInviteUserActivity target = this.target;
    // A second unbind call fails here because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutColleague = null;
    target.rvCommunity = null;
  }
}
