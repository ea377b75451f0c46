/*
 * Drives the goods-order screens end to end against a backend reached over HTTP: each test seeds
 * orders through api() and the shared State, opens activities with screen(), and checks both the
 * views and the backend's records. ShopOrderActivity holds one fragment per tab in TABS order;
 * tab() clicks a title and waits out the loading dialog, and list() fetches that fragment's
 * PullToRefreshListView, whose adapter puts a header before the order rows, so rows() and row()
 * shift by one. The shop field must be set by screen() before tab(), page(), list() or tapRow()
 * run, since they read it. Every controller is kept in screens and torn down after each test. The
 * status codes the tests assert on State.Order are 1 after paying, 2 after shipOrder, 3 after
 * confirming receipt, 4 after a review, 5 for a cancelled unpaid order and 6 for a cancelled paid
 * one.
 */
package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.activity.aboutme.OrderDetailsActivity;
import com.ixsario.housekeeping.activity.aboutme.ShopOrderActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.activity.serviceorder.PingLunActionActivity;
import com.ixsario.housekeeping.fragment.AllOrderFragment;
import com.ixsario.housekeeping.fragment.CancelFragment;
import com.ixsario.housekeeping.fragment.CompleteFragment;
import com.ixsario.housekeeping.fragment.ServiceOrderFragment;
import com.ixsario.housekeeping.fragment.WaitePayFragment;
import com.ixsario.housekeeping.fragment.WaiteReceiveFragment;
import com.ixsario.housekeeping.fragment.WaiteSendFragment;
import com.ixsario.housekeeping.jpush.MyReceiver;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import backend.State;

/** Jobs 64-68: goods orders by status, an order's detail, cancel, confirm receipt; opening the app from a push. */
public class GoodsOrderJobsTest extends JobTest {
    /**
     * One value serves both sides of a payment: paid() stores its MD5 as the member's pay
     * password, and payByBalance() types it into the pay screen, so the two must stay the same.
     */
    private static final String PAY_PWD = "654321";
    /**
     * Indexed by title position on the goods-order screen, so the order here must match the order
     * of the titles; page() looks a fragment up by this class.
     */
    private static final Class<?>[] TABS = {AllOrderFragment.class, WaitePayFragment.class, WaiteSendFragment.class,
            WaiteReceiveFragment.class, CancelFragment.class, CompleteFragment.class};
    /**
     * Pay time is shown with seconds, while the submit time in job 65 is formatted to minutes
     * only.
     */
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Every controller screen() builds, so closeScreens can take each one down after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ShopOrderActivity shop;

