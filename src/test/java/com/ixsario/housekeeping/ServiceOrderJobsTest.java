/*
 * Drives the app's service-order screens under Robolectric against an in-process backend whose
 * State the tests both seed and inspect. Each test makes orders through the backend's API (other,
 * daily, addpkg, addcmd), pays them with paid, or edits State directly under its lock. It then
 * opens screens, mostly through tab(), which lazily builds the main screen once per test and
 * switches the service-orders tab to a page, and checks rows, labels, buttons, started intents and
 * the resulting State. Lists carry a header at adapter position 0, so every row index and count is
 * shifted by one. closeMainScreen tears down the main screen and the photo-folder property after
 * each test.
 */
package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.weight.view.RatingBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsario.housekeeping.activity.aboutme.OrderDetailsActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.activity.main.SelectServiceTimeActivity;
import com.ixsario.housekeeping.activity.serviceorder.AllServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.CancelServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.CompleteServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.DoingServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.PayServiceActivity;
import com.ixsario.housekeeping.activity.serviceorder.PingLunActionActivity;
import com.ixsario.housekeeping.activity.serviceorder.SelectZhuiJiaTimeActivity;
import com.ixsario.housekeeping.activity.serviceorder.ServiceOrderDetailActivity;
import com.ixsario.housekeeping.activity.serviceorder.WaitePayServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.WaiteServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.ZhuiJiaTimeActivity;
import com.ixsario.housekeeping.entity.ServiceTimeDayEntity;
import com.ixsario.housekeeping.fragment.ServiceOrderFragment;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import backend.State;

/** Jobs 28-33: the service-orders tab, an order's detail, cancel, reschedule, extra time, review. */
public class ServiceOrderJobsTest extends JobTest {
    /**
     * Plain pay password: paid stores its MD5 on the member and sends that hash to order.pay,
     * while payByBalance types the plain text into the pay screen, so both sides must use this one
     * constant.
     */
    private static final String PAY_PWD = "654321";
    /**
     * Format of sStartTime and sEndTime in order.add; daily sends a start and the start plus two
     * hours in it.
     */
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Page fragments in title order. The index passed to tab and list is both the title's position
     * in mTitleLayout and the entry here, so 0 is all orders, 1 unpaid, 2 waiting, 3 in service, 4
     * cancelled and 5 completed.
     */
    private static final Class<?>[] TABS = {AllServiceOrderListFragment.class, WaitePayServiceOrderListFragment.class,
            WaiteServiceOrderListFragment.class, DoingServiceOrderListFragment.class, CancelServiceOrderListFragment.class,
            CompleteServiceOrderListFragment.class};

    /**
     * Created by the first tab() call; it stays null in tests that never open the tab, which is
     * why the teardown checks it.
     */
    private ActivityController<MainControlActivity> mainScreen;
    private MainControlActivity main;

    @After
    public void closeMainScreen() {
        // Clears the folder set by photoFolder so a later test does not pick up this test's
        // photos.
        System.clearProperty("media.selector.dir");
        // Runs the remaining lifecycle in order so the main screen is gone before the next test
        // builds its own.
        if (mainScreen != null) mainScreen.pause().stop().destroy();
    }

    // ---- jobs ----

