/*
 * Drives the home screen through resident feedback, committee statistics, neighbour lookup,
 * jurisdiction and another user's profile. Each test starts from AppDriver.home() and follows
 * every click to the newly opened screen with AppDriver.next. Screens that load asynchronously are
 * awaited with AppDriver.waitFor on their visible texts. Results are then checked against server
 * data through AppDriver.call or AppDriver.serverState, so each outcome is confirmed both on
 * screen and in what was stored. Steps within a test depend on order, because a screen's views can
 * only be read after its parent has opened it.
 */
package top.ejj.jwh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.ejj.jwh.activity.SuperBrowserActivity;
import top.ejj.jwh.module.im.conversation.view.activity.ConversationActivity;
import top.ejj.jwh.module.committee.rank.view.CommitteeRankListActivity;
import top.ejj.jwh.module.neighborhood.view.NeighborhoodActivity;
import top.ejj.jwh.module.report.view.ReportActivity;
import top.ejj.jwh.module.user.info.view.UserInfoActivity;
import top.ejj.jwh.module.feedback.detail.view.FeedbackDetailActivity;
import top.ejj.jwh.module.feedback.publish.view.FeedbackPublishActivity;

/** Feedback, committee statistics, neighbours, jurisdiction, other users' profiles. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    @Test
    public void residentFeedbackListDetailAndReply() throws Exception {
        Activity main = AppDriver.home();
        main.findViewById(R.id.rb_feedback_list).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("2栋楼下垃圾桶满了没人清理。"));
        AppDriver.click(main.getWindow().getDecorView(), "2栋楼下垃圾桶满了没人清理。");
        Activity detail = AppDriver.next(main);
        assertTrue(detail instanceof FeedbackDetailActivity);
        AppDriver.waitFor(() -> AppDriver.texts(detail).contains("已安排保洁人员处理。"));
        View send = detail.findViewById(R.id.layout_send);
        ((EditText) detail.findViewById(R.id.edt_input)).setText("  ");
        // Whitespace-only input leaves the send button disabled, so a blank reply can't be sent.
        assertTrue(!send.isEnabled());
        ((EditText) detail.findViewById(R.id.edt_input)).setText("明天上午清理");
        send.performClick();
        // An emptied input box is the sign that the reply went through and the box was cleared,
        // and it is the point from which the new reply is expected in the list.
        AppDriver.waitFor(() -> ((EditText) detail.findViewById(R.id.edt_input)).length() == 0);
        assertTrue(AppDriver.texts(detail).contains("明天上午清理"));
        // The server now counts two replies for feedback k1: the one already shown on the detail
        // screen and the one just sent.
        assertEquals(2, AppDriver.call("/committee/feedback/index", "feedbackId", "k1").getIntValue("countReplies"));
        detail.onBackPressed();
        // Hands the detail screen's result back to the home screen, whose list then shows the
        // replier's name before the new reply text.
        AppDriver.returnResult(main, detail);
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("王芳：明天上午清理"));
    }

    @Test
    public void sendFeedbackToThePlatform() throws Exception {
        Activity main = AppDriver.home();
        // Opens the publish screen through its static starter rather than by a click, which needs
        // the home activity cast to BaseActivity.
        FeedbackPublishActivity.startActivity((BaseActivity) main);
        Activity publish = AppDriver.next(main);
        View submit = publish.findViewById(R.id.right_1);
        ((EditText) publish.findViewById(R.id.edt_content)).setText("希望增加夜间值班电话");
        // The counter shows the entered length against a 1000-character limit; the entered text
        // has 10 characters, so it reads 10/1000.
        assertTrue(AppDriver.texts(publish).contains("10/1000"));
        submit.performClick();
        // The publish screen finishing marks a successful submit; the server's feedback list is
        // then read from its first page (lastId 0, size 10) to find the new text.
        AppDriver.waitFor(publish::isFinishing);
        assertTrue(AppDriver.call("/committee/feedback/list", "lastId", "0", "size", "10").toString().contains("希望增加夜间值班电话"));
    }

    @Test
    public void committeeStatisticsUserCountsAndRankList() throws Exception {
        Activity main = AppDriver.home();
        main.findViewById(R.id.rb_committee_rank).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("幸福里居委会"));
        // The home committee's totals are checked: 9 users in all and 4 in the tv_user_count_party
        // figure.
        assertEquals("9", text(main, R.id.tv_user_count_all));
        assertEquals("4", text(main, R.id.tv_user_count_party));
        // The header shows today's date as month-day, so the expected text is built from the
        // device clock with the same MM-dd pattern.
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        assertTrue(AppDriver.texts(main).contains(today));
        main.findViewById(R.id.layout_user_count_all).performClick();
        Activity counts = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.texts(counts).contains("阳光花园"));
        // The message argument prints every text on the counts screen if the second community is
        // missing.
        assertTrue(AppDriver.texts(counts).toString(), AppDriver.texts(counts).contains("幸福里小区"));
        // The click goes to the home screen again, so the rank screen opens with main as its
        // parent.
        main.findViewById(R.id.layout_rank).performClick();
        Activity rank = AppDriver.next(main);
        assertTrue(rank instanceof CommitteeRankListActivity);
        AppDriver.waitFor(() -> AppDriver.texts(rank).contains("滨江居委会"));
        AppDriver.click(rank.getWindow().getDecorView(), "滨江居委会");
        Activity committee = AppDriver.next(rank);
        // The committee screen's right-hand button is clicked only once it is enabled and the
        // figure 15 has loaded.
        AppDriver.waitFor(() -> ((BaseActivity) committee).getRight1().isEnabled() && AppDriver.texts(committee).contains("15"));
        ((BaseActivity) committee).getRight1().performClick();
        // The right button opens a SuperBrowserActivity. The URL its web view last loaded is read
        // through the Robolectric shadow and fetched with AppDriver.get, and the page's title must
        // name the chosen committee.
        String url = org.robolectric.Shadows.shadowOf(((SuperBrowserActivity) AppDriver.next(committee)).wv_content).getLastLoadedUrl();
        assertTrue(AppDriver.get(url).contains("<title>滨江居委会</title>"));
    }

    @Test
    public void neighboursByBuildingAndRoomAndSearch() throws Exception {
        Activity main = AppDriver.home();
        main.findViewById(R.id.rb_committee_rank).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("幸福里居委会"));
        main.findViewById(R.id.layout_user_count_all).performClick();
        Activity counts = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.texts(counts).contains("阳光花园"));
        AppDriver.click(counts.getWindow().getDecorView(), "阳光花园");
        Activity neighbours = AppDriver.next(counts);
        assertTrue(neighbours instanceof NeighborhoodActivity);
        AppDriver.waitFor(() -> AppDriver.texts(neighbours).contains("郑红"));
        // Choosing a building and then a unit and room narrows the list to a resident of that
        // room.
        AppDriver.click(neighbours.getWindow().getDecorView(), "南区-6栋");
        AppDriver.click(neighbours.getWindow().getDecorView(), "2单元 602");
        AppDriver.waitFor(() -> AppDriver.texts(neighbours).contains("马亮"));
        EditText input = neighbours.findViewById(R.id.edt_input);
        // A name that matches nobody yields the empty-result message.
        input.setText("没有这个人");
        // The search runs on the keyboard's search action, so setting the text alone doesn't
        // trigger it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor(() -> AppDriver.texts(neighbours).contains("没有找到相关居民"));
        // A one-character query keeps the matching resident and drops the one listed earlier.
        input.setText("何");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor(() -> AppDriver.texts(neighbours).contains("何佳") && !AppDriver.texts(neighbours).contains("郑红"));
        AppDriver.click(neighbours.getWindow().getDecorView(), "何佳");
        Activity info = AppDriver.next(neighbours);
        assertTrue(info instanceof UserInfoActivity);
    }

    @Test
    public void myJurisdictionAndACommunity() throws Exception {
        Activity main = AppDriver.home();
        main.findViewById(R.id.rb_mine).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("王芳"));
        main.findViewById(R.id.layout_mine_jurisdiction).performClick();
        Activity jurisdiction = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.texts(jurisdiction).contains("阳光花园"));
        assertTrue(AppDriver.texts(jurisdiction).contains("幸福里居委会"));
        AppDriver.click(jurisdiction.getWindow().getDecorView(), "阳光花园");
        Activity community = AppDriver.next(jurisdiction);
        // The check runs on the joined string form of the texts, so a phrase inside a longer text
        // still matches.
        AppDriver.waitFor(() -> AppDriver.texts(community).toString().contains("临近地铁站"));
    }

    @Test
    public void anotherUsersProfileChatBlockAndReport() throws Exception {
        Activity main = AppDriver.home();
        ((BaseActivity) main).doUserInfo(JSON.parseObject("{\"id\":\"r4\"}", User.class));
        Activity info = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.texts(info).contains("周丽"));
        // The right-hand button opens a popup menu. Its blacklist entry toggles between adding and
        // removing, and it also offers a report.
        info.findViewById(R.id.right_1).performClick();
        AppDriver.click(AppDriver.popup(), "加入黑名单");
        // The server's blacklist is polled until it is non-empty; its first entry must then be
        // user r4.
        AppDriver.waitFor(() -> !AppDriver.call("/committee/user/blacks").getJSONArray("userBlacks").isEmpty());
        assertEquals("r4", AppDriver.call("/committee/user/blacks").getJSONArray("userBlacks").getJSONObject(0).getString("id"));
        info.findViewById(R.id.right_1).performClick();
        AppDriver.click(AppDriver.popup(), "移出黑名单");
        AppDriver.waitFor(() -> AppDriver.call("/committee/user/blacks").getJSONArray("userBlacks").isEmpty());
        info.findViewById(R.id.right_1).performClick();
        AppDriver.click(AppDriver.popup(), "举报");
        Activity report = AppDriver.next(info);
        assertTrue(report instanceof ReportActivity);
        AppDriver.waitFor(() -> AppDriver.texts(report).contains("广告骚扰"));
        ((EditText) report.findViewById(R.id.edt_content)).setText("经常发广告");
        // Entered text alone doesn't enable submit; a report type must also be chosen.
        assertTrue(!report.findViewById(R.id.right_1).isEnabled());
        AppDriver.click(report.getWindow().getDecorView(), "广告骚扰");
        assertTrue(report.findViewById(R.id.right_1).isEnabled());
        report.findViewById(R.id.right_1).performClick();
        AppDriver.waitFor(report::isFinishing);
        // The last recorded report must carry typeId 1 for the chosen category, the entered text
        // and the reported user's id.
        java.util.List<?> reports = (java.util.List<?>) AppDriver.serverState("reports");
        String last = String.valueOf(reports.get(reports.size() - 1));
        assertTrue(last, last.contains("\"typeId\":\"1\"") && last.contains("经常发广告") && last.contains("\"userId\":\"r4\""));
        // Back on the profile, the chat entry opens a conversation that shows the user's name.
        info.findViewById(R.id.layout_chat).performClick();
        Activity chat = AppDriver.next(info);
        assertTrue(chat instanceof ConversationActivity);
        assertTrue(AppDriver.texts(chat).contains("周丽"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
