/*
 * Connects ChatSettingActivity's annotated view fields to views found by id, and disconnects them
 * again. The one-argument constructor searches the window's decor view, so it depends on the
 * layout already being set. The two-argument form looks up every field under the given root.
 * unbind nulls each assigned field and the stored target, and a second call throws.
 */
package top.ejj.jwh.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.togglebutton.ToggleButton;

import top.ejj.jwh.R;

public class ChatSettingActivity_ViewBinding implements Unbinder {
    private ChatSettingActivity target;

    @UiThread
    public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatSettingActivity_ViewBinding(ChatSettingActivity target, View source) {
        this.target = target;

        // findRequiredView fails with an exception naming the field if the id is absent under
        // source. The AsType variants also cast the view to the declared class.
        target.layoutUserInfo = Utils.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
        target.imChatUserAvatar = Utils.findRequiredViewAsType(source, R.id.im_chat_user_avatar, "field 'imChatUserAvatar'", ImageView.class);
        target.imChatUserName = Utils.findRequiredViewAsType(source, R.id.im_chat_user_name, "field 'imChatUserName'", TextView.class);
        target.layoutUpUserChat = Utils.findRequiredView(source, R.id.layout_up_user_chat, "field 'layoutUpUserChat'");
        target.switchUpUserChatBtn = Utils.findRequiredViewAsType(source, R.id.switch_up_user_chat, "field 'switchUpUserChatBtn'", ToggleButton.class);
        target.switchDoNotDisturbBtn = Utils.findRequiredViewAsType(source, R.id.switch_do_not_disturb, "field 'switchDoNotDisturbBtn'", ToggleButton.class);
        target.layoutDoNotDisturb = Utils.findRequiredView(source, R.id.layout_do_not_disturb, "field 'layoutDoNotDisturb'");
        target.layoutSearchChatHistory = Utils.findRequiredView(source, R.id.layout_find_chat_history, "field 'layoutSearchChatHistory'");
        target.layoutDelChatHistory = Utils.findRequiredView(source, R.id.layout_del_chat_history, "field 'layoutDelChatHistory'");
        target.layoutReportUser = Utils.findRequiredView(source, R.id.layout_report_user, "field 'layoutReportUser'");
        target.layoutBlockUser = Utils.findRequiredView(source, R.id.layout_block_user, "field 'layoutBlockUser'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSettingActivity target = this.target;
        // Because target is cleared just below, a repeated unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from holding these views after unbind.
        target.layoutUserInfo = null;
        target.imChatUserAvatar = null;
        target.imChatUserName = null;
        target.layoutUpUserChat = null;
        target.switchUpUserChatBtn = null;
        target.switchDoNotDisturbBtn = null;
        target.layoutDoNotDisturb = null;
        target.layoutSearchChatHistory = null;
        target.layoutDelChatHistory = null;
        target.layoutReportUser = null;
        target.layoutBlockUser = null;
    }
}
