/*
 * Runs the app end to end under Robolectric through the AppDriver helper, covering contacts,
 * push-opened screens, QR scanning from the album, in-app web pages and the media viewers. Each
 * test starts from the logged-in home screen or from the launcher, clicks real views, takes the
 * activity each click starts and waits for text to appear. Pushes are replayed by resolving the
 * app's own activity for the push view intent. Album picks are answered with a ClipData of PNG
 * files written by the test, some holding QR codes made with zxing. Web pages are checked through
 * the WebView shadow, with the engine's client callbacks invoked by hand.
 */
package top.ejj.jwh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.base.BaseData;
import com.base.utils.net.NetRequest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import top.ejj.jwh.activity.SuperBrowserActivity;
import top.ejj.jwh.module.dynamic.detail.view.DynamicDetailActivity;
import top.ejj.jwh.module.im.contact.group.view.activity.IMContactGroupListActivity;
import top.ejj.jwh.module.im.group.view.activity.IMGroupDetailActivity;
import top.ejj.jwh.module.im.use.view.WelcomeUseActivity;
import top.ejj.jwh.module.im.visitor.view.VisitorAndRecommendActivity;
import top.ejj.jwh.module.media.view.photo.view.PhotoViewActivity;
import top.ejj.jwh.module.media.view.video.activity.VideoViewActivity;
import top.ejj.jwh.module.media.view.video.view.VideoView;
import top.ejj.jwh.module.qrcode.utils.QRCodeUtils;
import top.ejj.jwh.module.qrcode.view.QRCodeScanActivity;
import top.ejj.jwh.module.user.list.view.UserLatestActivity;
import top.ejj.jwh.module.user.mate.view.activity.CommitteeMateActivity;
import top.ejj.jwh.module.welcome.view.WelcomeActivity;

