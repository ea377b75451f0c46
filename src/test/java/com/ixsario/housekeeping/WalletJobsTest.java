package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsario.housekeeping.activity.aboutme.ChongZhiActivity;
import com.ixsario.housekeeping.activity.aboutme.MakePartnerActivity;
import com.ixsario.housekeeping.activity.aboutme.MyAwartActivity;
import com.ixsario.housekeeping.activity.aboutme.MyWalletActivity;
import com.ixsario.housekeeping.activity.aboutme.PromoCodeActivity;
import com.ixsario.housekeeping.activity.aboutme.WithdrawApplyActivity;
import com.ixsario.housekeeping.activity.aboutme.WithdrawRecordActivity;
import com.ixsario.housekeeping.activity.main.ChongZhiPayActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.List;

import backend.State;

/** Jobs 50-58: wallet, top-up, membership, paying them, share income, withdrawals, partner, promo code. */
public class WalletJobsTest extends JobTest {

    /**
     * Shorthand for the backend's shared State; the tests change member fields on it in place
     * (payPwd, discount, openId) and later read records back from it.
     */
    private static State st() {
        return backend().state();
    }

    // ---- 50. wallet ----

    @Test
    public void walletShowsBalanceDiscountAndRecordsByMonth() throws Exception {
        State.Member m = member();
        // The balance must cover the two balance payments below, and the pay password "pp" must
        // match the sPayPwd sent with them.
        st().setBalance(m.id, 100);
        m.payPwd = "pp";
        // A discount of 0.9 is shown on screen in tenths, so the expected text further down reads
        // 9.0.
        m.discount = 0.9;
        // the backend's own balance changes: two balance payments, the second order cancelled (refund)
        api("address.add", "iMemberID", m.id, "sContact", "张三", "sContactPhone", m.phone, "sProvince", "广东省",
                "sCity", "深圳市", "sRegion", "南山区", "sAddress", "科技园1号");
        // The member has only the address just added, so entry 0 is that address.
        int address = st().addressesOf(m.id).get(0).id;
        // order.addcmd returns the new order id as a string in "data"; it is passed back as
        // iOrderID to pay and cancel.
        String a = api("order.addcmd", "iMemberID", m.id, "iAddressID", address, "iTargetID", 1, "iCommoditySpecID", 1, "iBuyNumber", 1).get("data").getAsString();
        api("order.pay", "iMemberID", m.id, "iOrderID", a, "sPayType", 2, "sPayPwd", "pp");
        String b = api("order.addcmd", "iMemberID", m.id, "iAddressID", address, "iTargetID", 1, "iCommoditySpecID", 1, "iBuyNumber", 2).get("data").getAsString();
        api("order.pay", "iMemberID", m.id, "iOrderID", b, "sPayType", 2, "sPayPwd", "pp");
        // Cancelling the already paid order b refunds it, which adds the third wallet record.
        api("order.cancelcmd", "iMemberID", m.id, "iOrderID", b);
        List<State.Wallet> rows = st().walletOf(m.id);
        // The three records are payment a, payment b and the refund of b; the table below shows
        // that walletOf lists them oldest first.
        assertEquals(3, rows.size());
        // Moving payment a back one month splits the records into two month groups, so a header
        // appears on rows 0 and 2 but not on row 1. The record is changed in place, so
        // month(rows.get(0)) below sees the shifted time.
        rows.get(0).time = rows.get(0).time.minusMonths(1);

        MyWalletActivity wallet = open(meTab(m), R.id.mWallet, MyWalletActivity.class);
        ListView list = wallet.findViewById(R.id.mExpandablelistview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // m.balance is read after the payments and the refund, so the check is against the current
        // balance, formatted to two decimals.
        assertEquals("￥" + String.format("%.2f", m.balance), text(wallet, R.id.mCanUserMoney));
        assertEquals("当前已享受服务类商品9.0折优惠", text(wallet, R.id.mDiscount));
        // newest first; a month header over the first record of each month
        String[][] want = {
                {month(rows.get(2)), "+" + String.format("%.2f", rows.get(2).value), "订单退款-多用途清洁喷雾"},
                {null, "-" + String.format("%.2f", rows.get(1).value), "订单支付-多用途清洁喷雾"},
                {month(rows.get(0)), "-" + String.format("%.2f", rows.get(0).value), "订单支付-多用途清洁喷雾"}};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            TextView header = row.findViewById(R.id.tvWalletYer);
            // The header must be visible exactly where a month is expected, and hidden on row 1,
            // which falls in the same month as row 0.
            assertEquals(want[i][0] != null, header.getVisibility() == View.VISIBLE);
            if (want[i][0] != null) assertEquals(want[i][0], header.getText().toString());
            assertEquals(want[i][1], ((TextView) row.findViewById(R.id.tvWalletMoney)).getText().toString());
            assertEquals(want[i][2], ((TextView) row.findViewById(R.id.tvWalletContent)).getText().toString());
        }
    }