    @Test
    public void job28_eachTabListsTheOrdersOfItsStatusPagedByPulls() {
        // Twelve unpaid orders become eight unpaid, one waiting (8), one in service (9), one
        // completed (10) and one cancelled (11).
        State.Member m = member();
        int[] ids = new int[12];
        for (int k = 0; k < ids.length; k++) ids[k] = other(m);
        paid(m, ids[8]);
        paid(m, ids[9]);
        paid(m, ids[10]);
        backend().state().startService(ids[9]);
        backend().state().startService(ids[10]);
        backend().state().finishService(ids[10]);
        api("order.cancel", "iMemberID", m.id, "iOrderID", ids[11]);

        // The first page holds ten rows, newest first, so row 0 is the cancelled order, the last
        // one touched.
        PullToRefreshListView all = tab(0);
        waitFor(() -> rows(all) == 10);
        assertEquals("已取消", label(all, 0));
        // A pull up loads the next page, adding the two oldest orders; row 11 is ids[0], still
        // unpaid.
        assertTrue(all.pullUp());
        waitFor(() -> rows(all) == 12);
        assertEquals("待付款", label(all, 11));
        // A pull down reloads from the first page, so the list drops back to ten rows instead of
        // growing.
        assertTrue(all.pullDown());
        waitFor(() -> rows(all) == 10);

        // Labels and counts for pages 1 to 5, in TABS order, match the eight unpaid orders and one
        // order for each other status.
        String[] labels = {"待付款", "待服务", "正在服务", "已取消", "已完成"};
        int[] counts = {8, 1, 1, 1, 1};
        for (int t = 1; t <= 5; t++) {
            PullToRefreshListView list = tab(t);
            final int n = counts[t - 1];
            waitFor(() -> rows(list) == n);
            assertEquals(labels[t - 1], label(list, 0));
        }
        // An unpaid row offers cancel and pay now; a completed row offers a review on its right
        // button.
        View unpaid = row(tab(1), 0);
        assertEquals("取消订单", text(unpaid, R.id.tv_item_service_order_left));
        assertEquals("立即付款", text(unpaid, R.id.tv_item_service_order_right));
        View done = row(tab(5), 0);
        assertEquals("评价", text(done, R.id.tv_item_service_order_right));

        // The detail gets the order id as a string in the extra named orderType.
        Intent detail = tapRow(tab(5), 0);
        assertEquals(ServiceOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(ids[10]), detail.getStringExtra("orderType"));
    }


    @Test
    public void aPullThatFindsNoOrdersEmptiesEachTab() {
        State.Member m = member();
        // One order per status, so every page has at least one row before the new member logs in.
        int[] ids = {other(m), other(m), other(m), other(m), other(m)};
        paid(m, ids[1]);
        paid(m, ids[2]);
        paid(m, ids[3]);
        backend().state().startService(ids[2]);
        backend().state().startService(ids[3]);
        backend().state().finishService(ids[3]);
        api("order.cancel", "iMemberID", m.id, "iOrderID", ids[4]);
        // Visiting every page first keeps each page fragment alive for list() and fills it with
        // rows.
        for (int t = 0; t <= 5; t++) {
            PullToRefreshListView list = tab(t);
            waitFor(() -> rows(list) > 0);
        }
        member(); // another member, with no orders, logs in
        for (int t = 0; t <= 5; t++) {
            PullToRefreshListView list = tab(t);
            assertTrue(list.pullDown());
            waitForReplies();
            assertEquals(1, list.getRefreshableView().getCount()); // the list's header alone
            // With no orders, the list's empty view must be visible, not just an empty adapter.
            assertTrue(emptyShown(list));
        }
    }

