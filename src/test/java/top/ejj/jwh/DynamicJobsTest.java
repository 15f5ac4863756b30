/*
 * Tests the home feed, publishing, the post detail, feed actions, sharing, marking a help post
 * solved and the lists behind the Mine tab. The UI is driven through AppDriver, and server state
 * is checked with AppDriver.call and answer. Rows are found by item, which scrolls a RecyclerView
 * through every adapter position, lays it out at a fixed 480x800 and searches the attached rows
 * for visible text. feedHas applies item to the home feed list.
 */
package top.ejj.jwh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import top.ejj.jwh.module.dynamic.detail.view.DynamicDetailActivity;
import top.ejj.jwh.module.dynamic.list.view.DynamicListActivity;
import top.ejj.jwh.module.dynamic.publish.view.DynamicPublishActivity;
import top.ejj.jwh.module.user.search.view.UserSearchActivity;

/** The feed of the home page and what a user does with a dynamic. */
@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {

    @Test
    public void homepageFeedShowsMyCommunityAndSwitches() {
        Activity main = AppDriver.home();
        // The feed must show the current community's posts. Switching to the other community must
        // show its rental post and drop this one, and switching back must bring it back.
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("楼道灯坏了好几天，谁能帮忙报修一下？"));
        assertTrue(AppDriver.texts(main).contains("幸福里小区"));
        main.findViewById(R.id.layout_community).performClick();
        AppDriver.click(AppDriver.popup(), "阳光花园");
        // Both conditions sit in one wait, so the feed check is retried until the new community's
        // list has loaded, not just its name.
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("阳光花园") && feedHas(main, "两室一厅出租，拎包入住。"));
        assertTrue(!feedHas(main, "楼道灯坏了好几天，谁能帮忙报修一下？"));
        main.findViewById(R.id.layout_community).performClick();
        AppDriver.click(AppDriver.popup(), "幸福里小区");
        AppDriver.waitFor(() -> feedHas(main, "楼道灯坏了好几天，谁能帮忙报修一下？"));
    }

    @Test
    public void publishedDynamicShowsInTheFeed() {
        Activity main = AppDriver.home();
        main.findViewById(R.id.layout_publish).performClick();
        Activity publish = AppDriver.next(main);
        assertTrue(publish instanceof DynamicPublishActivity);
        EditText content = publish.findViewById(R.id.edt_content);
        // The content field is only checked once it is enabled; the send action must stay disabled
        // while the content is empty.
        AppDriver.waitFor(content::isEnabled);
        TextView send = ((BaseFrameActivity) publish).getRight1();
        assertTrue(!send.isEnabled());
        // new String(new char[1001]) holds 1001 NUL characters, and replace turns them into 1001
        // copies of one character. The field must keep only 1000, and the first message shown must
        // mention 1000.
        content.setText(new String(new char[1001]).replace('\0', '字'));
        assertEquals(1000, content.length());
        assertTrue(AppDriver.messages().toString(), AppDriver.messages().get(0).contains("1000"));
        content.setText("周末一起打扫楼道");
        send.performClick();
        AppDriver.waitFor(publish::isFinishing);
        // returnResult hands the publish screen's result to main; the new post must then be in the
        // feed without any further waiting.
        AppDriver.returnResult(main, publish);
        assertTrue(feedHas(main, "周末一起打扫楼道"));
    }

    @Test
    public void detailTakesACommentAndAReply() {
        Activity main = AppDriver.home();
        String help = "楼道灯坏了好几天，谁能帮忙报修一下？";
        AppDriver.waitFor(() -> feedHas(main, help));
        item(main, help).findViewById(R.id.layout_root).performClick();
        Activity detail = AppDriver.next(main);
        assertTrue(detail instanceof DynamicDetailActivity);
        AppDriver.waitFor(() -> item(detail, R.id.rv_rating, "已经联系物业，明天来修。") != null);
        EditText input = detail.findViewById(R.id.edt_input);
        View send = detail.findViewById(R.id.layout_send);
        // Input of only spaces must keep send disabled.
        input.setText("   ");
        assertTrue(!send.isEnabled());
        input.setText("我下午去看看");
        send.performClick();
        AppDriver.waitFor(() -> item(detail, R.id.rv_rating, "我下午去看看") != null);
        // Tapping reply on an existing comment makes the next send a reply. The expected row reads
        // "<name> 回复 <name>：<text>", here with the demo user on both sides.
        item(detail, R.id.rv_rating, "已经联系物业，明天来修。").findViewById(R.id.layout_reply).performClick();
        input.setText("物业几点来？");
        send.performClick();
        AppDriver.waitFor(() -> item(detail, R.id.rv_rating, "王芳 回复 王芳：物业几点来？") != null);
        // The server's reply list for post f2 must hold both the comment and the reply.
        String replies = AppDriver.call("/committee/feed/replies", "feedId", "f2").toString();
        assertTrue(replies, replies.contains("我下午去看看") && replies.contains("物业几点来？"));
    }

    @Test
    public void likeCollectAndDeleteFromTheFeed() {
        Activity main = AppDriver.home();
        String buy = "有机蔬菜团购";
        AppDriver.waitFor(() -> feedHas(main, buy));
        item(main, buy).findViewById(R.id.layout_like).performClick();
        // the server holds the like before its answer reaches the app: wait for the row, then check both
        AppDriver.waitFor(() -> "1".equals(((TextView) item(main, buy).findViewById(R.id.tv_like)).getText().toString()));
        // The server answer for post f4 must show the like as the liked flag set to true.
        assertTrue(AppDriver.call("/committee/feed", "feedId", "f4").toString().contains("\"liked\":true"));
        item(main, buy).findViewById(R.id.layout_action).performClick();
        AppDriver.click(AppDriver.popup(), "收藏");
        // Collecting changes no row that is checked, so only the server's followed flag is waited
        // for.
        AppDriver.waitFor(() -> AppDriver.call("/committee/feed", "feedId", "f4").toString().contains("\"followed\":true"));
        item(main, buy).findViewById(R.id.layout_action).performClick();
        AppDriver.click(AppDriver.popup(), "删除");
        // The first tap on 删除 is the popup entry; the second is the confirm dialog's button with
        // the same label.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppDriver.waitFor(() -> !feedHas(main, buy));
        // answer is used to read the response's message field, which must say the post no longer
        // exists.
        assertTrue(AppDriver.answer("/committee/feed", "feedId", "f4").getString("message").contains("不存在"));
    }

    @Test
    public void shareToWechatIsCountedOnlyWhenDone() {
        Activity main = AppDriver.home();
        String poll = "你支持哪个方案？";
        AppDriver.waitFor(() -> feedHas(main, poll));
        // The loop runs twice, first cancelling the dialog and then confirming it. The share count
        // must end at 1, so only the confirmed share is counted.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            item(main, poll).findViewById(R.id.layout_share).performClick();
            GridView platforms = AppDriver.popup().findViewById(R.id.gv_share);
            // Position 1 in the share grid is the target whose dialog title is checked below; no
            // view is passed, only position and id.
            platforms.performItemClick(null, 1, 1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("分享到微信好友", shadowOf(dialog).getTitle().toString());
            dialog.getButton(button).performClick();
            // Idling runs the work the button posted, so each round's dialog is settled before the
            // next share starts.
            AppDriver.idle();
        }
        assertTrue(AppDriver.messages().contains("分享成功"));
        AppDriver.waitFor(() -> AppDriver.call("/committee/feed", "feedId", "f3").getIntValue("countShares") == 1);
        AppDriver.waitFor(() -> "1".equals(((TextView) item(main, poll).findViewById(R.id.tv_share)).getText().toString()));
    }

    @Test
    public void helpSolvedByNeighboursThanksThem() {
        Activity main = AppDriver.home();
        String help = "楼道灯坏了好几天，谁能帮忙报修一下？";
        AppDriver.waitFor(() -> feedHas(main, help));
        item(main, help).findViewById(R.id.layout_root).performClick();
        Activity detail = AppDriver.next(main);
        AppDriver.waitFor(() -> AppDriver.texts(detail).contains("标记为已解决"));
        // Choosing that a neighbour solved it opens user search. Selecting a user there and
        // submitting finishes the search, and its result goes back to the detail screen.
        detail.findViewById(R.id.tv_action_solver).performClick();
        AppDriver.click(AppDriver.popup(), "邻居帮我解决了");
        Activity search = AppDriver.next(detail);
        assertTrue(search instanceof UserSearchActivity);
        ((EditText) search.findViewById(R.id.edt_input)).setText("刘洋");
        search.findViewById(R.id.layout_search).performClick();
        AppDriver.waitFor(() -> item(search, R.id.rv_user, "刘洋") != null);
        // The click goes to the name text inside the row, which must select that user before
        // submitting.
        AppDriver.click(item(search, R.id.rv_user, "刘洋"), "刘洋");
        search.findViewById(R.id.layout_submit).performClick();
        assertTrue(search.isFinishing());
        AppDriver.returnResult(detail, search);
        AppDriver.waitFor(() -> AppDriver.texts(detail).contains("已解决"));
        String feed = AppDriver.call("/committee/feed", "feedId", "f2").toString();
        // The server must store both the solved flag and the chosen solver's name.
        assertTrue(feed, feed.contains("\"solved\":true") && feed.contains("\"solver\":\"刘洋\""));
    }

    @Test
    public void minePostsLikesAndCollections() {
        Activity main = AppDriver.home();
        main.findViewById(R.id.rb_mine).performClick();
        AppDriver.idle();
        main.findViewById(R.id.layout_mine_publish).performClick();
        Activity posts = AppDriver.next(main);
        assertTrue(posts instanceof DynamicListActivity);
        AppDriver.waitFor(() -> feedHas(posts, "垃圾分类，从我做起"));
        // The list of my own posts must not include the help post, which another user wrote.
        assertTrue(!feedHas(posts, "楼道灯坏了"));
        main.findViewById(R.id.layout_mine_like_and_collect).performClick();
        Activity likes = AppDriver.next(main);
        AppDriver.waitFor(() -> feedHas(likes, "今天小区的樱花开了"));
        ((TabLayout) likes.findViewById(R.id.tab_type)).getTabAt(1).select();
        AppDriver.waitFor(() -> feedHas(likes, "九成新儿童自行车转让。") && !feedHas(likes, "今天小区的樱花开了"));
    }

    @Test
    public void ratingsToMeAndMineTakeAReply() {
        Activity main = AppDriver.home();
        main.findViewById(R.id.rb_mine).performClick();
        AppDriver.idle();
        main.findViewById(R.id.layout_mine_rating).performClick();
        Activity ratings = AppDriver.next(main);
        AppDriver.waitFor(() -> item(ratings, R.id.rv_rating, "一定参加。") != null);
        // A reply to a comment received on one's own post must be stored under replyId p3; tab 1
        // must then list it among the user's own comments.
        item(ratings, R.id.rv_rating, "一定参加。").findViewById(R.id.layout_reply).performClick();
        ((EditText) ratings.findViewById(R.id.edt_input)).setText("谢谢支持");
        ratings.findViewById(R.id.layout_send).performClick();
        AppDriver.waitFor(() -> AppDriver.messages().contains("回复成功"));
        assertTrue(AppDriver.call("/committee/feed/replies", "replyId", "p3").toString().contains("谢谢支持"));
        ((TabLayout) ratings.findViewById(R.id.tab_type)).getTabAt(1).select();
        AppDriver.waitFor(() -> item(ratings, R.id.rv_rating, "谢谢支持") != null);
    }

    /** The visible view whose text holds {@code text}; null when none. */
    private static View findContaining(View view, String text) {
        // Views that are not VISIBLE are skipped together with their whole subtree, so hidden rows
        // never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on contains, so part of a text, such as the start of a post, is enough; the
        // search is depth-first and returns the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findContaining(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks in the home feed list, rv_dynamic.
     */
    private static View item(Activity activity, String text) {
        return item(activity, R.id.rv_dynamic, text);
    }

    /** The row of a list that shows the text, scrolled into view; null when the list has none. */
    private static View item(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        // One second of main-looper time is run so running item animations end before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's animations end
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // scrollToPosition only asks for a layout. The manual measure and layout at a fixed
            // 480x800 binds the rows around position i so their views can be searched.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            for (int c = 0; c < list.getChildCount(); c++) {
                // a removed row stays a child while it animates out
                if (list.getChildAdapterPosition(list.getChildAt(c)) != RecyclerView.NO_POSITION && findContaining(list.getChildAt(c), text) != null) {
                    return list.getChildAt(c);
                }
            }
        }
        // Null also when the adapter has no items.
        return null;
    }

    private static boolean feedHas(Activity activity, String text) {
        return item(activity, text) != null;
    }
}
