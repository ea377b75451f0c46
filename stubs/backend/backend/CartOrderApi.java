// Stand-in for the app's own backend server: cart and order endpoints (create, pay, cancel, reschedule, add time, lists).
package backend;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Req.*;

final class CartOrderApi {
    private CartOrderApi() {
    }

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("cart.getcount", r -> r.st.cartOf(r.me().id).size());
        api.put("cart.getlist", CartOrderApi::cartList);
        api.put("cart.commins", CartOrderApi::cartGoods);
        api.put("cart.dailyins", CartOrderApi::cartDaily);
        api.put("cart.otherins", CartOrderApi::cartOther);
        api.put("cart.pkgins", CartOrderApi::cartPackage);
        api.put("cart.del", CartOrderApi::cartDel);
        api.put("cart.lessnum", r -> cartNum(r, -1));
        api.put("cart.addnum", r -> cartNum(r, 1));
        api.put("cart.getitems", CartOrderApi::cartItems);
        api.put("cart.setaddrid", CartOrderApi::cartAddress);
        api.put("cart.setitems", CartOrderApi::cartCheckout);
        api.put("order.add", r -> ok("下单成功", String.valueOf(daily(r, r.me(), address(r), booking(r), r.s("sDescription"), r.i("iCouponDetailID")).id)));
        api.put("order.addos", r -> ok("下单成功", String.valueOf(other(r, r.me(), address(r), r.st.other(r.i("iTargetID")), r.i("iOtherServiceSpecID"),
                r.has("iMEASValue") ? (int) Math.round(r.d("iMEASValue")) : 1, r.s("sDescription"), r.i("iCouponDetailID")).id)));
        api.put("order.addpkg", r -> ok("下单成功", String.valueOf(pkg(r, r.me(), address(r), r.st.pkg(r.i("iTargetID")), r.s("sDescription"), r.i("iCouponDetailID")).id)));
        api.put("order.addcmd", r -> ok("下单成功", String.valueOf(goods(r, r.me(), address(r), r.st.goods(r.i("iTargetID")), r.i("iCommoditySpecID"),
                r.i("iBuyNumber"), r.s("sDescription"), r.i("iCouponDetailID")).id)));
        api.put("order.pay", CartOrderApi::pay);
        api.put("order.batchpay", CartOrderApi::batchPay);
        api.put("order.addpay", CartOrderApi::addPay);
        api.put("order.changepay", CartOrderApi::changePay);
        api.put("order.getlist", r -> list(r, false));
        api.put("order.get", CartOrderApi::get);
        api.put("order.cancel", CartOrderApi::cancel);
        api.put("order.changefee", CartOrderApi::changeFee);
        api.put("order.change", CartOrderApi::change);
        api.put("order.addtime", CartOrderApi::addTime);
        api.put("order.getcmdlist", r -> list(r, true));
        api.put("order.cancelcmd", CartOrderApi::cancelGoods);
        api.put("order.cfinish", CartOrderApi::finishGoods);
    }

    /** A daily booking: part of day, hours, first start, staff count, cycle and number of visits. */
    static class Booking {
        int cat, hours, aunts, cycle, times;
        LocalDateTime start;

        List<LocalDateTime> visits() {
            List<LocalDateTime> out = new ArrayList<>();
            LocalDateTime s = start;
            for (int k = 0; k < times; k++) {
                out.add(s);
                switch (cycle) {
                    case 1: s = s.plusWeeks(1); break;
                    case 2: s = s.plusDays(k % 2 == 0 ? 3 : 4); break;
                    case 3: s = s.plusMonths(1); break;
                    case 4: s = s.plusDays(15); break;
                    default: s = s.plusDays(10);
                }
            }
            return out;
        }
    }

    static Booking booking(Req r) {
        Booking b = new Booking();
        b.cat = r.i("iCategory");
        b.hours = r.i("iHourLength");
        b.start = parseTime(r.s("sStartTime"));
        b.aunts = Math.max(1, r.i("iAuntCount"));
        b.cycle = r.i("iCycle");
        b.times = b.cycle == 0 ? 1 : Math.max(1, r.i("iServiceTimes"));
        checkSlot(r.st, b.start, b.cat, b.hours);
        check(b.cycle >= 0 && b.cycle <= 5, "请选择服务周期");
        return b;
    }

    static void checkSlot(State st, LocalDateTime s, int cat, int hours) {
        check(DailyApi.fits(st, cat, hours), "请选择服务时长");
        check(s != null && DailyApi.starts(st, s.toLocalDate(), cat, hours).contains(s), "请选择服务时间");
        check(!s.isBefore(DailyApi.earliest(st)), "该时间已不可预约，请重新选择");
    }

    static State.Address address(Req r) {
        return r.st.address(r.i("iAddressID"));
    }

    // ---- creating orders (also used by cart.setitems) ----

    static State.Order base(Req r, State.Member me, int type, State.Address a, String desc) {
        check(a != null && a.memberId == me.id, type == 2 ? "请选择收货地址" : "请选择服务地址");
        State.Order o = new State.Order();
        o.id = r.st.next("order");
        o.memberId = me.id;
        o.type = type;
        o.code = now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", o.id);
        o.province = a.province;
        o.city = a.city;
        o.region = a.region;
        o.address = a.text();
        o.contact = a.contact;
        o.contactPhone = a.phone;
        o.description = desc;
        return o;
    }

    static State.Item item(State st, String name, LocalDateTime s, int hours, int cat) {
        State.Item it = new State.Item();
        it.id = st.next("item");
        it.name = name;
        it.start = s;
        it.end = s == null ? null : s.plusHours(hours);
        it.hours = hours;
        it.category = cat;
        return it;
    }

    /** Prices the order: member discount (services), then the coupon (marked used); then it is stored. */
    static State.Order settle(Req r, State.Order o, State.Member me, double total, boolean discount, int couponId) {
        r.st.vipCheck(me);
        o.orderPrice = r2(total);
        double pay = discount && me.discount > 0 && me.discount < 1 ? r2(total * me.discount) : r2(total);
        State.MemberCoupon c = couponId > 0 ? r.st.coupon(couponId) : null;
        if (couponId > 0) {
            check(c != null && c.memberId == me.id && r.st.couponStatus(c) == 0, "优惠券不可用");
            JsonObject t = r.st.template(c.templateId);
            check(r.st.covers(t, o.type, o.targetId), "该优惠券不适用于本订单");
            check(ji(t, "iType") != 0 || pay >= jd(t, "dMinPrice"), "未达到优惠券使用门槛");
            check(jd(t, "dMoney") < pay, "优惠券金额不能大于订单金额");
            c.used = true;
            c.orderId = o.id;
            o.couponId = c.id;
            o.couponMoney = jd(t, "dMoney");
            pay = r2(pay - o.couponMoney);
        }
        o.payValue = pay;
        r.st.orders.add(o);
        return o;
    }

    static State.Order daily(Req r, State.Member me, State.Address a, Booking b, String desc, int couponId) {
        State.Order o = base(r, me, 0, a, desc);
        check(DailyApi.serviced(r.st, a.province, a.city, a.region), "该地区暂未开通服务");
        for (LocalDateTime v : b.visits())
            check(DailyApi.free(r.st, a.province, a.city, a.region, v, v.plusHours(b.hours), 0) >= b.aunts, "亲，该时间段没有空闲的服务人员了");
        JsonObject d = r.st.daily();
        o.targetId = ji(d, "ID");
        o.name = js(d, "sName");
        o.image = js(d, "sImageSrc");
        o.hours = b.hours;
        o.category = b.cat;
        o.cycle = b.cycle;
        o.aunts = b.aunts;
        o.serviceTimes = b.times;
        o.unitPrice = DailyApi.price(r.st, b.cat, b.hours);
        for (LocalDateTime v : b.visits()) o.items.add(item(r.st, o.name, v, b.hours, b.cat));
        return settle(r, o, me, o.unitPrice * b.aunts * b.times, true, couponId);
    }

    static int units(int qty, int size) {
        return Math.max(1, (int) Math.ceil(qty / (double) Math.max(1, size)));
    }

    /** Other-service price: by spec (bChargeStandard1) and/or by measured quantity (bChargeStandard2). */
    static double otherPrice(JsonObject s, JsonObject spec, int qty) {
        boolean bySpec = jb(s, "bChargeStandard1", false), byQty = jb(s, "bChargeStandard2", false);
        check(!bySpec || spec != null, "请选择服务规格");
        check(qty > 0, "请输入服务数量");
        if (bySpec && byQty) return r2(jd(spec, "dSpecValue") * units(qty, ji(spec, "iSpecValue")));
        if (bySpec) return jd(spec, "dSpecValue");
        return r2(jd(s, "dMEASValue") * (byQty ? units(qty, ji(s, "iMEASValue")) : 1));
    }

    static String specName(JsonObject spec) {
        if (spec == null) return "";
        List<String> v = new ArrayList<>();
        for (String k : new String[]{"sValue1", "sValue2", "sValue3"}) if (!js(spec, k).isEmpty()) v.add(js(spec, k));
        return String.join(" ", v);
    }

    static State.Order other(Req r, State.Member me, State.Address a, JsonObject s, int specId, int qty, String desc, int couponId) {
        check(s != null && jb(s, "bIsShelves", true), "该服务已下架");
        State.Order o = base(r, me, 1, a, desc);
        JsonObject spec = State.spec(s, specId);
        boolean byQty = jb(s, "bChargeStandard2", false);
        o.targetId = ji(s, "ID");
        o.name = js(s, "sName");
        o.image = js(s, "sImageSrc");
        o.meas = byQty ? qty : ji(s, "iMEASValue");
        o.um = js(s, "sUM");
        o.specId = spec == null ? 0 : specId;
        o.specName = specName(spec);
        double price = otherPrice(s, spec, o.meas);
        o.items.add(item(r.st, o.name, null, 0, 0));
        return settle(r, o, me, price, true, couponId);
    }

    static State.Order pkg(Req r, State.Member me, State.Address a, JsonObject p, String desc, int couponId) {
        check(p != null && jb(p, "bIsShelves", true), "该套餐已下架");
        State.Order o = base(r, me, 3, a, desc);
        o.targetId = ji(p, "ID");
        o.name = js(p, "sName");
        o.image = js(p, "sImageSrc");
        for (String n : strs(p, "lServiceItems")) o.items.add(item(r.st, n, null, 0, 0));
        return settle(r, o, me, jd(p, "dPrice"), true, couponId);
    }

    /** The chosen spec of goods (0 when it has none); checked against the goods. */
    static int goodsSpec(JsonObject g, int specId) {
        if (objs(g, "lSpec").isEmpty()) return 0;
        check(State.spec(g, specId) != null, "请选择商品规格");
        return specId;
    }

    static double goodsUnit(JsonObject g, int specId) {
        return specId == 0 ? jd(g, "dPrice") : jd(State.spec(g, specId), "dPrice");
    }

    static State.Order goods(Req r, State.Member me, State.Address a, JsonObject g, int specId, int n, String desc, int couponId) {
        check(g != null && jb(g, "bIsShelves", true), "该商品已下架");
        specId = goodsSpec(g, specId);
        check(n >= 1, "请选择购买数量");
        check(r.st.surplus(g, specId) >= n, "亲，库存不足了！");
        State.Order o = base(r, me, 2, a, desc);
        o.targetId = ji(g, "ID");
        o.name = js(g, "sName");
        o.image = js(g, "sImageSrc");
        o.specId = specId;
        o.specName = specName(State.spec(g, specId));
        o.qty = n;
        o.unitPrice = goodsUnit(g, specId);
        o.items.add(item(r.st, o.name, null, 0, 0));
        settle(r, o, me, o.unitPrice * n, false, couponId);
        r.st.sell(g, specId, n);
        return o;
    }

    /** Undoes a new order: gone, stock and coupon back. */
    static void discard(State st, State.Order o) {
        st.orders.remove(o);
        release(st, o);
    }

    static void release(State st, State.Order o) {
        if (o.type == 2) st.sell(st.goods(o.targetId), o.specId, -o.qty);
        State.MemberCoupon c = st.coupon(o.couponId);
        if (c != null) {
            c.used = false;
            c.orderId = 0;
        }
    }

    // ---- cart ----

    static State.CartItem row(Req r, State.Member me, int type) {
        State.CartItem c = new State.CartItem();
        c.id = r.st.next("cart");
        c.memberId = me.id;
        c.type = type;
        c.targetId = r.i("iTargetID");
        if (r.has("iAddressID")) {
            State.Address a = address(r);
            check(a != null && a.memberId == me.id, "地址不存在");
            c.addressId = a.id;
        }
        return c;
    }

    static double rowTotal(State.CartItem c) {
        return c.type == 2 ? c.price * c.qty : c.type == 0 ? c.price * c.aunts * c.serviceTimes : c.price;
    }

    /** A cart row as CartEntity and OrderGoodsEntity read it. */
    static Map<String, Object> rowView(Req r, State.CartItem c) {
        State.Address a = r.st.address(c.addressId);
        return m("ID", c.id, "iMemberID", c.memberId, "iUserType", 0, "iOrderType", c.type, "iTargetID", c.targetId, "dCreateTime", fmt(c.created),
                "dPrice", c.price, "iCategory", c.category, "bIsCurrentDate", c.start != null && c.start.toLocalDate().equals(LocalDate.now()),
                "bIsManyTimes", c.serviceTimes > 1, "iOtherServiceSpecID", c.type == 1 && c.specId > 0 ? String.valueOf(c.specId) : "",
                "iCommoditySpecID", c.type == 2 && c.specId > 0 ? String.valueOf(c.specId) : "", "bIsDeleted", false, "sImageSrc", r.url(firstImage(c.image)),
                "iSumNumber", c.qty, "sStartTime", fmt(c.start), "sEndTime", fmt(c.end), "sName", c.name, "sSpecName", c.specName, "iHourLength", c.hours,
                "iServiceTimes", c.serviceTimes, "iCycle", c.cycle, "iAuntCount", c.aunts, "iAddressID", c.addressId > 0 ? String.valueOf(c.addressId) : "",
                "sServiceItems", c.serviceItems, "sAddress", a == null ? "" : a.text(), "sUM", c.um, "iMEASValue", c.meas, "dMEASValue", c.unit);
    }

    static String firstImage(String list) {
        return list.split(",")[0];
    }

    static Object cartList(Req r) {
        List<Object> out = new ArrayList<>();
        for (State.CartItem c : r.st.cartOf(r.me().id)) out.add(0, rowView(r, c));
        return out;
    }

    static Object cartGoods(Req r) {
        State.Member me = r.me();
        JsonObject g = r.st.goods(r.i("iTargetID"));
        check(g != null && jb(g, "bIsShelves", true), "该商品已下架");
        int spec = goodsSpec(g, r.i("iCommoditySpecID")), n = r.i("iSumNumber");
        check(n >= 1, "请选择购买数量");
        for (State.CartItem c : r.st.cartOf(me.id))
            if (c.type == 2 && c.targetId == ji(g, "ID") && c.specId == spec) {
                check(r.st.surplus(g, spec) >= c.qty + n, "亲，库存不足了！");
                c.qty += n;
                return ok("加入购物车成功", "");
            }
        check(r.st.surplus(g, spec) >= n, "亲，库存不足了！");
        State.CartItem c = row(r, me, 2);
        c.specId = spec;
        c.qty = n;
        c.price = goodsUnit(g, spec);
        c.name = js(g, "sName");
        c.image = js(g, "sImageSrc");
        c.specName = specName(State.spec(g, spec));
        r.st.cart.add(c);
        return ok("加入购物车成功", "");
    }

    static Object cartDaily(Req r) {
        State.Member me = r.me();
        Booking b = booking(r);
        State.CartItem c = row(r, me, 0);
        State.Address a = r.st.address(c.addressId);
        if (a != null)
            check(DailyApi.free(r.st, a.province, a.city, a.region, b.start, b.start.plusHours(b.hours), 0) >= b.aunts, "亲，该时间段没有空闲的服务人员了");
        JsonObject d = r.st.daily();
        c.targetId = ji(d, "ID");
        c.name = js(d, "sName");
        c.image = js(d, "sImageSrc");
        c.category = b.cat;
        c.hours = b.hours;
        c.start = b.start;
        c.end = b.start.plusHours(b.hours);
        c.aunts = b.aunts;
        c.cycle = b.cycle;
        c.serviceTimes = b.times;
        c.price = DailyApi.price(r.st, b.cat, b.hours);
        r.st.cart.add(c);
        return ok("加入购物车成功", "");
    }

    static Object cartOther(Req r) {
        State.Member me = r.me();
        JsonObject s = r.st.other(r.i("iTargetID"));
        check(s != null && jb(s, "bIsShelves", true), "该服务已下架");
        JsonObject spec = State.spec(s, r.i("iOtherServiceSpecID"));
        State.CartItem c = row(r, me, 1);
        c.meas = jb(s, "bChargeStandard2", false) ? (r.has("iMEASValue") ? (int) Math.round(r.d("iMEASValue")) : 1) : ji(s, "iMEASValue");
        c.price = otherPrice(s, spec, c.meas);
        c.specId = spec == null ? 0 : ji(spec, "ID");
        c.specName = specName(spec);
        c.name = js(s, "sName");
        c.image = js(s, "sImageSrc");
        c.um = js(s, "sUM");
        c.unit = jd(s, "dMEASValue");
        r.st.cart.add(c);
        return ok("加入购物车成功", "");
    }

    static Object cartPackage(Req r) {
        State.Member me = r.me();
        JsonObject p = r.st.pkg(r.i("iTargetID"));
        check(p != null && jb(p, "bIsShelves", true), "该套餐已下架");
        State.CartItem c = row(r, me, 3);
        c.price = jd(p, "dPrice");
        c.name = js(p, "sName");
        c.image = js(p, "sImageSrc");
        c.serviceItems = String.join(",", strs(p, "lServiceItems"));
        r.st.cart.add(c);
        return ok("加入购物车成功", "");
    }

    static List<State.CartItem> rows(Req r, State.Member me, String key) {
        List<State.CartItem> out = new ArrayList<>();
        for (int id : r.ids(key))
            for (State.CartItem c : r.st.cart) if (c.id == id && (me == null || c.memberId == me.id)) out.add(c);
        check(!out.isEmpty(), "请选择购物车中的项目");
        return out;
    }

    static Object cartDel(Req r) {
        r.st.cart.removeAll(rows(r, r.me(), "sIds"));
        return ok("删除成功", "");
    }

    static Object cartNum(Req r, int delta) {
        State.CartItem c = rows(r, r.memberOrNull(), "iCartID").get(0);
        check(c.qty + delta >= 1, "数量不能少于1");
        if (c.type == 2 && delta > 0) check(r.st.surplus(r.st.goods(c.targetId), c.specId) >= c.qty + delta, "亲，库存不足了！");
        c.qty += delta;
        return ok("操作成功", c.qty);
    }

    static Object cartItems(Req r) {
        State.Member me = r.me();
        r.st.vipCheck(me);
        List<Object> list = new ArrayList<>();
        double total = 0, saved = 0;
        for (State.CartItem c : rows(r, me, "sIds")) {
            list.add(rowView(r, c));
            total += rowTotal(c);
            if (c.type != 2 && me.discount > 0 && me.discount < 1) saved += rowTotal(c) * (1 - me.discount);
        }
        return m("List", list, "dTotalPrice", r2(total), "dDiscountPrice", r2(saved));
    }

    static Object cartAddress(Req r) {
        List<State.CartItem> rows = rows(r, r.memberOrNull(), "sCartIDs");
        State.Address a = address(r);
        check(a != null && a.memberId == rows.get(0).memberId, "地址不存在");
        for (State.CartItem c : rows) c.addressId = a.id;
        return ok("设置成功", "");
    }

    /** One unpaid order per cart row (address from the row); all or none; the rows leave the cart. */
    static Object cartCheckout(Req r) {
        State.Member me = r.me();
        List<State.CartItem> rows = rows(r, me, "sIds");
        List<State.Order> made = new ArrayList<>();
        String desc = r.s("sDescription");
        try {
            for (State.CartItem c : rows) {
                State.Address a = r.st.address(c.addressId);
                if (c.type == 0) {
                    Booking b = new Booking();
                    b.cat = c.category;
                    b.hours = c.hours;
                    b.start = c.start;
                    b.aunts = c.aunts;
                    b.cycle = c.cycle;
                    b.times = c.serviceTimes;
                    checkSlot(r.st, b.start, b.cat, b.hours);
                    made.add(daily(r, me, a, b, desc, 0));
                } else if (c.type == 1) made.add(other(r, me, a, r.st.other(c.targetId), c.specId, c.meas, desc, 0));
                else if (c.type == 3) made.add(pkg(r, me, a, r.st.pkg(c.targetId), desc, 0));
                else made.add(goods(r, me, a, r.st.goods(c.targetId), c.specId, c.qty, desc, 0));
            }
        } catch (Fail f) {
            for (State.Order o : made) discard(r.st, o);
            throw f;
        }
        r.st.cart.removeAll(rows);
        List<String> ids = new ArrayList<>();
        for (State.Order o : made) ids.add(String.valueOf(o.id));
        return ok("下单成功", m("sOrderIDs", String.join(",", ids)));
    }

    // ---- paying ----

    static String payType(Req r, String key) {
        return r.has(key) ? String.valueOf(r.i(key)) : "";
    }

    /** Balance payment: pay password and balance checked, the amount booked; false for WeChat/Alipay. */
    static boolean balance(Req r, State.Member me, String type, double amount) {
        if (!type.equals("2")) return false;
        check(!me.payPwd.isEmpty(), "请先设置支付密码");
        check(me.payPwd.equals(r.s("sPayPwd")), "支付密码错误");
        check(me.balance + 1e-9 >= amount, "余额不足，请先充值");
        return true;
    }

    static Object payOrders(Req r, State.Member me, List<State.Order> os, String type) {
        MemberApi.frozenCheck(me);
        double total = 0;
        for (State.Order o : os) {
            check(o.status == 0, "订单已支付或已取消");
            total += o.payValue;
        }
        if (balance(r, me, type, total)) {
            boolean gift = r.st.firstPayGift(me);
            for (State.Order o : os) {
                r.st.book(me, -o.payValue, "订单支付-" + o.name);
                r.st.markPaid(o, "2");
            }
            return new Reply("支付成功", "", gift ? 666 : 0);
        }
        Object p = payParams(type, os.get(0).code + (os.size() > 1 ? "B" + os.size() : ""), r2(total), os.get(0).name);
        for (State.Order o : os) o.payType = type;
        return new Reply("请完成支付", p, 0);
    }

    static State.Order order(Req r) {
        State.Order o = r.st.order(r.i("iOrderID"));
        check(o != null, "订单不存在");
        State.Member caller = r.memberOrNull();
        check(caller == null || caller.id == o.memberId, "订单不存在");
        return o;
    }

    static Object pay(Req r) {
        State.Order o = order(r);
        return payOrders(r, r.st.member(o.memberId), Collections.singletonList(o), payType(r, "sPayType"));
    }

    static Object batchPay(Req r) {
        State.Member me = r.me();
        List<State.Order> os = new ArrayList<>();
        for (int id : r.ids("sOrderIDs")) {
            State.Order o = r.st.order(id);
            check(o != null && o.memberId == me.id, "订单不存在");
            os.add(o);
        }
        check(!os.isEmpty(), "订单不存在");
        return payOrders(r, me, os, payType(r, "sPayType"));
    }

    static State.Item item(State.Order o, Req r) {
        if (!r.has("iOrderItemID")) return State.current(o);
        for (State.Item it : o.items) if (it.id == r.i("iOrderItemID")) return it;
        throw fail("服务项目不存在");
    }

    static Object addPay(Req r) {
        State.Order o = order(r);
        State.Item it = item(o, r);
        State.AddTime a = null;
        for (State.AddTime x : r.st.addTimes) if (x.orderId == o.id && x.itemId == it.id && !x.paid) a = x;
        check(a != null, "没有待支付的追加服务");
        State.Member me = MemberApi.frozenCheck(r.st.member(o.memberId));
        String type = payType(r, "sAddPayType");
        if (!balance(r, me, type, a.money)) return new Reply("请完成支付", payParams(type, o.code + "A" + a.id, a.money, "追加服务时间"), 0);
        r.st.book(me, -a.money, "追加服务时间-" + o.name);
        a.paid = true;
        it.added = true;
        it.addHours = a.hours;
        it.addMoney = a.money;
        it.addPayTime = now();
        long mins = Math.round(a.hours * 60);
        if (it.end != null) it.end = it.end.plusMinutes(mins);
        if (it.actualEnd != null) it.addActualEnd = it.actualEnd.plusMinutes(mins);
        return new Reply("支付成功", "", 0);
    }

    static Object changePay(Req r) {
        State.Order o = order(r);
        State.Item it = item(o, r);
        State.Change c = null;
        for (State.Change x : r.st.changes) if (x.orderId == o.id && x.itemId == it.id && !x.paid) c = x;
        check(c != null, "没有待支付的改期费用");
        State.Member me = MemberApi.frozenCheck(r.st.member(o.memberId));
        String type = payType(r, "sChangePayType");
        check(DailyApi.free(r.st, o.province, o.city, o.region, c.start, c.end, it.id) >= o.aunts, "亲，该时间段没有空闲的服务人员了");
        if (!balance(r, me, type, c.fee)) return new Reply("请完成支付", payParams(type, o.code + "C" + c.id, c.fee, "改期误工费"), 0);
        r.st.book(me, -c.fee, "改期误工费-" + o.name);
        c.paid = true;
        applyChange(r.st, o, it, c.category, c.hours, c.start);
        return new Reply("支付成功", "", 0);
    }

    // ---- service orders ----

    static double perValue(State.Order o) {
        return o.type == 0 ? r2(o.payValue / o.serviceTimes) : o.payValue;
    }

    static List<Object> staffView(Req r, State.Item it) {
        List<Object> out = new ArrayList<>();
        for (int k : it.staff) {
            JsonObject s = r.st.seed.getAsJsonArray("staff").get(k).getAsJsonObject();
            out.add(m("sName", js(s, "sName"), "sImageSrc", r.url(js(s, "sImageSrc")), "sServiceName", it.name, "sStartTime", fmt(it.start),
                    "sEndTime", fmt(it.end), "sActualStartTime", fmt(it.actualStart), "sActualEndTime", fmt(it.actualEnd)));
        }
        return out;
    }

    static String dateDiff(LocalDateTime start) {
        if (start == null || !start.isAfter(now())) return "";
        long h = Duration.between(now(), start).toHours();
        return h / 24 + "天" + h % 24 + "小时";
    }

    /** ServiceOrderEntity (plus raw lItems with their staff) at one visit. */
    static Map<String, Object> serviceView(Req r, State.Order o, State.Item cur) {
        List<String> aunts = new ArrayList<>();
        for (Object s : staffView(r, cur)) aunts.add((String) ((Map<?, ?>) s).get("sName"));
        List<Object> items = new ArrayList<>();
        for (State.Item it : o.items)
            items.add(m("ID", it.id, "sName", it.name, "sServiceName", it.name, "sImageSrc", r.url(o.image), "sStartTime", fmt(it.start), "sEndTime", fmt(it.end),
                    "sActualStartTime", fmt(it.actualStart), "sActualEndTime", fmt(it.actualEnd), "bIsComment", it.comment, "lAuntItems", staffView(r, it)));
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        return m("ID", o.id, "iOrderItemID", cur.id, "iType", o.type, "iTargetID", o.targetId, "sCode", o.code, "iStatus", o.status, "sName", o.name,
                "sImageSrc", r.url(o.image), "dOrderPrice", o.orderPrice, "dPayValue", o.payValue, "dCouponMoney", o.couponMoney, "dPerValue", perValue(o),
                "dCreateTime", fmt(o.created), "sPayTime", fmt(o.payTime), "sCancelTime", fmt(o.cancelTime), "sModifyTime", fmt(o.modified),
                "sActualStartTime", fmt(cur.actualStart), "sActualEndTime", fmt(cur.actualEnd), "sAuntNames", String.join(",", aunts),
                "sAddress", o.address, "sContact", o.contact, "sContactPhone", o.contactPhone, "sProvince", o.province, "sCity", o.city, "sRegion", o.region,
                "bIsComment", o.comment == 1 || cur.comment == 1 ? 1 : 0, "iAuntCount", o.aunts, "iCurrentTimes", String.valueOf(o.items.indexOf(cur) + 1),
                "iServiceTimes", o.serviceTimes, "sTradeNo", o.tradeNo, "sPayType", o.payType, "bIsManyTimes", o.serviceTimes > 1, "bIsChangeDate", cur.changed,
                "bIsAddTimeslot", cur.added, "iHourLength", String.valueOf(cur.hours), "iCategory", cur.category, "iCycle", o.cycle,
                "sDateDiff", o.status == 1 ? dateDiff(cur.start) : "", "sWeek", cur.start == null ? "" : weeks[cur.start.getDayOfWeek().getValue() - 1],
                "sAddActualEndTime", fmt(cur.addActualEnd), "sAddPayTime", fmt(cur.addPayTime), "dAddMoney", cur.addMoney, "dAddTimeslot", cur.addHours,
                "iMEASValue", o.meas, "sUM", o.um, "sOtherServiceSpecName", o.specName, "sStartTime", fmt(cur.start), "sEndTime", fmt(cur.end),
                "sDescription", o.description, "lAuntItems", staffView(r, cur), "lItems", items);
    }

    /** GoodsOrderEntity / ShopOrderEntity, with iTargetID (the goods). */
    static Map<String, Object> goodsView(Req r, State.Order o) {
        return m("ID", o.id, "iOrderItemID", o.items.get(0).id, "iUserType", 0, "iType", 2, "iTargetID", o.targetId, "sCode", o.code, "iStatus", o.status,
                "sName", o.name, "sImageSrc", r.urls(o.image), "sCommoditySpecName", o.specName, "dCommodityValue", o.unitPrice, "iBuyNumber", o.qty,
                "dOrderPrice", o.orderPrice, "dPayValue", o.payValue, "dCouponMoney", o.couponMoney, "dCreateTime", fmt(o.created), "sPayTime", fmt(o.payTime),
                "sDeliveryTime", fmt(o.deliveryTime), "sFinishTime", fmt(o.finishTime), "sCancelTime", fmt(o.cancelTime), "sAddress", o.address,
                "sContact", o.contact, "sContactPhone", o.contactPhone, "sDescription", o.description, "bIsComment", o.comment, "iAuntCount", 0,
                "sPayType", o.payType);
    }

    /** Tab filters: -1 all, 0/1/2 as is, 3 completed (3, 4), 4 cancelled (5, 6). */
    static Object list(Req r, boolean goods) {
        State.Member me = r.me();
        int f = r.has("iStatus") ? r.i("iStatus") : -1;
        List<State.Order> rows = new ArrayList<>();
        for (State.Order o : r.st.ordersOf(me.id))
            if ((o.type == 2) == goods && (f == -1 || f == o.status && f < 3 || f == 3 && (o.status == 3 || o.status == 4) || f == 4 && o.status >= 5))
                rows.add(0, o);
        List<Object> out = new ArrayList<>();
        for (State.Order o : r.page(rows)) out.add(goods ? goodsView(r, o) : serviceView(r, o, State.current(o)));
        return out;
    }

    static Object get(Req r) {
        State.Order o = order(r);
        return o.type == 2 ? goodsView(r, o) : serviceView(r, o, item(o, r));
    }

    static Object cancel(Req r) {
        State.Order o = order(r);
        check(o.type != 2 && o.status == 0, "该订单不能取消");
        o.status = 5;
        o.cancelTime = now();
        release(r.st, o);
        return ok("订单已取消", "");
    }

    static Object cancelGoods(Req r) {
        State.Order o = order(r);
        check(o.type == 2 && o.status <= 1, o.type == 2 && o.status == 2 ? "订单已发货，不能取消" : "该订单不能取消");
        if (o.status == 1 && o.payType.equals("2")) r.st.book(r.st.member(o.memberId), o.payValue, "订单退款-" + o.name);
        o.status = o.status == 1 ? 6 : 5;
        o.cancelTime = now();
        release(r.st, o);
        return ok("订单已取消", "");
    }

    static Object finishGoods(Req r) {
        State.Order o = order(r);
        check(o.type == 2 && o.status == 2, "该订单不能确认收货");
        o.status = 3;
        o.finishTime = now();
        return ok("已确认收货", "");
    }

    // ---- reschedule and extra time (daily orders) ----

    /** The reschedule fee of a visit: -1 not allowed, 0 free, else iPayFeePercent % of the visit amount. */
    static double fee(State st, State.Order o, State.Item it) {
        if (o.type != 0 || o.status != 1 || it.done || it.actualStart != null || it.start == null || !it.start.isAfter(now())) return -1;
        JsonObject set = st.seed.getAsJsonObject("settings");
        if (Duration.between(now(), it.start).toMinutes() >= ji(set, "iBeforeHours") * 60L) return 0;
        return r2(perValue(o) * ji(set, "iPayFeePercent") / 100.0);
    }

    static String feeMessage(State st, double fee) {
        JsonObject set = st.seed.getAsJsonObject("settings");
        if (fee < 0) return "该订单当前不能改期";
        if (fee == 0) return "可免费改期";
        return "距服务开始不足" + ji(set, "iBeforeHours") + "小时，改期需支付" + ji(set, "iPayFeePercent") + "%误工费（￥" + money(fee) + "），是否继续？";
    }

    static Object changeFee(Req r) {
        State.Order o = order(r);
        double fee = fee(r.st, o, item(o, r));
        return ok(feeMessage(r.st, fee), fee);
    }

    static void applyChange(State st, State.Order o, State.Item it, int cat, int hours, LocalDateTime s) {
        it.start = s;
        it.end = s.plusHours(hours);
        it.category = cat;
        it.hours = hours;
        it.changed = true;
        o.modified = now();
        st.assign(o, it, o.items.indexOf(it));
    }

    static Object change(Req r) {
        State.Order o = order(r);
        State.Item it = item(o, r);
        double fee = fee(r.st, o, it);
        check(fee >= 0, feeMessage(r.st, fee));
        int cat = r.i("iCategory"), hours = r.has("iHourLength") ? r.i("iHourLength") : it.hours;
        LocalDateTime s = parseTime(r.s("sStartTime"));
        checkSlot(r.st, s, cat, hours);
        check(DailyApi.free(r.st, o.province, o.city, o.region, s, s.plusHours(hours), it.id) >= o.aunts, "亲，该时间段没有空闲的服务人员了");
        r.st.changes.removeIf(c -> c.itemId == it.id && !c.paid);
        if (fee == 0) {
            applyChange(r.st, o, it, cat, hours, s);
            return ok("订单改期成功", "");
        }
        State.Change c = new State.Change();
        c.id = r.st.next("change");
        c.orderId = o.id;
        c.itemId = it.id;
        c.category = cat;
        c.hours = hours;
        c.start = s;
        c.end = s.plusHours(hours);
        c.fee = fee;
        r.st.changes.add(c);
        return ok(feeMessage(r.st, fee), m("ID", String.valueOf(o.id), "iOrderItemID", String.valueOf(it.id), "dPerValue", perValue(o),
                "iPayFeePercent", ji(r.st.seed.getAsJsonObject("settings"), "iPayFeePercent"), "dChangePayValue", fee));
    }

    /** An unpaid extra-time record; the reply's ID is the order and iOrderID the visit (as order.addpay gets them back). */
    static Object addTime(Req r) {
        State.Order o = order(r);
        State.Item it = item(o, r);
        check(o.type == 0 && o.status >= 2 && o.status <= 4, "当前订单不能追加服务时间");
        check(!it.added, "该次服务已追加过时间");
        JsonObject d = r.st.daily();
        double h = r.d("dAddTimeslot"), unit = jd(d, "dAdditionalTime");
        check(h > 0 && Math.abs(h / unit - Math.round(h / unit)) < 1e-6, "追加时长需为" + unit + "小时的整数倍");
        r.st.addTimes.removeIf(x -> x.itemId == it.id && !x.paid);
        State.AddTime a = new State.AddTime();
        a.id = r.st.next("addtime");
        a.orderId = o.id;
        a.itemId = it.id;
        a.hours = h;
        a.money = r2(h / unit * jd(d, "dAdditionalMoney"));
        r.st.addTimes.add(a);
        return ok("请支付追加费用", m("ID", String.valueOf(o.id), "iOrderID", String.valueOf(it.id), "dAddMoney", a.money, "dAddTimeslot", h));
    }
}
