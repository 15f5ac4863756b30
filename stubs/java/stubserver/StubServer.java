// Stand-in for the app's committee server (the endpoints NetHelper, NetUploadHelper and UpdateHelper call):
// a small HTTP server on the JDK's com.sun.net.httpserver that answers from the state kept by Api.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Requests are form-encoded or multipart POSTs (the session token in the header pp_token); every
 * answer is HTTP 200 with {"code":200,"message":...,"data":...}. GET /files/{id}/{name} serves the
 * uploaded files back, GET /web/{name} the web pages (platform rule, privacy settings, committee/{id}),
 * GET /qrcode/{text} the QR code image of a text, GET /download/{name} the app's update package (any bytes).
 */
public class StubServer {

    private final HttpServer server;
    private final Api api;

    private StubServer(int port) throws IOException {
        api = new Api();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("端口 " + port + " 无法监听", e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + s.getPort());
        System.out.println("demo account: mobile " + Api.DEMO_MOBILE + ", password " + Api.DEMO_PASSWORD);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Api.Upload u = api.file(path.substring(7).split("/")[0]);
                send(ex, u == null ? 404 : 200, u == null ? "not found".getBytes() : u.bytes, u == null ? "text/plain" : u.type);
                return;
            }
            if (path.startsWith("/download/")) { // the app's update package: a stand-in can't build one, so any bytes
                send(ex, 200, ("stand-in package " + path.substring(10)).getBytes(StandardCharsets.UTF_8), "application/vnd.android.package-archive");
                return;
            }
            if (path.startsWith("/web/")) {
                String html = api.web(path.substring(5));
                send(ex, html == null ? 404 : 200, (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8),
                        html == null ? "text/plain" : "text/html;charset=utf-8");
                return;
            }
            if (path.startsWith("/qrcode/")) { // the QR code image of the text after /qrcode/ (getPath has decoded it)
                send(ex, 200, qrcode(path.substring(8)), "image/png");
                return;
            }
            // a trailing space in the path may arrive as %20 (decoded by getPath) or as '+'
            if (path.endsWith("+")) {
                path = path.substring(0, path.length() - 1) + " ";
            }
            Api.Req r = new Api.Req();
            r.path = path;
            r.token = ex.getRequestHeaders().getFirst("pp_token");
            r.base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + getPort());
            form(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else {
                form(new String(body, StandardCharsets.UTF_8), r.p);
            }
            JSONObject out = new JSONObject(true);
            try {
                Object data;
                synchronized (api) {
                    data = api.call(r);
                }
                out.put("code", 200);
                out.put("message", "成功");
                out.put("data", data == null ? new JSONObject() : data);
            } catch (Api.Fail f) {
                out.put("code", f.code);
                out.put("message", f.getMessage());
                out.put("data", new JSONObject());
            }
            send(ex, 200, JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, ("{\"code\":500,\"message\":\"服务器错误\",\"data\":{}}").getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        }
    }

    private static byte[] qrcode(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            return bos.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            try {
                p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
    }

    /** Splits a multipart body on its boundary: text parts become parameters, file parts uploads. */
    private static void multipart(byte[] body, String boundary, Api.Req r) {
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 2 > body.length || body[start] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            Map<String, String> h = new HashMap<>();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int c = line.indexOf(':');
                if (c > 0) {
                    h.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
                }
            }
            String disp = h.getOrDefault("content-disposition", "");
            String name = attr(disp, "name");
            String file = attr(disp, "filename");
            byte[] part = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (name != null && file != null) {
                Api.Upload u = new Api.Upload();
                u.name = file;
                u.type = h.getOrDefault("content-type", "application/octet-stream");
                u.bytes = part;
                r.files.put(name, u);
            } else if (name != null) {
                r.p.put(name, new String(part, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String header, String key) {
        for (String s : header.split(";")) {
            s = s.trim();
            if (s.startsWith(key + "=")) {
                return s.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
