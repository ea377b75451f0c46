/*
 * Drives the member's voucher, message, comment and help-centre screens through Robolectric
 * against the in-process backend. Each test seeds backend State, either directly or through api
 * calls. It opens screens by clicking on the main screen's me tab and starting whatever intent
 * that click produced. It then waits for replies before reading the rendered rows. Direct reads
 * and writes of State objects are done inside synchronized(st()), so State itself serves as the
 * lock. The helpers map a voucher tab index to its fragment by class name and read row text from
 * either the laid-out child or a freshly built adapter view.
 */
package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsario.housekeeping.activity.aboutme.CoupGoodsListActy;
import com.ixsario.housekeeping.activity.aboutme.CoupServiceListActy;
import com.ixsario.housekeeping.activity.aboutme.HelpCenterActivity;
import com.ixsario.housekeeping.activity.aboutme.HelpDetialsActivity;
import com.ixsario.housekeeping.activity.aboutme.MessageActivity;
import com.ixsario.housekeeping.activity.aboutme.MessageListActivity;
import com.ixsario.housekeeping.activity.aboutme.MyCommentsActivity;
import com.ixsario.housekeeping.activity.aboutme.MyCouponsActivity;
import com.ixsario.housekeeping.activity.main.GoodsActivity;
import com.ixsario.housekeeping.activity.main.GoodsListActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.activity.main.ServiceDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;

import backend.State;

/** Jobs 59-63: vouchers, messages, my comments and the help centre. */
public class CouponMessageJobsTest extends JobTest {

    // ---- job 59: my vouchers ----

    @Test
    public void vouchersShowUnusedUsedAndExpiredAsTheBackendReckons() throws Exception {
        State.Member m = member();
        State.MemberCoupon general = coupon(m, 2), old = coupon(m, 1);
        // Template 4 is granted here and spent at once on the goods order below, so only the used
        // tab should list it.
        State.MemberCoupon goodsCoupon = st().grantCoupon(m.id, 4);
        // The backend answers with the new order id as a string in "data"; it is compared with
        // goodsCoupon.orderId further down.
        String order = api("order.addcmd", "iMemberID", m.id, "iAddressID", address(m), "iTargetID", 1, "iCommoditySpecID", 1, "iBuyNumber", 1,
                "iCouponDetailID", goodsCoupon.id).get("data").getAsString();
        synchronized (st()) {
            // With 31 days taken off its creation time, template 1 falls outside its 30-day
            // validity, so the backend reckons it expired.
            old.created = LocalDateTime.now().minusDays(31); // past its 30 days
        }

        // After the steps above, only template 2 is still unused, so the first tab should hold
        // exactly one row.
        MyCouponsActivity coupons = open(meTab(), R.id.mDaiJinQuan, MyCouponsActivity.class);
        ImageView banner = coupons.findViewById(R.id.imgCoupons);
        ListView unused = tabList(coupons, 0);
        // Both conditions are polled together because the row count and the banner drawable are
        // filled in independently.
        waitFor(() -> unused.getCount() == 1 && banner.getDrawable() != null);
        assertEquals("新人通用券", rowText(unused, 0, R.id.tvName));
        assertEquals("适合项目：全场通用", rowText(unused, 0, R.id.coupProject));
        assertEquals("无使用门槛", rowText(unused, 0, R.id.coupManJian));
        assertTrue(rowText(unused, 0, R.id.coupTime).endsWith("有效期：长期有效"));
        // With a row present, the tab's empty-text view stays hidden.
        assertEquals(View.GONE, tabEmpty(coupons, 0).getVisibility());

        ListView used = tabList(coupons, 1);
        waitFor(() -> used.getCount() == 1);
        assertEquals("福利商品券", rowText(used, 0, R.id.tvName));
        assertEquals("适合项目：全部福利商品", rowText(used, 0, R.id.coupProject));
        // Used rows carry no validity text, unlike the unused and expired rows.
        assertFalse(rowText(used, 0, R.id.coupTime).contains("有效期"));
        assertTrue(goodsCoupon.used);
        // The order and the coupon must point at each other: the coupon keeps the order id, and
        // the order keeps the coupon id.
        assertEquals(order, String.valueOf(goodsCoupon.orderId));
        assertEquals(goodsCoupon.id, st().order(goodsCoupon.orderId).couponId);

        ListView expired = tabList(coupons, 2);
        waitFor(() -> expired.getCount() == 1);
        assertEquals("新人保洁券", rowText(expired, 0, R.id.tvName));
        assertEquals("满100.0使用", rowText(expired, 0, R.id.coupManJian));
        assertTrue(rowText(expired, 0, R.id.coupTime).endsWith("有效期：30天"));
        assertFalse(general.used);
    }

