// Stand-in for the app's own backend server: the in-memory state, the seed catalogue, and admin hooks for tests.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Req.*;

/**
 * Everything the backend holds. Handlers run synchronized on this object; tests should do the
 * same when they call the hooks while the server runs.
 */
public class State {
    public static class Member {
        public int id, parentId, partnerStatus; // partner: 0 none, 2 pending, 1 approved, 3 refused
        public String phone = "", pwd = "", payPwd = "", nickname = "", image = "", openId = "", unionId = "";
        public String partnerName = "", partnerPhone = "";
        public boolean frozen, vip;
        public double balance, commission, canValue, totalW, discount;
        public LocalDateTime vipExpire, created = now();
    }

    public static class Address {
        public int id, memberId;
        public String province = "", city = "", region = "", address = "", contact = "", phone = "", lng = "", lat = "";
        public boolean isDefault;

        public String text() {
            return province + city + region + address;
        }
    }

    /** A cart row; type as iOrderType: 0 daily, 1 other service, 2 goods, 3 package. */
    public static class CartItem {
        public int id, memberId, type, targetId, specId, qty = 1, hours, serviceTimes = 1, cycle, aunts = 1, category, meas, addressId;
        public String name = "", image = "", specName = "", serviceItems = "", um = "";
        public double price, unit; // unit: other service's dMEASValue
        public LocalDateTime start, end, created = now();
    }

    /** An order; type: 0 daily, 1 other service, 3 package, 2 goods. */
    public static class Order {
        public int id, memberId, type, status, targetId, specId, qty = 1, hours, category, cycle, aunts = 1, serviceTimes = 1, meas, couponId, comment;
        public String code = "", name = "", image = "", specName = "", um = "", payType = "", tradeNo = "", description = "";
        public String province = "", city = "", region = "", address = "", contact = "", contactPhone = "";
        public double orderPrice, payValue, couponMoney, unitPrice;
        public LocalDateTime created = now(), payTime, cancelTime, deliveryTime, finishTime, modified;
        public List<Item> items = new ArrayList<>();
    }

    /** A visit (daily), the service (other), a sub-service (package) or the goods line. */
    public static class Item {
        public int id, category, hours, comment;
        public String name = "";
        public LocalDateTime start, end, actualStart, actualEnd, addPayTime, addActualEnd;
        public boolean done, changed, added;
        public double addHours, addMoney;
        public List<Integer> staff = new ArrayList<>();
    }

    public static class AddTime {
        public int id, orderId, itemId;
        public double hours, money;
        public boolean paid;
    }

    public static class Change {
        public int id, orderId, itemId, category, hours;
        public LocalDateTime start, end;
        public double fee;
        public boolean paid;
    }

    public static class Recharge {
        public int id, memberId;
        public double money;
        public boolean paid;
        public String payType = "";
    }

    public static class VipRecord {
        public int id, memberId, planId;
        public boolean paid;
        public String payType = "";
    }

    public static class Wallet {
        public int id, memberId, type; // 0 expense, 1 income
        public String title = "";
        public double value, before, after;
        public LocalDateTime time = now();
    }

    public static class MemberCoupon {
        public int id, memberId, templateId, orderId;
        public boolean used;
        public LocalDateTime created = now();
    }

    public static class Comment {
        public int id, memberId, type, targetId, orderId, itemId;
        public String name = "", content = "", images = "";
        public double score;
        public LocalDateTime time = now();
    }

    public static class Message {
        public int id, memberId;
        public String title = "", content = "";
        public boolean read;
        public LocalDateTime time = now();
    }

    public static class Commission {
        public int id, memberId, fromMemberId;
        public String title = "";
        public double value;
        public LocalDateTime time = now();
    }

    public static class Withdrawal {
        public int id, memberId, status; // 0 pending, 1 paid, 2 refused
        public double value;
        public String openId = "";
        public LocalDateTime time = now();
    }

    public static class WxUser {
        public String code = "", openid = "", unionid = "", nickname = "", image = "", token = "";
    }

    public final JsonObject seed;
    /** Seed image names in order of appearance; the index picks the placeholder colour. */
    public final Map<String, Integer> images = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, String> uploadTypes = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>(); // "purpose:phone" -> sms code
    public final Map<String, WxUser> wxByCode = new HashMap<>();

    public final List<Member> members = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<CartItem> cart = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<AddTime> addTimes = new ArrayList<>();
    public final List<Change> changes = new ArrayList<>();
    public final List<Recharge> recharges = new ArrayList<>();
    public final List<VipRecord> vipRecords = new ArrayList<>();
    public final List<Wallet> wallet = new ArrayList<>();
    public final List<MemberCoupon> coupons = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Commission> commissions = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();

