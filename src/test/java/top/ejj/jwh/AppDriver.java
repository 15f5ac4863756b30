package top.ejj.jwh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.service.MusicService;
import com.base.utils.net.NetRequest;

import org.xutils.x;

import stubserver.StubServer;

/**
 * Drives the app under Robolectric the way Android would: starts the stand-in server and points the app at
 * it, launches the launcher activity, starts each activity that a screen starts, and hands results back.
 */
public class AppDriver {

    public static final String DEMO_MOBILE = "13800000001";
    public static final String DEMO_PASSWORD = "123456";

    private static StubServer server;

    /** The stand-in server of this JVM, started on first use on a free port of 127.0.0.1. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty(NetRequest.PROPERTY_SERVER, "http://127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /**
     * Launches what the manifest names as the launcher, with the MAIN/LAUNCHER intent, as in a new process:
     * Robolectric makes a new Application for each test, but xUtils keeps the first one it was given and the
     * app's session store is static, so both are pointed back at a fresh start here (the session is read
     * again from the new application's storage).
     */
    public static Activity launch() {
        if (server != null) { // each start meets the seed's data, whatever an earlier test changed (same address)
            server.stop();
            server = StubServer.start(server.getPort());
        }
        server();
        try {
            Field app = x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BaseInfo.appStatus = BaseData.AppStatusConstant.STATUS_FORCE_KILLED;
        BaseInfo.me = null;
        BaseInfo.imKit = null;
        BaseInfo.pp_token = null;
        BaseInfo.savePath = null; // the new application's storage, as FileProvider expects
        serve(MusicService.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(intent);
    }

    /**
     * From the launcher through the welcome pages and the login screen (demo account) to the home page:
     * returns MainActivity, logged in, with its first tab loaded.
     */
    public static Activity home() {
        Activity main = launch();
        Activity welcome = next(main);
        welcome.findViewById(R.id.layout_enter).performClick();
        returnResult(main, welcome);
        Activity login = next(main);
        ((TextView) login.findViewById(R.id.edt_mobile)).setText(DEMO_MOBILE);
        ((TextView) login.findViewById(R.id.edt_pwd)).setText(DEMO_PASSWORD);
        login.findViewById(R.id.layout_login).performClick();
        waitFor(login::isFinishing);
        returnResult(main, login);
        waitFor(() -> BaseInfo.isLogin() && texts(main).size() > 5);
        return main;
    }

    /** Creates, starts and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        server();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that {@code from} asked for last, as the system would; null when none. */
    public static Activity next(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
                if (info == null || info.activityInfo == null) {
                    System.out.println("not handled here: " + intent);
                    continue;
                }
                intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            return start(intent);
        }
        return null;
    }

    /** Hands the result that {@code child} finished with to {@code parent}'s onActivityResult. */
    /** The next system content picker the activity started for a result; null when none. */
    public static Intent nextPick(Activity activity) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (Intent.ACTION_GET_CONTENT.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        return null;
    }

    public static void returnResult(Activity parent, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Runs what is due on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup window shown last (menus, pickers), once the main thread has run. */
    public static View popup() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Drains the main thread until the condition holds (network answers arrive there), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    /** The texts of the dialog shown last and of the latest toast. */
    public static List<String> messages() {
        List<String> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.add(ShadowToast.getTextOfLatestToast());
        }
        return out;
    }

    /** The texts a user sees on the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Lets bindService reach a service as Android would: creates the service and hands its onBind
     * binder to the connection (Robolectric otherwise connects with a null binder).
     */
    private static void serve(Class<? extends android.app.Service> type) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.setupService(type).onBind(intent));
    }

    /** The shown view whose text, trimmed, is {@code text}; null when none. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view that shows the text, or the row or button holding it. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (view != null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                break;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        idle();
    }

    /** The stand-in server's whole answer to a post with the app's session token. */
    public static JSONObject answer(String path, String... params) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server().getPort() + path).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("pp_token", BaseInfo.pp_token);
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = http.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data of the stand-in server's answer, which must be a success; {} when it has none. */
    public static JSONObject call(String path, String... params) {
        JSONObject answer = answer(path, params);
        if (answer.getIntValue("code") != 200) {
            throw new AssertionError(answer.getString("message"));
        }
        return answer.getJSONObject("data") == null ? new JSONObject() : answer.getJSONObject("data");
    }

    /** A page of the stand-in server, fetched as a web view would. */
    public static String get(String url) throws java.io.IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the stand-in server keeps that no endpoint gives back (its seed, its reports). */
    public static Object serverState(String name) throws ReflectiveOperationException {
        Field api = StubServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object state = api.get(server());
        Field field = state.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(state);
    }
}
