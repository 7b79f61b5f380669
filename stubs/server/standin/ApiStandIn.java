/* Part of the stand-in for the app's backend API, used by the tests (stubs/server): the HTTP server and its dispatch. */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's backend API, for tests. A small HTTP server on 127.0.0.1 (free port)
 * that the JVM uses as its HTTP proxy (http.proxyHost/http.proxyPort), so the app's absolute URLs
 * reach it unchanged, whatever their host.
 * <ul>
 * <li>path /api: dispatched on method= in the query string; params are the query string plus the
 * form-urlencoded POST body (of a multipart body: each file part's name and file name). Answer:
 * the envelope {code, msg, data:{…}} with HTTP 200 always.</li>
 * <li>path /alipayNotify: the pay service's notification of a paid order (form fields
 * out_trade_no, total_fee), handled by the method registered as alipayNotify.</li>
 * <li>any other path: a placeholder file by extension (.mp3/.amr audio, .apk package), else a PNG.</li>
 * </ul>
 * A method is a {@link Handler} registered with {@link #on}; data lives in {@link State}.
 */
public class ApiStandIn {

    /** One API method: the request's params and the caller's session in, the envelope out. */
    public interface Handler {
        JSONObject handle(Map<String, String> params, State.Session session) throws Exception;
    }

    /** Ends a handler with a non-zero code; the server turns it into the envelope {code, msg, data}. */
    public static class ApiError extends RuntimeException {
        public final int code;
        public final JSONObject data;

        public ApiError(int code, String msg) {
            this(code, msg, new JSONObject());
        }

        public ApiError(int code, String msg, JSONObject data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    private static final Pattern FILE_PART = Pattern.compile("name=\"([^\"]+)\"; filename=\"([^\"]*)\"");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d{1,9})-\\d*");

    private final State state;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final byte[] png;
    private final byte[] mp3 = silentMp3();
    private final byte[] amr = silentAmr();
    private final byte[] apk = placeholderApk();
    private HttpServer server;
    private ExecutorService pool;

    /** A stand-in on a fresh state from seed.json. */
    public ApiStandIn() {
        this(State.fromSeed());
    }

    public ApiStandIn(State state) {
        this.state = state;
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/placeholder.png")) {
            if (in == null) {
                throw new IllegalStateException("placeholder.png is not on the class path");
            }
            png = J.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // one class per area of the app, each registering the methods its screens call
        HomeMethods.register(this, state);
        MainTabMethods.register(this, state);
        AccountMethods.register(this, state);
        SettingsMethods.register(this, state);
        DetailMethods.register(this, state);
        LecturerMethods.register(this, state);
        PaidMethods.register(this, state);
        WalletMethods.register(this, state);
        MessageMethods.register(this, state);
        SearchMethods.register(this, state);
        PushMethods.register(this, state);
    }

    /** Registers (or replaces) the handler of method. */
    public void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    public State state() {
        return state;
    }

    /** The last SMS code made for mobile (null if none), as a test reads it off the gateway. */
    public String smsCode(String mobile) {
        return state.smsCode(mobile);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    // ---- envelope ----

    public static JSONObject ok(JSONObject data) {
        return ok("", data);
    }

    public static JSONObject ok(String msg, JSONObject data) {
        return J.obj("code", 0, "msg", msg, "data", data);
    }

    public static JSONObject fail(int code, String msg, JSONObject data) {
        return J.obj("code", code, "msg", msg, "data", data);
    }

    // ---- HTTP ----

    private JSONObject answer(String method, Map<String, String> params) {
        Handler h = handlers.get(method);
        if (h == null) {
            System.out.println("[stand-in] no handler for method=" + method);
            return fail(50000, "stand-in has no method " + method, new JSONObject());
        }
        try {
            synchronized (state) {
                return h.handle(params, state.session(params.get("token")));
            }
        } catch (ApiError e) {
            return fail(e.code, e.getMessage(), e.data);
        } catch (Exception e) {
            e.printStackTrace();
            return fail(50000, "stand-in error in " + method + ": " + e, new JSONObject());
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            byte[] body = J.readAll(ex.getRequestBody());
            if (path.equals("/api")) {
                Map<String, String> params = new HashMap<>();
                form(uri.getRawQuery(), params);
                String method = params.get("method");
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    form(new String(body, StandardCharsets.UTF_8), params);
                } else if (type.startsWith("multipart/form-data")) {
                    // each file part as name → file name (UploadAvatar's "file")
                    Matcher m = FILE_PART.matcher(new String(body, StandardCharsets.ISO_8859_1));
                    while (m.find()) {
                        params.put(m.group(1), m.group(2));
                    }
                }
                send(ex, 200, "application/json;charset=UTF-8",
                        answer(method, params).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/alipayNotify")) {
                // the pay service's notification: form fields in, "success" or "fail" out
                Map<String, String> params = new HashMap<>();
                form(new String(body, StandardCharsets.UTF_8), params);
                boolean paid = answer("alipayNotify", params).optInt("code", -1) == 0;
                send(ex, paid ? 200 : 400, "text/plain;charset=UTF-8",
                        (paid ? "success" : "fail").getBytes(StandardCharsets.UTF_8));
            } else {
                String p = path.toLowerCase(Locale.ROOT);
                if (p.endsWith(".mp3")) {
                    file(ex, "audio/mpeg", mp3);
                } else if (p.endsWith(".amr")) {
                    file(ex, "audio/amr", amr);
                } else if (p.endsWith(".apk")) {
                    file(ex, "application/vnd.android.package-archive", apk);
                } else {
                    file(ex, "image/png", png);
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            throw e;
        } finally {
            ex.close();
        }
    }

    /** Adds the pairs of a form-urlencoded string (UTF-8) to into. */
    private static void form(String s, Map<String, String> into) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Answers a static file, from the Range header's first byte on when there is one (206). */
    private static void file(HttpExchange ex, String type, byte[] bytes) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        if (!m.matches()) {
            send(ex, 200, type, bytes);
            return;
        }
        int from = Math.min(Integer.parseInt(m.group(1)), bytes.length);
        ex.getResponseHeaders().set("Content-Range",
                "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        send(ex, 206, type, Arrays.copyOfRange(bytes, from, bytes.length));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean none = body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, none ? -1 : body.length);
        if (!none) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- placeholder files ----

    /** 8 silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each): about 0.2 s. */
    private static byte[] silentMp3() {
        byte[] b = new byte[8 * 417];
        for (int f = 0; f < b.length; f += 417) {
            b[f] = (byte) 0xFF;
            b[f + 1] = (byte) 0xFB;
            b[f + 2] = (byte) 0x90;
            b[f + 3] = (byte) 0x64;
        }
        return b;
    }

    /** The AMR-NB file header and 50 NO_DATA frames: 1 s. */
    private static byte[] silentAmr() {
        byte[] head = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
        byte[] b = Arrays.copyOf(head, head.length + 50);
        Arrays.fill(b, head.length, b.length, (byte) 0x7C);
        return b;
    }

    /** A small zip standing in for an update APK. */
    private static byte[] placeholderApk() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write("API stand-in placeholder package".getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
