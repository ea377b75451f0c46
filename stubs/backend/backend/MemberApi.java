// Stand-in for the app's own backend server: member, address, area, msg and withdrawal endpoints.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.Req.*;

final class MemberApi {
    private MemberApi() {
    }

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("member.login", MemberApi::login);
        api.put("member.regsendcode", r -> sendCode(r, "reg"));
        api.put("member.forgetpwdsendcode", r -> sendCode(r, "forget"));
        api.put("member.bindsendcode", r -> sendCode(r, "bind"));
        api.put("member.ebindsendcode", r -> sendCode(r, "ebind"));
        api.put("member.editpaypwdsendcode", r -> sendCode(r, "paypwd"));
        api.put("member.register", MemberApi::register);
        api.put("member.resetpwd", MemberApi::resetPwd);
        api.put("member.bindmobile", MemberApi::bindMobile);
        api.put("member.wclogin", MemberApi::wcLogin);
        api.put("member.regv21", MemberApi::regV21);
        api.put("member.bindwechat", MemberApi::bindWechat);
        api.put("member.get", r -> userInfo(r, r.me()));
        api.put("member.changeimage", MemberApi::changeImage);
        api.put("member.changenickname", MemberApi::changeNickname);
        api.put("member.editpwd", MemberApi::editPwd);
        api.put("member.setpaypwd", MemberApi::setPayPwd);
        api.put("member.editpaypwd", MemberApi::editPayPwd);
        api.put("member.editpaypwdv2", MemberApi::editPayPwdV2);
        api.put("member.editmobile", MemberApi::editMobile);
        api.put("member.getbalancelist", MemberApi::balanceList);
        api.put("member.recharge", MemberApi::recharge);
        api.put("member.rechargepay", MemberApi::rechargePay);
        api.put("member.buyvip", MemberApi::buyVip);
        api.put("member.buyvippay", MemberApi::buyVipPay);
        api.put("member.applypartner", MemberApi::applyPartner);
        api.put("member.getlowerlist", MemberApi::lowerList);
        api.put("address.getlist", r -> addressList(r, r.me()));
        api.put("address.add", MemberApi::addressAdd);
        api.put("address.edit", MemberApi::addressEdit);
        api.put("address.setdefault", MemberApi::addressSetDefault);
        api.put("address.del", MemberApi::addressDel);
        api.put("area.getlist", r -> r.st.seed.get("areas"));
        api.put("msg.membercount", MemberApi::msgCount);
        api.put("msg.getmlist", MemberApi::msgList);
        api.put("msg.get", MemberApi::msgGet);
        api.put("withdrawal.getinfo", r -> withdrawInfo(r.me()));
        api.put("withdrawal.getclist", MemberApi::commissionList);
        api.put("withdrawal.applyv21", MemberApi::withdrawApply);
        api.put("withdrawal.getwlist", MemberApi::withdrawList);
    }

    static String phone(Req r, String key) {
        String p = r.s(key);
        check(p.matches("1\\d{10}"), "请输入正确的手机号");
        return p;
    }

    static void checkCode(Req r, String purpose, String phone) {
        String c = r.st.codes.get(purpose + ":" + phone);
        check(c != null && c.equals(r.s("sValidate")), "验证码错误");
        r.st.codes.remove(purpose + ":" + phone);
    }

    static State.Member frozenCheck(State.Member m) {
        if (m != null && m.frozen) throw new Fail("账号已冻结", -5);
        return m;
    }

    // ---- member ----

    static Object login(Req r) {
        State.Member m = frozenCheck(r.st.memberByPhone(r.s("sPhone")));
        check(m != null && m.pwd.equals(r.s("sPwd")), "手机号或密码错误");
        r.st.vipCheck(m);
        return ok("登录成功", m("ID", m.id, "dDiscount", m.discount, "sPayPwd", m.payPwd, "sOpenID", m.openId, "bIsVipMember", m.vip, "sPhone", m.phone));
    }

    /** Issues a code for the phone; reg needs a new phone, the others a registered one (paypwd: the caller's). */
    static Object sendCode(Req r, String purpose) {
        String p = phone(r, "sPhone");
        State.Member m = r.st.memberByPhone(p);
        if (purpose.equals("reg")) check(m == null, "该手机号已注册");
        if (purpose.equals("forget") || purpose.equals("ebind")) check(m != null, "该手机号尚未注册");
        if (purpose.equals("paypwd")) check(m != null && m == r.me(), "请输入您绑定的手机号");
        frozenCheck(purpose.equals("reg") ? null : m);
        return ok("验证码已发送", r.st.newCode(purpose, p));
    }

    static Object register(Req r) {
        String p = phone(r, "sPhone");
        check(r.st.memberByPhone(p) == null, "该手机号已注册");
        check(r.st.codes.remove("reg:" + p) != null, "请先获取验证码");
        check(r.has("sPwd"), "请输入密码");
        r.st.newMember(p, r.s("sPwd"));
        return ok("注册成功", "");
    }

    static Object resetPwd(Req r) {
        String p = phone(r, "sPhone");
        State.Member m = frozenCheck(r.st.memberByPhone(p));
        check(m != null, "该手机号尚未注册");
        checkCode(r, "forget", p);
        check(r.has("sPwd"), "请输入新密码");
        m.pwd = r.s("sPwd");
        return ok("密码重置成功，请重新登录", "");
    }

    /** Binds a phone to the member; 201 when it is already this member's phone. */
    static Object bindMobile(Req r) {
        State.Member me = r.me();
        String p = phone(r, "sPhone");
        checkCode(r, "bind", p);
        if (p.equals(me.phone)) return new Reply("该手机号已绑定", "", 201);
        check(r.st.memberByPhone(p) == null, "该手机号已被其他账号绑定");
        me.phone = p;
        if (me.pwd.isEmpty()) me.pwd = md5(p.substring(5));
        return ok("绑定成功", "");
    }

    static Object wcLogin(Req r) {
        State.Member m = frozenCheck(r.st.memberByOpenId(r.s("sOpenID"), r.s("sUnionID")));
        if (m == null) return ok("该微信尚未绑定账号", m("ID", 0, "dDiscount", 0, "sPayPwd", "", "sPhone", "", "sOpenID", r.s("sOpenID")));
        r.st.vipCheck(m);
        return ok("登录成功", m("ID", m.id, "dDiscount", m.discount, "sPayPwd", m.payPwd, "sPhone", m.phone, "sOpenID", m.openId, "bIsVipMember", m.vip));
    }

    /** Registers a new member with phone + code and the WeChat identity. */
    static Object regV21(Req r) {
        String p = phone(r, "sPhone");
        check(r.has("sOpenID"), "微信授权信息缺失");
        check(r.st.memberByOpenId(r.s("sOpenID"), r.s("sUnionID")) == null, "该微信已绑定其他账号");
        check(r.st.memberByPhone(p) == null, "该手机号已注册");
        check(r.has("sPwd"), "请输入密码");
        checkCode(r, "reg", p);
        State.Member m = r.st.newMember(p, r.s("sPwd"));
        m.openId = r.s("sOpenID");
        m.unionId = r.s("sUnionID");
        m.nickname = r.s("sNickname");
        m.image = r.s("sImageSrc");
        return ok("注册成功", "");
    }

    static Object bindWechat(Req r) {
        State.Member me = r.me();
        State.Member other = r.st.memberByOpenId(r.s("sOpenID"), r.s("sUnionID"));
        check(r.has("sOpenID"), "微信授权信息缺失");
        check(other == null || other == me, "该微信已绑定其他账号");
        me.openId = r.s("sOpenID");
        me.unionId = r.s("sUnionID");
        if (r.has("sNickname")) me.nickname = r.s("sNickname");
        if (r.has("sImageSrc")) me.image = r.s("sImageSrc");
        return ok("绑定成功", "");
    }

    static Map<String, Object> userInfo(Req r, State.Member m) {
        r.st.vipCheck(m);
        int lower = 0;
        for (State.Member x : r.st.members) if (x.parentId == m.id) lower++;
        boolean renew = m.vip && m.vipExpire != null && now().plusDays(30).isAfter(m.vipExpire);
        return m("ID", m.id, "sPhone", m.phone, "sNickname", m.nickname, "sImageSrc", r.url(m.image), "sOpenID", m.openId, "unionid", m.unionId,
                "sPayPwd", m.payPwd, "dAccountBalance", m.balance, "dCommissionValue", m.commission, "dCanValue", m.canValue, "dTotalWValue", m.totalW,
                "bIsVipMember", m.vip, "dDiscount", m.discount, "sMemberExpiredTime", fmt(m.vipExpire),
                "sExpriedDay", m.vip && m.vipExpire != null ? m.vipExpire.format(DATE) + "到期" : "", "bIsShowRenew", renew,
                "iPartnerAuditStatus", m.partnerStatus, "iLowerLevelNo", lower, "sQRCode", "/Upload/qr/" + m.id + ".png");
    }

    static Object changeImage(Req r) {
        check(r.has("sImageSrc"), "请上传头像");
        r.me().image = r.s("sImageSrc");
        return ok("头像修改成功", "");
    }

    static Object changeNickname(Req r) {
        String n = r.s("sNickname");
        check(!n.isEmpty() && n.length() <= 20, "昵称长度为1-20个字");
        r.me().nickname = n;
        return ok("昵称设置成功", "");
    }

    static Object editPwd(Req r) {
        State.Member me = r.me();
        check(me.pwd.equals(r.s("sOldPwd")), "原密码错误");
        check(r.has("sPwd"), "请输入新密码");
        me.pwd = r.s("sPwd");
        return ok("密码修改成功", "");
    }

    static Object setPayPwd(Req r) {
        State.Member me = r.me();
        check(me.pwd.equals(r.s("sPwd")), "登录密码错误");
        check(r.has("sPayPwd"), "请输入支付密码");
        me.payPwd = r.s("sPayPwd");
        return ok("支付密码设置成功", "");
    }

    static Object editPayPwd(Req r) {
        State.Member me = r.me();
        check(me.payPwd.equals(r.s("sOldPayPwd")), "原支付密码错误");
        check(r.has("sPayPwd"), "请输入新支付密码");
        me.payPwd = r.s("sPayPwd");
        return ok("支付密码修改成功", "");
    }

    static Object editPayPwdV2(Req r) {
        State.Member me = r.me();
        checkCode(r, "paypwd", me.phone);
        check(r.has("sPayPwd"), "请输入支付密码");
        me.payPwd = r.s("sPayPwd");
        return ok("支付密码设置成功", "");
    }

    static Object editMobile(Req r) {
        State.Member me = r.me();
        check(me.phone.equals(r.s("sOldPhone")), "原手机号不正确");
        checkCode(r, "ebind", me.phone);
        String p = phone(r, "sPhone");
        check(r.st.memberByPhone(p) == null, "该手机号已被使用");
        me.phone = p;
        return ok("手机号修改成功", "");
    }

    static Object balanceList(Req r) {
        List<State.Wallet> rows = r.st.walletOf(r.me().id);
        Collections.reverse(rows);
        List<Object> out = new ArrayList<>();
        for (State.Wallet w : r.page(rows))
            out.add(m("ID", w.id, "iMemberID", w.memberId, "iUserType", 0, "iType", w.type, "sTitle", w.title, "dValue", w.value,
                    "dBeforeBalance", w.before, "dAfterBalance", w.after, "dCreateTime", fmt(w.time)));
        return out;
    }

    static Object recharge(Req r) {
        double v = r.d("dRechargeMoney");
        check(v > 0, "请输入充值金额");
        State.Recharge x = new State.Recharge();
        x.id = r.st.next("recharge");
        x.memberId = r.me().id;
        x.money = r2(v);
        r.st.recharges.add(x);
        return ok("充值订单已创建", String.valueOf(x.id));
    }

    static Object rechargePay(Req r) {
        for (State.Recharge x : r.st.recharges)
            if (x.id == r.i("iBalanceID")) {
                frozenCheck(r.st.member(x.memberId));
                check(!x.paid, "该充值已完成");
                Object p = payParams(r.s("sPayType"), "R" + x.id, x.money, "余额充值");
                x.payType = r.s("sPayType");
                return ok("请完成支付", p);
            }
        throw fail("充值订单不存在");
    }

    static Object buyVip(Req r) {
        State.Member me = r.me();
        check(r.st.byId("vipPlans", r.i("iRechargePlanID")) != null, "会员方案不存在");
        State.VipRecord v = new State.VipRecord();
        v.id = r.st.next("vip");
        v.memberId = me.id;
        v.planId = r.i("iRechargePlanID");
        r.st.vipRecords.add(v);
        return ok("会员订单已创建", String.valueOf(v.id));
    }

    static Object buyVipPay(Req r) {
        for (State.VipRecord v : r.st.vipRecords)
            if (v.id == r.i("iMemberVipRecordID")) {
                frozenCheck(r.st.member(v.memberId));
                check(!v.paid, "该会员订单已支付");
                JsonObject plan = r.st.byId("vipPlans", v.planId);
                Object p = payParams(r.s("sPayType"), "V" + v.id, jd(plan, "dFee"), ji(plan, "iYear") + "年会员");
                v.payType = r.s("sPayType");
                return ok("请完成支付", p);
            }
        throw fail("会员订单不存在");
    }

    static Object applyPartner(Req r) {
        State.Member me = r.me();
        check(r.has("sName"), "请输入姓名");
        String p = phone(r, "sPhone");
        check(me.partnerStatus != 1, "您已经是合伙人了");
        check(me.partnerStatus != 2, "您的申请正在审核中");
        me.partnerStatus = 2;
        me.partnerName = r.s("sName");
        me.partnerPhone = p;
        return ok("申请成功，请等待平台审核", "");
    }

    static Object lowerList(Req r) {
        State.Member me = r.me();
        List<State.Member> lower = new ArrayList<>();
        for (State.Member x : r.st.members) if (x.parentId == me.id) lower.add(x);
        List<Object> out = new ArrayList<>();
        for (State.Member x : r.page(lower)) {
            double c = 0;
            int n = 0, sub = 0;
            for (State.Commission k : r.st.commissions) if (k.memberId == me.id && k.fromMemberId == x.id) c += k.value;
            for (State.Order o : r.st.ordersOf(x.id)) if (o.type != 2 && o.payTime != null && o.status != 5) n++;
            for (State.Member y : r.st.members) if (y.parentId == x.id) sub++;
            out.add(m("ID", x.id, "sImageSrc", r.url(x.image), "sNickname", x.nickname.isEmpty() ? mask(x.phone) : x.nickname,
                    "dCommissionValue", money(c), "iLowerLevelNo", String.valueOf(sub), "iServiceOrderCount", String.valueOf(n)));
        }
        return out;
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // ---- address ----

    static Object addressList(Req r, State.Member me) {
        List<Object> out = new ArrayList<>();
        for (State.Address a : r.st.addressesOf(me.id))
            out.add(m("ID", a.id, "sProvince", a.province, "sCity", a.city, "sRegion", a.region, "sAddress", a.address, "sContact", a.contact,
                    "sContactPhone", a.phone, "sLongitude", a.lng, "sLatitude", a.lat, "bIsDefault", a.isDefault));
        return out;
    }

    static void fill(Req r, State.Address a) {
        if (r.body.has("sProvince")) a.province = r.s("sProvince");
        if (r.body.has("sCity")) a.city = r.s("sCity");
        if (r.body.has("sRegion")) a.region = r.s("sRegion");
        if (r.body.has("sAddress")) a.address = r.s("sAddress");
        if (r.body.has("sContact")) a.contact = r.s("sContact");
        if (r.body.has("sContactPhone")) a.phone = r.s("sContactPhone");
        if (r.body.has("sLongitude")) a.lng = r.s("sLongitude");
        if (r.body.has("sLatitude")) a.lat = r.s("sLatitude");
        check(!a.contact.isEmpty(), "请输入联系人");
        check(a.phone.matches("1\\d{10}"), "请输入正确的手机号");
        check(!a.province.isEmpty() && !a.city.isEmpty(), "请选择所在地区");
        check(!a.address.isEmpty(), "请输入详细地址");
    }

    static void makeDefault(State st, State.Address a) {
        for (State.Address x : st.addressesOf(a.memberId)) x.isDefault = x == a;
    }

    static Object addressAdd(Req r) {
        State.Member me = r.me();
        State.Address a = new State.Address();
        a.memberId = me.id;
        fill(r, a);
        a.id = r.st.next("address");
        r.st.addresses.add(a);
        if (r.b("bIsDefault") || r.st.addressesOf(me.id).size() == 1) makeDefault(r.st, a);
        return ok("添加成功", "");
    }

    static State.Address ownAddress(Req r, boolean needMember) {
        State.Address a = r.st.address(r.i("iAddressID"));
        check(a != null, "地址不存在");
        if (needMember || r.has("iMemberID")) check(a.memberId == r.me().id, "地址不存在");
        return a;
    }

    static Object addressEdit(Req r) {
        State.Address a = ownAddress(r, false);
        State.Address copy = new State.Address();
        copy.memberId = a.memberId;
        copy.province = a.province; copy.city = a.city; copy.region = a.region; copy.address = a.address;
        copy.contact = a.contact; copy.phone = a.phone; copy.lng = a.lng; copy.lat = a.lat;
        fill(r, copy); // validates before anything changes
        fill(r, a);
        if (r.b("bIsDefault")) makeDefault(r.st, a);
        return ok("修改成功", "");
    }

    static Object addressSetDefault(Req r) {
        makeDefault(r.st, ownAddress(r, true));
        return ok("设置成功", "");
    }

    static Object addressDel(Req r) {
        State.Address a = ownAddress(r, false);
        r.st.addresses.remove(a);
        List<State.Address> rest = r.st.addressesOf(a.memberId);
        if (a.isDefault && !rest.isEmpty()) makeDefault(r.st, rest.get(0));
        return ok("删除成功", "");
    }

    // ---- msg ----

    static Object msgCount(Req r) {
        State.Member m = r.memberOrNull();
        int n = 0;
        if (m != null) for (State.Message x : r.st.messagesOf(m.id)) if (!x.read) n++;
        return n;
    }

    /** bIsReaded is true for unread rows: the client shows its marker for true and clears it on tap. */
    static Object msgList(Req r) {
        List<State.Message> rows = r.st.messagesOf(r.me().id);
        Collections.reverse(rows);
        List<Object> out = new ArrayList<>();
        for (State.Message x : r.page(rows))
            out.add(m("ID", x.id, "sTitle", x.title, "sContent", r.html(x.content), "dCreateTime", fmt(x.time), "bIsReaded", !x.read));
        return out;
    }

    static Object msgGet(Req r) {
        State.Member m = r.memberOrNull();
        for (State.Message x : r.st.messages)
            if (x.id == r.i("iSiteMsgID") && (m == null || x.memberId == m.id)) {
                x.read = true;
                return m("ID", x.id, "sTitle", x.title, "dCreateTime", fmt(x.time), "sContent", r.html(x.content));
            }
        throw fail("消息不存在");
    }

    // ---- withdrawal ----

    static Object withdrawInfo(State.Member m) {
        return m("dCommissionValue", m.commission, "dCanValue", m.canValue, "dTotalWValue", m.totalW);
    }

    static Object commissionList(Req r) {
        State.Member me = r.me();
        List<State.Commission> rows = new ArrayList<>();
        for (State.Commission c : r.st.commissions) if (c.memberId == me.id) rows.add(0, c);
        List<Object> out = new ArrayList<>();
        for (State.Commission c : r.page(rows)) out.add(m("ID", c.id, "sTitle", c.title, "dWValue", money(c.value), "dCreateTime", fmt(c.time)));
        return out;
    }

    static Object withdrawApply(Req r) {
        State.Member me = r.me();
        double v = r2(r.d("dWValue"));
        check(v > 0, "请输入正确的提现金额");
        check(v <= me.canValue, "可提现金额不足");
        String openId = me.openId.isEmpty() ? r.s("sOpenID") : me.openId;
        check(!openId.isEmpty(), "请先绑定微信");
        State.Withdrawal w = new State.Withdrawal();
        w.id = r.st.next("withdrawal");
        w.memberId = me.id;
        w.value = v;
        w.openId = openId;
        r.st.withdrawals.add(w);
        me.canValue = r2(me.canValue - v);
        return ok("提现申请已提交，请等待审核", "");
    }

    /** iType "0": withdrawals; "1": commission credits; other: both, newest first. */
    static Object withdrawList(Req r) {
        State.Member me = r.me();
        String t = r.s("iType");
        List<Object[]> rows = new ArrayList<>(); // {time, value, type, status}
        if (!t.equals("1")) for (State.Withdrawal w : r.st.withdrawalsOf(me.id)) rows.add(new Object[]{w.time, w.value, 0, w.status});
        if (!t.equals("0")) for (State.Commission c : r.st.commissions) if (c.memberId == me.id) rows.add(new Object[]{c.time, c.value, 1, 1});
        Collections.reverse(rows);
        rows.sort((a, b) -> ((java.time.LocalDateTime) b[0]).compareTo((java.time.LocalDateTime) a[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] x : r.page(rows)) out.add(m("dCreateTime", fmt((java.time.LocalDateTime) x[0]), "dWValue", x[1], "iType", x[2], "iStatus", x[3]));
        return out;
    }
}
