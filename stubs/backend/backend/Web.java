// Stand-in for the app's own backend server: multipart reading and the share-register web page.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static backend.Req.md5;

/**
 * Pulls one named file field out of a raw multipart body by scanning for the boundary delimiters,
 * and serves the share-register page. A GET returns the form. A POST checks the phone and password
 * while holding the State lock, creates a member with an MD5 password, and sets the parent to p
 * when that member exists. Either way the form is rendered again with an escaped note.
 */
final class Web {
    private Web() {
    }

    /** The named file field of a multipart body: {file name, bytes, content type}, or null. */
    static byte[][] multipartFile(byte[] body, String boundary, String field) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) return null;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.contains("name=\"" + field + "\"")) {
                String name = between(head, "filename=\"", "\"");
                String type = between(head.replace("content-type:", "Content-Type:"), "Content-Type:", "\r\n").trim();
                int end = next - 2; // the CRLF before the delimiter
                byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                return new byte[][]{name.getBytes(StandardCharsets.UTF_8), data, type.getBytes(StandardCharsets.UTF_8)};
            }
            pos = next;
        }
        return null;
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return "";
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? s.substring(i + a.length()) : s.substring(i + a.length(), j);
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    /**
     * SERVICE_URL/Mobile/share-register.html?p={memberId}&u=0: GET shows a form, POST registers a
     * member (password stored as lower-case MD5 hex) with p as the referrer.
     */
    static void shareRegister(HttpExchange ex, State st, Map<String, String> q) throws IOException {
        String note = "";
        if (ex.getRequestMethod().equals("POST")) {
            Map<String, String> f = BackendServer.query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            q.putAll(f);
            String phone = f.getOrDefault("sPhone", "").trim(), pwd = f.getOrDefault("sPwd", "");
            synchronized (st) {
                if (!phone.matches("1\\d{10}")) note = "请输入正确的手机号";
                else if (st.memberByPhone(phone) != null) note = "该手机号已注册，请直接下载APP登录";
                else if (pwd.length() < 6) note = "密码至少6位";
                else {
                    State.Member m = st.newMember(phone, md5(pwd));
                    String p = q.getOrDefault("p", "");
                    if (p.matches("\\d{1,9}") && st.member(Integer.parseInt(p)) != null) m.parentId = Integer.parseInt(p);
                    note = "注册成功！请下载“900家庭服务”APP，用手机号登录。";
                }
            }
        }
        String p = esc(q.getOrDefault("p", "")), u = esc(q.getOrDefault("u", "0"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>900家庭服务 注册</title></head><body><h2>900家庭服务</h2><p>品质保洁，惊喜不断。注册即送新人优惠券。</p>"
                + (note.isEmpty() ? "" : "<p class=\"note\">" + esc(note) + "</p>")
                + "<form method=\"post\" action=\"share-register.html?p=" + p + "&amp;u=" + u + "\">"
                + "<input name=\"sPhone\" placeholder=\"手机号\"><br><input name=\"sPwd\" type=\"password\" placeholder=\"密码\"><br>"
                + "<button type=\"submit\">注册</button></form></body></html>";
        BackendServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
