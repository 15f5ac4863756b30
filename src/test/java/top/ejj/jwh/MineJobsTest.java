/*
 * Tests registration, the Mine tab and its entries, editing personal info, the settings screens
 * and the version check, starting from the launcher or from the logged-in home screen. The UI is
 * driven through AppDriver, and the server's view of the account is checked with AppDriver.call.
 * The edit test restores the shared demo account in a finally block so other tests see the seed
 * data again. The SMS code for a mobile change is taken from the app's response log through
 * ShadowLog.
 */
package top.ejj.jwh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import top.ejj.jwh.module.dynamic.list.view.DynamicListActivity;
import top.ejj.jwh.module.dynamic.reply.list.view.RatingListActivity;
import top.ejj.jwh.module.jurisdiction.view.JurisdictionActivity;
import top.ejj.jwh.module.login.view.LoginActivity;
import top.ejj.jwh.module.main.view.MainActivity;
import top.ejj.jwh.module.setting.view.SettingActivity;
import top.ejj.jwh.module.user.personal.info.view.PersonalInfoActivity;

/** Register, personal info, the Mine tab, settings and the update check, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Test
    public void applyToRegisterACommitteeFromTheLoginScreen() {
        // Tapping enter on the welcome screen and handing its result back to main makes main open
        // the login screen.
        Activity main = AppDriver.launch();
        Activity welcome = AppDriver.next(main);
        welcome.findViewById(R.id.layout_enter).performClick();
        AppDriver.returnResult(main, welcome);
        Activity login = AppDriver.next(main);
        login.findViewById(R.id.layout_register).performClick();
        Activity register = AppDriver.next(login);
        View button = register.findViewById(R.id.layout_register);
        // The register button must stay disabled until committee, name and mobile are all filled
        // in.
        assertFalse(button.isEnabled());
        type(register, R.id.edt_committee, "新华路居委会");
        type(register, R.id.edt_name, "赵六");
        // DEMO_MOBILE is already registered, so the first submit must bring the "already
        // registered" dialog. A fresh number then succeeds, and confirming that dialog must finish
        // the screen.
        type(register, R.id.edt_mobile, AppDriver.DEMO_MOBILE);
        assertTrue(button.isEnabled());
        button.performClick();
        AppDriver.waitFor(() -> AppDriver.messages().contains("该手机号已注册"));
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        type(register, R.id.edt_mobile, "13700000009");
        button.performClick();
        AppDriver.waitFor(() -> AppDriver.messages().contains(register.getString(R.string.content_register_success)));
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(register.isFinishing());
    }

    @Test
    public void mineTabShowsMyProfileAndOpensItsEntries() {
        Activity main = mine();
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("王芳", "· 主任", "幸福里居委会")));
        // rows and screens are parallel arrays: the row at index i must open screens[i]. The
        // publish and like-and-collect rows both open DynamicListActivity.
        int[] rows = {R.id.layout_user_info, R.id.layout_mine_jurisdiction, R.id.layout_mine_publish,
                R.id.layout_mine_rating, R.id.layout_mine_like_and_collect, R.id.layout_mine_setting};
        Class<?>[] screens = {PersonalInfoActivity.class, JurisdictionActivity.class, DynamicListActivity.class,
                RatingListActivity.class, DynamicListActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i], AppDriver.next(main).getClass());
        }
        // The wallet row opens no screen and only shows a message.
        main.findViewById(R.id.layout_mine_wallet).performClick();
        assertTrue(AppDriver.messages().contains("钱包服务未开通"));
    }

    @Test
    public void editMyNameTitleDescriptionAvatarAndMobile() throws Exception {
        Activity main = mine();
        main.findViewById(R.id.layout_user_info).performClick();
        Activity info = AppDriver.next(main);
        try {
            // Each edit saves through the editor's title-bar action. The staff title is shown
            // after the community name, hence the combined text waited for.
            editText(info, R.id.layout_name, R.id.edt_input, "王芳芳");
            editText(info, R.id.layout_staff_title, R.id.edt_input, "书记");
            editText(info, R.id.layout_staff_desc, R.id.edt_content, "负责党建工作");
            AppDriver.waitFor(() -> AppDriver.texts(info).containsAll(
                    Arrays.asList("王芳芳", "幸福里居委会 书记", "负责党建工作")));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            // The first avatar tap only shows the no-wifi notice; the second starts the picker,
            // whose intent is taken for the answer.
            info.findViewById(R.id.img_avatar).performClick();
            assertTrue(AppDriver.messages().contains(info.getString(R.string.no_wifi_tips)));
            info.findViewById(R.id.img_avatar).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
            try (OutputStream out = new FileOutputStream(photo)) {
                // The embedded base64 PNG is written to the cache dir and returned as the picked
                // image, which must end with the avatar-updated message.
                out.write(Base64.decode(PNG, Base64.DEFAULT));
            }
            shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            AppDriver.waitFor(() -> AppDriver.messages().contains(info.getString(R.string.tips_update_avatar_success)));

            info.findViewById(R.id.layout_mobile).performClick();
            Activity mobile = AppDriver.next(info);
            TextView submit = ((BaseFrameActivity) mobile).getRight1();
            // Ten digits must keep the get-code button disabled; the eleven-digit number below
            // enables it.
            type(mobile, R.id.edt_phone, "1370000000");
            assertFalse(mobile.findViewById(R.id.tv_get_code).isEnabled());
            type(mobile, R.id.edt_phone, "13700000001");
            mobile.findViewById(R.id.tv_get_code).performClick();
            AppDriver.waitFor(() -> smsCode() != null);
            // The first three characters of the code must keep submit disabled; the full code
            // enables it.
            type(mobile, R.id.edt_code, smsCode().substring(0, 3));
            assertFalse(submit.isEnabled());
            type(mobile, R.id.edt_code, smsCode());
            submit.performClick();
            AppDriver.waitFor(mobile::isFinishing);
            AppDriver.returnResult(info, mobile);
            assertTrue(AppDriver.texts(info).contains("13700000001"));
            assertTrue(AppDriver.messages().contains(info.getString(R.string.tips_mobile_edit_success)));

            // Finishing the info screen and returning its result to main must refresh the Mine tab
            // with the new name.
            info.finish();
            AppDriver.returnResult(main, info);
            AppDriver.waitFor(() -> AppDriver.texts(main).contains("王芳芳"));
            JSONObject me = AppDriver.call("/committee/me").getJSONObject("user");
            assertEquals("13700000001", me.getString("mobile"));
            assertEquals("书记", me.getString("staffTitle"));
            assertEquals("负责党建工作", me.getString("staffDesc"));
            // The stored avatar must be a URL containing /file, which shows the upload reached the
            // server.
            assertTrue(me.getString("avatar").contains("/file"));
        } finally {
            // the server is shared by every test of this JVM: give the demo account back its data
            AppDriver.call("/committee/me/id/name/update", "idName", "王芳");
            AppDriver.call("/committee/me/staff/title/update", "title", "主任");
            AppDriver.call("/committee/me/staff/desc/update", "desc", "负责居委会全面工作");
            // The mobile is only changed back when it differs; the server API gives a code and
            // token that the change call takes.
            if (!AppDriver.DEMO_MOBILE.equals(AppDriver.call("/committee/me").getJSONObject("user").getString("mobile"))) {
                JSONObject code = AppDriver.call("/committee/me/mobile/code", "mobile", AppDriver.DEMO_MOBILE);
                AppDriver.call("/committee/me/mobile/change", "mobile", AppDriver.DEMO_MOBILE, "code", code.getString("code"),
                        "token", code.getString("token"));
            }
        }
    }

    @Test
    public void settingsSwitchNotifyUnblockAUserAndLogOut() throws Exception {
        Activity main = mine();
        // User r9 is blocked through the server first, so the blacklist holds one entry to remove.
        AppDriver.call("/committee/user/black", "byUserId", "r9");
        main.findViewById(R.id.layout_mine_setting).performClick();
        Activity setting = AppDriver.next(main);

        setting.findViewById(R.id.layout_notify).performClick();
        Activity notify = AppDriver.next(setting);
        notify.findViewById(R.id.layout_message_notify).performClick();
        // Each tap toggles the message-notify flag: the in-memory user in BaseInfo.me and the
        // server's showMessage must both follow, first off, then on again.
        AppDriver.waitFor(() -> !BaseInfo.me.isShowMessage());
        assertFalse(AppDriver.call("/committee/me").getJSONObject("user").getBooleanValue("showMessage"));
        notify.findViewById(R.id.layout_message_notify).performClick();
        AppDriver.waitFor(() -> BaseInfo.me.isShowMessage());
        assertTrue(AppDriver.call("/committee/me").getJSONObject("user").getBooleanValue("showMessage"));

        setting.findViewById(R.id.layout_blacklist_management).performClick();
        Activity blacklist = AppDriver.next(setting);
        AppDriver.waitFor(() -> AppDriver.texts(blacklist).contains("马亮"));
        RecyclerView list = blacklist.findViewById(R.id.rv_user);
        // The action in the row at position 0 unblocks the user. The list must then show its
        // empty-state text, and the server's blacklist must be empty.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_action).performClick();
        AppDriver.waitFor(() -> AppDriver.messages().contains(blacklist.getString(R.string.unblock_success)));
        assertFalse(AppDriver.texts(blacklist).contains("马亮"));
        assertTrue(AppDriver.texts(blacklist).contains(blacklist.getString(R.string.null_data_content)));
        assertTrue(AppDriver.call("/committee/user/blacks").getJSONArray("userBlacks").isEmpty());

        setting.findViewById(R.id.layout_logout).performClick();
        // Confirming logout must clear the login state and the stored pp_token, restart the home
        // screen and have it open the login screen.
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(BaseInfo.isLogin());
        assertEquals(null, DBHelper.getStringData("pp_token", null));
        Activity home = AppDriver.next(setting);
        assertTrue(home instanceof MainActivity);
        assertTrue(AppDriver.next(home) instanceof LoginActivity);
    }

    @Test
    public void versionIsCheckedOnStartAndFromAboutWhichOffersANewerOne() throws Exception {
        // Storage permissions are granted before anything starts, so no permission prompt stops
        // the version checks or the update download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = mine();
        // the answer's service phone is kept; the version is current, so nothing is shown
        AppDriver.waitFor(() -> "0571-88886666".equals(DBHelper.getStringData("phone_service", null)));
        // With the current version nothing may show: either no dialog was ever made or the latest
        // one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The stored service phone is cleared, so the wait below shows that opening About fetched
        // the version answer again.
        DBHelper.putStringData("phone_service", null);
        main.findViewById(R.id.layout_mine_setting).performClick();
        Activity setting = AppDriver.next(main);
        setting.findViewById(R.id.layout_about).performClick();
        Activity about = AppDriver.next(setting);
        assertTrue(AppDriver.texts(about).contains("当前版本 1.0.0_TEST_DEBUG"));
        AppDriver.waitFor(() -> "0571-88886666".equals(DBHelper.getStringData("phone_service", null)));
        about.finish();
        ((JSONObject) AppDriver.serverState("seed")).getJSONObject("version").put("version", "1.10.0");
        setting.findViewById(R.id.layout_about).performClick();
        Activity newer = AppDriver.next(setting);
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppDriver.messages().toString().contains("最新版本：1.10.0"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.click(dialog, "立即更新");
        AppDriver.click(dialog, "立即更新"); // the first tap off wifi only warns
        // peek waits for the started intent without using it up; the next line then takes it.
        AppDriver.waitFor(() -> shadowOf(newer).peekNextStartedActivity() != null);
        Intent install = shadowOf(newer).getNextStartedActivity();
        // The install intent must carry the APK MIME type, and its content, read through the
        // content resolver, must be the package the server served.
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (java.io.InputStream in = newer.getContentResolver().openInputStream(install.getData())) {
            assertEquals("stand-in package jwh-1.10.0.apk", new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /**
     * Base64 of a PNG used as the picked avatar image.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /** The home page, logged in, with the Mine tab open and loaded. */
    private static Activity mine() {
        // Opens the Mine tab and waits until it shows the community name, so the tab's data has
        // loaded.
        Activity main = AppDriver.home();
        main.findViewById(R.id.rb_mine).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("幸福里居委会"));
        return main;
    }

    /**
     * Sets the text directly; TextView.setText runs the field's TextWatchers, which update the
     * buttons' enabled states.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Opens a row's text editor, types and saves, and hands the result back. */
    private static void editText(Activity info, int row, int input, String text) {
        // getRight1 is the editor's title-bar action, which saves; returnResult then hands the
        // editor's result to the info screen.
        info.findViewById(row).performClick();
        Activity edit = AppDriver.next(info);
        type(edit, input, text);
        ((BaseFrameActivity) edit).getRight1().performClick();
        AppDriver.returnResult(info, edit);
    }

    /** The code the stand-in server sent for the last mobile change, read from the app's response log. */
    private static String smsCode() {
        // Every log entry is scanned and the last match kept, so the newest code wins; null until
        // a code response has been logged.
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("result：") && item.msg.contains("/committee/me/mobile/code {")) {
                // The JSON starts at the first '{' after the log prefix; the code is read from its
                // data object.
                code = JSON.parseObject(item.msg.substring(item.msg.indexOf('{'))).getJSONObject("data").getString("code");
            }
        }
        return code;
    }
}