    @Test
    public void job29_theDetailShowsPriceContactStaffStatusAndButtons() {
        State.Member m = member();
        // 48 hours ahead puts the visit past the 24-hour window, so the detail offers a free
        // reschedule.
        int id = daily(m, 48);
        paid(m, id);
        PullToRefreshListView waiting = tab(2);
        waitFor(() -> rows(waiting) == 1);
        ServiceOrderDetailActivity d = start(ServiceOrderDetailActivity.class, tapRow(waiting, 0));
        // The status text fills only after the detail reply arrives, so every later check waits on
        // it.
        waitFor(() -> "待服务".equals(text(d, R.id.tv_service_order_type)));

        State.Order o = backend().state().order(id);
        // The price is shown with two decimals, e.g. a payValue of 50.0 shows as 50.00.
        assertEquals(String.format("%.2f", o.payValue), text(d, R.id.tv_service_order_price));
        assertEquals("联  系  人： 张三", text(d, R.id.tv_service_order_lxr));
        assertEquals("订单号：" + o.code, text(d, R.id.tv_service_order_numbre));
        LocalDateTime s = State.current(o).start;
        // Daily orders last two hours, so the end is start plus two; the date and times are split
        // by a newline and tab padding.
        assertEquals("服务时间：" + s.toLocalDate() + "\n\t\t\t\t\t\t " + s.toLocalTime() + " - " + s.plusHours(2).toLocalTime(),
                text(d, R.id.tv_service_order_3));
        // The order was made with one aunt, so the grid has one entry and the no-aunt view is
        // hidden.
        assertEquals(1, ((GridView) d.findViewById(R.id.nsgv_service_order_aunt)).getAdapter().getCount());
        assertEquals(View.GONE, d.findViewById(R.id.mNoAunt).getVisibility());
        // The right button reads reschedule and the left one stays visible for a waiting order.
        assertEquals("改期", text(d, R.id.btn_service_order_right));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_service_order_left).getVisibility());
    }

    @Test
    public void job30_cancellingAnUnpaidOrderMovesItToTheCancelledTab() {
        State.Member m = member();
        // The second order is newer, so it is row 0 of the all-orders page and gets cancelled
        // first.
        int first = other(m), second = other(m);
        PullToRefreshListView all = tab(0);
        waitFor(() -> rows(all) == 2);
        click(row(all, 0).findViewById(R.id.tv_item_service_order_left));
        tapDialog("是否确认取消该订单？", "确定");
        waitFor(() -> "已取消".equals(label(all, 0)));
        waitForReplies();
        // Only the first order is still unpaid, so the unpaid page has one row.
        PullToRefreshListView unpaid = tab(1);
        assertEquals(1, rows(unpaid));
        click(row(unpaid, 0).findViewById(R.id.tv_item_service_order_left));
        tapDialog("是否确认取消该订单？", "确定");
        // Status 5 is the value the backend stores for a cancelled order.
        waitFor(() -> backend().state().order(first).status == 5 && backend().state().order(second).status == 5);
        waitFor(() -> rows(unpaid) == 0 && emptyShown(unpaid));
        // The empty view carries the "no orders" text.
        assertTrue(find(unpaid, "暂无订单").isShown());

        PullToRefreshListView cancelled = tab(4);
        waitFor(() -> rows(cancelled) == 2);
        assertEquals("已取消", label(cancelled, 0));
    }

    @Test
    public void job31_reschedulingWithinADayPaysTheFeeByBalance() {
        State.Member m = member();
        // Three hours ahead is inside the 24-hour window, so rescheduling asks for a fee.
        int id = daily(m, 3);
        paid(m, id);
        State.Order o = backend().state().order(id);
        // The fee is 20% of the paid amount, e.g. 60.00 paid gives a 12.00 fee.
        double fee = o.payValue * 0.2;
        PullToRefreshListView waiting = tab(2);
        waitFor(() -> rows(waiting) == 1);
        click(row(waiting, 0).findViewById(R.id.tv_item_service_order_right));
        tapDialog("距服务开始不足24小时", "确定");

        // The time picker opens from the main screen after the warning dialog is confirmed.
        SelectServiceTimeActivity picker = start(SelectServiceTimeActivity.class, nextStarted(main));
        assertEquals("打扫2小时", text(picker, R.id.mDutyHour));
        // Four days ahead is clear of the 24-hour window, so the new time needs no further fee.
        LocalDateTime s = pickTime(picker, LocalDate.now().plusDays(4));
        click(picker.findViewById(R.id.mChangeDay));
        waitFor(picker::isFinishing);

        // The fee screen opens from the picker after it finishes.
        PayServiceActivity payFee = start(PayServiceActivity.class, nextStarted(picker));
        assertTrue(text(payFee, R.id.tv1).contains("需支付该订单金额的20.0%作为误工费"));
        assertEquals("￥" + String.format("%.2f", fee), text(payFee, R.id.tv_pay_service_money));
        // Read just before paying the fee, since paid has already reset the balance and taken the
        // order's price.
        double balance = backend().state().member(m.id).balance;
        click(payFee.findViewById(R.id.btn_pay_action));
        Intent pay = nextStarted(payFee);
        // Order type 4 marks a reschedule fee on the pay screen; job32 expects 3 for extra service
        // time.
        assertEquals(4, pay.getIntExtra("orderType", -1));
        payByBalance(pay);

        // After payment the current item starts at the picked time and is flagged as changed.
        assertEquals(s, State.current(o).start);
        assertTrue(State.current(o).changed);
        assertEquals(balance - fee, backend().state().member(m.id).balance, 0.001);
    }


    @Test
    public void aConfirmedRescheduleFeeIsPassedToTheTimeScreen() {
        State.Member m = member();
        int id = daily(m, 3);
        paid(m, id);
        PullToRefreshListView waiting = tab(2);
        waitFor(() -> rows(waiting) == 1);
        click(row(waiting, 0).findViewById(R.id.tv_item_service_order_right));
        tapDialog("距服务开始不足24小时", "确定");
        // The fee goes to the picker as the double extra named data, e.g. 12.00 for a 60.00 order.
        assertEquals(backend().state().order(id).payValue * 0.2, nextStarted(main).getDoubleExtra("data", 0), 0.01);
    }

    @Test
    public void job32_addedServiceTimeIsPricedPaidAndAddedToTheVisit() {
        State.Member m = member();
        int id = daily(m, 3);
        paid(m, id);
        // Starting the service moves the order to the in-service page, whose rows offer extra
        // time.
        backend().state().startService(id);
        PullToRefreshListView doing = tab(3);
        waitFor(() -> rows(doing) == 1);
        View row = row(doing, 0);
        assertEquals("追加服务时间", text(row, R.id.tv_item_service_order_right));
        click(row.findViewById(R.id.tv_item_service_order_right));
        ZhuiJiaTimeActivity info = start(ZhuiJiaTimeActivity.class, nextStarted(main));
        click(info.findViewById(R.id.btn_zhuijia_next));

        SelectZhuiJiaTimeActivity select = start(SelectZhuiJiaTimeActivity.class, nextStarted(info));
        // The unit price arrives in a reply: 25.00 per half hour.
        waitFor(() -> text(select, R.id.tv_zhuijia_dmoney).equals("每追加0.5 x 25.00元"));
        ((EditText) select.findViewById(R.id.et_zhuijia_time)).setText("1.5");
        // 1.5 hours is three half hours, and 3 × 25.00 = 75.00.
        assertEquals("75.00", text(select, R.id.tv_zhuijia_money));
        double balance = backend().state().member(m.id).balance;
        click(select.findViewById(R.id.btn_zhuijia_action));
        waitFor(select::isFinishing);
        Intent pay = nextStarted(select);
        // Order type 3 marks extra service time on the pay screen.
        assertEquals(3, pay.getIntExtra("orderType", -1));
        payByBalance(pay);

        // The extra time lands on the current visit, flagged as added with its hours.
        State.Item it = State.current(backend().state().order(id));
        assertTrue(it.added);
        assertEquals(1.5, it.addHours, 0.001);
        assertEquals(balance - 75, backend().state().member(m.id).balance, 0.001);
    }

    @Test
    public void job33_aReviewWithScoreTextAndPhotoIsStoredAndShown() throws Exception {
        State.Member m = member();
        int id = daily(m, 3);
        paid(m, id);
        backend().state().startService(id);
        backend().state().finishService(id);
        // Sets up the folder the photo picker reads before the review screen opens.
        photoFolder();
        PullToRefreshListView done = tab(5);
        waitFor(() -> rows(done) == 1);
        click(row(done, 0).findViewById(R.id.tv_item_service_order_right));
        PingLunActionActivity review = start(PingLunActionActivity.class, nextStarted(main));
        assertEquals("评价订单", text(review, R.id.mTitle));
        // Submitting with no text shows the "please fill in a review" toast and stores nothing.
        click(review.findViewById(R.id.btn_pinglun_action));
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());

        RatingBar stars = review.findViewById(R.id.rb_pinglun_bar);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) // the fourth star
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, stars.getWidth() * 0.75f, 5, 0));
        ((EditText) review.findViewById(R.id.et_pinglun_miaosu)).setText("阿姨很细心，打扫得很干净");
        // Slot 0 of the photo grid starts as the add slot.
        GridView photos = review.findViewById(R.id.nsgv_pinglun_picture);
        click(photos.getAdapter().getView(0, null, photos).findViewById(R.id.mAddImage));
        // After one photo is added, the grid has two entries: the photo and a new add slot after
        // it.
        waitFor(() -> photos.getAdapter().getCount() == 2);
        String url = (String) photos.getAdapter().getItem(0);
        // The stored photo item is the upload URL under the backend's /Upload/files/ path, not a
        // local path.
        assertTrue(url.startsWith(backend().baseUrl() + "/Upload/files/"));

        click(review.findViewById(R.id.btn_pinglun_action));
        waitFor(review::isFinishing);
        State.Comment c = backend().state().commentsOf(m.id).get(0);
        assertEquals("阿姨很细心，打扫得很干净", c.content);
        assertEquals(4, c.score, 0.001);
        // With a single photo, the images field is exactly that one URL.
        assertEquals(url, c.images);
        assertEquals(1, backend().state().order(id).comment);
        // Once the order is reviewed, its row hides the review button.
        waitFor(() -> row(done, 0).findViewById(R.id.tv_item_service_order_right).getVisibility() == View.GONE);
        // The review must also come back from both the daily listing and the member's review list.
        assertTrue(api("daily.get").getAsJsonObject("data").get("lComment").toString().contains(c.content));
        assertTrue(api("comment.getlist", "iMemberID", m.id).get("data").toString().contains(c.content));
    }

    // ---- rules and branches ----


    @Test
    public void deletingOneOfFivePhotosBringsBackTheAddSlot() throws Exception {
        photoFolder();
        PingLunActionActivity review = start(PingLunActionActivity.class);
        GridView photos = review.findViewById(R.id.nsgv_pinglun_picture);
        // Each pass taps the add slot at k and waits until that slot holds a photo.
        for (int k = 0; k < 5; k++) {
            final int n = k;
            click(photos.getAdapter().getView(k, null, photos).findViewById(R.id.mAddImage));
            waitFor(() -> !"".equals(photos.getAdapter().getItem(n)));
        }
        // Five photos fill the grid with no extra add slot after them.
        assertEquals(5, photos.getAdapter().getCount());
        click(photos.getAdapter().getView(1, null, photos).findViewById(R.id.mDeleteLayout));
        // Deleting photo 1 shifts the rest up, keeps five entries and turns the last back into the
        // add slot.
        assertEquals(5, photos.getAdapter().getCount());
        assertEquals("", photos.getAdapter().getItem(4));
    }

    @Test
    public void aComboOrderDetailListsEachServiceAndItsStart() {
        State.Member m = member();
        // order.addpkg with target 1 makes a combo order whose detail lists three services.
        int id = api("order.addpkg", "iMemberID", m.id, "iAddressID", address(m), "iTargetID", 1).get("data").getAsInt();
        paid(m, id);
        backend().state().startService(id);
        ServiceOrderDetailActivity d = detail(id);
        assertEquals("正在服务", text(d, R.id.tv_service_order_type));
        ViewGroup items = d.findViewById(R.id.ll_service_order_2);
        assertEquals(3, items.getChildCount());
        assertEquals("服务名称： 日常保洁4小时", text(items.getChildAt(0), R.id.tv_service_name));
        ViewGroup times = d.findViewById(R.id.ll_service_order_time);
        // A started service shows its actual start time, a real timestamp beginning with a year.
        assertTrue(text(times.getChildAt(0), R.id.time).startsWith("日常保洁4小时实际开始时间：  20"));
    }


    @Test
    public void aComboOrderDetailListsEachAuntOnce() {
        State.Member m = member();
        int id = api("order.addpkg", "iMemberID", m.id, "iAddressID", address(m), "iTargetID", 1).get("data").getAsInt();
        paid(m, id);
        State st = backend().state();
        // The shared aunts mean the detail must merge the lists: {0,1}, {1,2} and {2} give three
        // distinct aunts, not five entries.
        synchronized (st) { // the first service has two aunts, the later ones share them
            st.order(id).items.get(0).staff = new ArrayList<>(Arrays.asList(0, 1));
            st.order(id).items.get(1).staff = new ArrayList<>(Arrays.asList(1, 2));
            st.order(id).items.get(2).staff = new ArrayList<>(Arrays.asList(2));
        }
        ServiceOrderDetailActivity d = detail(id);
        assertEquals(3, ((GridView) d.findViewById(R.id.nsgv_service_order_aunt)).getAdapter().getCount());
    }

    @Test
    public void aFreeRescheduleFromTheDetailMovesTheVisit() {
        State.Member m = member();
        // More than 24 hours ahead, so the reschedule is free and goes straight to the picker.
        int id = daily(m, 48);
        paid(m, id);
        ServiceOrderDetailActivity d = detail(id);
        click(d.findViewById(R.id.btn_service_order_right));
        // The picker opens only after a reply, so this waits for the start instead of reading it
        // at once.
        SelectServiceTimeActivity picker = start(SelectServiceTimeActivity.class, waitStarted(d));
        LocalDateTime s = pickTime(picker, LocalDate.now().plusDays(4));
        click(picker.findViewById(R.id.mChangeDay));
        // A free reschedule ends with a success toast and closes the detail, with no pay screen.
        waitForToast("订单改期成功");
        assertTrue(d.isFinishing());
        assertEquals(s, State.current(backend().state().order(id)).start);
    }

    @Test
    public void aVisitWhoseTimeHasPassedCannotBeRescheduled() {
        State.Member m = member();
        int id = daily(m, 3);
        paid(m, id);
        State st = backend().state();
        synchronized (st) {
            // Moves the visit's start one minute into the past, so the list's reschedule button
            // must refuse.
            State.current(st.order(id)).start = LocalDateTime.now().minusMinutes(1);
        }
        PullToRefreshListView all = tab(0);
        waitFor(() -> rows(all) == 1);
        click(row(all, 0).findViewById(R.id.tv_item_service_order_right));
        waitForToast("该订单当前不能改期");
        // No screen is opened when the reschedule is refused.
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void extraTimeMustBeGivenInHalfHours() {
        SelectZhuiJiaTimeActivity select = start(SelectZhuiJiaTimeActivity.class);
        // Waits until the button is enabled and the unit price has loaded, so the checks below hit
        // the input rules.
        waitFor(() -> select.findViewById(R.id.btn_zhuijia_action).isEnabled() && !text(select, R.id.tv_zhuijia_dmoney).isEmpty());
        click(select.findViewById(R.id.btn_zhuijia_action));
        // Empty input gives the "please enter extra time" toast.
        assertEquals("请输入追加时长", ShadowToast.getTextOfLatestToast());
        ((EditText) select.findViewById(R.id.et_zhuijia_time)).setText("1.2");
        click(select.findViewById(R.id.btn_zhuijia_action));
        // 1.2 is not a multiple of 0.5, so the half-hour toast appears.
        assertEquals("追加时长必须为0.5的倍数哟", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void aLoneDecimalPointIsNoExtraTimeYet() {
        SelectZhuiJiaTimeActivity select = start(SelectZhuiJiaTimeActivity.class);
        waitFor(() -> select.findViewById(R.id.btn_zhuijia_action).isEnabled() && !text(select, R.id.tv_zhuijia_dmoney).isEmpty());
        ((EditText) select.findViewById(R.id.et_zhuijia_time)).setText(".");
        // A lone decimal point prices as zero and is treated like empty input on submit.
        assertEquals("0.00", text(select, R.id.tv_zhuijia_money));
        click(select.findViewById(R.id.btn_zhuijia_action));
        assertEquals("请输入追加时长", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGoodsOrderIsReviewedFromItsDetail() {
        State.Member m = member();
        // order.addcmd makes a goods order for target 3 with spec 6, quantity 1.
        int id = api("order.addcmd", "iMemberID", m.id, "iAddressID", address(m), "iTargetID", 3, "iCommoditySpecID", 6, "iBuyNumber", 1)
                .get("data").getAsInt();
        paid(m, id);
        // The goods detail takes the order id as a string extra iOrderID and the int extra state.
        OrderDetailsActivity d = start(OrderDetailsActivity.class, intent(OrderDetailsActivity.class).putExtra("iOrderID", String.valueOf(id)).putExtra("state", 1));
        waitFor(() -> d.findViewById(R.id.mOthers).getVisibility() == View.VISIBLE);
        click(d.findViewById(R.id.mOthers));
        PingLunActionActivity review = start(PingLunActionActivity.class, nextStarted(d));
        ((EditText) review.findViewById(R.id.et_pinglun_miaosu)).setText("很好用");
        click(review.findViewById(R.id.btn_pinglun_action));
        waitFor(review::isFinishing);
        State.Comment c = backend().state().commentsOf(m.id).get(0);
        // A goods review is stored as type 2 against the goods target 3.
        assertEquals(2, c.type);
        assertEquals(3, c.targetId);
        assertEquals(1, backend().state().order(id).comment);
    }

    // ---- helpers ----

    private static Intent intent(Class<?> cls) {
        // Explicit intent built on the Robolectric application context.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The next screen an activity opens, once a reply has let it. */
    private static Intent waitStarted(Activity a) {
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        // Polls until the activity has started something, because the start happens only after a
        // reply.
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** The service-orders tab of the main screen, switched to the page of this title. */
    private PullToRefreshListView tab(int index) {
        // The first call builds and resumes the main screen, settles it, then taps the
        // service-orders item; later calls reuse it.
        if (main == null) {
            mainScreen = Robolectric.buildActivity(MainControlActivity.class).setup();
            main = mainScreen.get();
            idle();
            click(main.findViewById(R.id.mServiceOrder));
        }
        ServiceOrderFragment f = fragment(main.getSupportFragmentManager(), ServiceOrderFragment.class);
        // The page titles are the children of mTitleLayout's first child, in TABS order.
        ViewGroup titles = (ViewGroup) ((ViewGroup) f.getView().findViewById(R.id.mTitleLayout)).getChildAt(0);
        click(titles.getChildAt(index));
        // The tap switches the pager so the page is alive when list looks it up.
        return list(index);
    }

    /** The list of a page of the service-orders tab (the page must be alive). */
    private PullToRefreshListView list(int index) {
        ServiceOrderFragment f = fragment(main.getSupportFragmentManager(), ServiceOrderFragment.class);
        // Page fragments live in the service-orders fragment's child manager, not main's.
        Fragment page = fragment(f.getChildFragmentManager(), TABS[index]);
        return page.getView().findViewById(R.id.ptrlv_service_order);
    }

    @SuppressWarnings("unchecked")
    private static <T> T fragment(FragmentManager fm, Class<?> cls) {
        // Returns the first instance of cls; the cast to the caller's type is unchecked.
        for (Fragment f : fm.getFragments()) if (cls.isInstance(f)) return (T) f;
        // A missing fragment fails the test at once instead of returning null.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static int rows(PullToRefreshListView list) {
        // Subtracts the header, e.g. header plus ten orders gives 10.
        return list.getRefreshableView().getAdapter().getCount() - 1;
    }

    /** The row of an order as the list draws it (0-based; the list's header comes first). */
    private static View row(PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        // Builds a fresh row view from the adapter at i + 1, so its clicks run the adapter's own
        // listeners.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    private static boolean emptyShown(PullToRefreshListView list) {
        View empty = list.getRefreshableView().getEmptyView();
        // False when no empty view is set, as well as when it is hidden.
        return empty != null && empty.getVisibility() == View.VISIBLE;
    }

    private static String label(PullToRefreshListView list, int i) {
        return text(row(list, i), R.id.tv_item_service_order_type);
    }

    private Intent tapRow(PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        // The position and id are shifted past the header to match row().
        lv.performItemClick(row(list, i), i + 1, lv.getItemIdAtPosition(i + 1));
        // Settles the looper so the click's start is recorded before reading it.
        idle();
        // Returns the screen main started, or whatever nextStarted reports if nothing was started.
        return nextStarted(main);
    }

    private ServiceOrderDetailActivity detail(int id) {
        // The detail takes the order id as a string in the extra named orderType.
        ServiceOrderDetailActivity d = start(ServiceOrderDetailActivity.class, intent(ServiceOrderDetailActivity.class).putExtra("orderType", String.valueOf(id)));
        // Returns once the status text is filled, i.e. the detail reply has arrived.
        waitFor(() -> !text(d, R.id.tv_service_order_type).isEmpty());
        return d;
    }

    /** The four steps of the time screen: that day, the morning, the first duration, the first open start. */
    private static LocalDateTime pickTime(SelectServiceTimeActivity a, LocalDate day) {
        // The day can sit in either grid, so both are scanned and any entry matching the date is
        // clicked.
        GridView now = a.findViewById(R.id.nsgv_time_day), next = a.findViewById(R.id.nsgv_time_day1);
        waitFor(() -> now.getAdapter() != null);
        for (GridView g : new GridView[]{now, next})
            for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) {
                ServiceTimeDayEntity e = (ServiceTimeDayEntity) g.getAdapter().getItem(i);
                // Dates are matched in LocalDate's ISO form, e.g. yyyy-MM-dd.
                if (e != null && e.sDate.equals(day.toString())) g.performItemClick(null, i, i);
            }
        waitFor(() -> a.findViewById(R.id.ll1).getVisibility() == View.VISIBLE);
        // Each step reveals the next panel: the day opens the part of day, the morning opens the
        // durations, and two hours opens the starts.
        click(a.findViewById(R.id.tv_time_shangwu));
        waitFor(() -> a.findViewById(R.id.ll2).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.tv_time_hour2));
        ViewGroup starts = a.findViewById(R.id.ll_time_start);
        waitFor(() -> starts.getVisibility() == View.VISIBLE);
        for (int i = 0; i < starts.getChildCount(); i++) {
            // A start child is either the label itself or a group whose first child is the label.
            TextView t = (TextView) (starts.getChildAt(i) instanceof TextView ? starts.getChildAt(i) : ((ViewGroup) starts.getChildAt(i)).getChildAt(0));
            click(t);
            // A start is open only if clicking it reveals the confirm button; the first such start
            // is returned at that time.
            if (a.findViewById(R.id.mChangeDay).getVisibility() == View.VISIBLE)
                return day.atTime(LocalTime.parse(t.getText().toString()));
        }
        // Fails the test when no start on that day can be picked.
        throw new AssertionError("no open start on " + day);
    }

    /** The pay screen: the balance, the pay password, pay; the result screen opens. */
    private static void payByBalance(Intent intent) {
        PayActivity pay = start(PayActivity.class, intent);
        // Waits until the balance has loaded before choosing how to pay.
        waitFor(() -> text(pay, R.id.tv_pay_yue).startsWith("当前余额"));
        // Picks the balance option before the password is typed.
        click(pay.findViewById(R.id.ll_pay_xianxia));
        ((EditText) pay.findViewById(R.id.etPayPwd)).setText(PAY_PWD);
        click(pay.findViewById(R.id.btn_pay_action));
        // Payment is done once the WeChat pay result screen is started; any other start keeps the
        // wait going.
        waitFor(() -> {
            Intent i = nextStarted(pay);
            return i != null && WXPayEntryActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    /** A folder holding one small PNG, named to the media selector stand-in. */
    private static void photoFolder() throws Exception {
        // A fresh temporary folder per call, holding one small PNG.
        File dir = Files.createTempDirectory("photos").toFile();
        Files.write(new File(dir, "a.png").toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        // The photo picker reads this property; the teardown clears it.
        System.setProperty("media.selector.dir", dir.getPath());
    }

    // ---- orders made through the backend's own API ----

    /** An unpaid glass-cleaning order (10 m²). */
    private static int other(State.Member m) {
        // Returns the new order id from the reply's data field.
        return api("order.addos", "iMemberID", m.id, "iAddressID", address(m), "iTargetID", 1, "iMEASValue", 10).get("data").getAsInt();
    }

    /** An unpaid daily order (2 hours, one staff) at the first open start at least this many hours ahead. */
    private static int daily(State.Member m, int hours) {
        // E.g. with hours 3 at 10:00, from is 13:00; a 12:00 slot is skipped and a free 14:00 one
        // is taken.
        LocalDateTime from = LocalDateTime.now().plusHours(hours);
        // Scans seven days from that date and, within each day, categories 0 to 2; the first free
        // slot not before from wins.
        for (LocalDate d = from.toLocalDate(); d.isBefore(from.toLocalDate().plusDays(7)); d = d.plusDays(1))
            for (int cat = 0; cat < 3; cat++)
                for (JsonElement e : api("daily.hoursv2", "sCurrentDate", d, "iCategory", cat, "iHourLength", 2, "sProvince", "广东省",
                        "sCity", "广州市", "sRegion", "越秀区").getAsJsonObject("data").getAsJsonArray("Items")) {
                    LocalDateTime s = d.atTime(LocalTime.parse(e.getAsJsonObject().get("sStartTime").getAsString()));
                    // Full slots and starts earlier than from are skipped.
                    if (!e.getAsJsonObject().get("bIsFull").getAsBoolean() && !s.isBefore(from))
                        return api("order.add", "iMemberID", m.id, "iAddressID", address(m), "iCategory", cat, "iHourLength", 2,
                                "sStartTime", s.format(DT), "sEndTime", s.plusHours(2).format(DT), "iAuntCount", 1, "iCycle", 0,
                                "iServiceTimes", 1).get("data").getAsInt();
                }
        // No free slot within the week fails the test.
        throw new AssertionError("no open start");
    }

    /** Paid from the balance (the member gets a pay password and 1000 yuan first). */
    private static void paid(State.Member m, int orderId) {
        State st = backend().state();
        // The pay password is set on the member under the State's lock, like the class's other
        // direct edits.
        synchronized (st) {
            m.payPwd = MD5Utils.MD5(PAY_PWD);
        }
        // The balance is reset to 1000 on every call, so after several paid calls it is 1000 minus
        // the last order's price.
        st.setBalance(m.id, 1000);
        // Pay type 2 pays from the balance, checked against the hashed password set just above.
        api("order.pay", "iMemberID", m.id, "iOrderID", orderId, "sPayType", 2, "sPayPwd", MD5Utils.MD5(PAY_PWD));
    }
}
