/*
 * Robolectric tests that drive the app's start-up, main screen, home page and service detail
 * screens against the fake backend reached through backend(). Each test starts an activity, waits
 * for the backend's replies to land, then checks views, started intents (read latest first through
 * nextStarted), dialogs and toasts. The backend's seed is a Gson tree loaded by another class
 * loader. Tests read it by parsing its text into a local copy, and they edit it through call(),
 * which holds the state lock. A test that edits the seed, the outage code or other backend state
 * puts it back in a finally block, so later tests see the usual data.
 */
package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsario.housekeeping.activity.aboutme.ChongZhiActivity;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.activity.aboutme.MessageListActivity;
import com.ixsario.housekeeping.activity.index.SplashActivity;
import com.ixsario.housekeeping.activity.main.CarActivity;
import com.ixsario.housekeeping.activity.main.ClassActivity;
import com.ixsario.housekeeping.activity.main.ConfirmPackageServiceActivity;
import com.ixsario.housekeeping.activity.main.GoodsActivity;
import com.ixsario.housekeeping.activity.main.GoodsListActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.activity.main.ServiceDetailActivity;
import com.ixsario.housekeeping.config.AppConfig;
import com.ixsario.housekeeping.fragment.AboutMeFragment;
import com.ixsario.housekeeping.fragment.IndexFragment;
import com.ixsario.housekeeping.fragment.ServiceOrderFragment;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.wxapi.WXEntryActivity;
import com.jude.rollviewpager.RollPagerView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import backend.State;

/** Jobs 1-11: the start, the main screen, home and browsing. */
public class StartJobsTest extends JobTest {

    @Test
    public void splashShowsTheGuideThenOpensTheMainScreen() {
        // With notifications switched off, the splash shows its notification dialog. Tapping the
        // allow text must start the system notification settings screen.
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SplashActivity splash = start(SplashActivity.class);
        tapText("允许");
        Intent settings = nextStarted(splash);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());

        View startButton = splash.findViewById(R.id.mStart);
        // Lets the splash delay pass, so the guide can replace the splash picture.
        later(AppConfig.SPLASH_TIME);
        waitFor(() -> startButton.getVisibility() == View.VISIBLE);
        // The guide's pages and its row of dots are each built once per entry of the seed's splash
        // array.
        assertEquals(seedSize("splash"), ((ViewPager) splash.findViewById(R.id.mViewPager)).getAdapter().getCount());
        assertEquals(seedSize("splash"), ((ViewGroup) splash.findViewById(R.id.guide_ll_point)).getChildCount());

        click(startButton);
        Intent next = nextStarted(splash);
        assertEquals(MainControlActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The main screen is started from the intent the splash sent, so it sees the same extras a
        // real launch would.
        MainControlActivity main = start(MainControlActivity.class, next);
        assertTrue(checked(main, R.id.mIndex));
        assertTrue(shown(main) instanceof IndexFragment);
    }

