/*
 * Robolectric tests of the title bar, the loading dialog and the alert dialogs, each driven the
 * way an app screen uses it. The alert tests share one recording listener whose source and
 * position lists fill in click order. clickText finds a button by its visible text in the most
 * recently shown dialog, clicks it and drains the main looper so posted work runs before the
 * assertions.
 */
package com.example.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.AlertViews;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.loadimage.LoadingDialog;
import com.example.weight.movetitlebar.TitleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The widget library com.example.weight, through its callers' use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetLibraryTest {

    private Activity activity;
    /**
     * Filled by listener in click order. JUnit makes a fresh instance for each test method, so
     * every test starts with both lists empty.
     */
    private final List<Object> sources = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();
    private final OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            sources.add(o);
            positions.add(position);
        }
    };

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so the widgets get a running
        // activity as their context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void titleLayoutAddsTitlesAndTapReportsAndChecksIt() {
        final TitleLayout titleLayout = new TitleLayout(activity, null);
        final List<Integer> taps = new ArrayList<>();
        titleLayout.setListener(new TitleLayout.OnMoveTitleBarClickListener() {
            @Override
            public void onMoveTitleBarClick(int index) {
                taps.add(index);
                titleLayout.setCurrentTitle(index); // as ShopOrderActivity does
            }
        });
        titleLayout.addTitles(new String[]{"全部", "待付款", "待发货"});
        // addTitles puts all title views in one row, the layout's first child, in array order.
        ViewGroup row = (ViewGroup) titleLayout.getChildAt(0);
        assertEquals(3, row.getChildCount());
        assertEquals("待付款", ((TextView) row.getChildAt(1)).getText().toString());
        // default colours: checked red, unchecked black; the first title starts checked
        assertEquals(0xffff0000, ((TextView) row.getChildAt(0)).getCurrentTextColor());

        row.getChildAt(2).performClick();
        // Runs any work the click posted to the main looper before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(2), taps);
        assertEquals(0xffff0000, ((TextView) row.getChildAt(2)).getCurrentTextColor());
        // The checked colour has moved from title 0 to title 2.
        assertEquals(0xff000000, ((TextView) row.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void loadingDialogNestsShowAndDismiss() {
        LoadingDialog dialog = LoadingDialog.createDialog(activity);
        // show is counted: two calls open a single window, and each dismiss undoes one show until
        // the count reaches zero.
        dialog.show();
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.dismiss();
        assertTrue(dialog.isShowing()); // one show still open
        dialog.dismiss();
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.show();
        dialog.show();
        // allDismiss closes the dialog whatever the count, here after three shows.
        dialog.allDismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertReportsCancelAsMinusOneAndOthersByIndex() {
        // AddressActivity's shape: cancel slot "确认", others {"取消"}; built once, shown twice
        AlertView alertView = new AlertView(null, "确认删除该服务地址？", "确认", null,
                new String[]{"取消"}, activity, AlertView.Style.Alert, listener);
        // The cancel button reports position -1 and the only other button reports 0. The same
        // instance is shown again between the clicks, and the latest dialog is closed after the
        // last one.
        alertView.show();
        assertTrue(clickText("确认"));
        alertView.show();
        assertTrue(clickText("取消"));
        assertEquals(List.of(-1, 0), positions);
        assertSame(alertView, sources.get(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void alertNumbersDestructiveThenOthers() {
        // SplashActivity: two destructive buttons, no cancel
        new AlertView("标题", "内容", null, new String[]{"不允许", "允许"}, null, activity,
                AlertView.Style.Alert, listener).show();
        assertTrue(clickText("允许"));
        // PingLunActionActivity: action sheet with others and cancel
        new AlertView(null, null, "取消", null, new String[]{"从相册中选择", "拍照"}, activity,
                AlertView.Style.ActionSheet, listener).show();
        assertTrue(clickText("拍照"));
        // HttpClientPost: phone numbers as destructive, "确定" as cancel
        AlertViews phones = new AlertViews(null, "您的账号已被冻结，请联系客服：", "确定",
                new String[]{"400-1", "400-2"}, null, activity, AlertViews.Style.Alert, listener);
        phones.show();
        assertTrue(clickText("400-2"));
        phones.show();
        assertTrue(clickText("确定"));
        // Positions count the destructive buttons first and then the others, from 0 in each
        // dialog, and cancel is -1. So 允许 is 1, 拍照 is 1 with no destructive buttons before it,
        // 400-2 is 1, and 确定 in the cancel slot gives -1.
        assertEquals(List.of(1, 1, 1, -1), positions);
        // The fourth click came from the reshown AlertViews, which passes itself as the source.
        assertSame(phones, sources.get(3));
    }

    /** Clicks the visible text in the latest dialog; false when no such text is shown. */
    private boolean clickText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog is searched, so a button on a dismissed dialog is never clicked.
        if (dialog == null || !dialog.isShowing()) return false;
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) return false;
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return true;
    }

    /**
     * Searches depth first, in child order, for a visible TextView whose text matches exactly. Any
     * view that is not VISIBLE hides its whole subtree, and the first match wins.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
