/*
 * Holds ButterKnife's view binding for IMGroupJoinExamineActivity. The constructor finds nine
 * required views by id and writes them into the activity's package-visible fields, and unbind sets
 * them back to null. Utils.findRequiredViewAsType throws when an id is missing or has another
 * widget type, so each id must exist in the activity's layout with the matching type.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import top.ejj.jwh.R;

public class IMGroupJoinExamineActivity_ViewBinding implements Unbinder {
  private IMGroupJoinExamineActivity target;

  @UiThread
  public IMGroupJoinExamineActivity_ViewBinding(IMGroupJoinExamineActivity target) {
    // Looks views up under the window's decor view, so setContentView must run before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupJoinExamineActivity_ViewBinding(IMGroupJoinExamineActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message for a missing or mistyped view.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.invite_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.invite_user_name, "field 'tvUserName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.invite_user_subtext, "field 'tvContent'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.invite_group_name, "field 'tvGroupName'", TextView.class);
    target.llRootNotice = Utils.findRequiredViewAsType(source, R.id.ll_root_notice, "field 'llRootNotice'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llRootSingleLine = Utils.findRequiredViewAsType(source, R.id.single_line_users_root, "field 'llRootSingleLine'", LinearLayout.class);
    target.lrvList = Utils.findRequiredViewAsType(source, R.id.lrv_invite_users, "field 'lrvList'", LRecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared first, a second unbind throws instead of clearing the fields
    // twice.
    IMGroupJoinExamineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity sees null in every bound field, so no callback may touch these
    // views once unbind has run.
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvContent = null;
    target.tvGroupName = null;
    target.llRootNotice = null;
    target.tvNotice = null;
    target.llRootSingleLine = null;
    target.lrvList = null;
    target.btnConfirm = null;
  }
}
