/*
 * Exercises the chat tab end to end under Robolectric. Each test logs in through AppDriver.home
 * and switches to the chat tab. It then works through screens by clicking views found by their
 * text and starting whatever activity the current one asked for with AppDriver.next. Incoming
 * messages are fed straight into RongIMClient, as if they had arrived. Outcomes are checked on
 * shown texts, the latest dialog or toast, the IM client's stored conversations, or server data
 * read with AppDriver.call. Because AppDriver.launch restarts the server on the same port, every
 * test begins from the seed data, whatever an earlier test changed.
 */
package top.ejj.jwh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import top.ejj.jwh.module.im.utils.message.IMVideoMessage;
import top.ejj.jwh.module.im.utils.message.TextReplyMessage;
import top.ejj.jwh.module.report.view.ReportActivity;

/** The chat tab, chatting, and creating, managing, inviting to and joining groups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ChatJobsTest {

    /** The chat tab lists the community notices, the system messages and a chat that arrives. */
    @Test
    public void chatTabListsNoticesSystemMessagesAndArrivingChats() {
        // chatTab returns the logged-in MainActivity with the chat tab selected and the main
        // looper drained.
        Activity main = chatTab();
        // The notices come back from the server on the main thread, so the test polls rather than
        // asserting right away.
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("停水通知"));
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.containsAll(Arrays.asList("小区公告", "本周三9:00-15:00小区停水，请提前储水。", "系统消息")));
        // For a private chat the sender and the target are the same id; the row is then expected
        // to show the user's name, not the id.
        receive(Conversation.ConversationType.PRIVATE, "user_r1", "user_r1", "王主任，楼道灯修好了吗？");
        AppDriver.waitFor(() -> AppDriver.texts(main).containsAll(Arrays.asList("刘洋", "王主任，楼道灯修好了吗？")));
        // click searches only inside the conversation list and climbs from the matched text to the
        // clickable row or adapter item.
        AppDriver.click(main.findViewById(R.id.rc_list), "系统消息");
        Activity system = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.texts(system).contains("欢迎使用居委会工作台。"));
        // The community-notice header is not a list row, so it is clicked directly.
        main.findViewById(R.id.rl_community_notice).performClick();
        Activity notices = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.texts(notices).containsAll(Arrays.asList("停水通知", "跑步群招募")));
    }

    /** Open a private chat from the list, send a message and one for everyone (it stays in this chat), block and report from its settings; the list shows the last. */
    @Test
    public void chatInAConversation() {
        Activity main = chatTab();
        receive(Conversation.ConversationType.PRIVATE, "user_r2", "user_r2", "快递放门卫了");
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("陈静"));
        AppDriver.click(main.findViewById(R.id.rc_list), "陈静");
        Activity chat = AppDriver.next(main);
        // Waiting for the received text makes sure the chat has loaded its history before typing
        // starts.
        AppDriver.waitFor(() -> AppDriver.texts(chat).contains("快递放门卫了"));
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("谢谢，马上去拿");
        // frame runs 50 ms of main-thread work so the sent message is drawn; the empty input
        // checked below shows the send went through.
        chat.findViewById(R.id.rc_send_toggle).performClick();
        frame();
        assertTrue(AppDriver.texts(chat).contains("谢谢，马上去拿"));
        assertEquals("", ((EditText) chat.findViewById(R.id.rc_edit_text)).getText().toString());
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("@所有人 明天停水");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        frame();
        assertTrue(AppDriver.texts(chat).contains("@所有人 明天停水"));
        ((BaseActivity) chat).getRight1().performClick();
        Activity settings = AppDriver.next(chat);
        AppDriver.waitFor(() -> AppDriver.texts(settings).contains("陈静"));
        settings.findViewById(R.id.layout_block_user).performClick();
        // The block is verified on the server's blacklist; call fails at once if the server
        // answers with a code other than 200.
        AppDriver.waitFor(() -> AppDriver.call("/committee/user/blacks").toString().contains("陈静"));
        settings.findViewById(R.id.layout_report_user).performClick();
        // next returns the activity it started, so this checks that the report screen opened.
        assertTrue(AppDriver.next(settings) instanceof ReportActivity);
        // Finishing the chat and draining the looper lets the list show the last sent message as
        // the row's preview.
        chat.finish();
        frame();
        assertTrue(AppDriver.texts(main).contains("@所有人 明天停水"));
    }

    /** The short-video entry asks for its permissions; once they are granted the video picker opens and the picked video is sent. */
    @Test
    public void sendAShortVideoAfterGrantingPermissions() throws Exception {
        Activity main = chatTab();
        receive(Conversation.ConversationType.PRIVATE, "user_r2", "user_r2", "快递放门卫了");
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("陈静"));
        AppDriver.click(main.findViewById(R.id.rc_list), "陈静");
        Activity chat = AppDriver.next(main);
        // The chat is given an active, connected Wi-Fi network before the video entry is used.
        ConnectivityManager network = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The plugin toggle opens the panel that holds the short-video entry.
        chat.findViewById(R.id.rc_plugin_toggle).performClick();
        AppDriver.click(chat.getWindow().getDecorView(), "小视频");
        // Tapping the entry records a permission request instead of opening the picker; the
        // request is read back here.
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // Granting on the shadow application makes later permission checks pass; the result
        // callback is then called by hand, since Robolectric does not answer the request itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // One PERMISSION_GRANTED per requested permission, in the same order as the request.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // nextPick skips any other started-for-result intents until it finds one with
        // ACTION_GET_CONTENT.
        Intent pick = AppDriver.nextPick(chat);
        assertTrue(pick != null && pick.getType().startsWith("video/"));
        Intent picked = new Intent();
        // The picked video is passed as ClipData pointing at an empty temporary .mp4 file.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(File.createTempFile("clip", ".mp4"))));
        // The pick intent is handed back with the result so the chat can match it to its request.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked);
        // Success is judged on the IM client's history for user_r2, polled until a video message
        // shows up.
        AppDriver.waitFor(() -> RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "user_r2")
                .stream().anyMatch(m -> m.getContent() instanceof IMVideoMessage));
    }

    /** Reply to a member's message in a group chat: the reply mentions the member, the next message no one. */
    @Test
    public void replyToAGroupMessageMentionsItsSenderOnce() {
        // openGroupChat first receives 大家好 from user_s2, so that message is there to reply to.
        Activity chat = openGroupChat(chatTab(), "group_g1", "[运动健身]幸福里跑步群");
        View message = AppDriver.find(chat.findViewById(R.id.rc_list), "大家好");
        // The text view itself takes no long click, so the loop climbs to the first ancestor that
        // does.
        while (!message.isLongClickable()) {
            message = (View) message.getParent();
        }
        message.performLongClick();
        // popup drains the looper and returns the context menu that the long click opened.
        AppDriver.click(AppDriver.popup(), "回复");
        // The reply bar becoming visible shows that the reply target is set.
        AppDriver.waitFor(() -> chat.findViewById(R.id.ll_reply_view).getVisibility() == View.VISIBLE);
        EditText input = chat.findViewById(R.id.rc_edit_text);
        // append, unlike setText, leaves in place any text the reply step already put in the
        // input.
        input.append("收到");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        // setText replaces the whole input, so the second message carries only its own text.
        input.setText("明早见");
        chat.findViewById(R.id.rc_send_toggle).performClick();
        frame();
        // findFirst().get() throws if no reply message was stored, which fails the test.
        List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, "group_g1");
        Message reply = sent.stream().filter(m -> m.getContent() instanceof TextReplyMessage).findFirst().get();
        // The reply mentions exactly one user, the sender of the message replied to.
        assertEquals(Arrays.asList("user_s2"), reply.getContent().getMentionedInfo().getMentionedUserIdList());
        Message next = sent.stream().filter(m -> m.getContent() instanceof TextMessage
                && "明早见".equals(((TextMessage) m.getContent()).getContent())).findFirst().get();
        assertNull(next.getContent().getMentionedInfo());
    }

    /** More menu → group type → name and default avatar → the new group's settings page. */
    @Test
    public void createGroupFromTheMoreMenu() {
        Activity main = chatTab();
        // The more button opens a popup menu, not an activity.
        main.findViewById(R.id.img_more).performClick();
        AppDriver.click(AppDriver.popup(), "创建群聊");
        Activity type = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.texts(type).contains("兴趣爱好"));
        AppDriver.click(type.getWindow().getDecorView(), "兴趣爱好");
        AppDriver.click(type.getWindow().getDecorView(), "读书学习");
        Activity create = AppDriver.next(type);
        // Commit is pressed three times: with no name, with no avatar, and then with both set.
        View commit = create.findViewById(R.id.btn_create_group_commit);
        commit.performClick();
        // messages reads the latest dialog and toast, so each validation text is checked right
        // after its click.
        assertTrue(AppDriver.messages().contains("请输入群名称"));
        ((EditText) create.findViewById(R.id.edt_group_name)).setText("幸福里读书群");
        commit.performClick();
        assertTrue(AppDriver.messages().contains("请设置群头像"));
        create.findViewById(R.id.img_group_avatar).performClick();
        // The default avatar satisfies the avatar check without a content picker.
        AppDriver.click(AppDriver.popup(), "使用默认头像");
        commit.performClick();
        // The create screen finishes on success, after starting the new group's info screen, which
        // next then picks up.
        AppDriver.waitFor(create::isFinishing);
        assertTrue(AppDriver.messages().contains("群聊创建成功"));
        Activity info = AppDriver.next(create);
        AppDriver.waitFor(() -> AppDriver.texts(info).contains("幸福里读书群"));
        // A new group has one member, the creator.
        assertTrue(AppDriver.texts(info).containsAll(Arrays.asList("1名成员", "兴趣爱好·读书学习", "王芳")));
        // The type screen gets the create screen's result and is expected to finish in turn.
        AppDriver.returnResult(type, create);
        assertTrue(type.isFinishing());
    }

    /** From the group chat to its settings: edit the notice (also sent to the chat), mute it, hand it to a member, quit another group. */
    @Test
    public void manageAGroupFromItsChat() {
        Activity main = chatTab();
        Activity chat = openGroupChat(main, "group_g1", "[运动健身]幸福里跑步群");
        Activity info = groupInfo(chat);
        // The notice row opens an editor; its title-bar button saves.
        AppDriver.click(info.getWindow().getDecorView(), "群公告");
        Activity edit = AppDriver.next(info);
        ((EditText) edit.findViewById(R.id.et_content)).setText("周六早上7点环湖跑");
        ((BaseActivity) edit).getRight1().performClick();
        AppDriver.waitFor(edit::isFinishing);
        // Returning the editor's result lets the info screen show the new notice.
        AppDriver.returnResult(info, edit);
        assertTrue(AppDriver.texts(info).contains("周六早上7点环湖跑"));
        // The saved notice is also posted into the chat with the 群公告 prefix.
        assertTrue(AppDriver.texts(chat).contains("[群公告]周六早上7点环湖跑"));
        info.findViewById(R.id.switch_do_not_disturb).performClick();
        frame();
        // The switch's effect is checked on the IM client's notification status for the
        // conversation.
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "group_g1"));
        ((BaseActivity) info).getRight1().performClick();
        AppDriver.click(AppDriver.popup(), "转让群主");
        Activity transfer = AppDriver.next(info);
        AppDriver.waitFor(() -> AppDriver.texts(transfer).contains("刘洋"));
        AppDriver.click(transfer.getWindow().getDecorView(), "刘洋");
        // The latest dialog is the confirmation that the transfer opened.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.waitFor(transfer::isFinishing);
        AppDriver.returnResult(info, transfer);
        // The server query uses the group id without the group_ prefix; isHeHost is expected to be
        // 0 after the transfer.
        assertEquals(0, AppDriver.call("/committee/im/get_group_info", "groupId", "g1").getIntValue("isHeHost"));

        // A second group is opened from the same main screen; openGroupChat first receives a
        // message there.
        Activity chat3 = openGroupChat(main, "group_g3", "[拼车出行]幸福里拼车群");
        Activity info3 = groupInfo(chat3);
        ((BaseActivity) info3).getRight1().performClick();
        AppDriver.click(AppDriver.popup(), "退出群聊");
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.waitFor(() -> AppDriver.messages().contains("已退出群聊"));
        // After quitting, the IM client no longer holds the group's conversation.
        assertNull(RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "group_g3"));
    }

    /** Group settings → invite → colleagues → pick one → confirm: the member joins. */
    @Test
    public void inviteAColleagueIntoAGroup() {
        Activity main = chatTab();
        Activity info = groupInfo(openGroupChat(main, "group_g1", "[运动健身]幸福里跑步群"));
        AppDriver.click(info.getWindow().getDecorView(), "邀请");
        Activity invite = AppDriver.next(info);
        // The invite screen offers sources; the colleague row opens the colleague list.
        invite.findViewById(R.id.layout_colleague).performClick();
        Activity mates = AppDriver.next(invite);
        AppDriver.waitFor(() -> AppDriver.texts(mates).contains("李强"));
        AppDriver.click(mates.getWindow().getDecorView(), "李强");
        ((BaseActivity) mates).getRight1().performClick();
        // Confirming the dialog adds the picked colleague.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Results are handed back down the chain, from the list to the invite screen and then to
        // the info screen, so the info screen can show the new member.
        AppDriver.returnResult(invite, mates);
        AppDriver.returnResult(info, invite);
        AppDriver.waitFor(() -> AppDriver.texts(info).contains("李强"));
        assertTrue(AppDriver.messages().contains("已加入群聊"));
    }

    /** Approve a join request from the system messages; ask to join another group found by search. */
    @Test
    public void approveAJoinRequestAndAskToJoinAGroup() {
        Activity main = chatTab();
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("停水通知"));
        AppDriver.click(main.findViewById(R.id.rc_list), "系统消息");
        Activity system = AppDriver.next(main);
        // Each system-message row joins the applicant's name and the group's name into one text.
        AppDriver.waitFor(() -> AppDriver.texts(system).contains("周丽 申请加入 幸福里跑步群"));
        AppDriver.click(system.getWindow().getDecorView(), "周丽 申请加入 幸福里跑步群");
        Activity examine = AppDriver.next(system);
        AppDriver.waitFor(() -> AppDriver.texts(examine).contains("周丽"));
        examine.findViewById(R.id.btn_confirm).performClick();
        AppDriver.waitFor(() -> AppDriver.messages().contains("已同意入群"));

        main.findViewById(R.id.img_more).performClick();
        AppDriver.click(AppDriver.popup(), "加入群聊");
        Activity join = AppDriver.next(main);
        // The join screen lists groups under the 全部 filter before any search.
        AppDriver.waitFor(() -> AppDriver.texts(join).containsAll(Arrays.asList("全部", "幸福里跑步群", "幸福里拼车群")));
        // Tapping the input area shows the search field; frame lets it appear before text is set.
        join.findViewById(R.id.layout_input).performClick();
        frame();
        ((EditText) join.findViewById(R.id.edt_search_input)).setText("读书");
        // Setting the text alone starts the search; no button is pressed.
        AppDriver.waitFor(() -> AppDriver.texts(join).contains("阳光花园读书会"));
        AppDriver.click(join.getWindow().getDecorView(), "阳光花园读书会");
        Activity detail = AppDriver.next(join);
        AppDriver.waitFor(() -> AppDriver.texts(detail).contains("阳光花园读书会"));
        detail.findViewById(R.id.btn_join_im_group).performClick();
        AppDriver.waitFor(() -> AppDriver.messages().contains("已提交申请，等待群主审核"));
        // The detail page still shows 申请加入 once the request has been submitted.
        assertTrue(AppDriver.texts(detail).contains("申请加入"));
    }

    /**
     * home runs launch, the welcome pages and the demo login; the chat radio button then switches
     * tabs.
     */
    private static Activity chatTab() {
        Activity main = AppDriver.home();
        main.findViewById(R.id.rb_chat).performClick();
        frame();
        return main;
    }

    /** A member writes in the group; its row in the list opens the chat. */
    private static Activity openGroupChat(Activity main, String groupId, String row) {
        // Receiving a message in the group gives the list a row to click.
        receive(Conversation.ConversationType.GROUP, groupId, "user_s2", "大家好");
        AppDriver.waitFor(() -> AppDriver.texts(main).contains(row));
        AppDriver.click(main.findViewById(R.id.rc_list), row);
        Activity chat = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.texts(chat).contains("大家好"));
        return chat;
    }

    /** The chat's title-bar button opens the group's settings. */
    private static Activity groupInfo(Activity chat) {
        ((BaseActivity) chat).getRight1().performClick();
        Activity info = AppDriver.next(chat);
        // The settings page counts as loaded once its footer with the creation date is shown.
        AppDriver.waitFor(() -> AppDriver.texts(info).stream().anyMatch(t -> t.startsWith("- 本群创建于")));
        return info;
    }

    /**
     * The message is stamped with the current time, and the looper is drained so its row updates.
     */
    private static void receive(Conversation.ConversationType type, String targetId, String sender, String text) {
        RongIMClient.getInstance().receiveMessage(type, targetId, sender, TextMessage.obtain(text), System.currentTimeMillis());
        frame();
    }

    private static void frame() {
        // idleFor moves the paused main looper's clock ahead by 50 ms, so delayed posts due in
        // that time also run, unlike AppDriver.idle, which runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