    @Test
    public void backOnTheSplashLeavesNoGuideToShow() throws Exception {
        // A controller is kept so the activity can be paused, stopped and destroyed after back is
        // pressed.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        // The private entity field is read by reflection. Once it is non-null, the guide reply has
        // arrived before back is pressed.
        java.lang.reflect.Field list = SplashActivity.class.getDeclaredField("entity");
        list.setAccessible(true);
        waitFor(() -> list.get(splash) != null);
        splash.onBackPressed();
        c.pause().stop().destroy();
        // Even after the splash delay passes, the destroyed splash must neither show its start
        // button nor open anything.
        later(AppConfig.SPLASH_TIME);
        assertEquals(View.GONE, splash.findViewById(R.id.mStart).getVisibility());
        assertNull(nextStarted(splash));

        // back before a failed list reply: the reply opens no main screen
        backend().outage = 503;
        try {
            // Only create() runs, which is enough to send the request before back and destroy.
            ActivityController<SplashActivity> c2 = Robolectric.buildActivity(SplashActivity.class).create();
            c2.get().onBackPressed();
            c2.destroy();
            // Polls every 20 ms, for at most 10 seconds, until the failed reply posts work to the
            // main looper; idle() then runs that work.
            long deadline = System.currentTimeMillis() + 10000;
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) Thread.sleep(20);
            idle();
            assertNull(nextStarted(c2.get()));
        } finally {
            // Resetting in finally keeps the outage from leaking into later tests, even when an
            // assertion fails.
            backend().outage = 0;
        }
    }

    @Test
    public void newerVersionPromptsAndOpensTheDownloadPage() {
        // The seed's version is saved so the finally block can put it back.
        int version = seed().get("appVersion").getAsInt();
        // The seed version is set one above the installed version code, so the version check sees
        // a newer release. addProperty replaces the existing value.
        call(seedObject(), "addProperty", "appVersion", HouseUtils.getVersionCode(app()) + 1);
        try {
            MainControlActivity main = start(MainControlActivity.class);
            waitFor(() -> findText("\n有新版本了，请立即更新！\n") != null);
            View update = findText("立即更新");
            // The update button must also end the process with status 0. exitStatus catches that
            // exit so the JVM stays up for the remaining checks.
            assertEquals(0, exitStatus(() -> update.performClick()));
            Intent browser = nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(AppConfig.DOWNLOAD, browser.getDataString());
            assertTrue(main.isFinishing());
        } finally {
            call(seedObject(), "addProperty", "appVersion", version);
        }
    }

    @Test
    public void membersSeeTheIndexAdvertsOnceADayAndCloseThem() {
        member();
        MainControlActivity main = start(MainControlActivity.class);
        View overlay = main.findViewById(R.id.llTop);
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        // The overlay shows one page per image in the seed's index advert list.
        assertEquals(seedSize("indexAdvImages"), overlayPages(main).getAdapter().getCount());
        click(main.findViewById(R.id.imgClose));
        assertEquals(View.GONE, overlay.getVisibility());

        // the same day: no second request, no overlay
        MainControlActivity again = start(MainControlActivity.class);
        waitFor(() -> ((ViewGroup) again.findViewById(R.id.ll_index_goods)).getChildCount() > 0);
        assertEquals(View.GONE, again.findViewById(R.id.llTop).getVisibility());
    }

    @Test
    public void guestsSeeTheCouponPageWhichOpensLogin() {
        MainControlActivity main = start(MainControlActivity.class);
        waitFor(() -> main.findViewById(R.id.llTop).getVisibility() == View.VISIBLE);
        ViewPager pager = overlayPages(main);
        // Guests get the coupon images in the same overlay pager instead of the adverts.
        assertEquals(seedSize("couponImages"), pager.getAdapter().getCount());
        later(100);
        click(pager.getChildAt(0));
        assertEquals(LoginActivity.class.getName(), startedClass(main));
    }

    @Test
    public void tabsSwitchWithTheLoginGateAndBackTwiceExits() {
        MainControlActivity guest = start(MainControlActivity.class);
        // A guest tapping the order tab is sent to login, and the home tab stays checked.
        click(guest.findViewById(R.id.mServiceOrder));
        assertEquals(LoginActivity.class.getName(), startedClass(guest));
        assertTrue(checked(guest, R.id.mIndex));

        State.Member m = member();
        MainControlActivity main = start(MainControlActivity.class);
        waitFor(() -> main.findViewById(R.id.iv_index_msg).getVisibility() == View.VISIBLE);
        // The backend state is locked because its own thread also changes it. An unread message
        // for this member is what makes the dot show.
        synchronized (backend().state()) {
            assertTrue(backend().state().messagesOf(m.id).stream().anyMatch(x -> !x.read));
        }
        click(main.findViewById(R.id.mServiceOrder));
        assertTrue(shown(main) instanceof ServiceOrderFragment);
        click(main.findViewById(R.id.mAboutMe));
        assertTrue(shown(main) instanceof AboutMeFragment);
        assertFalse(checked(main, R.id.mServiceOrder));
        click(main.findViewById(R.id.mShare));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wxhy));

        // The first back press is consumed and only shows the toast. The second one calls
        // System.exit with status 0 and finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(0, exitStatus(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeAndServiceOrderTabsWorkWhenTheirKeptViewIsShownAgain() {
        member();
        MainControlActivity main = start(MainControlActivity.class);
        click(main.findViewById(R.id.mServiceOrder));
        click(main.findViewById(R.id.mIndex));
        waitForReplies();
        // Each home and order fragment is detached and reattached twice. Their views are rebuilt
        // from the kept fragments, and the checks below prove the pull refresh, the message link
        // and the tab titles still work afterwards.
        for (int round = 0; round < 2; round++)
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof IndexFragment || f instanceof ServiceOrderFragment) {
                    main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
                    main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
                }
        idle();
        PullToRefreshScrollView home = main.findViewById(R.id.ptrsv_index);
        // After the refresh replies are handled, the spinner must have stopped.
        assertTrue(home.pullDown());
        waitForReplies();
        assertFalse(home.isRefreshing());
        click(main.findViewById(R.id.rl_index_msg));
        assertEquals(MessageListActivity.class.getName(), startedClass(main));

        click(main.findViewById(R.id.mServiceOrder));
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(2, false);
        idle();
        ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mTitleLayout)).getChildAt(0);
        click(titles.getChildAt(4));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
    }

    @Test
    public void frozenAccountShowsTheServicePhonesAndADialLogsOut() {
        State.Member m = member();
        // The frozen flag is set in the backend state, so the main screen's reply shows the frozen
        // notice with the service phones.
        backend().state().freezeMember(m.id, true);
        // With the call permission granted, tapping a number dials straight away.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The controller is kept so the reopen intent can be delivered to this same activity
        // later.
        ActivityController<MainControlActivity> c = Robolectric.buildActivity(MainControlActivity.class).setup();
        MainControlActivity main = c.get();
        waitFor(() -> findText("您的账号已被冻结，请联系客服：") != null);
        String phone = seed().getAsJsonArray("servicePhones").get(0).getAsString();
        tapText(phone);
        Intent back = nextStarted(main); // the latest first
        // The intent carrying the pause extra reopens the main screen. Delivered through
        // newIntent, it clears the stored id, so the user is logged out and the home tab is
        // checked.
        assertEquals("pause", back.getStringExtra("pause"));
        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
        c.newIntent(back);
        idle();
        assertEquals("", PreUtils.getId(main));
        assertTrue(checked(main, R.id.mIndex));
    }

    @Test
    public void frozenAccountAsksForTheCallPermissionFirstAndDialsOnceAllowed() {
        State.Member m = member();
        backend().state().freezeMember(m.id, true);
        // With the permission denied, tapping a number asks for it instead of dialling.
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        MainControlActivity main = start(MainControlActivity.class);
        String notice = "您的账号已被冻结，请联系客服：";
        waitFor(() -> findText(notice) != null);
        String phone = seed().getAsJsonArray("servicePhones").get(0).getAsString();
        tapText(phone);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(main).getAction()); // asked, the main screen not reopened
        // Asking for the permission leaves the member logged in.
        assertEquals(String.valueOf(m.id), PreUtils.getId(main));

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The current dialog is remembered, so the wait below only ends when a refresh has shown a
        // new notice dialog.
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(((PullToRefreshScrollView) main.findViewById(R.id.ptrsv_index)).pullDown());
        waitFor(() -> ShadowDialog.getLatestDialog() != asked && findText(notice) != null);
        tapText(phone);
        // Once allowed, the tap logs out and dials in the same way as the granted case: the reopen
        // intent first, then the call.
        assertEquals("pause", nextStarted(main).getStringExtra("pause"));
        Intent call = nextStarted(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
    }

    @Test
    public void homeShowsTheCatalogueAndGoesWhereTapped() {
        State.Member m = member();
        MainControlActivity main = start(MainControlActivity.class);
        ViewGroup goods = main.findViewById(R.id.ll_index_goods);
        waitFor(() -> goods.getChildCount() > 0 && main.findViewById(R.id.iv_index_msg).getVisibility() == View.VISIBLE);
        assertEquals(seedSize("banners"), ((RollPagerView) main.findViewById(R.id.rollViewpager_index)).getViewPager().getAdapter().getCount());
        // Only goods that are both on the shelves and flagged for the index appear in the home
        // row. The expected count is worked out from the seed in the same way.
        int indexGoods = 0;
        for (JsonElement e : seed().getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("bIsShelves").getAsBoolean() && g.get("bIndex").getAsBoolean()) indexGoods++;
        }
        assertEquals(indexGoods, goods.getChildCount());
        assertEquals(seedSize("serviceTypes"), adapterView(main, R.id.nsgv_index_class).getCount());
        assertEquals(seedSize("indexServices"), adapterView(main, R.id.nsgv_index_type).getCount());
        View badge = main.findViewById(R.id.carNum);
        // The cart badge stays hidden until a reply reports items in the cart.
        assertEquals(View.GONE, badge.getVisibility());

        // something lands in the cart: a pull shows the badge
        synchronized (backend().state()) {
            State.CartItem item = new State.CartItem();
            item.memberId = m.id;
            item.type = 2;
            item.targetId = 1;
            backend().state().cart.add(item);
        }
        ((PullToRefreshScrollView) main.findViewById(R.id.ptrsv_index)).pullDown();
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        click(goods.getChildAt(0));
        assertEquals(GoodsActivity.class.getName(), startedClass(main));
        click(main.findViewById(R.id.tv_index_more));
        assertEquals(GoodsListActivity.class.getName(), startedClass(main));
        click(main.findViewById(R.id.carAction));
        assertEquals(CarActivity.class.getName(), startedClass(main));
        click(main.findViewById(R.id.rl_index_msg));
        assertEquals(MessageListActivity.class.getName(), startedClass(main));
        click(main.findViewById(R.id.iv_index_share));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wxhy));
    }

    @Test
    public void anEmptyReplyEndsTheLoadingWithTheServiceErrorToast() {
        // An outage of 200 gives an empty reply. Loading must end with the service error toast,
        // and waitForReplies must still return.
        backend().outage = 200;
        try {
            start(MainControlActivity.class);
            waitForToast("服务请求异常，请稍后再试！");
            waitForReplies();
        } finally {
            backend().outage = 0;
        }
    }

    @Test
    public void moreThanEightCategoriesFoldBehindAllAndUnfold() {
        // Pads the seed's service types to nine with IDs from 91. For example, with 5 types it
        // adds four entries with IDs 91 to 94. appJson parses each entry with the backend's own
        // Gson, so call can match add(JsonElement).
        Object types = call(seedObject(), "getAsJsonArray", "serviceTypes");
        int before = (Integer) call(types, "size");
        for (int i = 1; i <= 9 - before; i++)
            call(types, "add", appJson("{\"ID\": " + (90 + i) + ", \"sName\": \"分类" + i + "\", \"lServices\": []}"));
        try {
            MainControlActivity main = start(MainControlActivity.class);
            AdapterView<?> grid = adapterView(main, R.id.nsgv_index_class);
            // More than eight types fold into eight cells, and the last cell (position 7) is the
            // all cell.
            waitFor(() -> grid.getCount() == 8);
            later(100);
            assertEquals("全部", cellText(grid, 7));
            // Tapping the all cell unfolds the grid. With nine types that is nine cells plus the
            // fold cell at position 9, so ten in all.
            grid.performItemClick(grid.getChildAt(7), 7, 0);
            later(100);
            assertEquals(10, adapterView(main, R.id.nsgv_index_class).getCount());
            assertEquals("收起", cellText(adapterView(main, R.id.nsgv_index_class), 9));
            // Tapping the fold cell folds the grid back to eight and opens no screen.
            adapterView(main, R.id.nsgv_index_class).performItemClick(null, 9, 0);
            idle();
            assertEquals(8, adapterView(main, R.id.nsgv_index_class).getCount());
            assertNull(nextStarted(main));
        } finally {
            while ((Integer) call(types, "size") > before) call(types, "remove", before);
        }
    }

    @Test
    public void categoryListsItsServicesAndOpensThem() {
        MainControlActivity main = start(MainControlActivity.class);
        // A guest tapping the cart is sent to login.
        click(main.findViewById(R.id.carAction));
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        AdapterView<?> types = adapterView(main, R.id.nsgv_index_class);
        waitFor(() -> types.getCount() > 1);
        // Opens the second service type. The class screen is then started from the intent it sent.
        types.performItemClick(null, 1, 0);
        idle();
        Intent open = nextStarted(main);
        assertEquals(ClassActivity.class.getName(), open.getComponent().getClassName());
        ClassActivity cls = start(ClassActivity.class, open);
        AdapterView<?> list = adapterView(cls, R.id.lisv_class);
        waitFor(() -> list.getCount() > 0);
        // The cid extra picks the seed entry, and the list and recommended grid counts are checked
        // against it.
        JsonObject type = seedById("serviceTypes", open.getStringExtra("cid"));
        assertEquals(type.getAsJsonArray("lServices").size(), list.getCount());
        assertEquals(type.getAsJsonArray("rcmdServices").size(), adapterView(cls, R.id.nsgv_class_service).getCount());

        list.performItemClick(null, 1, 0);
        idle();
        Intent detail = nextStarted(cls);
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Each lServices entry is an array holding the type number at index 0 and the ID at index
        // 1. Both must reach the detail intent.
        JsonArray second = type.getAsJsonArray("lServices").get(1).getAsJsonArray();
        assertEquals(second.get(1).getAsString(), detail.getStringExtra("ID"));
        assertEquals(second.get(0).getAsInt(), detail.getIntExtra("iType", -1));
        adapterView(cls, R.id.nsgv_class_goods).performItemClick(null, 0, 0);
        idle();
        assertEquals(GoodsActivity.class.getName(), startedClass(cls));
    }

    @Test
    public void packageDetailShowsItsContentsIntroAndButtons() {
        member();
        // Package 1, opened with type 2, is read from the seed's packages list.
        ServiceDetailActivity d = detail("1", 2);
        assertEquals("季度焕新套餐", text(d, R.id.mTitle));
        assertEquals("套餐包含：日常保洁4小时,玻璃清洗,油烟机清洗", text(d, R.id.tv_service_taocan));
        assertEquals("599.00", text(d, R.id.tv_service_price));
        // Without a stored discount, the package shows its list price and the member discount
        // hint.
        assertEquals("(成为会员可享受低至8.5折扣)", text(d, R.id.tv_zhekou));
        click(d.findViewById(R.id.rl_service_shuoming));
        assertNotNull(findText(seedById("packages", "1").get("sServiceIntro").getAsString()));

        click(d.findViewById(R.id.btn_service_action));
        Intent book = nextStarted(d);
        assertEquals(ConfirmPackageServiceActivity.class.getName(), book.getComponent().getClassName());
        // The booking screen gets the contents line as the package name.
        assertEquals("套餐包含：日常保洁4小时,玻璃清洗,油烟机清洗", book.getStringExtra("packageName"));
        click(d.findViewById(R.id.rl_service_chongzhi));
        assertEquals(ChongZhiActivity.class.getName(), startedClass(d));
        click(d.findViewById(R.id.carAction));
        assertEquals(CarActivity.class.getName(), startedClass(d));
        click(d.findViewById(R.id.btnActionGoods));
        // The goods button goes back to the main screen and finishes the detail screen.
        assertEquals(MainControlActivity.class.getName(), startedClass(d));
        assertTrue(d.isFinishing());
    }

    @Test
    public void membersWithADiscountSeeTheirPriceAndGuestsMustLogIn() {
        // With a stored discount of 0.8, a service listed at 40.00 shows 0.8 × 40 = 32.00, and the
        // hint shows the normal price.
        PreUtils.putDiscount(app(), 0.8f);
        member();
        ServiceDetailActivity d = detail("1", 0);
        assertEquals("32.00", text(d, R.id.tv_service_price));
        assertEquals("普通价格¥40.00", text(d, R.id.tv_zhekou));

        // An empty id makes the session a guest's. A guest sees the full price and must log in to
        // book.
        loggedInAs("");
        ServiceDetailActivity guest = detail("2", 1);
        assertEquals("80.00", text(guest, R.id.tv_service_price));
        click(guest.findViewById(R.id.btn_service_action));
        assertEquals(LoginActivity.class.getName(), startedClass(guest));
    }

    @Test
    public void offShelfServiceShowsTheNothingView() {
        // The fourth entry of otherServices, opened as ID 4 with type 1, is taken off the shelves.
        // The finally block puts it back on.
        Object service = call(call(seedObject(), "getAsJsonArray", "otherServices"), "get", 3);
        call(service, "addProperty", "bIsShelves", false);
        try {
            ServiceDetailActivity d = start(ServiceDetailActivity.class,
                    new Intent(app(), ServiceDetailActivity.class).putExtra("ID", "4").putExtra("iType", 1));
            // An off-shelf service shows the nothing view and its title, but no price.
            waitFor(() -> d.findViewById(R.id.llGoodsNothing).getVisibility() == View.VISIBLE);
            assertEquals("家电上门检测", text(d, R.id.mTitle));
            assertEquals("", text(d, R.id.tv_service_price));
        } finally {
            call(service, "addProperty", "bIsShelves", true);
        }
    }

    @Test
    public void commentPhotoOpensFullScreenAtTheTappedOne() {
        State.Member m = member();
        // Adds a comment for service 4, type 1, with three images, under the state lock.
        synchronized (backend().state()) {
            State.Comment c = new State.Comment();
            c.memberId = m.id;
            c.type = 1;
            c.targetId = 4;
            c.content = "师傅很专业";
            c.score = 5;
            c.images = "/img/banner_1.png,/img/banner_2.png,/img/banner_3.png";
            backend().state().comments.add(c);
        }
        ServiceDetailActivity d = detail("4", 1);
        click(d.findViewById(R.id.tv_service_pinglun));
        later(100);
        View row = ((ViewGroup) d.findViewById(R.id.pinglunList)).getChildAt(0);
        assertEquals("师傅很专业", ((TextView) row.findViewById(R.id.tv_item_pinglun_content)).getText().toString());
        // Tapping the second thumbnail opens the full-screen pager on item 1 of the three images.
        click(row.findViewById(R.id.iv_item_pinglun2));
        Dialog big = ShadowDialog.getLatestDialog();
        assertTrue(big.isShowing());
        ViewPager pictures = (ViewPager) find(big.getWindow().getDecorView(), v -> v instanceof ViewPager);
        assertEquals(3, pictures.getAdapter().getCount());
        assertEquals(1, pictures.getCurrentItem());
    }

    @Test
    public void hotlineListsTheNumbersAndDialsOnceAllowed() {
        // No call permission is granted here, so the first tap on a number only asks for it.
        ServiceDetailActivity d = detail("1", 0);
        click(d.findViewById(R.id.ll_service_callphone));
        AdapterView<?> phones = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.lv_phone);
        assertEquals(seedSize("lCSH"), phones.getCount());
        // Position 1 is the seed's second hotline number, which the call intent must dial once the
        // permission is allowed.
        phones.performItemClick(null, 1, 0);
        idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(d).getAction()); // asked, not dialled
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(d).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d.findViewById(R.id.ll_service_callphone));
        phones = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.lv_phone);
        phones.performItemClick(null, 1, 0);
        idle();
        Intent call = nextStarted(d);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + seed().getAsJsonArray("lCSH").get(1).getAsString(), call.getDataString());
    }

    @Test
    public void shareToWeChatAndWeChatsAnswer() {
        member();
        // The WeChat login flag is set to 1. It reads 0 after a share, so sharing clears it.
        HouseUtils.saveLoginWeiWin(app(), 1);
        MainControlActivity main = start(MainControlActivity.class);
        click(main.findViewById(R.id.mShare));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.ll_share_wxhy));
        assertFalse(share.isShowing());
        assertEquals(0, HouseUtils.getLoginWeiXin(app()));

        // Each WeChat error code maps to its own toast: success, cancel, and any other code as
        // failure.
        assertEquals("分享成功！", weChatAnswers(BaseResp.ErrCode.ERR_OK));
        assertEquals("取消分享！", weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("分享失败！", weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED));

        click(main.findViewById(R.id.mShare));
        share = ShadowDialog.getLatestDialog();
        // The QQ share button also closes the dialog.
        click(share.findViewById(R.id.ll_share_qqhy));
        assertFalse(share.isShowing());
    }

    // ---- helpers ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** WeChat's answer to a share, sent as the SDK sends it to WXEntryActivity; the toast it leaves. */
    private static String weChatAnswers(int errCode) {
        // The response is written into a bundle together with the message token, which the SDK
        // checks to tell a message response from other calls.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send starts an intent aimed at WXEntryActivity. Robolectric records it instead of
        // launching it, so it is started by hand next.
        assertTrue(MMessageActV2.send(app(), args));
        WXEntryActivity entry = start(WXEntryActivity.class, shadowOf(app()).getNextStartedActivity());
        // The entry activity finishes at once, leaving only its toast behind.
        assertTrue(entry.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static ServiceDetailActivity detail(String id, int iType) {
        ServiceDetailActivity d = start(ServiceDetailActivity.class,
                new Intent(app(), ServiceDetailActivity.class).putExtra("ID", id).putExtra("iType", iType));
        // The price text is filled only once the detail reply has been handled, so a non-empty
        // price means the page is loaded.
        waitFor(() -> text(d, R.id.tv_service_price).length() > 0);
        return d;
    }

    /** Runs what ends in System.exit; returns the status asked for (the JVM stays up). */
    private static int exitStatus(Runnable r) {
        // An array holds the status so the anonymous manager can write to it. It stays -1 if r
        // never calls exit.
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // Every other permission check passes, so only the exit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int s) {
                // The status is recorded, and the throw unwinds r before the JVM can stop.
                status[0] = s;
                throw new SecurityException("exit " + s);
            }
        });
        try {
            r.run();
        } catch (SecurityException e) {
            // the exit, stopped
        } finally {
            // The earlier manager is put back even when r throws something else.
            System.setSecurityManager(old);
        }
        return status[0];
    }

    private static Fragment shown(MainControlActivity main) {
        // Idling first applies pending fragment transactions. The result is the first visible
        // fragment, or null.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) return f;
        return null;
    }

    private static boolean checked(Activity a, int id) {
        // The bottom tabs are CheckBoxes, so the checked one is the selected tab.
        return ((CheckBox) a.findViewById(id)).isChecked();
    }

    private static ViewPager overlayPages(MainControlActivity main) {
        // The overlay has its own RollPagerView under llTop, so it is looked up inside llTop and
        // not confused with the home banner.
        return ((RollPagerView) main.findViewById(R.id.llTop).findViewById(R.id.rollViewpager_index)).getViewPager();
    }

    private static AdapterView<?> adapterView(Activity a, int id) {
        return (AdapterView<?>) a.findViewById(id);
    }

    private static String cellText(AdapterView<?> grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_item_index_class_name)).getText().toString();
    }

    private static String startedClass(Activity a) {
        // Takes the latest started intent, so each call uses up one start.
        return nextStarted(a).getComponent().getClassName();
    }

    private static View find(View v, java.util.function.Predicate<View> p) {
        // Depth-first search that tests a group before its children and returns the first match,
        // or null.
        if (p.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        return null;
    }

    /** The view showing this text in the latest dialog. */
    private static View findText(String text) {
        // Only the latest dialog is searched. With no dialog shown, the result is null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : find(d.getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static void tapText(String text) {
        View v = findText(text);
        // The message names the missing text when the tap target is absent.
        assertNotNull(text, v);
        click(v);
    }

    // The backend's seed (Gson outside the sandbox): read through its text, edited by reflection.

    private static Object seedObject() {
        try {
            // The seed is a public field read by reflection, because its type belongs to the
            // backend's class loader.
            return State.class.getField("seed").get(backend().state());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject seed() {
        // Parsing the text gives a local copy. Edits to it never reach the backend, so changes go
        // through call instead.
        synchronized (backend().state()) {
            return JsonParser.parseString(seedObject().toString()).getAsJsonObject();
        }
    }

    private static int seedSize(String key) {
        // Throws if the key is missing or not an array.
        return seed().getAsJsonArray(key).size();
    }

    private static JsonObject seedById(String key, String id) {
        for (JsonElement e : seed().getAsJsonArray(key))
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static Object appJson(String json) {
        try {
            // Loading JsonParser through the State class loader makes the result the backend's own
            // JsonElement type, which its arrays accept.
            return Class.forName("com.google.gson.JsonParser", true, State.class.getClassLoader())
                    .getMethod("parseString", String.class).invoke(null, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Object target, String name, Object... args) {
        // Holding the state lock keeps the backend thread from reading the seed halfway through an
        // edit.
        synchronized (backend().state()) {
            // Picks the first public method with the right name and argument count whose
            // parameters accept the arguments. This tells overloads apart: remove with an Integer
            // matches remove(int), not remove(JsonElement).
            for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
                boolean fits = true;
                for (int i = 0; i < args.length; i++) {
                    Class<?> p = m.getParameterTypes()[i];
                    // A primitive int parameter never passes isInstance, so it is matched by an
                    // Integer argument instead.
                    fits &= p == int.class ? args[i] instanceof Integer : p.isInstance(args[i]);
                }
                if (fits) try {
                    return m.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Reached when no overload fits. The exception names the method asked for.
        throw new IllegalArgumentException(name);
    }
}