/**
 * Contacts, visitors and feature guide, QR scan (from the album: no camera here), in-app web pages,
 * media viewers.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactMediaJobsTest {

    @Test
    public void contactsTabListsCommunitiesGroupsColleaguesAndNewResidentsAndInvitesBySms() {
        Activity main = AppDriver.home();
        // The chat tab is opened and the looper idled before its ViewPager is looked up; the test
        // expects page 1 to list the user's communities, so it waits for one community name there.
        main.findViewById(R.id.rb_chat).performClick();
        AppDriver.idle();
        ((ViewPager) main.findViewById(R.id.vp_im_module)).setCurrentItem(1);
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("阳光花园"));
        main.findViewById(R.id.layout_chat_group).performClick();
        Activity groups = AppDriver.next(main);
        assertTrue(groups instanceof IMContactGroupListActivity);
        AppDriver.waitFor(() -> AppDriver.texts(groups).containsAll(Arrays.asList("幸福里跑步群", "幸福里拼车群")));
        // listsAfterAnOutage clicks the same entry again with the server unreachable, so this line
        // and the one for colleagues each open a second instance of the list screen.
        listsAfterAnOutage(main, R.id.layout_chat_group, "幸福里跑步群");
        main.findViewById(R.id.layout_colleague).performClick();
        Activity mates = AppDriver.next(main);
        assertTrue(mates instanceof CommitteeMateActivity);
        AppDriver.waitFor(() -> AppDriver.texts(mates).contains("李强"));
        // The logged-in user's own name, which the Mine tab shows, must not appear in the
        // colleague list.
        assertTrue(!AppDriver.texts(mates).contains("王芳"));
        listsAfterAnOutage(main, R.id.layout_colleague, "李强");
        main.findViewById(R.id.layout_neighbor_joined).performClick();
        Activity latest = AppDriver.next(main);
        assertTrue(latest instanceof UserLatestActivity);
        AppDriver.waitFor(() -> AppDriver.texts(latest).contains("何佳"));
        // The shadow package manager resolves nothing by default, so an ACTION_SENDTO on sms: is
        // registered to resolve to a made-up SMS activity; the started intent is then read back
        // from the shadow rather than delivered.
        android.content.pm.ResolveInfo messaging = new android.content.pm.ResolveInfo(); // the device's SMS app
        messaging.activityInfo = new android.content.pm.ActivityInfo();
        messaging.activityInfo.packageName = "sms.app";
        messaging.activityInfo.name = "sms.app.Compose";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:")), messaging);
        main.findViewById(R.id.layout_mobile).performClick();
        // Picking a community in the popup is what starts the SMS intent, and its sms_body must
        // begin with that community's invite text followed by an http link.
        AppDriver.click(AppDriver.popup(), "阳光花园");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").startsWith("邀请你加入阳光花园邻里圈：http://"));
    }

    @Test
    public void pushesOpenTheVisitorsTheFeatureGuideAndAPost() {
        Activity main = AppDriver.home();
        // push builds the notification intent, start delivers it to the app's push activity, and
        // next returns the screen that one opens; type code 800 must lead to the visitors screen.
        Activity visitors = AppDriver.next(AppDriver.start(push(main, "{\"pushTypeCode\":800}")));
        assertTrue(visitors instanceof VisitorAndRecommendActivity);
        AppDriver.waitFor(() -> AppDriver.texts(visitors).containsAll(Arrays.asList("谁来看过我", "刘洋", "郑红")));
        Activity guide = AppDriver.next(AppDriver.start(push(main, "{\"pushTypeCode\":900}")));
        assertTrue(guide instanceof WelcomeUseActivity);
        ViewPager pager = guide.findViewById(R.id.vp_welcome_pager);
        View start = guide.findViewById(R.id.btn_back);
        // Before each page move the start button must be hidden. With three pages: page 0 is
        // checked, the pager moves to 1, page 1 is checked, it moves to 2, the loop ends, and only
        // then must the button be visible.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            assertEquals(View.INVISIBLE, start.getVisibility());
            pager.setCurrentItem(page);
        }
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(guide.isFinishing());
        // Type code 300 carries a feed id and type; the text waited for is the content of post f2,
        // so the detail screen has loaded that post.
        Activity feed = AppDriver.next(AppDriver.start(push(main, "{\"pushTypeCode\":300,\"feedId\":\"f2\",\"type\":\"help\"}")));
        assertTrue(feed instanceof DynamicDetailActivity);
        AppDriver.waitFor(() -> AppDriver.texts(feed).contains("楼道灯坏了好几天，谁能帮忙报修一下？"));
    }

    @Test
    public void scanningAGroupInviteFromTheAlbumOpensTheGroup() throws Exception {
        Activity scan = scanScreen(AppDriver.home());
        // right_1 is the album entry in the scan screen's title bar; the picked image is a QR code
        // holding a server group-invite URL with groupId g2 and userId s2.
        pickFromAlbum(scan, scan.findViewById(R.id.right_1), qr(NetRequest.getServerUrl() + "/@qr/group/invite?groupId=g2&userId=s2"));
        // A one-element array lets the lambda store the started activity, which only appears after
        // some idle rounds; a plain local could not be assigned inside the lambda.
        Activity[] group = new Activity[1];
        AppDriver.waitFor(() -> (group[0] = AppDriver.next(scan)) != null);
        assertTrue(group[0] instanceof IMGroupDetailActivity);
        AppDriver.waitFor(() -> AppDriver.texts(group[0]).containsAll(Arrays.asList("阳光花园读书会", "加入")));
    }

    @Test
    public void scanResultsThatAreNoLinks() throws Exception {
        Activity scan = scanScreen(AppDriver.home());
        File blank = File.createTempFile("blank", ".png");
        // A new BufferedImage has all pixels zero, so this 120x120 image is plain black and holds
        // no code, which must produce the "not recognised" message.
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", blank);
        pickFromAlbum(scan, scan.findViewById(R.id.right_1), blank);
        AppDriver.waitFor(() -> AppDriver.messages().contains("未识别到二维码"));

        // parseResult is called with decoded text directly: a 13-digit number is expected to open
        // the browser on a URL ending in keyword= followed by that number.
        QRCodeUtils.parseResult((BaseActivity) scan, "6901234567892");
        Activity web = AppDriver.next(scan);
        assertTrue(shadowOf(((SuperBrowserActivity) web).wv_content).getLastLoadedUrl().endsWith("keyword=6901234567892"));
        // On this search page the dial request from the page must start no activity, unlike the
        // rule page below where the same request dials.
        bridgeDial((SuperBrowserActivity) web);
        assertNull(shadowOf(web).getNextStartedActivity());

        // Text that is neither a link nor a number is shown in a dialog; its copy button must put
        // exactly that text on the clipboard.
        QRCodeUtils.parseResult((BaseActivity) scan, "WIFI:幸福里");
        assertTrue(AppDriver.messages().contains("WIFI:幸福里"));
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制结果");
        ClipboardManager clipboard = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WIFI:幸福里", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void platformRuleLinkOnTheLoginScreenOpensTheRulePage() throws Exception {
        // launch goes through the welcome screen first; finishResultOK sets its result and
        // returnResult hands it to main, which then opens the login screen.
        Activity main = AppDriver.launch();
        Activity welcome = AppDriver.next(main);
        ((WelcomeActivity) welcome).finishResultOK();
        AppDriver.returnResult(main, welcome);
        Activity login = AppDriver.next(main);
        TextView rule = login.findViewById(R.id.tv_rule);
        ((Spanned) rule.getText()).getSpans(0, rule.length(), ClickableSpan.class)[0].onClick(rule);
        SuperBrowserActivity web = (SuperBrowserActivity) AppDriver.next(login);
        String url = shadowOf(web.wv_content).getLastLoadedUrl();
        assertEquals(BaseData.URL_PLATFORM_RULE, url);
        // the web engine: fetch the page and report its title, as a WebView does
        String html = AppDriver.get(url);
        // The +7 skips the seven characters of "<title>". A page without a title gives indexOf -1,
        // so substring(6, -1) throws and the test fails there.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        assertEquals("平台规则", title);
        // Calling onReceivedTitle by hand does the engine's part; the browser screen must then
        // show the title text.
        shadowOf(web.wv_content).getWebChromeClient().onReceivedTitle(web.wv_content, title);
        assertTrue(AppDriver.texts(web).contains("平台规则"));
        bridgeDial(web);
        // Here the same bridge request must start an activity whose data is tel:110.
        assertEquals("tel:110", shadowOf(web).getNextStartedActivity().getDataString());
        // The privacy-setting page is only fetched over HTTP, not opened in the app.
        assertTrue(AppDriver.get(BaseData.URL_PRIVACY_SETTING).contains("<title>隐私设置</title>"));
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void photosPickedForAPostOpenInTheViewerAndAVideoPlays() throws Exception {
        Activity main = AppDriver.home();
        main.findViewById(R.id.layout_publish).performClick();
        Activity publish = AppDriver.next(main);
        RecyclerView media = publish.findViewById(R.id.rv_img_content);
        // The first child of the media list holds the add tile; after two images are picked the
        // list must have three children.
        pickFromAlbum(publish, media.getChildAt(0).findViewById(R.id.layout_add), qr("one"), qr("two"));
        AppDriver.waitFor(() -> media.getChildCount() == 3);
        // Tapping child 1 must open the viewer at 2/2, so the viewer starts at the tapped image;
        // paging to 0 changes the counter to 1/2.
        media.getChildAt(1).findViewById(R.id.img_content).performClick();
        Activity photos = AppDriver.next(publish);
        assertTrue(photos instanceof PhotoViewActivity);
        assertTrue(AppDriver.texts(photos).contains("2/2"));
        ((ViewPager) photos.findViewById(R.id.vp_photo)).setCurrentItem(0);
        assertTrue(AppDriver.texts(photos).contains("1/2"));

        // videos play from chat messages (RongCloud stand-in); the player is started here as they start it
        String clip = NetRequest.getServerUrl() + "/files/v1/clip.mp4";
        // The player must show the clip URL as text, and its back button must finish the activity.
        VideoViewActivity.startActivity((BaseActivity) photos, clip);
        Activity video = AppDriver.next(photos);
        assertTrue(AppDriver.texts(video).contains(clip));
        ((VideoView) video.findViewById(R.id.video_play)).getBackButton().performClick();
        assertTrue(video.isFinishing());
    }

    /** The push click intent as XG push hands it to the system. */
    private static Intent push(Activity main, String databody) {
        // The view intent uses the push scheme and carries the JSON payload under databody.
        // resolveActivity within the app's package finds the activity declaring that scheme, and
        // its class becomes the explicit component so AppDriver.start can create it. If no
        // activity matches, resolveActivity returns null and this line throws.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xgscheme://com.xg.push/notify_detail"))
                .setPackage(main.getPackageName()).putExtra("databody", databody);
        return intent.setComponent(new ComponentName(main, main.getPackageManager().resolveActivity(intent, 0).activityInfo.name));
    }

    /** The network is down when the list opens and back for the reload: the loaded rows show. */
    private static void listsAfterAnOutage(Activity main, int entry, String row) {
        String server = NetRequest.getServerUrl();
        // Port 1 on loopback refuses connections, so the list's first load fails and the reload
        // prompt appears. The finally block restores the server property even when the wait times
        // out, so later steps and tests reach the real server.
        System.setProperty(NetRequest.PROPERTY_SERVER, "http://127.0.0.1:1");
        Activity list;
        try {
            main.findViewById(entry).performClick();
            list = AppDriver.next(main);
            AppDriver.waitFor(() -> AppDriver.messages().contains("重新加载"));
        } finally {
            System.setProperty(NetRequest.PROPERTY_SERVER, server);
        }
        // The reload button is pressed only after the property is back, so the second load
        // succeeds and the row must appear in the same list screen.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新加载");
        AppDriver.waitFor(() -> AppDriver.texts(list).contains(row));
    }

    /** The page's script asks the app to dial, by loading a resource from the bridge's host; calls are allowed. */
    private static void bridgeDial(SuperBrowserActivity web) {
        // CALL_PHONE is granted so that a dial request is not stopped for lack of permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Drains every activity already started, so the caller's next getNextStartedActivity sees
        // only what the bridge request starts.
        while (shadowOf(web).getNextStartedActivity() != null) {
            // only what the page starts is looked at
        }
        // The request goes to host mobileweb, path m_api_dial, with a URI-encoded JSON query
        // naming the number; it is fed in through the WebViewClient's onLoadResource.
        shadowOf(web.wv_content).getWebViewClient().onLoadResource(web.wv_content, "http://mobileweb/m_api_dial?" + Uri.encode("{\"tel\":\"110\"}"));
    }

    /** The user allows storage and camera when asked. */
    private static void grant() {
        // Grants the permissions up front so no runtime permission prompt stands in the way of the
        // album or camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Grants the permissions first, then opens the scan screen from the given activity and returns
     * it.
     */
    private static Activity scanScreen(Activity main) {
        grant();
        QRCodeScanActivity.startActivity((BaseActivity) main);
        return AppDriver.next(main);
    }

    /**
     * Grants the storage and camera permissions as the user would, taps the album entry (again after the
     * one-time "no wifi" notice when the picker did not open) and answers the system picker with the files.
     */
    private static void pickFromAlbum(Activity activity, View album, File... files) {
        grant();
        album.performClick();
        Intent pick = AppDriver.nextPick(activity);
        // A null pick means the first click only showed the notice; the second click is expected
        // to start the picker.
        if (pick == null) {
            album.performClick();
            pick = AppDriver.nextPick(activity);
        }
        // The first file makes the ClipData with an empty label and each further file is added as
        // an item. At least one file is needed, since files[0] throws on an empty array.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // receiveResult answers the recorded pick intent, so the activity's onActivityResult gets
        // RESULT_OK with the clip.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
    }

    /** A PNG of a QR code holding the text, made with zxing. */
    private static File qr(String text) throws Exception {
        // The matrix is 240x240 modules, and each module maps to one pixel of the image.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules become black (0) and the rest white (0xffffff), so the code reads as
                // dark on light.
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

}
