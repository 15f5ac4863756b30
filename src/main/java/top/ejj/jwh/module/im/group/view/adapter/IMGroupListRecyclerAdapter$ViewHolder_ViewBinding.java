/*
 * Connects a row holder of IMGroupListRecyclerAdapter to the views in its row layout and later
 * releases them. The constructor resolves each view by id from the source view and stores it in
 * the matching holder field; unbind reverses this once, clearing the stored target first so that a
 * second call fails.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMGroupListRecyclerAdapter.ViewHolder target;

  @UiThread
  public IMGroupListRecyclerAdapter$ViewHolder_ViewBinding(IMGroupListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or, for the typed lookups, if the view is
    // not of the named class; the quoted string names the field in that error.
    target.rootView = Utils.findRequiredView(source, R.id.item_root, "field 'rootView'");
    target.ivGroupAvatar = Utils.findRequiredViewAsType(source, R.id.im_group_avatar, "field 'ivGroupAvatar'", ImageView.class);
    target.tvDisableJoin = Utils.findRequiredViewAsType(source, R.id.tv_disable_join, "field 'tvDisableJoin'", TextView.class);
    target.btnEnableJoin = Utils.findRequiredViewAsType(source, R.id.btn_enable_join, "field 'btnEnableJoin'", Button.class);
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.tvGroupMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_group_member_count, "field 'tvGroupMemberCount'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupSummary = Utils.findRequiredViewAsType(source, R.id.tv_group_summary, "field 'tvGroupSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupListRecyclerAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected: the first call leaves target null, so the second call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.ivGroupAvatar = null;
    target.tvDisableJoin = null;
    target.btnEnableJoin = null;
    target.tvGroupType = null;
    target.tvGroupMemberCount = null;
    target.tvGroupName = null;
    target.tvGroupSummary = null;
  }
}