    @Test
    public void voucherTabsPageUpAndShowTheirEmptyText() {
        State.Member m = member();
        // These ten template-5 coupons add to what member() already granted; the total of 12 is
        // checked below.
        for (int i = 0; i < 10; i++) st().grantCoupon(m.id, 5);
        MyCouponsActivity coupons = open(meTab(), R.id.mDaiJinQuan, MyCouponsActivity.class);
        ListView unused = tabList(coupons, 0);
        // Only ten rows arrive although twelve coupons exist, so pulling up must fetch the
        // remaining two.
        waitFor(() -> unused.getCount() == 10);
        // The newest coupons come first, so row 0 is one of the template-5 coupons and row 11 is
        // an older one.
        assertEquals("指定商品券", rowText(unused, 0, R.id.tvName));
        assertEquals("适合项目：多用途清洁喷雾、超细纤维抹布", rowText(unused, 0, R.id.coupProject));
        pullUp(coupons, 0);
        waitFor(() -> unused.getCount() == 12);
        assertEquals("新人保洁券", rowText(unused, 11, R.id.tvName));
        assertEquals(12, st().couponsOf(m.id).size());

        ListView used = tabList(coupons, 1);
        View nothing = tabEmpty(coupons, 1);
        waitFor(() -> nothing.getVisibility() == View.VISIBLE);
        assertEquals("暂无代金券", ((TextView) nothing).getText().toString());
        assertEquals(0, used.getCount());
    }

    @Test
    public void usedVouchersPageUpAndAReplyForAGoneTabStillEndsItsLoading() {
        State.Member m = member();
        // The twelve granted here plus member()'s own coupons are all marked used, which gives the
        // 14 rows expected after the pull-up.
        for (int i = 0; i < 12; i++) st().grantCoupon(m.id, 5);
        synchronized (st()) {
            for (State.MemberCoupon c : st().couponsOf(m.id)) c.used = true;
        }
        MyCouponsActivity coupons = open(meTab(), R.id.mDaiJinQuan, MyCouponsActivity.class);
        ListView used = tabList(coupons, 1);
        waitFor(() -> used.getCount() == 10);
        pullUp(coupons, 1);
        waitFor(() -> used.getCount() == 14);

        // a reply for the unused tab comes after its view went (two tabs away): its loading ends
        tabList(coupons, 0);
        // The pull-up request and the jump to tab 2 both happen while the State lock is held.
        // Backend work that needs the same lock therefore runs only after tab 0's view has been
        // given up by the pager.
        synchronized (st()) {
            pullUp(coupons, 0);
            ((ViewPager) coupons.findViewById(R.id.mViewPager)).setCurrentItem(2, false);
            idle();
        }
        // Waits until the delayed reply has been delivered, even though the tab it belongs to no
        // longer has a view.
        waitForReplies();
    }

    // ---- job 60: use a voucher ----