    /**
     * Pausing, stopping and destroying each screen keeps activities of one test from still holding
     * listeners when the next test starts.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    // ---- job 64: goods orders by status ----

    @Test
    public void job64_eachTabListsItsOrdersPagedAndTheUnpaidOneIsPaidFromItsTab() {
        // Twelve unpaid orders; the list shows newest first, so ids[11] is row 0. ids[10] ends
        // shipped, ids[9] paid and awaiting shipment, ids[11] cancelled, leaving ids[0] to ids[8]
        // unpaid.
        State.Member m = member();
        String[] ids = new String[12];
        for (int k = 0; k < ids.length; k++) ids[k] = order(m, 1, 1, 1, "", 0);
        paid(m, ids[9]);
        paid(m, ids[10]);
        backend().state().shipOrder(ord(ids[10]).id);
        api("order.cancelcmd", "iOrderID", ids[11]);

        // the way in: 我的 → 商品订单
        MainControlActivity main = screen(MainControlActivity.class, intent(MainControlActivity.class));
        // The goods-order entry lives on the "me" tab, so that tab is clicked first.
        click(main.findViewById(R.id.mAboutMe));
        click(main.findViewById(R.id.mShopOrder));
        Intent in = nextStarted(main);
        assertEquals(ShopOrderActivity.class.getName(), in.getComponent().getClassName());
        shop = screen(ShopOrderActivity.class, in);
        assertEquals("福利商品订单", text(shop, R.id.mTitle));

        PullToRefreshListView all = list(0);
        // A first page holds 10 of the 12 orders.
        waitFor(() -> rows(all) == 10);
        // The four newest rows are, in order, ids[11] to ids[8]; each row's expected text is its
        // status followed by its visible buttons, empty after the bar for a cancelled order.
        assertEquals("已取消|", state(all, 0));
        assertEquals("待收货|评价,确认收货", state(all, 1));
        assertEquals("待发货|取消订单,评价", state(all, 2));
        assertEquals("待付款|取消订单,立即付款", state(all, 3));
        assertEquals("多用途清洁喷雾|规格：500ml|19.90|x1|¥19.90",
                texts(row(all, 3), R.id.mOrderDetails, R.id.mOrderStandard, R.id.mOrderPrice, R.id.mOrderNum, R.id.mTotalMoney));
        // Pulling up appends the remaining 2 orders (12 rows); pulling down reloads page one only
        // (back to 10).
        assertTrue(all.pullUp());
        waitFor(() -> rows(all) == 12);
        assertTrue(all.pullDown());
        waitFor(() -> rows(all) == 10);

        String[] labels = {"待付款", "待发货", "待收货", "已取消"};
        // Nine unpaid (ids[0] to ids[8]) and one each of paid, shipped and cancelled; the
        // completed tab is left for an empty-state check.
        int[] counts = {9, 1, 1, 1};
        for (int t = 1; t <= 4; t++) {
            PullToRefreshListView list = tab(t);
            int n = counts[t - 1];
            waitFor(() -> rows(list) == n);
            assertEquals(labels[t - 1], status(list, 0));
        }
        PullToRefreshListView done = tab(5);
        // With no completed orders, the tab shows its nothing view and hides the list itself.
        waitFor(() -> empty(5));
        assertEquals(View.GONE, done.getVisibility());

        // a row opens the order's detail
        PullToRefreshListView shipped = tab(3);
        waitFor(() -> rows(shipped) == 1);
        // The shipped order is the only row on the awaiting-receipt tab, and its detail is opened
        // with state 2 and the first item's id.
        Intent detail = tapRow(shipped, 0);
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[10] + "|2|" + ord(ids[10]).items.get(0).id,
                detail.getStringExtra("iOrderID") + "|" + detail.getIntExtra("state", -1) + "|" + detail.getStringExtra("iOrderItemID"));

        // 立即付款 on the unpaid tab pays that order
        PullToRefreshListView unpaid = tab(1);
        // Row 0 of the unpaid tab is the newest unpaid order, ids[8], and that is the id handed to
        // PayActivity.
        waitFor(() -> rows(unpaid) == 9);
        tapButton(unpaid, 0, "立即付款");
        Intent pay = nextStarted(shop);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(ids[8], pay.getStringExtra("orderNum"));
        assertEquals(0, pay.getIntExtra("orderType", -1));
        payByBalance(pay);
        // Paying moves the order to 1, and the unpaid tab drops from 9 to 8 rows once it reloads.
        assertEquals(1, ord(ids[8]).status);
        waitFor(() -> rows(unpaid) == 8);
    }

    @Test
    public void aPullUpThatFailsIsAskedForAgainOnTheNextPull() {
        // Twelve completed orders, so both the all-orders list and the completed tab have a second
        // page to fetch.
        State.Member m = member();
        for (int k = 0; k < 12; k++) {
            String id = order(m, 1, 1, 1, "", 0);
            // The order's status is changed directly under the state object's lock, as paid() does
            // for the pay password, because the backend answers requests on other threads.
            synchronized (backend().state()) {
                ord(id).status = 3; // completed
            }
        }
        shop = screen(ShopOrderActivity.class, intent(ShopOrderActivity.class));
        for (int t : new int[]{0, 5}) {
            PullToRefreshListView list = t == 0 ? list(0) : tab(5);
            waitFor(() -> rows(list) == 10);
            // While outage is set the backend fails requests with this code; the finally resets it
            // even if the pull-up assertion throws, so later requests succeed.
            backend().outage = 503;
            try {
                assertTrue(list.pullUp());
                waitForReplies();
            } finally {
                backend().outage = 0;
            }
            // The failed page shows this toast, and the next pull-up still brings 12 rows, which
            // shows the failed page was not counted as fetched.
            assertEquals("服务请求异常，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertTrue(list.pullUp());
            waitFor(() -> rows(list) == 12);
        }
    }

    // ---- job 65: an order's detail ----

    @Test
    public void job65_detailShowsTheOrderAndTheButtonsOfItsStatus() {
        State.Member m = member();
        int coupon = 0;
        // Picks the member's coupon with template id 2; if there is none, coupon stays 0.
        for (State.MemberCoupon c : backend().state().couponsOf(m.id)) if (c.templateId == 2) coupon = c.id;
        // Two units at 19.90 make 39.80; the 10.00 coupon brings both total fields down to 29.80.
        String id = order(m, 1, 1, 2, "", coupon);
        State.Order o = ord(id);

        // Opened with state 0, the detail shows the unpaid layout: no pay time and the pay bar
        // visible.
        OrderDetailsActivity d = detail(id, 0);
        assertEquals("订单详情", text(d, R.id.mTitle));
        assertEquals("待支付", text(d, R.id.mOrderCondition));
        assertEquals("订单号：" + o.code, text(d, R.id.mOrderNumer));
        assertEquals("多用途清洁喷雾|规格：500ml|19.90|x2", texts(d, R.id.mOrderDetails, R.id.mOrderStandard, R.id.mOrderPrice, R.id.mOrderNum));
        assertEquals("代金券\t-\u00A510.00", text(d, R.id.couponMoney));
        assertEquals("\u00A529.80|\u00A529.80", texts(d, R.id.mOrderTotalPrice, R.id.mTotal));
        assertEquals("暂无", text(d, R.id.mRemark));
        assertEquals(o.address + "|张三|" + m.phone, texts(d, R.id.mAddress, R.id.mOrderName, R.id.mOrderTel));
        assertEquals("提交订单时间：" + o.created.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), text(d, R.id.mSubmitOrderTime));
        assertEquals(View.GONE, d.findViewById(R.id.mOrderPayTime).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.mOperatorOrder).getVisibility());
        click(d.findViewById(R.id.mPay));
        Intent pay = nextStarted(d);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("orderNum"));
        assertEquals(0, pay.getIntExtra("orderType", -1));

        // paid, with a remark: awaiting shipment
        String sent = order(m, 3, 6, 1, "请放门口", 0);
        paid(m, sent);
        OrderDetailsActivity p = detail(sent, 1);
        assertEquals("待发货", text(p, R.id.mOrderCondition));
        assertEquals("请放门口", text(p, R.id.mRemark));
        assertEquals("订单支付时间：" + ord(sent).payTime.format(DT), text(p, R.id.mOrderPayTime));
        assertEquals("取消订单|评价", texts(p, R.id.leftAction, R.id.mOthers));
        assertEquals(View.GONE, p.findViewById(R.id.mOperatorOrder).getVisibility());
    }

    // ---- job 66: cancel ----

    @Test
    public void job66_cancelFromTheTabsReturnsStockAndBalanceAndRefreshesTheOtherLists() {
        State.Member m = member();
        // Stock of the spec before any order, to check that cancelling a paid order puts it back.
        int stock = surplus(3, 6);
        String first = order(m, 3, 6, 1, "", 0), second = order(m, 3, 6, 1, "", 0), sent = order(m, 3, 6, 2, "", 0);
        paid(m, sent);
        // Only sent has been paid: paid() gave 1000, and this order of two units took 56.
        assertEquals(1000 - 56, backend().state().member(m.id).balance, 0.001);
        shop = screen(ShopOrderActivity.class, intent(ShopOrderActivity.class));

        // all orders: the row turns cancelled; the unpaid tab (not yet shown) reloads
        PullToRefreshListView all = list(0);
        // Rows are newest first: sent, second, first; so row 1 is second.
        waitFor(() -> rows(all) == 3);
        tapButton(all, 1, "取消订单");
        tapDialog("是否确认取消该订单？", "确定");
        waitFor(() -> "已取消".equals(status(all, 1)));
        assertEquals(5, ord(second).status);
        // The unpaid fragment exists before its tab is shown, and the cancel on the all-orders
        // list makes it reload to the one unpaid order left.
        PullToRefreshListView unpaid = list(1);
        waitFor(() -> rows(unpaid) == 1);

        // unpaid tab: the row goes; the all-orders list reloads
        tab(1);
        tapButton(unpaid, 0, "取消订单");
        tapDialog("是否确认取消该订单？", "确定");
        waitFor(() -> rows(unpaid) == 0);
        assertEquals(5, ord(first).status);
        waitFor(() -> "已取消".equals(status(all, 2)));

        // awaiting shipment: paid by balance, the money comes back
        PullToRefreshListView waiting = tab(2);
        waitFor(() -> rows(waiting) == 1);
        tapButton(waiting, 0, "取消订单");
        tapDialog("是否确认取消该订单？", "确定");
        waitFor(() -> rows(waiting) == 0);
        // A paid order cancels to 6, and both the 56 in balance and the two units of stock come
        // back.
        assertEquals(6, ord(sent).status);
        assertEquals(1000, backend().state().member(m.id).balance, 0.001);
        assertEquals(stock, surplus(3, 6));

        PullToRefreshListView cancelled = tab(4);
        // All three orders, whether cancelled unpaid or paid, are listed here, with no buttons.
        waitFor(() -> rows(cancelled) == 3);
        assertEquals("已取消|", state(cancelled, 0));
    }

    // ---- job 67: confirm receipt, then review ----

    @Test
    public void job67_confirmReceiptMovesTheOrderToCompletedWhereItIsReviewed() {
        State.Member m = member();
        // Both orders are paid and shipped, so each starts on the awaiting-receipt tab; second is
        // newer and so row 0.
        String first = order(m, 3, 6, 1, "", 0), second = order(m, 3, 6, 1, "", 0);
        for (String id : new String[]{first, second}) {
            paid(m, id);
            backend().state().shipOrder(ord(id).id);
        }
        shop = screen(ShopOrderActivity.class, intent(ShopOrderActivity.class));

        PullToRefreshListView all = list(0);
        waitFor(() -> rows(all) == 2);
        tapButton(all, 0, "确认收货");
        tapDialog("是否确认收到该商品？", "确认");
        // Confirming moves second to 3 with a finish time, and its row keeps only the review
        // button.
        waitFor(() -> "已完成".equals(status(all, 0)));
        assertEquals("已完成|评价", state(all, 0));
        // This record is kept to check later that the review changes the same order object to 4.
        State.Order o = ord(second);
        assertEquals(3, o.status);
        assertTrue(o.finishTime != null);

        PullToRefreshListView receiving = tab(3);
        waitFor(() -> rows(receiving) == 1);
        tapButton(receiving, 0, "确认收货");
        tapDialog("是否确认收到该商品？", "确认");
        waitFor(() -> rows(receiving) == 0);
        assertEquals(3, ord(first).status);

        PullToRefreshListView done = tab(5);
        waitFor(() -> rows(done) == 2);
        // On the completed tab second is row 0; its review button opens the comment screen with
        // iType 2 and that order's id.
        tapButton(done, 0, "评价");
        Intent review = nextStarted(shop);
        assertEquals(PingLunActionActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(2, review.getIntExtra("iType", -1));
        assertEquals(second, review.getStringExtra("iOrderID"));
        PingLunActionActivity p = screen(PingLunActionActivity.class, review);
        ((EditText) p.findViewById(R.id.et_pinglun_miaosu)).setText("清洗效果很好");
        click(p.findViewById(R.id.btn_pinglun_action));
        // The comment screen finishes itself after a successful submit, after which the order goes
        // to 4 and its row shows no buttons.
        waitFor(p::isFinishing);
        assertEquals("清洗效果很好", backend().state().commentsOf(m.id).get(0).content);
        assertEquals(4, o.status);
        waitFor(() -> "已完成|".equals(state(done, 0)));
    }

    // ---- job 68: open from a push ----

    @Test
    public void job68_openedNotificationShowsServiceOrdersAndKeepsTheMemberLoggedIn() throws Exception {
        State.Member m = member();
        MainControlActivity main = screen(MainControlActivity.class, intent(MainControlActivity.class));
        // Drains activities started while building the main screen, so the next start read is the
        // one caused by the push.
        clearStarted();
        // The opened notification switches the existing main screen to its service-order tab and
        // also starts a main screen.
        app().sendBroadcast(push("NOTIFICATION_OPENED"));
        idle();
        assertTrue(((CheckBox) main.findViewById(R.id.mServiceOrder)).isChecked());
        assertTrue(shown(main) instanceof ServiceOrderFragment);

        // The start carries CLEAR_TOP and NEW_TASK and no extras.
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainControlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, open.getFlags());
        assertNull(open.getExtras());
        // standard launch mode, no SINGLE_TOP: the main screen is made anew, onNewIntent (a logout) does not run
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, app().getPackageManager().getActivityInfo(open.getComponent(), 0).launchMode);
        MainControlActivity front = screen(MainControlActivity.class, open);
        // The fresh main screen still reads the member's saved id, so the member stays logged in.
        assertEquals(String.valueOf(m.id), PreUtils.getId(front));

        // the other pushes only log
        for (String action : new String[]{"MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "REGISTRATION", "CONNECTION"})
            app().sendBroadcast(push(action));
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void pushWhileLoggedOutOpensLoginAndKeepsTheHomeTab() {
        // An empty saved id stands for no logged-in member.
        loggedInAs("");
        MainControlActivity main = screen(MainControlActivity.class, intent(MainControlActivity.class));
        clearStarted();
        // The receiver is called directly rather than through a broadcast; the main screen keeps
        // its home tab checked.
        new MyReceiver().onReceive(app(), push("NOTIFICATION_OPENED"));
        idle();
        assertTrue(((CheckBox) main.findViewById(R.id.mIndex)).isChecked());
        List<String> started = new ArrayList<>();
        // Drains every start, since the push starts both the login screen and the main screen and
        // their order is not asserted.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
        assertTrue(started.toString(), started.contains(LoginActivity.class.getName()));
        assertTrue(started.contains(MainControlActivity.class.getName()));
    }

    // ---- rules these jobs rest on ----

    @Test
    public void detailActsByTheStateItWasOpenedWith() {
        // sent stays paid while shipped is also shipped; the detail acts on the state extra it was
        // opened with, 1 or 2.
        State.Member m = member();
        String sent = order(m, 3, 6, 1, "", 0), shipped = order(m, 3, 6, 1, "", 0);
        paid(m, sent);
        paid(m, shipped);
        backend().state().shipOrder(ord(shipped).id);

        OrderDetailsActivity c = detail(sent, 1);
        // With state 1 the left button cancels; after the toast the screen shows cancelled, hides
        // both buttons, and the backend has 6.
        click(c.findViewById(R.id.leftAction));
        tapDialog("是否确认取消该订单？", "确定");
        waitForToast("订单已取消");
        assertEquals("已取消", text(c, R.id.mOrderCondition));
        assertEquals(View.GONE, c.findViewById(R.id.mOthers).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.leftAction).getVisibility());
        assertEquals(6, ord(sent).status);

        // With state 2 the left button confirms receipt; afterwards the receive time shows, the
        // button hides, and the order is 3.
        OrderDetailsActivity r = detail(shipped, 2);
        assertEquals("待收货|确认收货", texts(r, R.id.mOrderCondition, R.id.leftAction));
        assertEquals(View.VISIBLE, r.findViewById(R.id.mSendTime).getVisibility());
        click(r.findViewById(R.id.leftAction));
        tapDialog("是否确认收到该商品？", "确认");
        waitFor(() -> "已完成".equals(text(r, R.id.mOrderCondition)));
        assertEquals(View.VISIBLE, r.findViewById(R.id.mReceiveTime).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.leftAction).getVisibility());
        assertEquals(3, ord(shipped).status);
    }

    @Test
    public void aShippedOrderCannotBeCancelledFromAStaleList() {
        // The list is loaded while the order is paid, then the backend ships it, so the row still
        // offers cancel.
        State.Member m = member();
        String id = order(m, 3, 6, 1, "", 0);
        paid(m, id);
        shop = screen(ShopOrderActivity.class, intent(ShopOrderActivity.class));
        PullToRefreshListView all = list(0);
        waitFor(() -> rows(all) == 1);
        backend().state().shipOrder(ord(id).id);
        tapButton(all, 0, "取消订单");
        tapDialog("是否确认取消该订单？", "确定");
        // The backend refuses the cancel: the toast shows, the row stays awaiting shipment, and
        // the order stays at 2.
        waitForToast("订单已发货，不能取消");
        assertEquals("待发货", status(all, 0));
        assertEquals(2, ord(id).status);
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(app(), cls);
    }

    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume; idling afterwards runs what
        // those steps posted to the main looper.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        idle();
        return c.get();
    }

    /** The broadcast the push service sends to the app's receiver. */
    private static Intent push(String action) {
        // An explicit intent to MyReceiver in the app's package category, with a JSON extra and a
        // notification id, as the receiver reads them.
        return new Intent("cn.jpush.android.intent." + action).setComponent(new ComponentName(app(), MyReceiver.class)).addCategory(app().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"iSiteMsgID\":\"1\"}").putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
    }