    // ---- 51. top up ----

    @Test
    public void topUpCreatesARechargeAndOpensItsPayScreen() {
        State.Member m = member();
        Intent pay = topUp(m, "50");
        // buyType 0 marks a top-up here; the membership test expects 1.
        assertEquals(0, pay.getIntExtra("buyType", -1));
        // The pay intent carries the recharge id as a string, and recharge() matches it against
        // String.valueOf(id).
        State.Recharge r = recharge(pay.getStringExtra("orderId"));
        assertEquals(m.id, r.memberId);
        // The typed text "50" must reach the backend as 50; the delta absorbs floating-point
        // error.
        assertEquals(50, r.money, 0.001);
        assertFalse(r.paid);
    }

    @Test
    public void topUpWithoutAnAmountIsRefused() {
        State.Member m = member();
        MyWalletActivity wallet = open(meTab(m), R.id.mWallet, MyWalletActivity.class);
        click(wallet.findViewById(R.id.mPay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_recharge_confirm));
        waitForToast("请输入充值金额");
        assertTrue(dialog.isShowing());
        // Checks that no recharge belongs to this member; the check passes when the list is empty.
        for (State.Recharge r : st().recharges) assertTrue(r.memberId != m.id);
    }

    // ---- 52. membership ----

    @Test
    public void membershipPlanOpensItsPayScreen() {
        State.Member m = member();
        Intent pay = buyPlan(m, 0);
        assertEquals(1, pay.getIntExtra("buyType", -1));
        State.VipRecord v = vipRecord(pay.getStringExtra("orderId"));
        assertEquals(m.id, v.memberId);
        // The first plan row (index 0) is recorded with plan id 1.
        assertEquals(1, v.planId);
        assertFalse(v.paid);
    }

    // ---- 53. paying a top-up or a membership ----