    @Test
    public void aVoucherLeadsToWhatItCovers() {
        State.Member m = member();
        // Templates 3 to 5 join the two coupons from member(), which makes five unused rows.
        for (int t = 3; t <= 5; t++) st().grantCoupon(m.id, t);
        MainControlActivity main = meTab();
        MyCouponsActivity coupons = open(main, R.id.mDaiJinQuan, MyCouponsActivity.class);
        ListView unused = tabList(coupons, 0);
        // Following those ranges, the test taps row 3 (range 0), row 2 (range 2), row 1 (range 3)
        // and row 0 (range 4).
        waitFor(() -> unused.getCount() == 5); // newest first: ranges 4, 3, 2, 0, 1

        // general: back to the home tab
        tapRow(unused, 3);
        // A general voucher restarts MainControlActivity, and the existing main instance switches
        // its checked tab from me to home.
        assertEquals(MainControlActivity.class.getName(), nextStarted(coupons).getComponent().getClassName());
        assertTrue(((CheckBox) main.findViewById(R.id.mIndex)).isChecked());
        assertFalse(((CheckBox) main.findViewById(R.id.mAboutMe)).isChecked());

        // services it names
        tapRow(unused, 2);
        Intent services = nextStarted(coupons);
        // The coupon id travels as a string extra, and the service list screen loads the services
        // that coupon names.
        assertEquals("3", services.getStringExtra("iCouponID"));
        CoupServiceListActy sl = start(CoupServiceListActy.class, services);
        ListView serviceList = sl.findViewById(R.id.serviceList);
        ImageView banner = sl.findViewById(R.id.iv_service_detail);
        waitFor(() -> serviceList.getCount() == 3 && banner.getDrawable() != null);
        assertEquals("示例到家", text(sl, R.id.mTitle));
        assertEquals("季度焕新套餐", rowText(serviceList, 1, R.id.tv_item_coup_service_name));
        assertEquals("¥599.00", rowText(serviceList, 1, R.id.tv_item_coup_service_price));
        tapRow(serviceList, 1);
        Intent detail = nextStarted(sl);
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("ID"));
        // The service detail is opened with iType 2, which is the same extra the comment list
        // sends for a package.
        assertEquals(2, detail.getIntExtra("iType", -1));
        ServiceDetailActivity d = start(ServiceDetailActivity.class, detail);
        waitFor(() -> text(d, R.id.mTitle).equals("季度焕新套餐"));

        // all goods
        tapRow(unused, 1);
        assertEquals(GoodsListActivity.class.getName(), nextStarted(coupons).getComponent().getClassName());

