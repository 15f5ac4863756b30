/*
 * Fills IMGroupInfoActivity's view fields by id lookup and nulls them on unbind. The one-argument
 * constructor searches the whole decor view. Fields typed as TextView, LinearLayout or
 * ToggleButton are checked against that type when looked up. The remaining fields are held only as
 * View and are checked only for existence.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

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
  private IMGroupInfoActivity target;

  @UiThread
  public IMGroupInfoActivity_ViewBinding(IMGroupInfoActivity target) {
    // The decor view is the root of the activity's window, so every id below must be reachable
    // from setContentView's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupInfoActivity_ViewBinding(IMGroupInfoActivity target, View source) {
    this.target = target;

    target.headerRootView = Utils.findRequiredViewAsType(source, R.id.header_view_root, "field 'headerRootView'", LinearLayout.class);
    // findRequiredView checks only that the id exists, so these container fields are plain View
    // and need no cast.
    target.groupBoardManagerRootView = Utils.findRequiredView(source, R.id.root_view_group_board_manager, "field 'groupBoardManagerRootView'");
    target.groupBoardManagerText = Utils.findRequiredViewAsType(source, R.id.text_group_board_manager, "field 'groupBoardManagerText'", TextView.class);
    target.groupBoardRootView = Utils.findRequiredView(source, R.id.root_view_group_board, "field 'groupBoardRootView'");
    target.groupBoardText = Utils.findRequiredViewAsType(source, R.id.text_group_board, "field 'groupBoardText'", TextView.class);
    // The field name and the layout id differ here; the mapping is by id, so renaming either side
    // must keep R.id.switch_up_user_chat.
    target.switchUpGroupChat = Utils.findRequiredViewAsType(source, R.id.switch_up_user_chat, "field 'switchUpGroupChat'", ToggleButton.class);
    target.switchDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.switch_do_not_disturb, "field 'switchDoNotDisturb'", ToggleButton.class);
    target.layoutFindChatHistory = Utils.findRequiredView(source, R.id.layout_find_chat_history, "field 'layoutFindChatHistory'");
    target.layoutDelChatHistory = Utils.findRequiredView(source, R.id.layout_del_chat_history, "field 'layoutDelChatHistory'");
    target.layoutGroupName = Utils.findRequiredView(source, R.id.layout_group_name, "field 'layoutGroupName'");
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.layoutGroupType = Utils.findRequiredView(source, R.id.layout_group_type, "field 'layoutGroupType'");
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.layoutGroupSummary = Utils.findRequiredView(source, R.id.layout_group_summary, "field 'layoutGroupSummary'");
    target.tvGroupSummary = Utils.findRequiredViewAsType(source, R.id.tv_group_summary, "field 'tvGroupSummary'", TextView.class);
    target.tvGroupCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_group_create_time, "field 'tvGroupCreateTime'", TextView.class);
    target.layoutRootManager = Utils.findRequiredView(source, R.id.layout_root_manage, "field 'layoutRootManager'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupInfoActivity target = this.target;
    // target doubles as the "still bound" flag; once it is null, a repeated unbind throws instead
    // of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; any field added to one place must be
    // added to the other.
    target.headerRootView = null;
    target.groupBoardManagerRootView = null;
    target.groupBoardManagerText = null;
    target.groupBoardRootView = null;
    target.groupBoardText = null;
    target.switchUpGroupChat = null;
    target.switchDoNotDisturb = null;
    target.layoutFindChatHistory = null;
    target.layoutDelChatHistory = null;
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
