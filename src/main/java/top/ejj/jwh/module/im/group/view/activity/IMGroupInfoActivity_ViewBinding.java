/*
 * Connects twenty fields of IMGroupInfoActivity to views found by id under one root, and sets them
 * back to null on unbind. Rows that only need a container or click target are bound as plain View,
 * while text, header and switch fields are cast to TextView, LinearLayout or ToggleButton. The
 * constructor must run after the activity's layout is set, and unbind may be called only once;
 * after it, every listed field is null until the next bind.
 */
package top.ejj.jwh.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.togglebutton.ToggleButton;

import top.ejj.jwh.R;

public class IMGroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only to clear its fields on unbind; nulled first so a repeated unbind is detected.
   */
  private IMGroupInfoActivity target;

  @UiThread
  public IMGroupInfoActivity_ViewBinding(IMGroupInfoActivity target) {
    // Searches from the decor view, so every id below must exist in the activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupInfoActivity_ViewBinding(IMGroupInfoActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent or the view is not of the requested class,
    // naming the field in the message.
    target.headerRootView = Utils.findRequiredViewAsType(source, R.id.header_view_root, "field 'headerRootView'", LinearLayout.class);
    // Plain findRequiredView does no cast, so these fields can be any View subclass in the layout.
    target.groupBoardManagerRootView = Utils.findRequiredView(source, R.id.root_view_group_board_manager, "field 'groupBoardManagerRootView'");
    target.groupBoardManagerText = Utils.findRequiredViewAsType(source, R.id.text_group_board_manager, "field 'groupBoardManagerText'", TextView.class);
    target.groupBoardRootView = Utils.findRequiredView(source, R.id.root_view_group_board, "field 'groupBoardRootView'");
    target.groupBoardText = Utils.findRequiredViewAsType(source, R.id.text_group_board, "field 'groupBoardText'", TextView.class);
    // The field name and the resource id differ here; the binding follows the id, so renaming
    // either side needs this line changed too.
    target.switchUpGroupChat = Utils.findRequiredViewAsType(source, R.id.switch_up_user_chat, "field 'switchUpGroupChat'", ToggleButton.class);
    target.switchDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.switch_do_not_disturb, "field 'switchDoNotDisturb'", ToggleButton.class);
    target.switchDoGroupInvite = Utils.findRequiredViewAsType(source, R.id.switch_do_group_invite, "field 'switchDoGroupInvite'", ToggleButton.class);
    target.layoutFindChatHistory = Utils.findRequiredView(source, R.id.layout_find_chat_history, "field 'layoutFindChatHistory'");
    target.layoutDelChatHistory = Utils.findRequiredView(source, R.id.layout_del_chat_history, "field 'layoutDelChatHistory'");
    target.layoutGroupForbid = Utils.findRequiredView(source, R.id.layout_group_speak_forbid, "field 'layoutGroupForbid'");
    target.layoutGroupRobot = Utils.findRequiredView(source, R.id.layout_group_robot, "field 'layoutGroupRobot'");
    target.layoutGroupName = Utils.findRequiredView(source, R.id.layout_group_name, "field 'layoutGroupName'");
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.layoutGroupType = Utils.findRequiredView(source, R.id.layout_group_type, "field 'layoutGroupType'");
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.layoutGroupSummary = Utils.findRequiredView(source, R.id.layout_group_summary, "field 'layoutGroupSummary'");
    // These ids reuse names from the detail screen's layout, but each lookup is scoped to this
    // activity's root, so only its own layout matters.
    target.tvGroupSummary = Utils.findRequiredViewAsType(source, R.id.tv_group_summary, "field 'tvGroupSummary'", TextView.class);
    target.tvGroupCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_group_create_time, "field 'tvGroupCreateTime'", TextView.class);
    target.layoutRootManager = Utils.findRequiredView(source, R.id.layout_root_manage, "field 'layoutRootManager'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupInfoActivity target = this.target;
    // Repeated unbind throws, signalling a lifecycle that releases bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views; code that touches them after unbind gets a
    // NullPointerException.
    target.headerRootView = null;
    target.groupBoardManagerRootView = null;
    target.groupBoardManagerText = null;
    target.groupBoardRootView = null;
    target.groupBoardText = null;
    target.switchUpGroupChat = null;
    target.switchDoNotDisturb = null;
    target.switchDoGroupInvite = null;
    target.layoutFindChatHistory = null;
    target.layoutDelChatHistory = null;
    target.layoutGroupForbid = null;
    target.layoutGroupRobot = null;
    target.layoutGroupName = null;
    target.tvGroupName = null;
    target.layoutGroupType = null;
    target.tvGroupType = null;
    target.layoutGroupSummary = null;
    target.tvGroupSummary = null;
    target.tvGroupCreateTime = null;
    target.layoutRootManager = null;
  }
}
