/*
 * Robolectric tests drive the booking, order and payment screens the way a user reaches them: a
 * detail page, its booking button, a confirm screen, the order screen, then the pay screen. The
 * tests check both what the views show and what the in-process backend recorded, read through
 * backend().state(). Each screen is built from the intent the previous one started, taken with
 * nextStarted, so the order of steps matters. Code that writes the shared backend state holds its
 * monitor. Rules changed for one case are put back in finally blocks, so other tests see the usual
 * offer. Toasts are read through ShadowToast and dialogs through ShadowDialog.
 */
package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsario.housekeeping.activity.aboutme.AddressActivity;
import com.ixsario.housekeeping.activity.aboutme.UpdatePayPwdActivity;
import com.ixsario.housekeeping.activity.main.ConfirmOrderActivity;
import com.ixsario.housekeeping.activity.main.ConfirmOtherServiceActivity;
import com.ixsario.housekeeping.activity.main.ConfirmPackageServiceActivity;
import com.ixsario.housekeeping.activity.main.ConfirmServiceActivity;
import com.ixsario.housekeeping.activity.main.GoodsActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.activity.main.SelectServiceTimeActivity;
import com.ixsario.housekeeping.activity.main.ServiceDetailActivity;
import com.ixsario.housekeeping.entity.ConfirmOrderEntity;
import com.ixsario.housekeeping.entity.CouponEntity;
import com.ixsario.housekeeping.entity.ServiceTimeDayEntity;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.time.LocalDate;
import java.util.List;

import backend.State;

/** Jobs 12-22: booking a service, the order, paying and the pay result. */
public class BookingJobsTest extends JobTest {

    // ---- 12-19: booking ----

    @Test
    public void pickADayPartDurationAndStartTime() {
        // The member needs a default address, because dailyScreen waits until the confirm screen
        // shows it.
        memberIn("天河区");
        ConfirmServiceActivity c = dailyScreen();
        LocalDate day = LocalDate.now().plusDays(3);
        // Index 0 picks the first start time. pickTime has already chosen 上午 and the 2-hour
        // duration.
        SelectServiceTimeActivity t = pickTime(c, day, 0);
        assertTrue(t.isFinishing());
        // The field joins the day, the start time, the part of the day and the duration with tabs.
        // startsWith allows more text after them.
        assertTrue(text(c, R.id.et_confirm_time).startsWith(day + "\t08:00\t上午\t2小时"));
    }

    @Test
    public void theTimeScreenFollowsEachReplyWhenRescheduling() throws Exception {
        // Started directly with region and hour extras, as a reschedule opens it, not through the
        // confirm screen.
        SelectServiceTimeActivity t = start(SelectServiceTimeActivity.class, new Intent(app(), SelectServiceTimeActivity.class)
                .putExtra("sProvince", "广东省").putExtra("sCity", "广州市").putExtra("sRegion", "天河区").putExtra("hour", "2"));
        View morning = t.findViewById(R.id.tv_time_shangwu), hour3 = t.findViewById(R.id.tv_time_hour3), change = t.findViewById(R.id.mChangeDay);
        // The day grid gets its adapter only once the month's reply has arrived.
        waitFor(() -> ((AdapterView<?>) t.findViewById(R.id.nsgv_time_day)).getAdapter() != null); // the month came with parts to offer
        // An empty JSON array of parts means the backend offers no part of the day. The old JSON
        // is kept so the finally block can restore it even if an assertion fails.
        String parts = dailyRule("parts", "[]");
        try {
            openDay(t, LocalDate.now().plusDays(3));
            waitForReplies();
            // With no parts on offer, the morning choice is hidden as INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, morning.getVisibility());
        } finally {
            dailyRule("parts", parts);
        }
        // Another day, asked after the rule is restored, shows the morning again. This proves the
        // screen follows each reply rather than keeping the last one.
        openDay(t, LocalDate.now().plusDays(4));
        waitForReplies();
        assertEquals(View.VISIBLE, morning.getVisibility());

        // a start time picked, then another part or duration: no start time is picked any more
        click(morning);
        waitFor(() -> t.findViewById(R.id.ll2).getVisibility() == View.VISIBLE);
        click(t.findViewById(R.id.tv_time_hour2));
        waitFor(() -> t.findViewById(R.id.ll_time_start).getVisibility() == View.VISIBLE);
        click(startTime(t, 0));
        // mChangeDay appears only once a start time has been picked.
        assertEquals(View.VISIBLE, change.getVisibility());
        click(t.findViewById(R.id.tv_time_xuawu));
        waitForReplies();
        // Switching to another part of the day drops the picked start time, so the button hides
        // again.
        assertEquals(View.GONE, change.getVisibility());
        click(t.findViewById(R.id.tv_time_hour2));
        waitFor(() -> t.findViewById(R.id.ll_time_start).getVisibility() == View.VISIBLE);
        click(startTime(t, 0));
        click(hour3);
        waitForReplies();
        // Switching to another duration clears the pick in the same way.
        assertEquals(View.GONE, change.getVisibility());

        // one duration offered, then two
        String hours = dailyRule("hours", "[2]");
        try {
            click(morning);
            waitForReplies();
            assertEquals(View.INVISIBLE, hour3.getVisibility());
        } finally {
            dailyRule("hours", hours);
        }
        // Another part of the day, asked after the restore, brings back the 3-hour choice with its
        // label.
        click(t.findViewById(R.id.tv_time_wanshagn));
        waitForReplies();
        assertEquals("3小时", text(t, R.id.tv_time_hour3));
        assertEquals(View.VISIBLE, hour3.getVisibility());
    }

