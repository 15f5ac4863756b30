/*
 * ButterKnife binding for one system message row. It looks up each child view of the row by id,
 * fails fast if any is missing or has the wrong type, and assigns it to the holder's fields.
 * unbind nulls every field and drops the holder reference. It may be called only once.
 */
package top.ejj.jwh.module.im.systemMessage.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMSystemMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMSystemMessageListAdapter.ViewHolder target;

  @UiThread
  public IMSystemMessageListAdapter$ViewHolder_ViewBinding(IMSystemMessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'ivGroupAvatar'", ImageView.class);
    target.tvExamined = Utils.findRequiredViewAsType(source, R.id.tv_examined, "field 'tvExamined'", TextView.class);
    target.btnExamine = Utils.findRequiredViewAsType(source, R.id.btn_examine, "field 'btnExamine'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupContent = Utils.findRequiredViewAsType(source, R.id.tv_group_content, "field 'tvGroupContent'", TextView.class);
    target.tvGroupTime = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'tvGroupTime'", TextView.class);
    target.flRootAction = Utils.findRequiredViewAsType(source, R.id.fl_root_action, "field 'flRootAction'", FrameLayout.class);
    // The unread marker is bound as a plain View, so its type is not checked.
    target.itemMessageUnread = Utils.findRequiredView(source, R.id.item_message_unread, "field 'itemMessageUnread'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSystemMessageListAdapter.ViewHolder target = this.target;
    // Clearing the target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupAvatar = null;
    target.tvExamined = null;
    target.btnExamine = null;
    target.tvGroupName = null;
    target.tvGroupContent = null;
    target.tvGroupTime = null;
    target.flRootAction = null;
    target.itemMessageUnread = null;
  }
}
