// Stand-in for the app's own backend server: one API request (body keys, state, base URL) and reply helpers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The caller's JSON keys; numbers may come as JSON numbers or numeric strings; unknown keys are ignored. */
final class Req {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    static final int PAGE_SIZE = 10;

    /** A refused call: the reply has success false and this message (code -5: frozen member). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(String message, int code) {
            super(message);
            this.code = code;
        }
    }

    /** A successful reply with its own message and code. */
    static final class Reply {
        final String message;
        final Object data;
        final int code;

        Reply(String message, Object data, int code) {
            this.message = message;
            this.data = data;
            this.code = code;
        }
    }

    final JsonObject body;
    final State st;
    final String base;

    Req(JsonObject body, State st, String base) {
        this.body = body;
        this.st = st;
        this.base = base;
    }

    String s(String k) {
        JsonElement e = body.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    boolean has(String k) {
        return !s(k).isEmpty();
    }

    double d(String k) {
        String v = s(k);
        if (v.isEmpty()) return 0;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw fail("参数格式错误：" + k);
        }
    }

    int i(String k) {
        return (int) d(k);
    }

    boolean b(String k) {
        String v = s(k);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    List<Integer> ids(String k) {
        List<Integer> out = new ArrayList<>();
        for (String p : s(k).split(",")) {
            try {
                if (!p.trim().isEmpty()) out.add((int) Double.parseDouble(p.trim()));
            } catch (NumberFormatException e) {
                throw fail("参数格式错误：" + k);
            }
        }
        return out;
    }

    /** Member named by iMemberID (or iUserID); null when absent or unknown. */
    State.Member memberOrNull() {
        int id = has("iMemberID") ? i("iMemberID") : has("iUserID") ? i("iUserID") : 0;
        return st.member(id);
    }

    State.Member me() {
        State.Member m = memberOrNull();
        if (m == null) throw fail("请先登录");
        return m;
    }

    /** Absolute URL of a stored image path (seed paths start with "/"). */
    String url(String p) {
        if (p == null || p.isEmpty() || p.startsWith("http")) return p == null ? "" : p;
        return base + p;
    }

    String urls(String list) {
        if (list == null || list.isEmpty()) return "";
        StringBuilder b = new StringBuilder();
        for (String p : list.split(",")) if (!p.trim().isEmpty()) b.append(b.length() > 0 ? "," : "").append(url(p.trim()));
        return b.toString();
    }

    String html(String s) {
        return s == null ? "" : s.replace("{base}", base);
    }

    /** A page of a list: key "page", 1-based, PAGE_SIZE rows, [] past the end. */
    <T> List<T> page(List<T> all) {
        int p = Math.max(1, has("page") ? i("page") : 1);
        int from = (p - 1) * PAGE_SIZE;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    // ---- static helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static Reply ok(String message, Object data) {
        return new Reply(message, data == null ? "" : data, 0);
    }

    static Fail fail(String message) {
        return new Fail(message, 0);
    }

    static void check(boolean ok, String message) {
        if (!ok) throw fail(message);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(LocalDateTime t) {
        return t == null ? "" : t.format(DT);
    }

    static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm"; null when empty or unreadable. */
    static LocalDateTime parseTime(String s) {
        try {
            s = s.trim().replace('T', ' ');
            if (s.length() == 16) s += ":00";
            return LocalDateTime.parse(s, DT);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    // seed JSON accessors
    static String js(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double jd(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static int ji(JsonObject o, String k) {
        return (int) jd(o, k);
    }

    static boolean jb(JsonObject o, String k, boolean def) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        return out;
    }

    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    /** Pairs [kind, id] of a seed list such as "lServices" or "targets". */
    static List<int[]> pairs(JsonObject o, String k) {
        List<int[]> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) {
            JsonArray a = x.getAsJsonArray();
            out.add(new int[]{a.get(0).getAsInt(), a.get(1).getAsInt()});
        }
        return out;
    }

    /**
     * The data a WeChat Pay ("0") or Alipay ("1") request needs in the app; the payment itself is
     * the provider's, so nothing is paid here.
     */
    static Object payParams(String payType, String tradeNo, double amount, String subject) {
        long ts = System.currentTimeMillis() / 1000;
        String nonce = md5(tradeNo + System.nanoTime()).substring(0, 16);
        if (payType.equals("0")) {
            Map<String, Object> p = m("appid", "wx_stub_appid", "partnerid", "1900000109", "prepayid", "wx" + ts + tradeNo,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(ts));
            StringBuilder b = new StringBuilder();
            for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) b.append(k).append('=').append(p.get(k)).append('&');
            // The signature follows WeChat Pay's APP scheme: sorted keys joined with "&", then
            // "key=", an MD5 of the result, and upper case. Unlike a real merchant backend, the
            // app id, merchant id and signing key are fixed here. The prepayid is also built
            // locally rather than obtained from WeChat's unified-order call.
            p.put("sign", md5(b + "key=stub").toUpperCase());
            return p;
        }
        if (payType.equals("1")) {
            // This order string is simpler than the format Alipay's SDK accepts for
            // alipay.trade.app.pay. Here it carries out_trade_no, total_amount and subject as
            // top-level fields, a Unix-seconds timestamp, a fixed app_id, and an MD5 of the string
            // as its sign. Alipay instead expects those order fields inside a biz_content JSON, a
            // "yyyy-MM-dd HH:mm:ss" timestamp, a sign_type, and an RSA2 signature made with the
            // merchant's private key.
            String s = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + tradeNo
                    + "&total_amount=" + money(amount) + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8) + "&timestamp=" + ts;
            return s + "&sign=" + md5(s);
        }
        throw fail("请选择支付方式");
    }
}
