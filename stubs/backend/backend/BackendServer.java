// Stand-in for the app's own backend server: HTTP server, API dispatch, uploads, images, share page, WeChat OAuth.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static backend.Req.*;

/**
 * API calls: POST /api/{method}?signature=..&timestamp=..&echostr=.. with a JSON body of the
 * caller's keys (the signature is not checked). Every reply: success, message, code, data.
 */
public class BackendServer {
    public interface Handler {
        Object handle(Req r);
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int MAX_UPLOAD = 5242880;

    private final Map<String, Handler> api = new HashMap<>();
    private final Map<Integer, byte[]> pngs = new HashMap<>();
    private final State state = new State();
    private HttpServer server;
    private ExecutorService pool;
    /** For tests: while not 0, every API call gets this HTTP status with an empty body. */
    public volatile int outage;

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BackendServer b = new BackendServer();
        MemberApi.register(b.api);
        CatalogueApi.register(b.api);
        CartOrderApi.register(b.api);
        DailyApi.register(b.api);
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.pool = Executors.newCachedThreadPool();
        b.server.setExecutor(b.pool);
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/api/upload/controller")) upload(ex);
            else if (path.startsWith("/api/") && outage != 0) send(ex, outage, "text/plain; charset=utf-8", new byte[0]);
            else if (path.startsWith("/api/")) call(ex, path.substring(5));
            else if (path.startsWith("/img/") && path.endsWith(".png")) image(ex, seedImage(path.substring(5, path.length() - 4)));
            else if (path.startsWith("/Upload/qr/") && path.endsWith(".png")) qr(ex, path);
            else if (path.startsWith("/Upload/files/")) file(ex, path);
            else if (path.equals("/Content/img/share.png")) image(ex, 997);
            else if (path.equals("/Mobile/share-register.html")) Web.shareRegister(ex, state, q);
            else if (path.equals("/sns/oauth2/access_token")) send(ex, 200, "application/json", wxToken(q.getOrDefault("code", "")));
            else if (path.equals("/sns/userinfo")) send(ex, 200, "application/json", wxUserInfo(q.getOrDefault("access_token", ""), q.getOrDefault("openid", "")));
            else send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Integer seedImage(String name) {
        synchronized (state) {
            return state.images.get(name);
        }
    }

