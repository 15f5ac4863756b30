/*
 * Starts the app the way the launcher does and follows the first-run flow. The launch activity
 * opens the welcome pager, and the pager's result sends it on to login. A successful login returns
 * to it and shows the home page. Results are passed back by hand with AppDriver.returnResult, so
 * each child screen has to finish before its result is delivered.
 */
package top.ejj.jwh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.base.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.ejj.jwh.module.login.view.LoginActivity;
import top.ejj.jwh.module.welcome.view.WelcomeActivity;

/** The first-start intro and logging in, from the launcher as Android starts the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheWelcomePagesThenLogin() {
        Activity main = AppDriver.launch();
        Activity welcome = AppDriver.next(main);
        assertTrue(welcome instanceof WelcomeActivity);
        ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        View enter = welcome.findViewById(R.id.layout_enter);
        assertEquals(4, pager.getAdapter().getCount());
        // The enter button stays invisible until the last of the four pages is reached.
        assertEquals(View.INVISIBLE, enter.getVisibility());
        // Steps through pages 1 to 3 in turn, ending on the last page.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(welcome.isFinishing());
        // Delivering the welcome result to the launch activity makes it open login next.
        AppDriver.returnResult(main, welcome);
        assertTrue(AppDriver.next(main) instanceof LoginActivity);
    }

    @Test
    public void loginWithMobileAndPasswordOpensTheHomePage() {
        Activity main = AppDriver.launch();
        // finishWelcome skips the pager by finishing the welcome screen with an OK result
        // directly.
        AppDriver.returnResult(main, finishWelcome(AppDriver.next(main)));
        Activity login = AppDriver.next(main);
        View button = login.findViewById(R.id.layout_login);
        ((EditText) login.findViewById(R.id.edt_mobile)).setText(AppDriver.DEMO_MOBILE);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("wrong");
        button.performClick();
        // A wrong password is reported as a message and leaves the app logged out.
        AppDriver.waitFor(() -> AppDriver.messages().contains("密码错误"));
        assertTrue(!BaseInfo.isLogin());
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(AppDriver.DEMO_PASSWORD);
        button.performClick();
        AppDriver.waitFor(login::isFinishing);
        assertTrue(BaseInfo.isLogin());
        AppDriver.returnResult(main, login);
        // Once the login result is delivered, the home page shows the user's community.
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("幸福里小区"));
    }

    private static Activity finishWelcome(Activity welcome) {
        ((WelcomeActivity) welcome).finishResultOK();
        return welcome;
    }
}
