/*
 * Attaches the six views of a join-review row, the group avatar, reviewed label, review button,
 * name, content and time, to the holder's fields, and nulls them on unbind. Every lookup is
 * required, so the row layout must contain each id with a compatible type or construction throws.
 * unbind works once; a second call throws because the target reference has already been cleared.
 */
package top.ejj.jwh.module.im.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMGroupJoinExamineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMGroupJoinExamineAdapter.ViewHolder target;

  @UiThread
  public IMGroupJoinExamineAdapter$ViewHolder_ViewBinding(IMGroupJoinExamineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'ivGroupAvatar'", ImageView.class);
    target.tvExamined = Utils.findRequiredViewAsType(source, R.id.tv_examined, "field 'tvExamined'", TextView.class);
    // The review button is bound as a TextView, so any TextView subtype in the layout satisfies
    // this lookup.
    target.btnExamine = Utils.findRequiredViewAsType(source, R.id.btn_examine, "field 'btnExamine'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupContent = Utils.findRequiredViewAsType(source, R.id.tv_group_content, "field 'tvGroupContent'", TextView.class);
    target.tvGroupTime = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'tvGroupTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupJoinExamineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the check above instead of
    // nulling fields twice.
    this.target = null;

    target.ivGroupAvatar = null;
    target.tvExamined = null;
    target.btnExamine = null;
    target.tvGroupName = null;
    target.tvGroupContent = null;
    target.tvGroupTime = null;
  }
}
