// Stand-in for the app's own backend server: catalogue and content, coupon and comment endpoints.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Req.*;

/** Kinds as orders number them: 0 daily, 1 other service, 3 package, 2 goods; detail screens use 0/1/2 for services. */
final class CatalogueApi {
    private CatalogueApi() {
    }

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("app.index", CatalogueApi::index);
        api.put("app.version", r -> m("sVersion", ji(r.st.seed, "appVersion")));
        api.put("servicetype.getsubinfo", CatalogueApi::serviceType);
        api.put("othersrv.get", CatalogueApi::otherService);
        api.put("package.get", CatalogueApi::pkg);
        api.put("commodity.getall", CatalogueApi::goodsList);
        api.put("commodity.get", CatalogueApi::goodsDetail);
        api.put("start.getlist", CatalogueApi::splash);
        api.put("wx.index", r -> m("IndexAdvImages", urlList(r, "indexAdvImages"), "CouponImage", urlList(r, "couponImages")));
        api.put("otherpic.get", r -> m("sRechargeImageSrc", r.url(js(r.st.seed.getAsJsonObject("otherpic"), "sRechargeImageSrc")),
                "sCouponAdvImageSrc", r.url(js(r.st.seed.getAsJsonObject("otherpic"), "sCouponAdvImageSrc"))));
        api.put("article.getinfo", CatalogueApi::article);
        api.put("help.getlist", CatalogueApi::helpList);
        api.put("help.get", CatalogueApi::help);
        api.put("settings.get", r -> m("iBeforeHours", ji(r.st.seed.getAsJsonObject("settings"), "iBeforeHours"),
                "iPayFeePercent", ji(r.st.seed.getAsJsonObject("settings"), "iPayFeePercent")));
        api.put("recharge.getlist", CatalogueApi::vipPlans);
        api.put("coupon.getlist", CatalogueApi::couponList);
        api.put("coupon.getdetaillist", CatalogueApi::usableCoupons);
        api.put("coupon.getsrvlist", CatalogueApi::couponTargets);
        api.put("comment.add", r -> addComment(r, true));
        api.put("comment.addsvr", r -> addComment(r, false));
        api.put("comment.getlist", CatalogueApi::myComments);
    }

    static int detailKind(int kind) {
        return kind == 3 ? 2 : kind;
    }

    static String urlList(Req r, String key) {
        return r.urls(String.join(",", strs(r.st.seed, key)));
    }

    static String firstImage(String list) {
        return list.split(",")[0];
    }

    /** The starting price shown for a service or goods. */
    static double startPrice(JsonObject s, int kind) {
        if (kind == 1) return objs(s, "lSpec").isEmpty() ? jd(s, "dMEASValue") : jd(objs(s, "lSpec").get(0), "dSpecValue");
        if (kind == 2) return (double) goodsPrice(s)[0];
        return jd(s, "dPrice");
    }

    // ---- views ----

    static Map<String, Object> kindView(Req r, JsonObject s) {
        return m("ID", ji(s, "ID"), "sName", js(s, "sName"), "sImageSrc", r.url(js(s, "sImageSrc")));
    }

    /** {price, market price, store, sold} over the specs (or the goods itself without specs). */
    static Object[] goodsPrice(JsonObject g) {
        List<JsonObject> specs = objs(g, "lSpec");
        if (specs.isEmpty()) return new Object[]{jd(g, "dPrice"), jd(g, "dMarketPrice"), ji(g, "iStoreNumber"), ji(g, "iSaleNumber")};
        double p = Double.MAX_VALUE, mp = 0;
        int store = 0, sold = 0;
        for (JsonObject s : specs) {
            if (jd(s, "dPrice") < p) {
                p = jd(s, "dPrice");
                mp = jd(s, "dMarketPrice");
            }
            store += ji(s, "iStoreNumber");
            sold += ji(s, "iSaleNumber");
        }
        return new Object[]{p, mp, store, sold};
    }

    static Map<String, Object> goodsView(Req r, JsonObject g) {
        Object[] p = goodsPrice(g);
        String imgs = js(g, "sCommodityImageSrc").isEmpty() ? js(g, "sImageSrc") : js(g, "sCommodityImageSrc");
        return m("ID", ji(g, "ID"), "sName", js(g, "sName"), "dPrice", p[0], "dMarketPrice", p[1], "iStoreNumber", p[2], "iSaleNumber", String.valueOf(p[3]),
                "iSurplusNumber", (int) p[2] - (int) p[3], "sImageSrc", r.url(js(g, "sImageSrc")), "sCommodityImageSrc", r.urls(imgs),
                "sContent", r.html(js(g, "sContent")), "bIsShelves", jb(g, "bIsShelves", true));
    }

    static void rcmd(Req r, JsonObject src, Map<String, Object> v) {
        List<Object> svcs = new ArrayList<>(), goods = new ArrayList<>();
        for (String id : strs(src, "rcmdServices")) if (r.st.other(Integer.parseInt(id)) != null) svcs.add(kindView(r, r.st.other(Integer.parseInt(id))));
        for (String id : strs(src, "rcmdGoods")) if (r.st.goods(Integer.parseInt(id)) != null) goods.add(goodsView(r, r.st.goods(Integer.parseInt(id))));
        v.put("bIsServiceOpened", !svcs.isEmpty());
        v.put("lOtherServiceItems", svcs);
        v.put("bIsCommodityOpened", !goods.isEmpty());
        v.put("lCommodityItems", goods);
    }

    /** Comments on a target, newest first, as detail screens read them (CommentEntity). */
    static List<Object> comments(Req r, int kind, int targetId) {
        List<Object> out = new ArrayList<>();
        for (State.Comment c : r.st.comments)
            if (c.type == kind && (kind == 0 || c.targetId == targetId)) {
                State.Member m = r.st.member(c.memberId);
                out.add(0, m("ID", c.id, "sMemberImageSrc", r.url(m.image), "sNickname", m.nickname.isEmpty() ? MemberApi.mask(m.phone) : m.nickname,
                        "dCreateTime", fmt(c.time), "sImageSrc", r.urls(c.images), "sContent", c.content, "iScore", c.score));
            }
        return out;
    }

    /** ServiceDetailsEntity plus the recommendation blocks, comments and service phones. */
    static Map<String, Object> detail(Req r, JsonObject s, int kind) {
        Map<String, Object> v = m("ID", ji(s, "ID"), "sName", js(s, "sName"), "sImageSrc", r.url(js(s, "sImageSrc")), "sIdxImageSrc", r.url(js(s, "sIdxImageSrc")),
                "sContent", r.html(js(s, "sContent")), "dPrice", startPrice(s, kind), "dMinDiscount", jd(s, "dMinDiscount"),
                "sServiceIntro", js(s, "sServiceIntro"), "iServiceTypeID", js(s, "iServiceTypeID"), "bIsShelves", jb(s, "bIsShelves", true));
        rcmd(r, s, v);
        v.put("lComment", comments(r, kind, ji(s, "ID")));
        v.put("lCSH", strs(r.st.seed, "lCSH"));
        return v;
    }

    // ---- catalogue ----

    static Object index(Req r) {
        List<Object> banners = new ArrayList<>(), goods = new ArrayList<>(), types = new ArrayList<>(), services = new ArrayList<>();
        for (JsonObject b : objs(r.st.seed, "banners"))
            banners.add(m("ID", ji(b, "ID"), "sImageSrc", r.url(js(b, "sImageSrc")), "sPicUrl", r.url(js(b, "sImageSrc")), "sLink", js(b, "sLink")));
        for (JsonObject g : objs(r.st.seed, "goods")) if (jb(g, "bIsShelves", true) && jb(g, "bIndex", false)) goods.add(goodsView(r, g));
        for (JsonObject t : objs(r.st.seed, "serviceTypes")) types.add(kindView(r, t));
        for (int[] p : pairs(r.st.seed, "indexServices")) {
            JsonObject s = r.st.target(p[0], p[1]);
            services.add(m("ID", p[1], "iType", detailKind(p[0]), "sName", js(s, "sName"), "sIdxImageSrc", r.url(js(s, js(s, "sIdxImageSrc").isEmpty() ? "sImageSrc" : "sIdxImageSrc")), "sImageSrc", r.url(js(s, "sImageSrc"))));
        }
        return m("BannerList", banners, "CommodityList", goods, "ServiceTypeList", types, "ServiceList", services);
    }

    static Object serviceType(Req r) {
        JsonObject t = r.st.byId("serviceTypes", r.i("iServiceTypeID"));
        check(t != null, "服务分类不存在");
        List<Object> list = new ArrayList<>();
        for (int[] p : pairs(t, "lServices")) {
            JsonObject s = r.st.target(p[0], p[1]);
            if (s != null) list.add(m("ID", p[1], "iType", detailKind(p[0]), "sImageSrc", r.url(js(s, "sImageSrc")), "sName", js(s, "sName"), "dPrice", startPrice(s, p[0])));
        }
        Map<String, Object> rc = m();
        rcmd(r, t, rc);
        return m("ServiceList", list, "ServiceType", m("ID", ji(t, "ID"), "sName", js(t, "sName"), "sSubImageSrc", r.url(js(t, "sSubImageSrc"))), "RCMD", rc);
    }

    static Object otherService(Req r) {
        JsonObject s = r.st.other(r.i("iOtherServiceID"));
        check(s != null, "服务不存在");
        Map<String, Object> v = detail(r, s, 1);
        List<Object> specs = new ArrayList<>();
        for (JsonObject x : objs(s, "lSpec"))
            specs.add(m("ID", ji(x, "ID"), "iOtherServiceID", ji(s, "ID"), "iSpecValue", ji(x, "iSpecValue"), "sName1", js(x, "sName1"), "sValue1", js(x, "sValue1"),
                    "sName2", js(x, "sName2"), "sValue2", js(x, "sValue2"), "sName3", js(x, "sName3"), "sValue3", js(x, "sValue3"), "dSpecValue", jd(x, "dSpecValue")));
        v.put("sUM", js(s, "sUM"));
        v.put("iMEASValue", ji(s, "iMEASValue"));
        v.put("dMEASValue", jd(s, "dMEASValue"));
        v.put("bChargeStandard1", jb(s, "bChargeStandard1", false));
        v.put("bChargeStandard2", jb(s, "bChargeStandard2", false));
        v.put("lSpec", specs);
        return v;
    }

    static Object pkg(Req r) {
        JsonObject s = r.st.pkg(r.i("iPackageID"));
        check(s != null, "套餐不存在");
        Map<String, Object> v = detail(r, s, 3);
        List<Object> items = new ArrayList<>();
        for (String n : strs(s, "lServiceItems")) items.add(m("sName", n));
        v.put("lServiceItems", items);
        return v;
    }

    static Object goodsList(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject g : objs(r.st.seed, "goods")) if (jb(g, "bIsShelves", true)) out.add(goodsView(r, g));
        return out;
    }

    static Object goodsDetail(Req r) {
        JsonObject g = r.st.goods(r.i("iCommodityID"));
        check(g != null, "商品不存在");
        Map<String, Object> v = goodsView(r, g);
        List<Object> specs = new ArrayList<>();
        for (JsonObject x : objs(g, "lSpec"))
            specs.add(m("ID", ji(x, "ID"), "iCommodityID", ji(g, "ID"), "sName1", js(x, "sName1"), "sValue1", js(x, "sValue1"), "sName2", js(x, "sName2"),
                    "sValue2", js(x, "sValue2"), "sName3", js(x, "sName3"), "sValue3", js(x, "sValue3"), "dPrice", jd(x, "dPrice"),
                    "dMarketPrice", jd(x, "dMarketPrice"), "iSaleNumber", ji(x, "iSaleNumber"), "iStoreNumber", ji(x, "iStoreNumber"),
                    "iSurplusNumber", ji(x, "iStoreNumber") - ji(x, "iSaleNumber")));
        v.put("lCSH", strs(r.st.seed, "lCSH"));
        v.put("lSpec", specs);
        v.put("lComment", comments(r, 2, ji(g, "ID")));
        return v;
    }

    static Object splash(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject s : objs(r.st.seed, "splash")) out.add(m("sImageSrc", r.url(js(s, "sImageSrc")), "sLink", js(s, "sLink")));
        return out;
    }

    static Object article(Req r) {
        JsonObject a = r.st.seed.getAsJsonObject("articles").getAsJsonObject(String.valueOf(r.i("iType")));
        check(a != null, "文章不存在");
        return m("sTitle", js(a, "sTitle"), "sContent", r.html(js(a, "sContent")));
    }

    static Object helpList(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject h : objs(r.st.seed, "help"))
            out.add(m("ID", ji(h, "ID"), "sTitle", js(h, "sTitle"), "sContent", r.html(js(h, "sContent")), "dCreateTime", js(h, "dCreateTime")));
        return out;
    }

    static Object help(Req r) {
        JsonObject h = r.st.byId("help", r.i("iHelpID"));
        check(h != null, "帮助内容不存在");
        return m("ID", ji(h, "ID"), "sTitle", js(h, "sTitle"), "dCreateTime", js(h, "dCreateTime"), "sContent", r.html(js(h, "sContent")));
    }

    /** VIP plans, by descending discount ratio (the client takes the last as the lowest). */
    static Object vipPlans(Req r) {
        List<JsonObject> plans = objs(r.st.seed, "vipPlans");
        plans.sort((a, b) -> Double.compare(jd(b, "dDiscount"), jd(a, "dDiscount")));
        List<Object> out = new ArrayList<>();
        for (JsonObject p : plans) out.add(m("ID", ji(p, "ID"), "iYear", ji(p, "iYear"), "dFee", jd(p, "dFee"), "dDiscount", jd(p, "dDiscount")));
        return out;
    }

    // ---- coupons ----

    /** Targets [kind, id] a template covers. */
    static List<int[]> targets(State st, JsonObject t) {
        int range = ji(t, "iUseRange");
        if (range == 2 || range == 4) return pairs(t, "targets");
        List<int[]> out = new ArrayList<>();
        if (range != 3) {
            out.add(new int[]{0, ji(st.daily(), "ID")});
            for (JsonObject o : objs(st.seed, "otherServices")) out.add(new int[]{1, ji(o, "ID")});
            for (JsonObject o : objs(st.seed, "packages")) out.add(new int[]{3, ji(o, "ID")});
        }
        if (range == 0 || range == 3) for (JsonObject o : objs(st.seed, "goods")) if (jb(o, "bIsShelves", true)) out.add(new int[]{2, ji(o, "ID")});
        return out;
    }

    static Map<String, Object> couponView(Req r, State.MemberCoupon c) {
        JsonObject t = r.st.template(c.templateId);
        int days = ji(t, "iDay"), range = ji(t, "iUseRange");
        List<String> names = new ArrayList<>();
        if (range == 2 || range == 4) for (int[] p : targets(r.st, t)) names.add(js(r.st.target(p[0], p[1]), "sName"));
        return m("ID", c.id, "iCouponID", ji(t, "ID"), "ServiceNames", String.join("、", names), "iType", ji(t, "iType"), "iDay", days,
                "iUseRange", range, "dMoney", jd(t, "dMoney"), "dMinPrice", jd(t, "dMinPrice"), "iCouponType", r.st.couponStatus(c),
                "sName", js(t, "sName"), "sExpiredTime", days > 0 ? fmt(c.created.plusDays(days)) : "",
                "bIsRegNewMemberCoupon", jb(t, "bIsRegNewMemberCoupon", false), "dCreateTime", fmt(c.created));
    }

    static Object couponList(Req r) {
        List<State.MemberCoupon> rows = new ArrayList<>();
        for (State.MemberCoupon c : r.st.couponsOf(r.me().id)) if (r.st.couponStatus(c) == r.i("iCouponType")) rows.add(0, c);
        List<Object> out = new ArrayList<>();
        for (State.MemberCoupon c : r.page(rows)) out.add(couponView(r, c));
        return out;
    }

    static Object usableCoupons(Req r) {
        List<Object> out = new ArrayList<>();
        for (State.MemberCoupon c : r.st.couponsOf(r.me().id))
            if (r.st.couponStatus(c) == 0 && r.st.covers(r.st.template(c.templateId), r.i("iType"), r.i("iTargetID"))) out.add(couponView(r, c));
        return out;
    }

    static Object couponTargets(Req r) {
        JsonObject t = r.st.template(r.i("iCouponID"));
        check(t != null, "优惠券不存在");
        List<Object> out = new ArrayList<>();
        for (int[] p : r.page(targets(r.st, t))) {
            JsonObject s = r.st.target(p[0], p[1]);
            out.add(m("iTargetID", p[1], "iType", p[0] == 2 ? 3 : detailKind(p[0]), "sServiceName", js(s, "sName"),
                    "sServiceImageSrc", r.url(firstImage(js(s, "sImageSrc"))), "dPrice", startPrice(s, p[0]), "sContent", js(s, "sServiceIntro")));
        }
        return out;
    }

    // ---- comments ----

    /** A goods-order comment (comment.add) or a service-order comment (comment.addsvr); the order is flagged commented. */
    static Object addComment(Req r, boolean goods) {
        State.Member me = r.me();
        State.Order o = r.st.order(r.i("iOrderID"));
        check(o != null && o.memberId == me.id && (o.type == 2) == goods, "订单不存在");
        check(o.status >= 1 && o.status <= (goods ? 3 : 4), "该订单暂不能评价");
        State.Item it = null;
        if (!goods && r.has("iOrderItemID")) for (State.Item x : o.items) if (x.id == r.i("iOrderItemID")) it = x;
        check(o.comment == 0 && (it == null || it.comment == 0), "该订单已评价");
        check(r.has("sContent"), "请填写评论内容");
        State.Comment c = new State.Comment();
        c.id = r.st.next("comment");
        c.memberId = me.id;
        c.type = o.type;
        c.targetId = o.targetId;
        c.orderId = o.id;
        c.itemId = it == null ? 0 : it.id;
        c.name = o.name;
        c.content = r.s("sContent");
        c.images = r.s("sImageSrc");
        c.score = Math.max(1, Math.min(5, r.has("iScore") ? r.d("iScore") : 5));
        r.st.comments.add(c);
        if (it != null && o.items.size() > 1) it.comment = 1;
        else o.comment = 1;
        if (goods && o.status == 3) o.status = 4;
        return ok("评价成功", "");
    }

    static Object myComments(Req r) {
        List<State.Comment> rows = r.st.commentsOf(r.me().id);
        Collections.reverse(rows);
        List<Object> out = new ArrayList<>();
        for (State.Comment c : r.page(rows))
            out.add(m("ID", c.id, "iTargetID", c.targetId, "iType", c.type, "iScore", (int) Math.round(c.score), "sName", c.name,
                    "sContent", c.content, "sImageSrc", r.urls(c.images), "dCreateTime", fmt(c.time)));
        return out;
    }
}
