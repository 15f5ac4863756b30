package top.ejj.jwh;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): the stand-in server, then the launcher activity as Android starts it, then each screen
 * it opens on top; prints what the top screen shows and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity top = AppDriver.launch();
        System.out.println("server: http://127.0.0.1:" + AppDriver.server().getPort());
        for (Activity next = AppDriver.next(top); next != null; next = AppDriver.next(top)) {
            top = next;
        }
        System.out.println("screen: " + top.getClass().getSimpleName() + " (" + top.getTitle() + ")");
        for (String text : AppDriver.texts(top)) {
            System.out.println("  " + text);
        }
        System.out.println("png: " + AppDriver.screenshot(top, new File("target/start.png")).getAbsolutePath());
    }
}
