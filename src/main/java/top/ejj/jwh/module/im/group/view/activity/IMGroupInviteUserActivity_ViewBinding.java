/*
 * Binds the three views of IMGroupInviteUserActivity for ButterKnife and clears them again on
 * unbind.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupInviteUserActivity_ViewBinding implements Unbinder {
  private IMGroupInviteUserActivity target;

  @UiThread
  public IMGroupInviteUserActivity_ViewBinding(IMGroupInviteUserActivity target) {
    // Uses the window's decor view as the root for lookups, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupInviteUserActivity_ViewBinding(IMGroupInviteUserActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a view is missing.
    target.layoutColleague = Utils.findRequiredViewAsType(source, R.id.layout_colleague, "field 'layoutColleague'", LinearLayout.class);
    target.layoutGroup = Utils.findRequiredViewAsType(source, R.id.layout_group, "field 'layoutGroup'", LinearLayout.class);
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvCommunity'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupInviteUserActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutColleague = null;
    target.layoutGroup = null;
    target.rvCommunity = null;
  }
}