    @Test
    public void configureADailyCleaningAndAddItToTheCart() {
        State.Member m = memberIn("天河区");
        ConfirmServiceActivity c = dailyScreen();
        // Confirming before any time is picked only raises a toast and opens nothing.
        click(c.findViewById(R.id.btn_confirm_action));
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        pickTime(c, LocalDate.now().plusDays(4), 0);
        // The price of a single visit at the picked time is 80.00.
        waitFor(() -> text(c, R.id.tv_qrdd_price).equals("80.00"));
        // Row 1 of the cycle dialog is once a week, and row 1 of the count dialog is two visits,
        // as the texts below confirm.
        dialogRow(c, R.id.rl_confirm_zhouqi, 1);
        dialogRow(c, R.id.rl_confirm_num, 1);
        // maxAunts reads -1 until the free-staff reply arrives, so this waits for the count of 4
        // before the staff dialog is opened.
        waitFor(() -> maxAunts(c) == 4);
        click(c.findViewById(R.id.rl_confirm_anutnum));
        assertEquals(4, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog)).getCount());
        pickRow(ShadowDialog.getLatestDialog(), 1);
        assertEquals("每周一次", text(c, R.id.et_confirm_zhouqi));
        assertEquals("服务2次", text(c, R.id.et_confirm_num));
        assertEquals("2位服务人员", text(c, R.id.et_confirm_anutnum));
        // The price text shows unit price, visit count and staff count joined by asterisks, not
        // their product: 80.00*2*2.
        assertEquals("80.00*2*2", text(c, R.id.tv_qrdd_price));

        click(c.findViewById(R.id.addCarAction));
        waitForToast("加入购物车成功");
        // The backend's cart row records type 0 for a daily service, with 2 staff and 2 visits.
        State.CartItem row = backend().state().cartOf(m.id).get(0);
        assertEquals(0, row.type);
        assertEquals(2, row.aunts);
        assertEquals(2, row.serviceTimes);

        click(c.findViewById(R.id.btn_confirm_action));
        // The order entity keeps the unit price of 80 in dPrice, not the 320 of the full booking.
        ConfirmOrderEntity e = entity(nextStarted(c));
        assertEquals(0, e.type);
        assertEquals(80.0, e.dPrice, 0.001);
    }

    @Test
    public void aMorningBookedMeanwhileHasNoStaffAndThenShowsFull() {
        // Two members share a district, so they compete for the same staff pool.
        State.Member other = memberIn("越秀区");
        memberIn("越秀区");
        ConfirmServiceActivity c = dailyScreen();
        LocalDate day = LocalDate.now().plusDays(6);
        // -1 stops before a start time is picked, so the other member's booking lands before this
        // screen asks for free staff.
        SelectServiceTimeActivity t = pickTime(c, day, -1);
        // The other member books the whole morning of that day, 4 hours from 08:00 with 4 staff.
        api("order.add", "iMemberID", other.id, "iAddressID", backend().state().addressesOf(other.id).get(0).id,
                "iHourLength", 4, "iCategory", 0, "sStartTime", day + " 08:00:00", "iAuntCount", 4, "iCycle", 0);
        click(startTime(t, 0));
        dialogRow(c, R.id.rl_confirm_zhouqi, 0);
        // The free-staff reply is now 0, and the staff row refuses with a toast instead of opening
        // a dialog.
        waitFor(() -> maxAunts(c) == 0);
        click(c.findViewById(R.id.rl_confirm_anutnum));
        assertEquals("亲，该时间段没有空闲的服务人员了", ShadowToast.getTextOfLatestToast());

        click(c.findViewById(R.id.rl_confirm_time));
        // A fresh time screen reloads the day: the morning is now labelled full, and tapping it
        // shows no durations.
        SelectServiceTimeActivity again = start(SelectServiceTimeActivity.class, nextStarted(c));
        openDay(again, day);
        assertEquals("上午(满)", text(again, R.id.tv_time_shangwu));
        click(again.findViewById(R.id.tv_time_shangwu));
        assertEquals(View.GONE, again.findViewById(R.id.ll2).getVisibility());
    }

    @Test
    public void configureAnOtherServiceBySpecAndQuantity() {
        memberIn("天河区");
        // Other service "2" comes with two specs and the unit 台.
        ConfirmOtherServiceActivity o = otherScreen("2");
        ViewGroup specs = o.findViewById(R.id.tlvGuiGe);
        assertEquals(2, specs.getChildCount());
        assertEquals("台", text(o, R.id.tvDanWei));
        click(o.findViewById(R.id.tvActionConfirm));
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        type(o, R.id.etValues, "2");
        // The first spec costs 80, so 2 units cost 160.00. The second spec costs 120, so 2 units
        // cost 240.00.
        assertEquals("160.00", text(o, R.id.tvPrice));
        click(specs.getChildAt(1));
        assertEquals("240.00", text(o, R.id.tvPrice));
        click(o.findViewById(R.id.tvActionConfirm));
        ConfirmOrderEntity e = entity(nextStarted(o));
        assertEquals(1, e.type);
        // The entity carries the quantity in iMEASValue and the chosen spec's id as a string.
        assertEquals(2, e.iMEASValue);
        assertEquals("2", e.iOtherServiceSpecID);
        assertEquals(240.0, e.dPrice, 0.001);

        // Service "4" has no specs, so the spec name is hidden and 1 unit costs 50.00.
        ConfirmOtherServiceActivity q = otherScreen("4");
        assertEquals(View.GONE, q.findViewById(R.id.tvGuiGeName).getVisibility());
        type(q, R.id.etValues, "1");
        assertEquals("50.00", text(q, R.id.tvPrice));
        click(q.findViewById(R.id.tvActionConfirm));
        assertEquals(50.0, entity(nextStarted(q)).dPrice, 0.001);
    }

    @Test
    public void configureAPackage() {
        memberIn("天河区");
        ConfirmPackageServiceActivity p = packageScreen();
        assertEquals("599.00", text(p, R.id.tvPrice));
        click(p.findViewById(R.id.tvActionConfirm));
        ConfirmOrderEntity e = entity(nextStarted(p));
        // A package order has entity type 2, and its address is the member's default address.
        assertEquals(2, e.type);
        assertEquals("天河区", e.addressEntity.sRegion);
    }

    @Test
    public void aClosedPackageScreenTakesNoMoreAddresses() {
        memberIn("天河区");
        // The screen is built through a controller so that the test can destroy it.
        ActivityController<ConfirmPackageServiceActivity> c = Robolectric.buildActivity(ConfirmPackageServiceActivity.class, fromDetail("1", 2)).setup();
        waitFor(() -> text(c.get(), R.id.tvAddress).startsWith("广东省广州市"));
        // Once the screen is destroyed, an address posted under the SELECT_PACKAGE_ADDRESS tag
        // must leave its address text unchanged.
        c.pause().stop().destroy();
        EventBus.getDefault().post(addressElsewhere(), "SELECT_PACKAGE_ADDRESS");
        idle();
        assertTrue(text(c.get(), R.id.tvAddress).startsWith("广东省广州市"));
    }

    @Test
    public void theBookButtonWaitsForTheDetail() {
        member();
        // Package 999 does not exist. After the not-found toast the book button starts nothing,
        // because the detail never loaded.
        ServiceDetailActivity d = start(ServiceDetailActivity.class, new Intent(app(), ServiceDetailActivity.class).putExtra("ID", "999").putExtra("iType", 2));
        waitForToast("套餐不存在");
        click(d.findViewById(R.id.btn_service_action));
        assertEquals(null, nextStarted(d));
    }

    @Test
    public void chooseAnotherAddressForTheOrder() {
        State.Member m = memberIn("天河区");
        // A second address, not the default, is added in another district.
        addAddress(m, "越秀区", false);
        ConfirmPackageServiceActivity p = packageScreen();
        click(p.findViewById(R.id.rlActionSelectAddress));
        Intent i = nextStarted(p);
        // The address list is opened with type 3, the mode in which picking a row returns the
        // address.
        assertEquals(3, i.getIntExtra("type", 0));
        AddressActivity a = start(AddressActivity.class, i);
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.mPullToRefreshListView)).getRefreshableView();
        // The adapter counts one row more than the member's two addresses. Position 2 holds the
        // address added second.
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.getAdapter().getView(2, null, list).findViewById(R.id.ll_item_address_info).performClick();
        idle();
        assertTrue(a.isFinishing());
        // Picking closes the list, and the package screen shows the chosen address at once.
        assertEquals("广东省广州市越秀区体育西路1号", text(p, R.id.tvAddress));
    }

    @Test
    public void addServicesAndGoodsToTheCart() {
        State.Member m = memberIn("天河区");
        // The main screen runs first, and the carNum badge is expected to appear only after the
        // package has been added.
        start(MainControlActivity.class);
        ConfirmPackageServiceActivity p = packageScreen();
        assertEquals(View.GONE, p.findViewById(R.id.carNum).getVisibility());
        click(p.findViewById(R.id.addCarAction));
        waitForToast("加入购物车成功");
        waitFor(() -> p.findViewById(R.id.carNum).getVisibility() == View.VISIBLE);

        ConfirmOtherServiceActivity o = otherScreen("1");
        type(o, R.id.etValues, "12");
        // 12 units of service "1" cost 60.00.
        assertEquals("60.00", text(o, R.id.tvPrice));
        // The toast is reset so that the wait below needs a new toast, not the identical one left
        // by the package.
        ShadowToast.reset();
        click(o.findViewById(R.id.addCarAction));
        waitForToast("加入购物车成功");

        GoodsActivity g = start(GoodsActivity.class, new Intent(app(), GoodsActivity.class).putExtra("goodsId", "1"));
        waitFor(() -> !text(g, R.id.tv_goods_name).isEmpty());
        ShadowToast.reset();
        click(g.findViewById(R.id.addCarAction));
        waitForToast("加入购物车成功");
        // The cart lists rows in the order they were added. Its type codes differ from the
        // entity's: 3 for the package, 1 for other services, 2 for goods.
        waitFor(() -> backend().state().cartOf(m.id).size() == 3);
        List<State.CartItem> cart = backend().state().cartOf(m.id);
        assertEquals(3, cart.get(0).type);
        assertEquals(1, cart.get(1).type);
        assertEquals(12, cart.get(1).meas);
        assertEquals(2, cart.get(2).type);
    }

    @Test
    public void submitADailyOrder() {
        State.Member m = memberIn("天河区");
        ConfirmServiceActivity c = dailyScreen();
        LocalDate day = LocalDate.now().plusDays(5);
        pickTime(c, day, 0);
        dialogRow(c, R.id.rl_confirm_zhouqi, 0);
        waitFor(() -> maxAunts(c) > 0 && text(c, R.id.tv_qrdd_price).equals("80.00"));
        dialogRow(c, R.id.rl_confirm_anutnum, 0);
        click(c.findViewById(R.id.btn_confirm_action));
        ConfirmOrderActivity o = start(ConfirmOrderActivity.class, nextStarted(c));
        // Both the voucher label and the rescheduling notice come from replies, so the test waits
        // for both.
        waitFor(() -> text(o, R.id.couponMoney).equals("选择代金券") && !text(o, R.id.tvSetting).isEmpty());
        assertEquals("请谨慎提交，在服务时间前24小时内改期，需要扣除20%误工费", text(o, R.id.tvSetting));
        assertEquals("价格：¥80.00", text(o, R.id.tv_confirm_order_price));
        type(o, R.id.et_confirm_sDescription, "请带拖把");
        click(o.findViewById(R.id.btn_confirm_action));
        waitForToast("下单成功");
        Intent pay = nextStarted(o);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // A successful submission also finishes the confirm-service screen behind it.
        assertTrue(c.isFinishing());
        // The order id travels to the pay screen as the string extra orderNum.
        State.Order order = backend().state().order(Integer.parseInt(pay.getStringExtra("orderNum")));
        assertEquals(m.id, order.memberId);
        assertEquals(0, order.status);
        assertEquals("请带拖把", order.description);
        // The order item starts on the picked day at 08:00.
        assertEquals(day.atTime(8, 0), order.items.get(0).start);
        assertEquals(80.0, order.payValue, 0.001);
    }

    @Test
    public void aVoucherLowersTheTotalAndTravelsWithTheOrder() {
        memberIn("天河区");
        ConfirmOtherServiceActivity s = otherScreen("2");
        // The second spec at 120, quantity 1.
        click(((ViewGroup) s.findViewById(R.id.tlvGuiGe)).getChildAt(1));
        type(s, R.id.etValues, "1");
        click(s.findViewById(R.id.tvActionConfirm));
        ConfirmOrderActivity o = start(ConfirmOrderActivity.class, nextStarted(s));
        waitFor(() -> text(o, R.id.couponMoney).equals("选择代金券"));
        assertEquals("价格：¥120.00", text(o, R.id.tv_confirm_order_price));
        click(o.findViewById(R.id.copuonAction));
        pickCoupon("新人保洁券");
        assertEquals("-¥20.00", text(o, R.id.couponMoney));
        // The voucher takes 20 off 120, leaving 100.00.
        assertEquals("价格：¥100.00", text(o, R.id.tv_confirm_order_price));
        click(o.findViewById(R.id.btn_confirm_action));
        waitForToast("下单成功");
        State.Order order = backend().state().order(Integer.parseInt(nextStarted(o).getStringExtra("orderNum")));
        // The backend stores the reduced total and the voucher's amount, and it marks the voucher
        // as used.
        assertEquals(100.0, order.payValue, 0.001);
        assertEquals(20.0, order.couponMoney, 0.001);
        assertTrue(backend().state().coupon(order.couponId).used);
    }

    @Test
    public void aVoucherNotBelowTheMemberPriceIsRefused() {
        State.Member m = memberIn("天河区");
        // The member's fields are set under the state's monitor, like the backend's other writes
        // to shared state.
        synchronized (backend().state()) {
            m.vip = true;
            m.discount = 0.1;
            m.vipExpire = java.time.LocalDateTime.now().plusYears(1);
        }
        // The client applies the discount it reads from its own preferences, so that value must
        // match the backend's.
        PreUtils.putDiscount(app(), 0.1f); // as the login stores it
        ConfirmOtherServiceActivity s = otherScreen("2");
        type(s, R.id.etValues, "1");
        // 80 × 0.1 gives 8.00, and the order screen reports 72.00 saved.
        assertEquals("8.00", text(s, R.id.tvPrice));
        click(s.findViewById(R.id.tvActionConfirm));
        ConfirmOrderActivity o = start(ConfirmOrderActivity.class, nextStarted(s));
        waitFor(() -> text(o, R.id.couponMoney).equals("选择代金券"));
        assertEquals("服务价：¥8.00\n已优惠：¥72.00", text(o, R.id.tv_confirm_order_price));
        click(o.findViewById(R.id.copuonAction));
        pickCoupon("新人通用券");
        // The member price is already below the voucher, so the voucher is refused and the label
        // stays unchanged.
        assertEquals("无法使用该代金券", ShadowToast.getTextOfLatestToast());
        assertEquals("选择代金券", text(o, R.id.couponMoney));
    }

    // ---- 20-22: paying ----

    @Test
    public void payAnOrderWithTheBalance() {
        State.Member m = memberIn("天河区");
        synchronized (backend().state()) {
            // The backend keeps the pay password as its MD5 hash.
            m.payPwd = MD5Utils.MD5("123456");
        }
        backend().state().setBalance(m.id, 1000);
        // Pays a new package order of 599 out of a balance of 1000, which leaves 401.
        PayActivity pay = start(PayActivity.class, packageOrder());
        int id = Integer.parseInt(pay.getIntent().getStringExtra("orderNum"));
        waitFor(() -> text(pay, R.id.tv_pay_yue).equals("当前余额1000.00"));
        // The balance option reveals the password field, because a pay password is set.
        click(pay.findViewById(R.id.ll_pay_xianxia));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.etPayPwd).getVisibility());
        click(pay.findViewById(R.id.btn_pay_action));
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.etPayPwd, "111111");
        click(pay.findViewById(R.id.btn_pay_action));
        waitForToast("支付密码错误");
        type(pay, R.id.etPayPwd, "123456");
        click(pay.findViewById(R.id.btn_pay_action));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = nextStarted(pay);
        // payType 2 on the result intent marks a balance payment, and the order's status becomes
        // 1.
        assertEquals(2, result.getIntExtra("payType", 0));
        assertEquals(1, backend().state().order(id).status);
        assertEquals(401.0, backend().state().member(m.id).balance, 0.001);

        WXPayEntryActivity r = start(WXPayEntryActivity.class, result);
        assertEquals("支付成功", text(r, R.id.tvPayValues));
        assertEquals(View.VISIBLE, r.findViewById(R.id.bottom).getVisibility()); // first payment's vouchers
        assertTrue(pay.isFinishing());
        click(r.findViewById(R.id.mBack));
        Intent main = nextStarted(r);
        // Going back returns to the main screen with the close flag set.
        assertTrue(main.getComponent().getClassName().endsWith("MainControlActivity") && main.getBooleanExtra("close", false));
    }

    @Test
    public void weChatPayAndAlipayNeverReportPaid() {
        memberIn("天河区");
        PayActivity pay = start(PayActivity.class, packageOrder());
        int id = Integer.parseInt(pay.getIntent().getStringExtra("orderNum"));
        waitFor(() -> text(pay, R.id.tv_pay_yue).startsWith("当前余额"));
        // The default method needs the WeChat client. Without it the payment fails with a toast,
        // and the order's payType stays "0".
        click(pay.findViewById(R.id.btn_pay_action));
        waitForToast("您的微信版本过低或未安装微信客户端");
        assertEquals("0", backend().state().order(id).payType);

        click(pay.findViewById(R.id.ll_pay_alipay));
        click(pay.findViewById(R.id.btn_pay_action));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The ll_pay_alipay choice leads to the failure result screen. It leaves the order unpaid
        // but records payType "1".
        WXPayEntryActivity r = start(WXPayEntryActivity.class, nextStarted(pay));
        assertEquals("支付失败", text(r, R.id.tvPayValues));
        assertTrue(pay.isFinishing());
        assertEquals(0, backend().state().order(id).status);
        assertEquals("1", backend().state().order(id).payType);
    }

    @Test
    public void setThePayPasswordFromThePayScreen() {
        State.Member m = memberIn("天河区");
        PayActivity pay = start(PayActivity.class, packageOrder());
        waitFor(() -> text(pay, R.id.tv_pay_yue).startsWith("当前余额"));
        click(pay.findViewById(R.id.ll_pay_xianxia));
        // With no pay password set, the balance option opens the screen for setting one.
        UpdatePayPwdActivity u = start(UpdatePayPwdActivity.class, nextStarted(pay));
        type(u, R.id.mPhoneNum, m.phone);
        click(u.findViewById(R.id.mGetCode));
        waitForToast("验证码已发送");
        // After one second the code button is still disabled and counting down, with a label
        // ending in "s".
        later(1000);
        assertFalse(u.findViewById(R.id.mGetCode).isEnabled());
        assertTrue(text(u, R.id.mGetCode).endsWith("s"));
        // The code is read from what the backend sent for the "paypwd" purpose.
        type(u, R.id.mCode, backend().state().smsCode("paypwd", m.phone));
        type(u, R.id.mNewPayPwd, "12345");
        click(u.findViewById(R.id.mSave));
        // Five digits are refused: the password must be exactly 6 digits.
        assertEquals("支付密码必须为6位数字", ShadowToast.getTextOfLatestToast());
        type(u, R.id.mNewPayPwd, "654321");
        type(u, R.id.mSecondPayNewPwd, "654320");
        click(u.findViewById(R.id.mSave));
        assertEquals("密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatched confirmation clears the second field.
        assertEquals("", text(u, R.id.mSecondPayNewPwd));
        type(u, R.id.mSecondPayNewPwd, "654321");
        click(u.findViewById(R.id.mSave));
        waitForToast("支付密码设置成功");
        assertTrue(u.isFinishing());
        assertEquals(MD5Utils.MD5("654321"), backend().state().member(m.id).payPwd);
        click(pay.findViewById(R.id.ll_pay_xianxia));
        // With the password now set, the balance option shows the password field instead of
        // opening the setup screen.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.etPayPwd).getVisibility());
    }

    @Test
    public void aRefusedPayPasswordCodeCanBeAskedAgainAndNoPlainPasswordIsKept() {
        State.Member m = member();
        UpdatePayPwdActivity u = start(UpdatePayPwdActivity.class);
        // A phone number the member has not bound is refused, and the code button stays enabled,
        // with no countdown.
        type(u, R.id.mPhoneNum, JobRunner.newPhone());
        click(u.findViewById(R.id.mGetCode));
        waitForToast("请输入您绑定的手机号");
        assertTrue(u.findViewById(R.id.mGetCode).isEnabled());
        type(u, R.id.mPhoneNum, m.phone);
        click(u.findViewById(R.id.mGetCode));
        waitForToast("验证码已发送");
        type(u, R.id.mCode, backend().state().smsCode("paypwd", m.phone));
        type(u, R.id.mNewPayPwd, "654321");
        type(u, R.id.mSecondPayNewPwd, "654321");
        click(u.findViewById(R.id.mSave));
        waitForToast("支付密码设置成功");
        // The device keeps only the MD5 hash of the new password.
        assertEquals(MD5Utils.MD5("654321"), PreUtils.getPayPwd(u));
    }

    @Test
    public void weChatsPayAnswerShowsTheResult() {
        memberIn("天河区");
        PayActivity pay = start(PayActivity.class, packageOrder());
        // An answer with errCode 0 shows the success text as a toast and on the screen, and it
        // finishes the pay screen behind it.
        WXPayEntryActivity ok = start(WXPayEntryActivity.class, weChatAnswer(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("支付成功", text(ok, R.id.tvPayValues));
        assertTrue(pay.isFinishing());
        click(ok.findViewById(R.id.tvPayBackOrder));
        assertTrue(nextStarted(ok).getBooleanExtra("close", false));

        // An answer with errCode -2, a cancellation, shows the failure text.
        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class, weChatAnswer(-2));
        assertEquals("支付失败", text(cancelled, R.id.tvPayValues));
    }

    // ---- helpers ----

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A fresh member with a default address in Guangzhou's given district. */
    private static State.Member memberIn(String region) {
        // The address is added as the default, so confirm screens fill it in at once.
        State.Member m = member();
        addAddress(m, region, true);
        return m;
    }

    private static void addAddress(State.Member m, String region, boolean isDefault) {
        // Only the district and the default flag vary. Street and contact are fixed, which gives
        // the address texts the tests compare.
        api("address.add", "iMemberID", m.id, "sProvince", "广东省", "sCity", "广州市", "sRegion", region,
                "sAddress", "体育西路1号", "sContact", "张三", "sContactPhone", "13800138000", "bIsDefault", isDefault);
    }

    /** Sets a key of the backend's daily rules to this JSON (the backend's Gson is outside the sandbox); gives the old JSON. */
    private static String dailyRule(String key, String json) throws Exception {
        // The backend's classes come from another class loader, so its Gson is reached by
        // reflection. A JsonElement from this side would not match the types the backend's methods
        // expect.
        ClassLoader outside = State.class.getClassLoader();
        Object value = Class.forName("com.google.gson.JsonParser", true, outside).getMethod("parseString", String.class).invoke(null, json);
        // The read of the old value and the write are made under the state's monitor, together as
        // one step.
        synchronized (backend().state()) {
            Object daily = State.class.getMethod("daily").invoke(backend().state());
            Object old = daily.getClass().getMethod("get", String.class).invoke(daily, key);
            daily.getClass().getMethod("add", String.class, Class.forName("com.google.gson.JsonElement", true, outside)).invoke(daily, key, value);
            return old.toString();
        }
    }

    /** The detail page (iType 0 daily, 1 other, 2 package) and its 预约 button: the screen it opens. */
    private static Intent fromDetail(String id, int iType) {
        Intent i = new Intent(app(), ServiceDetailActivity.class).putExtra("ID", id).putExtra("iType", iType);
        ServiceDetailActivity d = start(ServiceDetailActivity.class, i);
        // The price appears once the detail has loaded. Before that, the book button starts
        // nothing.
        waitFor(() -> !text(d, R.id.tv_service_price).isEmpty());
        click(d.findViewById(R.id.btn_service_action));
        return nextStarted(d);
    }

    private static ConfirmServiceActivity dailyScreen() {
        ConfirmServiceActivity c = start(ConfirmServiceActivity.class, fromDetail("1", 0));
        // The confirm screen is ready once it shows the member's default address.
        waitFor(() -> text(c, R.id.et_confirm_address).startsWith("广东省广州市"));
        return c;
    }

    /** The free staff the screen got for the chosen time (-1 until the reply). */
    private static int maxAunts(ConfirmServiceActivity c) throws Exception {
        // maxAuntNum is private, so it is read by reflection.
        java.lang.reflect.Field f = ConfirmServiceActivity.class.getDeclaredField("maxAuntNum");
        f.setAccessible(true);
        return f.getInt(c);
    }

    private static ConfirmOtherServiceActivity otherScreen(String id) {
        ConfirmOtherServiceActivity o = start(ConfirmOtherServiceActivity.class, fromDetail(id, 1));
        // Waits for both the unit reply and the address, because prices and the order need both.
        waitFor(() -> !text(o, R.id.tvDanWei).isEmpty() && text(o, R.id.tv_address).startsWith("广东省"));
        return o;
    }

    private static ConfirmPackageServiceActivity packageScreen() {
        ConfirmPackageServiceActivity p = start(ConfirmPackageServiceActivity.class, fromDetail("1", 2));
        waitFor(() -> text(p, R.id.tvAddress).startsWith("广东省广州市"));
        return p;
    }

    /** Job 15 and 18 with the package: the pay screen's intent for a new unpaid order. */
    private static Intent packageOrder() {
        // Submits the package as it stands, with no voucher.
        ConfirmPackageServiceActivity p = packageScreen();
        click(p.findViewById(R.id.tvActionConfirm));
        ConfirmOrderActivity o = start(ConfirmOrderActivity.class, nextStarted(p));
        waitFor(() -> !text(o, R.id.couponMoney).isEmpty());
        click(o.findViewById(R.id.btn_confirm_action));
        // Submitting is asynchronous, so the test waits for the pay screen's intent before taking
        // it.
        waitFor(() -> shadowOf(o).peekNextStartedActivity() != null);
        return nextStarted(o);
    }

    /** Job 12: the day, 上午, the first duration, then the start time at index (none if -1). */
    private static SelectServiceTimeActivity pickTime(ConfirmServiceActivity c, LocalDate day, int index) {
        click(c.findViewById(R.id.rl_confirm_time));
        SelectServiceTimeActivity t = start(SelectServiceTimeActivity.class, nextStarted(c));
        openDay(t, day);
        click(t.findViewById(R.id.tv_time_shangwu));
        waitFor(() -> t.findViewById(R.id.ll2).getVisibility() == View.VISIBLE);
        assertEquals("2小时", text(t, R.id.tv_time_hour2));
        click(t.findViewById(R.id.tv_time_hour2));
        waitFor(() -> t.findViewById(R.id.ll_time_start).getVisibility() == View.VISIBLE);
        if (index >= 0) click(startTime(t, index));
        return t;
    }

    /** Taps the day in whichever month grid holds it; its parts of the day load. */
    private static void openDay(SelectServiceTimeActivity t, LocalDate day) {
        // The day may fall in this month's grid or the next month's. The next grid may still have
        // no adapter, and the loop checks for that.
        AdapterView<?> now = t.findViewById(R.id.nsgv_time_day), next = t.findViewById(R.id.nsgv_time_day1);
        waitFor(() -> now.getAdapter() != null);
        for (AdapterView<?> grid : new AdapterView<?>[]{now, next})
            for (int p = 0; grid.getAdapter() != null && p < grid.getAdapter().getCount(); p++) {
                ServiceTimeDayEntity e = (ServiceTimeDayEntity) grid.getAdapter().getItem(p);
                // Days are matched by their ISO date string, for example 2024-05-10 against sDate.
                if (e != null && e.sDate.equals(day.toString())) grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
            }
        // ll1, the row of day parts, appears once the day's reply has been handled.
        waitFor(() -> t.findViewById(R.id.ll1).getVisibility() == View.VISIBLE);
    }

    private static TextView startTime(SelectServiceTimeActivity t, int index) {
        // Each start-time slot is a container whose first child is the label that can be clicked.
        return (TextView) ((ViewGroup) ((ViewGroup) t.findViewById(R.id.ll_time_start)).getChildAt(index)).getChildAt(0);
    }

    /** Opens a row's picker dialog, picks a row and confirms. */
    private static void dialogRow(Activity a, int rowId, int position) {
        click(a.findViewById(rowId));
        pickRow(ShadowDialog.getLatestDialog(), position);
    }

    private static void pickRow(Dialog d, int position) {
        ListView lv = d.findViewById(R.id.lv_dialog);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        // Idling lets the selection be handled before confirm reads it.
        idle();
        click(d.findViewById(R.id.tv_confirm));
    }

    private static void pickCoupon(String name) {
        ListView lv = null;
        // Of the dialogs now showing, the one holding the voucher list is used.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.lv_coupon) != null) lv = d.findViewById(R.id.lv_coupon);
        for (int p = 0; p < lv.getCount(); p++)
            if (((CouponEntity) lv.getAdapter().getItem(p)).sName.equals(name)) {
                lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
                idle();
                return;
            }
        // A name that no voucher has fails the test with that name.
        throw new AssertionError("no voucher " + name);
    }

    private static ConfirmOrderEntity entity(Intent i) {
        assertEquals(ConfirmOrderActivity.class.getName(), i.getComponent().getClassName());
        // The confirm screens pass the order entity as the keyValue extra.
        return (ConfirmOrderEntity) i.getExtras().get("keyValue");
    }

    /** WeChat's pay answer as the SDK 6.8.0 delivers it (PayResp bundle, token, checksum extras). */
    private static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // The response is serialised into the bundle in the SDK's own format, so the receiving
        // screen can rebuild it.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = b;
        // send starts the entry screen. The application's shadow records that intent, which is
        // returned for the test to build.
        assertTrue(MMessageActV2.send(app(), args));
        return shadowOf(app()).getNextStartedActivity();
    }
}
