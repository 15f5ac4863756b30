/*
 * Tests NetUploadHelper and BaseInfo under Robolectric against a local HTTP server started for
 * each test. setUp starts the server on a free port and points the jwh.server system property at
 * it. Its handler records the token header and raw body, then picks a JSON envelope by whether a
 * token and a file part arrived. Result captures the callbacks and runs the paused main looper
 * until onFinished, so tests can assert in order. tearDown clears the property, the static token
 * and user, and the server, because static BaseInfo state would otherwise carry over between
 * tests.
 */
package com.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.base.activity.BaseFrameActivity;
import com.base.model.MFile;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * com.base through its own code: the upload helper against a server on 127.0.0.1, a failure envelope,
 * and the session kept by BaseInfo in DBHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNetAndSessionTest {

    /** A screen of the app as the base library sees it. */
    public static class PlainActivity extends BaseFrameActivity {
    }

    private HttpServer server;
    /**
     * Atomic because the handler runs on the server's own thread while the assertions run on the
     * test thread.
     */
    private final AtomicReference<String> receivedToken = new AtomicReference<>();
    private final AtomicReference<String> receivedBody = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // xUtils is initialised with the application before any request is made.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // A small upload endpoint: 510 without a token, else the stored file's description.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file/upload", exchange -> {
            String token = exchange.getRequestHeaders().getFirst("pp_token");
            // ISO-8859-1 maps each byte to one char, so the multipart body, file bytes included,
            // decodes without loss and its length equals its byte count.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            receivedToken.set(token);
            receivedBody.set(body);
            JSONObject answer = new JSONObject();
            try {
                // Captures the filename of the part named uploadFile; no match means no file was
                // sent.
                Matcher m = Pattern.compile("name=\"uploadFile\"; filename=\"([^\"]+)\"").matcher(body);
                // A missing token gives 510 before the file is checked, so a request without a
                // token never reaches the 400 case.
                if (token == null) {
                    answer.put("code", 510).put("message", "登录已失效，请重新登录").put("data", new JSONObject());
                } else if (!m.find()) {
                    answer.put("code", 400).put("message", "没有文件").put("data", new JSONObject());
                } else {
                    String name = m.group(1);
                    // The id comes from the body length, so a test can rebuild it from the
                    // recorded body. A 300-char body gives id f300.
                    answer.put("code", 200).put("message", "").put("data", new JSONObject()
                            .put("id", "f" + body.length()).put("name", name)
                            .put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The HTTP status is 200 in every case; only the envelope's code tells success from
            // failure.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("jwh.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("jwh.server");
        BaseInfo.pp_token = null;
        BaseInfo.me = null;
        if (server != null) server.stop(0);
    }

    /** Collects what the callback got, draining the paused main looper until onFinished (bounded). */
    private static class Result extends NetRequestCallBack {
        NetResponseInfo success, failure;
        boolean finished;

        @Override
        public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            success = responseInfo;
        }

        @Override
        public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            failure = responseInfo;
        }

        @Override
        public void onFinished() {
            finished = true;
        }

        void await() throws InterruptedException {
            // The wait is capped at ten seconds, so a lost callback fails the assertion below
            // instead of hanging the test.
            long deadline = System.nanoTime() + 10_000_000_000L;
            while (!finished && System.nanoTime() < deadline) {
                // Runs whatever is queued on the paused main looper, so callbacks posted there are
                // delivered on this thread.
                shadowOf(getMainLooper()).idle();
                if (!finished) Thread.sleep(10);
            }
            assertTrue("callback not delivered in time", finished);
        }
    }

    @Test
    public void uploadSendsTheFileWithTheTokenAndHandsBackTheAnsweredMFile() throws Exception {
        BaseInfo.setPp_token("token-upload");
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), "jpeg-bytes-of-a-photo".getBytes(StandardCharsets.UTF_8));

        Result result = new Result();
        NetUploadHelper.getInstance().upload(file, result);
        result.await();

        assertNull(result.failure);
        assertEquals("token-upload", receivedToken.get());
        assertTrue(receivedBody.get().contains("jpeg-bytes-of-a-photo"));
        MFile mFile = result.success.getmFile();
        assertNotNull(mFile);
        assertEquals(file.getName(), mFile.getName());
        // The expected id is rebuilt from the recorded body by the handler's f-plus-length rule.
        assertEquals("f" + receivedBody.get().length(), mFile.getId());
        assertTrue(mFile.getUrl().endsWith("/files/" + file.getName()));
        // assertSame checks that the MFile keeps the very File object that was uploaded.
        assertSame(file, mFile.getFile());
    }

    @Test
    public void failureEnvelopeReachesOnFailureWithItsCodeAndMessage() throws Exception {
        BaseInfo.pp_token = null;
        // The file is left empty, since the 510 branch answers before the file part is checked.
        File file = File.createTempFile("doc", ".png");

        Result result = new Result();
        NetUploadHelper.getInstance().upload(file, result);
        result.await();

        assertNull(result.success);
        assertNull(receivedToken.get());
        assertEquals(510, result.failure.getCode());
        assertEquals("登录已失效，请重新登录", result.failure.getMessage());
    }

    @Test
    public void networkFailureReachesOnFailureWithCodeMinusOne() throws Exception {
        // With the server stopped the request cannot connect, and the test expects code -1. server
        // is then nulled so tearDown skips stopping it.
        server.stop(0);
        server = null;
        Result result = new Result();
        NetUploadHelper.getInstance().upload(File.createTempFile("lost", ".jpg"), result);
        result.await();

        assertNull(result.success);
        assertEquals(-1, result.failure.getCode());
    }

    @Test
    public void sessionSurvivesAReloadFromDBHelper() throws Exception {
        BaseInfo.setPp_token("token-session");
        BaseInfo.setMe(new JSONObject().put("id", "u7").put("name", "王芳").put("mobile", "13800000007"));
        // The process is gone: memory is empty, only the stored values remain.
        BaseInfo.me = null;
        BaseInfo.pp_token = null;
        // With the status set to force killed, building the activity below has to restore the
        // token and user from storage and reset the status to normal, as the assertions check.
        BaseInfo.appStatus = BaseData.AppStatusConstant.STATUS_FORCE_KILLED;

        // setup() takes the activity through create, start and resume.
        Robolectric.buildActivity(PlainActivity.class).setup();

        assertEquals(BaseData.AppStatusConstant.STATUS_NORMAL, BaseInfo.appStatus);
        assertTrue(BaseInfo.isLogin());
        assertEquals("token-session", BaseInfo.pp_token);
        assertEquals("u7", BaseInfo.me.getId());
        assertEquals("王芳", BaseInfo.me.getName());
        assertEquals("13800000007", BaseInfo.me.getMobile());
    }
}