    @Test
    public void topUpPaidThroughWeChatEndsUnpaid() throws Exception {
        State.Member m = member();
        // Without the fake WeChat package the SDK would not send the pay request, and waitStarted
        // below would never find an intent.
        installWeChat();
        ChongZhiPayActivity pay = start(ChongZhiPayActivity.class, topUp(m, "30"));
        click(pay.findViewById(R.id.btn_pay_action));
        // the pay request WeChat receives carries the backend's prepay id
        Intent toWeChat = waitStarted(pay, "com.tencent.mm");
        String prepay = toWeChat.getStringExtra("_wxapi_payreq_prepayid");
        // The prepay id has to end with "R" plus this recharge's id, which ties the WeChat request
        // to this recharge; prepay is the failure message.
        assertTrue(prepay, prepay.endsWith("R" + pay.getIntent().getStringExtra("orderId")));
        // The reply is a user cancel, and it carries the same prepay id that went to WeChat.
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.prepayId = prepay;
        WXPayEntryActivity result = start(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, cancelled));
        assertEquals("充值失败", text(result, R.id.tvPayValues));
        assertTrue(pay.isFinishing());
        // The cancelled payment must leave the balance at 0.
        assertEquals(0, m.balance, 0.001);
        State.Recharge r = recharge(pay.getIntent().getStringExtra("orderId"));
        assertFalse(r.paid);
        // payType "0" is recorded for the WeChat choice; the Alipay test below expects "1".
        assertEquals("0", r.payType);
    }

    @Test
    public void membershipPaidThroughAlipayEndsUnpaid() {
        State.Member m = member();
        Intent intent = buyPlan(m, 1);
        ChongZhiPayActivity pay = start(ChongZhiPayActivity.class, intent);
        // Selects Alipay before pressing pay; the pay screen then starts WXPayEntryActivity
        // itself, and the test starts that intent.
        click(pay.findViewById(R.id.ll_pay_alipay));
        click(pay.findViewById(R.id.btn_pay_action));
        Intent answer = waitStarted(pay, WXPayEntryActivity.class.getName());
        WXPayEntryActivity result = start(WXPayEntryActivity.class, answer);
        assertEquals("充值失败", text(result, R.id.tvPayValues));
        assertTrue(pay.isFinishing());
        // The failed payment must not make the member a VIP.
        assertFalse(m.vip);
        State.VipRecord v = vipRecord(intent.getStringExtra("orderId"));
        assertFalse(v.paid);
        assertEquals("1", v.payType);
    }

    // ---- 54. share income ----

    @Test
    public void shareIncomeListsCommissionsAndReferralsPaged() {
        State.Member m = member();
        // Approving the partner request makes the share-income row visible on the me tab.
        st().decidePartner(m.id, true);
        State.Member friend = st().newMember(JobRunner.newPhone(), "x");
        st().addReferral(m.id, friend.id);
        // Adds commissions 1 to 11 with matching titles; 1+2+...+11 = 66, which gives the "￥66.0"
        // total and available amount.
        for (int i = 1; i <= 11; i++) st().addCommission(m.id, "会员消费提成" + i, i, friend.id);

        MyAwartActivity awart = open(meTab(m), R.id.mAwart, MyAwartActivity.class);
        ListView list = awart.findViewById(R.id.mListView);
        // The first page holds 10 of the 11 commissions, newest first, so row 0 is commission 11
        // shown as "+11.00".
        waitFor(() -> list.getAdapter().getCount() == 10 && text(awart, R.id.mAwart).equals("￥66.0"));
        assertEquals("￥66.0", text(awart, R.id.mCanWithdraw));
        assertEquals("会员消费提成11", rowText(list, 0, R.id.tv_item_retrofit_title));
        assertEquals("+11.00", rowText(list, 0, R.id.tv_item_retrofit_money));
        // A pull-up loads the next page, which holds only commission 1 as row 10.
        assertTrue(((PullToRefreshBase<?>) awart.findViewById(R.id.mPullToRefresh)).pullUp());
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals("会员消费提成1", rowText(list, 10, R.id.tv_item_retrofit_title));

        click(awart.findViewById(R.id.mInsertDetails));
        // The details tab switches the same list to referrals, so it holds just the one friend.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Masks the middle of the phone, e.g. 13812345678 becomes 138****5678.
        assertEquals(friend.phone.substring(0, 3) + "****" + friend.phone.substring(7), rowText(list, 0, R.id.mName));
        // The friend has bought nothing, so the count is 0.
        assertEquals("购买数量：0次", rowText(list, 0, R.id.mTimes));

        // no WeChat bound: withdrawing first asks to bind it
        click(awart.findViewById(R.id.mWithdraw));
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing());
        assertTrue(((TextView) bind.findViewById(R.id.weight_alert_msg)).getText().toString().startsWith("绑定微信后，方可申请提现"));
        // Only the bind dialog appears; no screen is started.
        assertNull(nextStarted(awart));
    }

    // ---- 55. apply for a withdrawal ----

    @Test
    public void withdrawalLowersTheAvailableAmountAndOpensTheRecords() {
        State.Member m = member();
        st().decidePartner(m.id, true);
        // With an openId set, the withdraw tap opens the apply screen directly instead of the bind
        // dialog shown in the test above.
        m.openId = "oWallet" + m.id;
        st().addCommission(m.id, "会员消费提成", 30, 0);
        MyAwartActivity awart = open(meTab(m), R.id.mAwart, MyAwartActivity.class);
        waitFor(() -> text(awart, R.id.mCanWithdraw).equals("￥30.0"));

        WithdrawApplyActivity apply = open(awart, R.id.mWithdraw, WithdrawApplyActivity.class);
        // The apply screen shows the 30 available as "30.0".
        assertEquals("30.0", text(apply, R.id.mWithdrawMoney));
        ((EditText) apply.findViewById(R.id.mMoney)).setText("12.5");
        click(apply.findViewById(R.id.mApplay));
        waitForToast("提现申请已提交，请等待审核");
        waitStarted(apply, WithdrawRecordActivity.class.getName());
        assertTrue(apply.isFinishing());
        // 30 - 12.5 = 17.5; the share-income screen reloads and shows the lowered amount.
        waitFor(() -> text(awart, R.id.mCanWithdraw).equals("￥17.5"));
        assertEquals(17.5, m.canValue, 0.001);
        State.Withdrawal w = st().withdrawalsOf(m.id).get(0);
        assertEquals(12.5, w.value, 0.001);
        // A new application has status 0, which the records screen shows as "未审核".
        assertEquals(0, w.status);
        assertEquals(m.openId, w.openId);
    }

    @Test
    public void withdrawalAmountMustBeGivenAndWithinTheAvailable() {
        State.Member m = member();
        WithdrawApplyActivity apply = start(WithdrawApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawApplyActivity.class).putExtra("total", 30f));
        EditText money = apply.findViewById(R.id.mMoney);
        click(apply.findViewById(R.id.mApplay));
        waitForToast("请输入提现金额");
        // An amount of 0 is refused with the same toast as an empty field.
        money.setText("0");
        click(apply.findViewById(R.id.mApplay));
        waitForToast("请输入提现金额");
        // 30.5 exceeds the total of 30 and is refused with its own toast.
        money.setText("30.5");
        click(apply.findViewById(R.id.mApplay));
        waitForToast("提现金额不能高于可申请提现金额");
        assertTrue(st().withdrawalsOf(m.id).isEmpty());
    }

    @Test
    public void withdrawTapBeforeTheAmountIsInAndALonePoint() {
        State.Member m = member();
        m.openId = "oWallet" + m.id;
        synchronized (st()) { // the available amount is not in yet
            MyAwartActivity awart = start(MyAwartActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MyAwartActivity.class).putExtra("openId", m.openId));
            click(awart.findViewById(R.id.mWithdraw));
            assertNull(nextStarted(awart));
        }
        // Once the lock is released, the requests that were held must finish before the next
        // screen starts.
        waitForReplies();
        WithdrawApplyActivity apply = start(WithdrawApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawApplyActivity.class).putExtra("total", 30f));
        ((EditText) apply.findViewById(R.id.mMoney)).setText(".");
        click(apply.findViewById(R.id.mApplay));
        waitForToast("请输入提现金额");
        assertTrue(st().withdrawalsOf(m.id).isEmpty());
    }

    // ---- 56. withdrawal records ----

    @Test
    public void withdrawalRecordsShowEachStatePaged() throws Exception {
        State.Member m = member();
        m.openId = "oWallet" + m.id;
        st().addCommission(m.id, "会员消费提成", 100, 0);
        // Files 11 applications worth 1 to 11 straight through the API; the commission of 100
        // covers all of them.
        for (int i = 1; i <= 11; i++) api("withdrawal.applyv21", "iUserID", m.id, "iUserType", "0", "dWValue", i, "iApplyChannel", 0, "sOpenID", "");
        List<State.Withdrawal> ws = st().withdrawalsOf(m.id);
        // ws is in application order: the application worth 1 is approved and the one worth 2 is
        // refused, as the checks on the last rows show.
        st().decideWithdrawal(ws.get(0).id, true);
        st().decideWithdrawal(ws.get(1).id, false);

        WithdrawApplyActivity apply = start(WithdrawApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawApplyActivity.class).putExtra("total", 34f));
        WithdrawRecordActivity records = open(apply, R.id.mOperator, WithdrawRecordActivity.class);
        PullToRefreshListView ptr = records.findViewById(R.id.mListView);
        ListView list = ptr.getRefreshableView();
        // The pull-to-refresh list adds header views, so data rows start at index h and counts
        // leave the headers out.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 10);
        int h = list.getHeaderViewsCount();
        // Newest first: the application worth 11 is on top and still unreviewed.
        assertEquals("提现金额：11.0", rowText(list, h, R.id.mWithdrawMoney));
        assertEquals("未审核", rowText(list, h, R.id.mStatus));
        assertTrue(ptr.pullUp());
        waitFor(() -> list.getAdapter().getCount() - h == 11);
        // After the second page, the two oldest rows, worth 2 and 1, show refused and succeeded.
        assertEquals("提现金额：2.0", rowText(list, h + 9, R.id.mWithdrawMoney));
        assertEquals("拒绝", rowText(list, h + 9, R.id.mStatus));
        assertEquals("提现金额：1.0", rowText(list, h + 10, R.id.mWithdrawMoney));
        assertEquals("成功", rowText(list, h + 10, R.id.mStatus));
    }

    // ---- 57. become a partner ----

    @Test
    public void partnerApplicationOnceApprovedShowsTheShareIncomeRow() {
        State.Member m = member();
        MainControlActivity main = meTab(m);
        // A member who is not yet a partner sees the apply row but not the share-income row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mMakePartner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mAwart).getVisibility());

        MakePartnerActivity partner = open(main, R.id.mMakePartner, MakePartnerActivity.class);
        WebView web = partner.findViewById(R.id.mWebview);
        // The intro is HTML put into the WebView with loadDataWithBaseURL, so the test waits until
        // that HTML holds the expected text.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("成为合伙人后"));
        EditText name = partner.findViewById(R.id.etName);
        name.setText("王五");
        ((EditText) partner.findViewById(R.id.etPhone)).setText("13900001111");
        click(partner.findViewById(R.id.btnAction));
        waitForToast("申请成功，请等待平台审核");
        // A successful submit clears the name field.
        assertEquals("", name.getText().toString());
        // After a submit, partnerStatus is 2, the value set while the application awaits review.
        assertEquals(2, m.partnerStatus);
        assertEquals("王五", m.partnerName);
        assertEquals("13900001111", m.partnerPhone);

        st().decidePartner(m.id, true);
        // Pulling down refreshes the me tab after approval, which swaps the apply row for the
        // share-income row.
        assertTrue(((PullToRefreshBase<?>) main.findViewById(R.id.mPullToRefreshScrollView)).pullDown());
        waitFor(() -> main.findViewById(R.id.mAwart).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.mMakePartner).getVisibility());
    }

    @Test
    public void partnerApplicationNeedsANameAndAnElevenDigitPhone() {
        State.Member m = member();
        MakePartnerActivity partner = start(MakePartnerActivity.class);
        ((EditText) partner.findViewById(R.id.etPhone)).setText("13900001111");
        click(partner.findViewById(R.id.btnAction));
        // The check fails on the missing name even though the phone is valid.
        waitForToast("请输入姓名");
        ((EditText) partner.findViewById(R.id.etName)).setText("王五");
        ((EditText) partner.findViewById(R.id.etPhone)).setText("1390000111");
        click(partner.findViewById(R.id.btnAction));
        waitForToast("请输入有效的电话号码");
        // Neither failed submit changes partnerStatus from 0.
        assertEquals(0, m.partnerStatus);
    }

    // ---- 58. promo code ----

    @Test
    public void promoCodeShowsTheImageAndSharesTheRegisterLink() throws Exception {
        State.Member m = member();
        installWeChat();
        PromoCodeActivity promo = open(meTab(m), R.id.mGeneralize, PromoCodeActivity.class);
        // The promo screen receives the member's QR image path; the backend serves it only for a
        // known member id.
        assertEquals("/Upload/qr/" + m.id + ".png", promo.getIntent().getStringExtra("code"));
        ImageView scan = promo.findViewById(R.id.mScan);
        waitFor(() -> scan.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) scan.getDrawable()).getBitmap().getWidth() == 240);

        click(promo.findViewById(R.id.mShare));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.ll_share_wxhy));
        // Choosing the WeChat-friend option closes the share dialog before the request goes out.
        assertFalse(share.isShowing());
        String link = waitStarted(promo, "com.tencent.mm").getStringExtra("_wxwebpageobject_webpageUrl");
        // The shared link carries the member id as p and u=0.
        assertEquals(backend().baseUrl() + "/Mobile/share-register.html?p=" + m.id + "&u=0", link);

        // a friend registers through the shared link and becomes the member's referral
        String phone = JobRunner.newPhone();
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        c.setDoOutput(true);
        // Posts the friend's phone and password as a form body; setDoOutput(true) makes the
        // connection send it as a POST.
        c.getOutputStream().write(("sPhone=" + phone + "&sPwd=123456").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        // Registering through the link makes the member the friend's parent.
        assertEquals(m.id, st().memberByPhone(phone).parentId);
    }

    // ---- helpers ----

    /** The me tab of the main screen, with the member's data loaded. */
    private static MainControlActivity meTab(State.Member m) {
        // The nickname is set before the tab opens, so seeing it on screen proves the member's
        // data has loaded.
        m.nickname = "会员" + m.id;
        MainControlActivity main = start(MainControlActivity.class);
        click(main.findViewById(R.id.mAboutMe));
        waitFor(() -> text(main, R.id.mNickName).equals(m.nickname));
        return main;
    }

    /** Clicks a view and starts the screen it opens. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from.findViewById(id));
        // waitStarted matches on the class name, and the intent it finds is then started as that
        // screen.
        return start(cls, waitStarted(from, cls.getName()));
    }

    /** The next started intent for this class (or package), waiting for replies. */
    private static Intent waitStarted(Activity from, String target) {
        // A one-slot array lets the lambda hand back the matched intent.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each intent is taken off the started queue as it is checked, so intents that do not
            // match are dropped for good.
            for (Intent i; (i = nextStarted(from)) != null; ) {
                // An intent without a component gives "" as its class name and can never match a
                // package.
                String c = i.getComponent() == null ? "" : i.getComponent().getClassName();
                // target can be a class name, or a package such as "com.tencent.mm" for intents
                // that go to WeChat.
                if (c.equals(target) || i.getComponent() != null && i.getComponent().getPackageName().equals(target)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Wallet → top up with this amount → the pay screen's intent. */
    private static Intent topUp(State.Member m, String amount) {
        MyWalletActivity wallet = open(meTab(m), R.id.mWallet, MyWalletActivity.class);
        click(wallet.findViewById(R.id.mPay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_recharge_money)).setText(amount);
        click(dialog.findViewById(R.id.tv_recharge_confirm));
        return waitStarted(wallet, ChongZhiPayActivity.class.getName());
    }

    /** Me tab → membership → the plan at this row → the pay screen's intent. */
    private static Intent buyPlan(State.Member m, int index) {
        ChongZhiActivity plans = open(meTab(m), R.id.mVipPay, ChongZhiActivity.class);
        ListView list = plans.findViewById(R.id.lisv_chongzhi);
        WebView web = plans.findViewById(R.id.webview_chongzhi);
        // The plans and the intro HTML load separately, so the test waits for both before
        // checking.
        waitFor(() -> list.getAdapter().getCount() == 3 && shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("开通会员后"));
        // Every call checks the first plan's price and discount text, whichever row it then taps.
        assertEquals("充值298.00元", rowText(list, 0, R.id.tv_item_chongzhi_money));
        assertEquals("1年享受所有商品9.0折优惠", rowText(list, 0, R.id.tv_item_chongzhi_miaoshu));
        click(row(list, index).findViewById(R.id.tv_item_chongzhi_action));
        return waitStarted(plans, ChongZhiPayActivity.class.getName());
    }

    /** Row i of a list as laid out on the screen (scrolled to when below it). */
    private static View row(ListView list, int i) {
        // A short wait lets the list finish laying out before positions are read.
        later(20);
        // Only rows below the visible range are scrolled to; a row above it gives a negative child
        // index and a null view.
        if (i > list.getLastVisiblePosition()) {
            list.setSelection(i);
            later(20);
        }
        // Child views are indexed from the first visible position, not from the adapter position.
        View v = list.getChildAt(i - list.getFirstVisiblePosition());
        assertTrue("row " + i + " not laid out", v != null);
        return v;
    }

    private static String rowText(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private static String month(State.Wallet w) {
        // Builds the header text from the record's own time, in the same year-and-month pattern
        // the screen is expected to show.
        return w.time.format(DateTimeFormatter.ofPattern("yyyy年MM月"));
    }

    private static State.Recharge recharge(String id) {
        // Ids are compared as strings because the pay intent carries orderId as a String.
        for (State.Recharge r : st().recharges) if (String.valueOf(r.id).equals(id)) return r;
        throw new AssertionError("no recharge " + id);
    }

    private static State.VipRecord vipRecord(String id) {
        for (State.VipRecord v : st().vipRecords) if (String.valueOf(v.id).equals(id)) return v;
        throw new AssertionError("no membership order " + id);
    }

    /** WeChat present as the SDK checks it (its certificate, SDK level, pay entry), so requests to it are sent. */
    private static void installWeChat() throws Exception {
        // Reads the certificate the SDK expects through reflection, so the fake package passes the
        // SDK's signature check.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new Signature[]{new Signature((String) cert.get(null))};
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.metaData = new Bundle();
        // The SDK reads this metadata to decide whether WeChat supports the request and where to
        // send the pay call.
        p.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 638058496);
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** WeChat's answer, delivered as the SDK 6.8.0 delivers it to the app's wxapi activity. */
    private static Intent fromWeChat(Class<?> target, BaseResp resp) {
        Bundle b = new Bundle();
        // The response's fields go into the bundle in the SDK's own format, so the receiving
        // activity can rebuild them.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = target.getName();
        args.content = "weixin://sendresp";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = b;
        // send starts an activity in the app; the next line takes that started intent off the
        // application's queue, so it is not left for waitStarted.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
