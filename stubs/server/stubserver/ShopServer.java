// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's shop backend (and its SMS gateway): HTTP on 127.0.0.1:80 and HTTPS on
 * 127.0.0.1:443, routing by the last two path segments ("/any/prefix/member/memberInfo" ->
 * "member/memberInfo"), replying {"error_code":"0","msg":"ok","res":...}. Each area registers its
 * endpoints in its own class, listed in {@link #register()}.
 *
 * Robolectric loads its own copy of this class inside its sandbox; that copy does not listen but
 * shares the running server's state (store, SMS codes, uploads), so tests may use get() anywhere.
 */
public class ShopServer {
    public interface Endpoint {
        Object handle(Req r) throws Fail;
    }

    /** A failed request: its error_code and message go back to the app. */
    public static class Fail extends Exception {
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this("1", msg);
        }
    }

    private static final Gson GSON = new Gson();
    private static ShopServer sInstance;

    public final Store store;
    private final Map<String, String> mSms;
    private final Map<String, byte[]> mUploads;
    private final Map<String, Endpoint> mRoutes = new HashMap<>();

    private ShopServer(Store store, Map<String, String> sms, Map<String, byte[]> uploads) {
        this.store = store;
        mSms = sms;
        mUploads = uploads;
    }

    private void register() {
        MemberApi.register(this);
        PayApi.register(this);
        ShopApi.register(this);
        OrderApi.register(this);
        ContentApi.register(this);
        HomeApi.register(this);
        AccountApi.register(this);
    }

    /** Starts the server once per JVM (idempotent) and returns it. */
    @SuppressWarnings("unchecked")
    public static synchronized ShopServer start() {
        if (sInstance != null) {
            return sInstance;
        }
        try {
            ClassLoader parent = ShopServer.class.getClassLoader().getParent();
            Class<?> outer = null;
            try {
                outer = parent == null ? null : Class.forName(ShopServer.class.getName(), true, parent);
            } catch (ClassNotFoundException notThere) {
                // this copy is the outer one
            }
            if (outer != null && outer != ShopServer.class) {
                Object[] shared = (Object[]) outer.getMethod("shared").invoke(null);
                sInstance = new ShopServer(new Store((Map<String, Object>) shared[0]),
                        (Map<String, String>) shared[1], (Map<String, byte[]>) shared[2]);
            } else {
                ShopServer s = new ShopServer(Store.load(new File("stubs/server/seed.json")),
                        new ConcurrentHashMap<>(), new ConcurrentHashMap<>());
                s.register();
                s.listen();
                sInstance = s;
            }
            return sInstance;
        } catch (Exception e) {
            throw new IllegalStateException("stub shop server did not start", e);
        }
    }

    public static ShopServer get() {
        return start();
    }

    /** The state a sandboxed copy of this class shares, in JDK types only. */
    public static Object[] shared() {
        ShopServer s = start();
        return new Object[]{s.store.data, s.mSms, s.mUploads};
    }

    public void on(String path, Endpoint endpoint) {
        mRoutes.put(path, endpoint);
    }

    /** The SMS gateway: makes, keeps and prints a code for the phone. */
    public String sendSms(String phone) {
        String code = String.valueOf(1000 + new Random().nextInt(9000));
        mSms.put(phone, code);
        System.out.println("[stub sms] code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public String smsCode(String phone) {
        return mSms.get(phone);
    }

    /** Accepts the code last sent to the phone once; anything else fails. */
    public void useSmsCode(String phone, String code) throws Fail {
        if (code == null || !code.equals(mSms.get(phone))) {
            throw new Fail("验证码错误");
        }
        mSms.remove(phone);
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public String upload(String fileName, byte[] bytes) {
        String name = (mUploads.size() + 1) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "");
        mUploads.put(name, bytes);
        return "http://app.example/uploads/" + name;
    }

    private void listen() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::serve);
        http.start();
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance(new File("target/stub-server.jks"), pw);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::serve);
        https.start();
    }

    private void serve(HttpExchange ex) {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String path = ex.getRequestURI().getPath();
        try {
            int u = path.indexOf("/uploads/");
            if (u >= 0) {
                String name = path.substring(u + 9);
                out = mUploads.get(name);
                type = URLConnection.guessContentTypeFromName(name);
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
                if (type == null) {
                    type = "application/octet-stream";
                }
            } else {
                String[] seg = path.replaceAll("/+$", "").split("/");
                String key = seg.length < 2 ? path : seg[seg.length - 2] + "/" + seg[seg.length - 1];
                Endpoint endpoint = mRoutes.get(key);
                Map<String, Object> reply;
                if (endpoint == null) {
                    status = 404;
                    reply = reply("404", "no endpoint " + key, null);
                } else {
                    Req r = new Req(this, ex);
                    try {
                        synchronized (store.data) {
                            Object res = endpoint.handle(r);
                            reply = reply("0", r.msg, res);
                        }
                    } catch (Fail f) {
                        reply = reply(f.code, f.getMessage(), null);
                    }
                }
                System.out.println("[stub server] " + ex.getRequestMethod() + " " + key + " -> " + reply.get("error_code"));
                out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(reply("500", String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            // the app's asset pages (file://) read replies too
            ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            System.out.println("[stub server] reply not sent: " + e);
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> reply(String code, String msg, Object res) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", code);
        m.put("msg", msg);
        m.put("res", res);
        return m;
    }

    /** One request: form fields from the query and the body, uploaded files by part name. */
    public static class Req {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        /** The msg of a successful reply; an endpoint may change it. */
        public String msg = "ok";
        private final ShopServer mServer;

        Req(ShopServer server, HttpExchange ex) throws Exception {
            mServer = server;
            parseForm(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            if (ct != null && ct.startsWith("multipart/form-data")) {
                parseMultipart(body, "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String get(String name) {
            return fields.get(name);
        }

        /** The field's value; a missing or empty one fails the request. */
        public String need(String name) throws Fail {
            String v = fields.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(name + " is required");
            }
            return v;
        }

        /** The member whose login_token came with the request; error_code 27 when there is none. */
        public Map<String, Object> member() throws Fail {
            String token = fields.get("login_token");
            Map<String, Object> m = token == null || token.isEmpty() ? null : mServer.store.find("members", "login_token", token);
            if (m == null) {
                throw new Fail("27", "登录已失效，请重新登录");
            }
            return m;
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
        private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

        private void parseMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(h < 0 ? "" : part.substring(0, h));
                if (!name.find()) {
                    continue;
                }
                String content = part.substring(h + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = FILE_NAME.matcher(part.substring(0, h));
                if (file.find()) {
                    files.put(name.group(1), bytes);
                    fileNames.put(name.group(1), file.group(1));
                } else {
                    fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** Starts the server alone (run from the project root after a build). */
    public static void main(String[] args) {
        start();
        System.out.println("stub shop server listening on 127.0.0.1:80 and 127.0.0.1:443");
    }
}