    private void call(HttpExchange ex, String method) throws IOException {
        Map<String, Object> out;
        JsonObject body = null;
        try {
            String txt = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            body = txt.isEmpty() ? new JsonObject() : JsonParser.parseString(txt).getAsJsonObject();
        } catch (RuntimeException e) {
            // reported below
        }
        Handler h = api.get(method);
        if (body == null) out = envelope(false, "请求格式错误", 0, "");
        else if (h == null) out = envelope(false, "未知接口：" + method, 0, "");
        else synchronized (state) {
            Req r = new Req(body, state, baseUrl());
            State.Member who = r.memberOrNull();
            try {
                if (who != null && who.frozen) throw new Fail("账号已冻结", -5);
                Object res = h.handle(r);
                Reply rep = res instanceof Reply ? (Reply) res : ok("操作成功", res);
                out = envelope(true, rep.message, rep.code, rep.data);
            } catch (Fail f) {
                out = f.code == -5 ? frozen() : envelope(false, f.getMessage(), f.code, "");
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = envelope(false, "服务器内部错误：" + e, 0, "");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> envelope(boolean success, String message, int code, Object data) {
        return m("success", success, "message", message, "code", code, "data", data);
    }

    private Map<String, Object> frozen() {
        List<String> p = strs(state.seed, "servicePhones");
        return envelope(false, "账号已冻结", -5, m("sServicePhone1", p.get(0), "sServicePhone2", p.size() > 1 ? p.get(1) : "", "sServicePhone3", p.size() > 2 ? p.get(2) : ""));
    }

    // ---- upload: multipart/form-data, file field "Filedata" ----

    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> out;
        int bi = ct.indexOf("boundary=");
        byte[][] file = bi < 0 ? null : Web.multipartFile(body, ct.substring(bi + 9).replace("\"", "").split(";")[0].trim(), "Filedata");
        if (file == null || file[1].length == 0) out = m("state", "ERROR", "error", "没有收到上传的文件", "success", false, "message", "没有收到上传的文件", "code", 0, "data", "");
        else if (file[1].length > MAX_UPLOAD) out = m("state", "ERROR", "error", "文件不能超过5M", "success", false, "message", "文件不能超过5M", "code", 0, "data", "");
        else synchronized (state) {
            String name = new String(file[0], StandardCharsets.UTF_8);
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
            if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
            String path = "/Upload/files/" + state.next("upload") + ext;
            state.uploads.put(path, file[1]);
            state.uploadTypes.put(path, new String(file[2], StandardCharsets.UTF_8));
            String url = baseUrl() + path;
            out = m("state", "SUCCESS", "filePath", url, "success", true, "message", "上传成功", "code", 0, "data", url);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String path) throws IOException {
        byte[] b;
        String type;
        synchronized (state) {
            b = state.uploads.get(path);
            type = state.uploadTypes.get(path);
        }
        if (b == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, type == null || type.isEmpty() ? "application/octet-stream" : type, b);
    }

    private void qr(HttpExchange ex, String path) throws IOException {
        String id = path.substring(11, path.length() - 4);
        boolean known;
        synchronized (state) {
            known = id.matches("\\d{1,9}") && state.member(Integer.parseInt(id)) != null;
        }
        if (known) image(ex, 500 + Integer.parseInt(id));
        else send(ex, 404, "text/plain", new byte[0]);
    }

    /** A solid placeholder PNG; colour k: golden-ratio hue walk with cycling saturation and brightness. */
    private void image(HttpExchange ex, Integer k) throws IOException {
        if (k == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] b;
        synchronized (pngs) {
            b = pngs.get(k);
            if (b == null) {
                BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                float[] sat = {0.75f, 0.5f, 0.95f}, bri = {0.9f, 0.7f, 0.8f, 0.6f};
                g.setColor(new Color(Color.HSBtoRGB((float) ((k * 0.618033988749895) % 1.0), sat[k % 3], bri[k / 3 % 4])));
                g.fillRect(0, 0, 240, 160);
                g.dispose();
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bo);
                pngs.put(k, b = bo.toByteArray());
            }
        }
        send(ex, 200, "image/png", b);
    }

    // ---- WeChat OAuth, answered from the state: code -> user, access token -> user ----

    private byte[] wxToken(String code) {
        Map<String, Object> out;
        synchronized (state) {
            State.WxUser u = state.wxByCode.get(code);
            // Any non-empty unknown code creates a new WeChat user here, and appid, secret and
            // grant_type are never read; the real WeChat OAuth endpoint answers errcode 40029 for
            // a code it did not issue.
            if (u == null && !code.isEmpty())
                u = state.wxUser(code, "o" + md5("open" + code).substring(0, 27), "u" + md5("union" + code).substring(0, 27), "微信用户" + (state.wxByCode.size() + 1));
            out = u == null ? m("errcode", 40029, "errmsg", "invalid code")
                    : m("access_token", u.token, "expires_in", 7200, "refresh_token", "R" + u.token, "openid", u.openid, "scope", "snsapi_userinfo", "unionid", u.unionid);
        }
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] wxUserInfo(String token, String openid) {
        Map<String, Object> out = m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
        synchronized (state) {
            for (State.WxUser u : state.wxByCode.values())
                if (u.token.equals(token) && u.openid.equals(openid))
                    out = m("openid", u.openid, "nickname", u.nickname, "sex", 1, "province", "", "city", "", "country", "CN",
                            "headimgurl", baseUrl() + u.image, "privilege", new String[0], "unionid", u.unionid);
        }
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    // ---- plumbing ----

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