        // chosen goods
        tapRow(unused, 0);
        Intent goods = nextStarted(coupons);
        assertEquals("5", goods.getStringExtra("iCouponID"));
        CoupGoodsListActy gl = start(CoupGoodsListActy.class, goods);
        // This screen uses a pull-to-refresh grid, so rows are read through its refreshable view
        // instead of a ListView.
        AdapterView<?> grid = ((PullToRefreshGridView) gl.findViewById(R.id.prrgv_goods)).getRefreshableView();
        waitFor(() -> grid.getCount() == 2);
        assertEquals("福利商品", text(gl, R.id.mTitle));
        assertEquals(View.GONE, gl.findViewById(R.id.nothingGoods).getVisibility());
        assertEquals("超细纤维抹布", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_item_goods_name)).getText().toString());
        // The item click is made with a null view, then idle() runs the posted work so that the
        // started intent is present.
        grid.performItemClick(null, 1, 0);
        idle();
        Intent g = nextStarted(gl);
        assertEquals(GoodsActivity.class.getName(), g.getComponent().getClassName());
        assertEquals("2", g.getStringExtra("goodsId"));
    }

    // ---- job 61: messages ----

    @Test
    public void readingMessagesMarksThemReadAndClearsTheHomeDot() {
        State.Member m = member();
        // The list later shows two messages, and the one added here is the newest, at position 1.
        State.Message news = st().addMessage(m.id, "活动通知", "<p>本周保洁八折。</p>");
        MainControlActivity main = start(MainControlActivity.class);
        View dot = main.findViewById(R.id.iv_index_msg);
        // The home dot appears only once the unread count has come back non-zero.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        click(main.findViewById(R.id.rl_index_msg));
        Intent open = nextStarted(main);
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        // The list is built through a controller, so the test can pause and resume it later.
        ActivityController<MessageListActivity> c = Robolectric.buildActivity(MessageListActivity.class, open).setup();
        MessageListActivity list = c.get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ptrlv_msg)).getRefreshableView();
        // Position 0 is a header row, so the messages sit at positions 1 and 2.
        waitFor(() -> rows.getCount() == 3); // header + 2
        assertEquals("活动通知", rowText(rows, 1, R.id.tv_item_msg_title));
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.itemView).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.itemView).getVisibility());

        // Each tap hides the row's itemView at once and starts MessageActivity. Opening the first
        // message marks it read, which leaves one unread message until the second is opened.
        for (int p = 1; p <= 2; p++) {
            tapRow(rows, p);
            assertEquals(View.GONE, row(rows, p).findViewById(R.id.itemView).getVisibility());
            MessageActivity msg = start(MessageActivity.class, nextStarted(list));
            waitFor(() -> text(msg, R.id.tv_msg_title).length() > 0);
            if (p == 1) {
                assertEquals("活动通知", text(msg, R.id.tv_msg_title));
                // The expected time is the first 16 characters of the ISO date-time with T
                // replaced by a space, so 2019-03-01T10:05:30 becomes "2019-03-01 10:05".
                assertEquals(news.time.toString().substring(0, 16).replace('T', ' '), text(msg, R.id.tv_msg_time));
                assertTrue(shadowOf((WebView) msg.findViewById(R.id.webview_msg)).getLastLoadDataWithBaseURL().data.contains("本周保洁八折。"));
                assertTrue(news.read);
                assertEquals(1, unread(m));
            }
        }
        assertEquals(0, unread(m));
        // After the list goes through pause and resume with no message unread, the home screen's
        // dot has to become hidden.
        c.pause().resume();
        waitFor(() -> dot.getVisibility() == View.GONE);
    }

    // ---- job 62: my comments ----

    @Test
    public void myCommentsListWhatWasCommentedAndOpenIt() throws Exception {
        State.Member m = member();
        MyCommentsActivity mine = open(meTab(), R.id.mComments, MyCommentsActivity.class);
        PullToRefreshListView ptr = mine.findViewById(R.id.mListView);
        ListView list = ptr.getRefreshableView();
        // The empty view is attached only after the first reply, so the test waits for it before
        // reading its text.
        waitFor(() -> list.getEmptyView() != null);
        assertEquals("暂无评论", ((TextView) list.getEmptyView().findViewById(R.id.mMessage)).getText().toString());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());

        int address = address(m);
        // The goods comment is placed first, so it is the oldest of the eleven and lands on the
        // second page.
        comment(m, "order.addcmd", "comment.add", address, 2, 3, "抹布很好用");
        // Ten package orders on target 1 are commented through comment.addsvr, and together they
        // fill the first page.
        for (int i = 0; i < 10; i++) comment(m, "order.addpkg", "comment.addsvr", address, 1, 0, "套餐第" + i + "次");
        assertEquals(11, st().commentsOf(m.id).size());

        ptr.pullDown();
        // Newest first, so row 1 holds package comment 9 and the goods comment only arrives at row
        // 11 after the pull-up.
        waitFor(() -> list.getCount() == 11); // header + 10
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
        assertEquals("套餐第9次", rowText(list, 1, R.id.mCommentsDetails));
        assertEquals("季度焕新套餐", rowText(list, 1, R.id.mCommentsService));
        ptr.pullUp();
        waitFor(() -> list.getCount() == 12);
        assertEquals("抹布很好用", rowText(list, 11, R.id.mCommentsDetails));

        // A package comment opens ServiceDetailActivity, while a goods comment opens GoodsActivity
        // with that goods item's id.
        tapRow(list, 1);
        Intent service = nextStarted(mine);
        assertEquals(ServiceDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("1", service.getStringExtra("ID"));
        assertEquals(2, service.getIntExtra("iType", -1));
        tapRow(list, 11);
        Intent goods = nextStarted(mine);
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra("goodsId"));
    }

    // ---- job 63: help centre ----

    @Test
    public void helpCentreListsArticlesAndOpensOne() {
        // The member is created for the login state only; the value itself is not used.
        member();
        HelpCenterActivity help = open(meTab(), R.id.mHelp, HelpCenterActivity.class);
        PullToRefreshListView ptr = help.findViewById(R.id.mListView);
        ListView list = ptr.getRefreshableView();
        waitFor(() -> list.getCount() == 5); // header + 4
        assertEquals("帮助中心", text(help, R.id.mTitle));
        assertEquals("如何预约日常保洁？", rowText(list, 1, R.id.tv_item_help_center_title));
        assertEquals("2019-03-01 10:05", rowText(list, 2, R.id.tv_item_help_center_time));
        // pullDown returns true when a refresh starts, and the count of 5 afterwards shows the
        // reload replaced the rows instead of adding to them.
        assertTrue(ptr.pullDown());
        waitFor(() -> !ptr.isRefreshing());
        assertEquals(5, list.getCount());

        tapRow(list, 2);
        Intent open = nextStarted(help);
        // The article id is passed as the string extra sId and matches the tapped row's position
        // here.
        assertEquals("2", open.getStringExtra("sId"));
        HelpDetialsActivity d = start(HelpDetialsActivity.class, open);
        waitFor(() -> text(d, R.id.titleName).length() > 0);
        assertEquals("帮助详情", text(d, R.id.mTitle));
        assertEquals("订单可以改期吗？", text(d, R.id.titleName));
        assertEquals("2019-03-01 10:05", text(d, R.id.time));
        // The article body reaches the WebView through loadDataWithBaseURL, which the shadow
        // records.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data.contains("误工费"));
    }

    // ---- helpers ----

    private static State st() {
        // This is the single backend State that every test both reads and synchronizes on.
        return backend().state();
    }

    /** The main screen on its me tab (the member is logged in). */
    private static MainControlActivity meTab() {
        // Clicking the me checkbox switches the main screen to that tab and leaves the activity
        // open for further clicks.
        MainControlActivity main = start(MainControlActivity.class);
        click(main.findViewById(R.id.mAboutMe));
        return main;
    }

    /**
     * Clicks the view with the given id and fails unless the next started intent targets cls, then
     * starts that activity from the same intent.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from.findViewById(id));
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Taps a title of the coupon screen; the list of that tab. */
    private static ListView tabList(MyCouponsActivity a, int tab) {
        // The first child of the title layout holds one title per tab in tab order, so child index
        // tab selects that page; the pager assertion confirms the switch.
        click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.mTitleLayout)).getChildAt(0)).getChildAt(tab));
        ViewPager pager = a.findViewById(R.id.mViewPager);
        assertEquals(tab, pager.getCurrentItem());
        return (ListView) tabView(a, tab).findViewById(R.id.coupList);
    }

    private static View tabView(MyCouponsActivity a, int tab) {
        // Fragments are matched by simple class name: index 0 is not used, 1 is used, 2 is
        // expired. A tab whose fragment is not currently attached raises AssertionError.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getClass().getSimpleName().equals(new String[]{"NotCouponsFragment", "UsedCouponsFragment", "ExpiredCouponsFragment"}[tab]))
                return f.getView();
        throw new AssertionError("no tab " + tab);
    }

    private static View tabEmpty(MyCouponsActivity a, int tab) {
        return tabView(a, tab).findViewById(R.id.nothing);
    }

    private static void pullUp(MyCouponsActivity a, int tab) {
        // pullUp returns true only when a load actually started, so an assertion failure here
        // means no further page was requested.
        assertTrue(((PullToRefreshScrollView) tabView(a, tab).findViewById(R.id.ptrsv_index)).pullUp());
    }

    private static State.MemberCoupon coupon(State.Member m, int template) {
        // Returns the first coupon of the member with that template id, and throws when none
        // matches.
        for (State.MemberCoupon c : st().couponsOf(m.id)) if (c.templateId == template) return c;
        throw new AssertionError("no coupon " + template);
    }

    private static void tapRow(AdapterView<?> list, int position) {
        // Clicks with a null view and id 0, then runs the queued main-thread work so that any
        // started intent can be read right after.
        list.performItemClick(null, position, 0);
        idle();
    }

    private static View row(ListView list, int i) {
        later(20);
        // Uses the laid-out child, offset by the first visible position, when the row is on
        // screen. Otherwise it builds a fresh row from the adapter, which reflects the adapter
        // data rather than live view state.
        View v = list.getChildAt(i - list.getFirstVisiblePosition());
        return v != null ? v : list.getAdapter().getView(i, null, list);
    }

    private static String rowText(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private static int unread(State.Member m) {
        synchronized (st()) {
            int n = 0;
            // Counts unread messages under the State lock, so the read flags are not read while
            // another thread updates them.
            for (State.Message x : st().messagesOf(m.id)) if (!x.read) n++;
            return n;
        }
    }

    /** An order placed and paid, then commented through the backend's comment call. */
    private static void comment(State.Member m, String place, String say, int address, int target, int spec, String text) throws Exception {
        // Places the order through the given api call and takes the new id from "data". It then
        // marks the order paid directly in State before sending the comment call with score 4.
        int id = Integer.parseInt(api(place, "iMemberID", m.id, "iAddressID", address, "iTargetID", target, "iCommoditySpecID", spec, "iBuyNumber", 1).get("data").getAsString());
        synchronized (st()) {
            st().order(id).status = 1; // paid
        }
        api(say, "iMemberID", m.id, "iOrderID", id, "sContent", text, "iScore", 4);
    }

}