    private final Map<String, Integer> seq = new HashMap<>();
    private final Random random = new Random();

    public State() {
        seed = JsonParser.parseReader(new InputStreamReader(State.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        scanImages(seed);
    }

    private static final Pattern IMG = Pattern.compile("/img/([A-Za-z0-9_]+)\\.png");

    private void scanImages(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) scanImages(x.getValue());
        else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) scanImages(x);
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = IMG.matcher(e.getAsString());
            while (m.find()) images.putIfAbsent(m.group(1), images.size());
        }
    }

    public synchronized int next(String kind) {
        return seq.merge(kind, 1, Integer::sum);
    }

    String newCode(String purpose, String phone) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, c);
        return c;
    }

    // ---- catalogue lookups ----

    public JsonObject daily() {
        return seed.getAsJsonObject("daily");
    }

    JsonObject byId(String list, int id) {
        for (JsonObject o : objs(seed, list)) if (ji(o, "ID") == id) return o;
        return null;
    }

    public JsonObject goods(int id) {
        return byId("goods", id);
    }

    public JsonObject other(int id) {
        return byId("otherServices", id);
    }

    public JsonObject pkg(int id) {
        return byId("packages", id);
    }

    JsonObject template(int id) {
        return byId("couponTemplates", id);
    }

    static JsonObject spec(JsonObject owner, int specId) {
        for (JsonObject s : objs(owner, "lSpec")) if (ji(s, "ID") == specId) return s;
        return null;
    }

    /** Stock left of a goods spec (or of the goods when it has no specs). */
    public int surplus(JsonObject g, int specId) {
        JsonObject o = objs(g, "lSpec").isEmpty() ? g : spec(g, specId);
        return o == null ? 0 : ji(o, "iStoreNumber") - ji(o, "iSaleNumber");
    }

    void sell(JsonObject g, int specId, int n) {
        JsonObject o = objs(g, "lSpec").isEmpty() ? g : spec(g, specId);
        o.addProperty("iSaleNumber", ji(o, "iSaleNumber") + n);
    }

    /** Catalogue name and first image of a target by order kind (0 daily, 1 other, 3 package, 2 goods). */
    JsonObject target(int kind, int id) {
        return kind == 0 ? daily() : kind == 1 ? other(id) : kind == 3 ? pkg(id) : goods(id);
    }

    // ---- accessors for tests ----

    public Member member(int id) {
        for (Member m : members) if (m.id == id) return m;
        return null;
    }

    public Member memberByPhone(String phone) {
        for (Member m : members) if (!phone.isEmpty() && m.phone.equals(phone)) return m;
        return null;
    }

    Member memberByOpenId(String openId, String unionId) {
        for (Member m : members)
            if ((!openId.isEmpty() && m.openId.equals(openId)) || (!unionId.isEmpty() && m.unionId.equals(unionId))) return m;
        return null;
    }

    public Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    public List<Order> ordersOf(int memberId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.memberId == memberId) out.add(o);
        return out;
    }

    public List<CartItem> cartOf(int memberId) {
        List<CartItem> out = new ArrayList<>();
        for (CartItem c : cart) if (c.memberId == memberId) out.add(c);
        return out;
    }

    public List<Address> addressesOf(int memberId) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) if (a.memberId == memberId) out.add(a);
        return out;
    }

    public Address address(int id) {
        for (Address a : addresses) if (a.id == id) return a;
        return null;
    }

    public List<MemberCoupon> couponsOf(int memberId) {
        List<MemberCoupon> out = new ArrayList<>();
        for (MemberCoupon c : coupons) if (c.memberId == memberId) out.add(c);
        return out;
    }

    public MemberCoupon coupon(int id) {
        for (MemberCoupon c : coupons) if (c.id == id) return c;
        return null;
    }

    public List<Wallet> walletOf(int memberId) {
        List<Wallet> out = new ArrayList<>();
        for (Wallet w : wallet) if (w.memberId == memberId) out.add(w);
        return out;
    }

    public List<Message> messagesOf(int memberId) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) if (m.memberId == memberId) out.add(m);
        return out;
    }

    public List<Comment> commentsOf(int memberId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.memberId == memberId) out.add(c);
        return out;
    }

    public List<Withdrawal> withdrawalsOf(int memberId) {
        List<Withdrawal> out = new ArrayList<>();
        for (Withdrawal w : withdrawals) if (w.memberId == memberId) out.add(w);
        return out;
    }

    /** The last sms code sent for a phone and purpose (reg, forget, bind, ebind, paypwd). */
    public String smsCode(String purpose, String phone) {
        return codes.get(purpose + ":" + phone);
    }

    // ---- shared domain work ----

    public synchronized Member newMember(String phone, String pwd) {
        Member m = new Member();
        m.id = next("member");
        m.phone = phone;
        m.pwd = pwd;
        members.add(m);
        for (JsonObject t : objs(seed, "couponTemplates")) if (js(t, "sGrant").equals("register")) grantCoupon(m.id, ji(t, "ID"));
        addMessage(m.id, "欢迎加入900家庭服务", "<p>注册成功，新人优惠券已放入您的账户，快去看看吧。</p>");
        return m;
    }

    /** Balance change with its wallet row: negative is an expense (iType 0), positive an income (1). */
    void book(Member m, double delta, String title) {
        Wallet w = new Wallet();
        w.id = next("wallet");
        w.memberId = m.id;
        w.type = delta < 0 ? 0 : 1;
        w.title = title;
        w.value = r2(Math.abs(delta));
        w.before = r2(m.balance);
        m.balance = r2(m.balance + delta);
        w.after = m.balance;
        wallet.add(w);
    }

    /** 0 unused, 1 used, 2 expired. */
    int couponStatus(MemberCoupon c) {
        if (c.used) return 1;
        int days = ji(template(c.templateId), "iDay");
        return days > 0 && now().isAfter(c.created.plusDays(days)) ? 2 : 0;
    }

    /** Whether a coupon template covers a purchase of this kind (0 daily, 1 other, 3 package, 2 goods). */
    boolean covers(JsonObject t, int kind, int targetId) {
        switch (ji(t, "iUseRange")) {
            case 0: return true;
            case 1: return kind != 2;
            case 3: return kind == 2;
            default:
                for (int[] p : pairs(t, "targets")) if (p[0] == kind && (kind == 0 || p[1] == targetId)) return true;
                return false;
        }
    }

    void vipCheck(Member m) {
        if (m.vip && m.vipExpire != null && now().isAfter(m.vipExpire)) {
            m.vip = false;
            m.discount = 0;
        }
    }

    /** Staff (indexes into seed "staff") busy on a daily visit overlapping [s, e) in the same area. */
    List<Integer> busyStaff(Order self, LocalDateTime s, LocalDateTime e) {
        List<Integer> busy = new ArrayList<>();
        for (Order o : orders)
            if (o != self && o.type == 0 && o.status != 5 && o.city.equals(self.city) && o.region.equals(self.region))
                for (Item it : o.items)
                    if (!it.done && it.start != null && it.start.isBefore(e) && s.isBefore(it.end)) busy.addAll(it.staff);
        return busy;
    }

    /** Gives a visit its staff: iAuntCount of the team (1 for other services and packages) not busy then. */
    void assign(Order o, Item it, int k) {
        int staff = seed.getAsJsonArray("staff").size();
        List<Integer> busy = it.start == null ? new ArrayList<>() : busyStaff(o, it.start, it.end);
        it.staff.clear();
        for (int s = 0; s < staff && it.staff.size() < (o.type == 0 ? o.aunts : 1); s++) {
            int idx = (s + k + o.id) % staff;
            if (!busy.contains(idx)) it.staff.add(idx);
        }
    }

    /** The order is paid: status 1, staff assigned, the referrer's commission, a message. */
    void markPaid(Order o, String payType) {
        o.status = 1;
        o.payTime = now();
        o.payType = payType;
        o.tradeNo = o.tradeNo.isEmpty() ? "T" + o.code : o.tradeNo;
        for (int k = 0; k < o.items.size() && o.type != 2; k++) assign(o, o.items.get(k), k);
        Member m = member(o.memberId);
        Member p = m == null ? null : member(m.parentId);
        double pct = jd(seed.getAsJsonObject("settings"), "iCommissionPercent");
        if (p != null && p.partnerStatus == 1 && r2(o.payValue * pct / 100) > 0)
            addCommission(p.id, "会员" + (m.nickname.isEmpty() ? m.phone : m.nickname) + "消费提成", r2(o.payValue * pct / 100), m.id);
        addMessage(o.memberId, "订单支付成功", "<p>您的订单" + o.code + "（" + o.name + "）已支付成功，金额￥" + money(o.payValue) + "。</p>");
    }

    /** Grants the "first payment" coupons when the member has not paid before; true when any was granted. */
    boolean firstPayGift(Member m) {
        for (Order o : orders) if (o.memberId == m.id && o.payTime != null) return false;
        boolean any = false;
        for (JsonObject t : objs(seed, "couponTemplates"))
            if (js(t, "sGrant").equals("firstpay")) {
                grantCoupon(m.id, ji(t, "ID"));
                any = true;
            }
        return any;
    }

    // ---- admin hooks for tests (no endpoint does these) ----

    /** Goods order 1 -> 2 (shipped). */
    public synchronized void shipOrder(int orderId) {
        Order o = order(orderId);
        if (o == null || o.type != 2 || o.status != 1) throw new IllegalStateException("not a paid goods order: " + orderId);
        o.status = 2;
        o.deliveryTime = now();
        addMessage(o.memberId, "订单已发货", "<p>您的订单" + o.code + "已发货，请注意查收。</p>");
    }

    /** Service order: the current visit starts (status 1 -> 2). */
    public synchronized void startService(int orderId) {
        Order o = order(orderId);
        if (o == null || o.type == 2 || o.status != 1) throw new IllegalStateException("not a service order waiting: " + orderId);
        Item it = current(o);
        it.actualStart = now();
        if (it.start == null) {
            it.start = it.actualStart;
            it.end = it.start.plusHours(2);
        }
        o.status = 2;
    }

    /** Service order: the current visit ends; the next visit waits (1) or the order is done (3). */
    public synchronized void finishService(int orderId) {
        Order o = order(orderId);
        if (o == null || o.type == 2 || o.status != 2) throw new IllegalStateException("not a service order in progress: " + orderId);
        Item it = current(o);
        it.actualEnd = now();
        it.done = true;
        if (it.added) it.addActualEnd = it.actualEnd;
        o.status = current(o).done ? 3 : 1;
    }

    /** The visit a service order is at: the first not done, else the last. */
    public static Item current(Order o) {
        for (Item it : o.items) if (!it.done) return it;
        return o.items.get(o.items.size() - 1);
    }

    public synchronized void decideWithdrawal(int withdrawalId, boolean approve) {
        for (Withdrawal w : withdrawals)
            if (w.id == withdrawalId && w.status == 0) {
                Member m = member(w.memberId);
                w.status = approve ? 1 : 2;
                if (approve) m.totalW = r2(m.totalW + w.value);
                else m.canValue = r2(m.canValue + w.value);
                addMessage(m.id, approve ? "提现成功" : "提现被拒绝", "<p>您申请提现的￥" + money(w.value) + (approve ? "已发放到微信钱包。" : "未通过审核，已退回可提现金额。") + "</p>");
                return;
            }
        throw new IllegalStateException("no pending withdrawal " + withdrawalId);
    }

    public synchronized void decidePartner(int memberId, boolean approve) {
        member(memberId).partnerStatus = approve ? 1 : 3;
        addMessage(memberId, "合伙人申请结果", approve ? "<p>恭喜您成为合伙人。</p>" : "<p>很遗憾，您的合伙人申请未通过。</p>");
    }

    public synchronized void freezeMember(int memberId, boolean frozen) {
        member(memberId).frozen = frozen;
    }

    public synchronized void setBalance(int memberId, double balance) {
        member(memberId).balance = r2(balance);
    }

    public synchronized Commission addCommission(int memberId, String title, double value, int fromMemberId) {
        Member m = member(memberId);
        Commission c = new Commission();
        c.id = next("commission");
        c.memberId = memberId;
        c.fromMemberId = fromMemberId;
        c.title = title;
        c.value = r2(value);
        commissions.add(c);
        m.commission = r2(m.commission + value);
        m.canValue = r2(m.canValue + value);
        return c;
    }

    public synchronized void addReferral(int parentId, int childId) {
        member(childId).parentId = parentId;
    }

    public synchronized Message addMessage(int memberId, String title, String content) {
        Message m = new Message();
        m.id = next("message");
        m.memberId = memberId;
        m.title = title;
        m.content = content;
        messages.add(m);
        return m;
    }

    public synchronized MemberCoupon grantCoupon(int memberId, int templateId) {
        MemberCoupon c = new MemberCoupon();
        c.id = next("coupon");
        c.memberId = memberId;
        c.templateId = templateId;
        coupons.add(c);
        return c;
    }

    /** A WeChat OAuth code the fake WeChat endpoints accept (unknown codes get a generated user). */
    public synchronized WxUser wxUser(String code, String openid, String unionid, String nickname) {
        WxUser u = new WxUser();
        u.code = code;
        u.openid = openid;
        u.unionid = unionid;
        u.nickname = nickname;
        u.token = "T" + md5(code + openid);
        u.image = "/img/wx_" + (wxByCode.size() + 1) + ".png";
        images.putIfAbsent(u.image.substring(5, u.image.length() - 4), images.size());
        wxByCode.put(code, u);
        return u;
    }
}