    private static void clearStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
    }

    private static Fragment shown(MainControlActivity main) {
        // The first visible fragment of the main screen, or null when none is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    private OrderDetailsActivity detail(String id, int state) {
        // The detail reads order id, state and item id from its intent; state picks which buttons
        // it offers.
        OrderDetailsActivity d = screen(OrderDetailsActivity.class, intent(OrderDetailsActivity.class).putExtra("iOrderID", id)
                .putExtra("state", state).putExtra("iOrderItemID", String.valueOf(ord(id).items.get(0).id)));
        // Waits until the order number is filled in, so the detail reply has arrived before the
        // test reads the screen.
        waitFor(() -> text(d, R.id.mOrderNumer).startsWith("订单号："));
        return d;
    }

    /** A page of the goods-order screen, switched to by its title. */
    private PullToRefreshListView tab(int index) {
        // The first child of the title layout holds the tab titles, one per TABS position.
        ViewGroup titles = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.mTitleLayout)).getChildAt(0);
        click(titles.getChildAt(index));
        // Switching tabs makes the page load its orders; waiting for no loading dialog makes the
        // list's rows current.
        waitForReplies();
        return list(index);
    }

    private Fragment page(int index) {
        // An AssertionError here means the tab's fragment has not been created yet.
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) if (TABS[index].isInstance(f)) return f;
        throw new AssertionError("no " + TABS[index].getSimpleName());
    }

    private PullToRefreshListView list(int index) {
        return page(index).getView().findViewById(R.id.mListView);
    }

    private boolean empty(int index) {
        return page(index).getView().findViewById(R.id.llNothing).getVisibility() == View.VISIBLE;
    }

    private static int rows(PullToRefreshListView list) {
        // The adapter counts the list header too, so one is taken off; an empty list gives 0.
        return list.getRefreshableView().getAdapter().getCount() - 1;
    }

    /** The row of an order as the list draws it (0-based; the list's header comes first). */
    private static View row(PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        // getView with no view to reuse builds a fresh row from the adapter's current data, even
        // for rows that are not on screen or attached.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    private static String status(PullToRefreshListView list, int i) {
        // The status text of order row i.
        return text(row(list, i), R.id.mOrderCondition);
    }

    /** The row's status and the buttons it shows. */
    private static String state(PullToRefreshListView list, int i) {
        View r = row(list, i);
        // Buttons count only when the row's bottom bar is visible; the result is status, a bar,
        // then labels joined by commas, such as "待付款|取消订单,立即付款".
        ViewGroup ops = r.findViewById(R.id.mOperatorLayout);
        List<String> out = new ArrayList<>();
        if (r.findViewById(R.id.mBottom).getVisibility() == View.VISIBLE)
            for (int k = 0; k < ops.getChildCount(); k++) out.add(((TextView) ops.getChildAt(k)).getText().toString());
        return text(r, R.id.mOrderCondition) + "|" + String.join(",", out);
    }

    private static void tapButton(PullToRefreshListView list, int i, String label) {
        // find() searches the row's button bar for a view whose text equals the label exactly.
        click(find(row(list, i).findViewById(R.id.mOperatorLayout), label));
    }

    private Intent tapRow(PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        // Position i + 1 skips the header, as in row(); the click starts the detail screen, which
        // is read from the shop screen.
        lv.performItemClick(row(list, i), i + 1, lv.getItemIdAtPosition(i + 1));
        idle();
        return nextStarted(shop);
    }

    private static String texts(Object screen, int... ids) {
        // An activity is searched from its decor view; a view is searched as given. The texts are
        // joined with bars.
        View v = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(text(v, id));
        return String.join("|", out);
    }

    private static State.Order ord(String id) {
        // Order ids come back from the API as strings but are stored under integer keys.
        return backend().state().order(Integer.parseInt(id));
    }

    /** The pay screen: the balance, the pay password, pay; the result screen opens. */
    private void payByBalance(Intent intent) {
        PayActivity pay = screen(PayActivity.class, intent);
        // The balance line fills in once the pay screen's reply arrives; paying before that would
        // race it.
        waitFor(() -> text(pay, R.id.tv_pay_yue).startsWith("当前余额"));
        click(pay.findViewById(R.id.ll_pay_xianxia));
        ((EditText) pay.findViewById(R.id.etPayPwd)).setText(PAY_PWD);
        click(pay.findViewById(R.id.btn_pay_action));
        // Payment is done once the pay screen starts the result screen; other starts in the queue
        // are read and skipped.
        waitFor(() -> {
            Intent i = nextStarted(pay);
            return i != null && WXPayEntryActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    // ---- orders made through the backend's own API ----

    /** An unpaid goods order (the coupon left out when 0); its id. */
    private static String order(State.Member m, int goods, int spec, int n, String remark, int coupon) {
        // api() fails the test unless the backend reports success; the new order's id is the
        // reply's data string.
        return api("order.addcmd", "iMemberID", m.id, "iAddressID", address(m), "iTargetID", goods, "iCommoditySpecID", spec,
                "iBuyNumber", n, "sDescription", remark, "iCouponDetailID", coupon).get("data").getAsString();
    }

    /** Paid from the balance (the member gets a pay password and 1000 yuan first). */
    private static void paid(State.Member m, String orderId) {
        State st = backend().state();
        synchronized (st) {
            // Setting the password under the state's lock keeps the backend's threads from reading
            // it half-set.
            m.payPwd = MD5Utils.MD5(PAY_PWD);
        }
        // Balance is set only when it is zero, so paying several orders for one member draws from
        // a single 1000.
        if (st.member(m.id).balance == 0) st.setBalance(m.id, 1000);
        api("order.pay", "iMemberID", m.id, "iOrderID", orderId, "sPayType", 2, "sPayPwd", MD5Utils.MD5(PAY_PWD));
    }

    /** Stock left of a goods spec, as the backend answers it. */
    private static int surplus(int goods, int spec) {
        // Scans the goods' spec list for the entry whose ID matches and returns its stock left; an
        // unknown spec throws.
        for (JsonElement e : api("commodity.get", "iCommodityID", goods).getAsJsonObject("data").getAsJsonArray("lSpec"))
            if (e.getAsJsonObject().get("ID").getAsInt() == spec) return e.getAsJsonObject().get("iSurplusNumber").getAsInt();
        throw new IllegalArgumentException("no spec " + spec);
    }
}
