/*
 * Robolectric tests that drive the service-address list and the address editor against an
 * in-process backend State, checking both the screens and the stored records. Before each test the
 * location permissions are granted; locate writes a place as system properties under
 * baidu.location., which these tests treat both as the phone's fix and as the geocoder's answer,
 * and every key is cleared after each test. Addresses are inserted straight into State through
 * address(), so the list only shows them after a reload. The row helpers force a layout pass so
 * that list rows exist as child views before they are read.
 */
package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsario.housekeeping.activity.aboutme.AddAddressActivity;
import com.ixsario.housekeeping.activity.aboutme.AddressActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.entity.AddressEntity;
import com.ixsario.housekeeping.view.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.State;

/** Jobs 48-49: the member's service addresses, with the location, map and geocoder stand-ins. */
public class AddressJobsTest extends JobTest {

    /**
     * The order matters: locate pairs its arguments with these keys by index, and sets only the
     * first six, while clearLocation removes all seven.
     */
    private static final String[] KEYS = {"latitude", "longitude", "province", "city", "district", "street", "address"};

    @Before
    public void grantLocation() {
        // Granted before each activity starts, so that location and phone-state checks find the
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void clearLocation() {
        // System properties are shared by the whole JVM, so a fix left behind by one test would
        // otherwise become the next test's location.
        for (String k : KEYS) System.clearProperty("baidu.location." + k);
    }

    /** The phone stands at (lat, lng) in this place; the geocoder answers from the same place. */
    private static void locate(String lat, String lng, String province, String city, String district, String street) {
        String[] values = {lat, lng, province, city, district, street};
        // For example, locate("22.54", ...) sets baidu.location.latitude to "22.54", and the sixth
        // value goes to baidu.location.street.
        for (int i = 0; i < values.length; i++) System.setProperty("baidu.location." + KEYS[i], values[i]);
    }

    // ---- job 48 ----

    @Test
    public void job48_listSetDefaultDeleteEditAndAdd() throws Exception {
        State.Member m = member();
        // 我的 → 服务地址
        MainControlActivity main = start(MainControlActivity.class);
        click(main.findViewById(R.id.mAboutMe));
        click(main.findViewById(R.id.mAddress));
        Intent open = nextStarted(main);
        assertEquals(AddressActivity.class.getName(), open.getComponent().getClassName());
        final AddressActivity list = start(AddressActivity.class, open);
        assertEquals("服务地址", text(list, R.id.mTitle));
        // The list loads asynchronously, so the test waits until the empty-state message view
        // exists and is shown before reading its text.
        waitFor(() -> list.findViewById(R.id.mMessage) != null && list.findViewById(R.id.mMessage).isShown());
        assertEquals("你还没有添加地址哟！", text(list, R.id.mMessage));

        // addresses arrive (added elsewhere); a pull shows them
        State.Address home = address(m, "广东省", "深圳市", "南山区", "科技园路1号", true);
        State.Address office = address(m, "北京市", "北京市", "朝阳区", "建国路8号", false);
        ((PullToRefreshListView) list.findViewById(R.id.mPullToRefreshListView)).pullDown();
        waitFor(() -> rows(list) == 2);
        // The contact line joins the contact and the phone that address() fills in, separated by
        // four spaces.
        assertEquals("张三    13800000001", rowText(list, 0, R.id.tv_item_address_contact));
        assertEquals("广东省深圳市南山区科技园路1号", rowText(list, 0, R.id.tv_item_address_detail));
        assertEquals("默认地址", rowText(list, 0, R.id.tv_item_address_default));
        assertEquals("设为默认", rowText(list, 1, R.id.tv_item_address_default));

        // set the office as default: one default per member
        click(row(list, 1).findViewById(R.id.ll_item_address_default));
        // After waiting for row 1 to switch, the test checks that row 0 and the home record both
        // lost the flag, so a member has exactly one default.
        waitFor(() -> "默认地址".equals(rowText(list, 1, R.id.tv_item_address_default)));
        assertEquals("设为默认", rowText(list, 0, R.id.tv_item_address_default));
        assertTrue(office.isDefault);
        assertFalse(home.isDefault);

        // delete the home address after confirming
        click(row(list, 0).findViewById(R.id.tv_item_address_delete));
        // The delete tap is expected to open a confirmation dialog, and this is the most recent
        // dialog shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNotNull(find(confirm.getWindow().getDecorView(), "确认删除该服务地址？"));
        click(find(confirm.getWindow().getDecorView(), "确认"));
        waitForToast("删除成功");
        // After the success toast, both the list and the backend hold one address, and the office
        // address has moved up to position 0.
        assertEquals(1, rows(list));
        assertEquals(1, backend().state().addressesOf(m.id).size());
        assertEquals("北京市北京市朝阳区建国路8号", rowText(list, 0, R.id.tv_item_address_detail));

        // edit opens the editor with the row; 新增地址 opens an empty one
        click(row(list, 0).findViewById(R.id.tv_item_address_edit));
        Intent edit = nextStarted(list);
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the row as a serialized AddressEntity, whose ID is the string form
        // of the numeric State id.
        assertEquals(String.valueOf(office.id), ((AddressEntity) edit.getSerializableExtra("address")).ID);
        click(list.findViewById(R.id.mAdd));
        Intent add = nextStarted(list);
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        // With no address extra the editor starts empty, and this is how adding is told apart from
        // editing.
        assertFalse(add.hasExtra("address"));
    }

    // ---- job 49 ----

    @Test
    public void job49_addFromTheLocatedDistrictWithGeocodedDetail() {
        State.Member m = member();
        // The place is set before the editor opens, so the fix is available as soon as it starts.
        locate("22.54", "113.93", "广东省", "深圳市", "南山区", "科技园路");
        final AddressActivity list = start(AddressActivity.class);
        click(list.findViewById(R.id.mAdd));
        final AddAddressActivity add = start(AddAddressActivity.class, nextStarted(list));

        // location: address text, map centred, served district shown, no warning
        waitFor(() -> "广东省深圳市南山区".equals(text(add, R.id.mAddress)));
        assertEquals("广东省深圳市南山区科技园路", text(add, R.id.mLocation));
        BaiduMap map = ((MapView) add.findViewById(R.id.mMapView)).getMap();
        assertEquals(22.54, map.getMapStatus().target.latitude, 1e-9);
        // The map is expected to centre exactly on the fix at zoom 18.
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        assertEquals(View.GONE, add.findViewById(R.id.mMessage).getVisibility());

        ((EditText) add.findViewById(R.id.mName)).setText("李四");
        ((EditText) add.findViewById(R.id.mTel)).setText("13900000002");
        EditText detail = add.findViewById(R.id.mDetailsAddress);
        detail.setText("科技园路2号");
        // The Done action geocodes the detail text; idle() runs the queued work, after which
        // exactly one marker stands at the located longitude.
        detail.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        List<?> marks = map.getOverlays();
        assertEquals(1, marks.size());
        assertEquals(113.93, ((MarkerOptions) marks.get(0)).getPosition().longitude, 1e-9);
        click(add.findViewById(R.id.mDefault));
        click(add.findViewById(R.id.mSave));
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        // get(0) is used because this member has no other address in this test.
        State.Address a = backend().state().addressesOf(m.id).get(0);
        assertEquals("广东省深圳市南山区科技园路2号", a.text());
        assertEquals("李四", a.contact);
        assertEquals("13900000002", a.phone);
        // The stored coordinates are the strings passed to locate, "22.54" and "113.93".
        assertEquals("22.54", a.lat);
        assertEquals("113.93", a.lng);
        assertTrue(a.isDefault);
        // the list reloads on REFRESH_ADDRESS
        waitFor(() -> rows(list) == 1);
        assertEquals("广东省深圳市南山区科技园路2号", rowText(list, 0, R.id.tv_item_address_detail));
    }

    @Test
    public void job49_editKeepsTheAddressCityWhereverThePhoneIs() throws Exception {
        State.Member m = member();
        // The stored address is in one city while the phone is placed in another, so the test can
        // show that editing keeps the stored region.
        State.Address a = address(m, "北京市", "北京市", "朝阳区", "建国路8号", true);
        locate("22.54", "113.93", "广东省", "深圳市", "南山区", "科技园路");
        final AddressActivity list = start(AddressActivity.class);
        waitFor(() -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.tv_item_address_edit));
        final AddAddressActivity edit = start(AddAddressActivity.class, nextStarted(list));
        // mLocation showing the located street signals that the fix has arrived, and only after
        // that is mAddress checked for the stored region.
        waitFor(() -> "广东省深圳市南山区科技园路".equals(text(edit, R.id.mLocation)));
        assertEquals("张三", text(edit, R.id.mName));
        assertEquals("北京市北京市朝阳区", text(edit, R.id.mAddress));

        ((EditText) edit.findViewById(R.id.mTel)).setText("13700000003");
        click(edit.findViewById(R.id.mSave));
        waitForToast("修改成功");
        assertEquals("北京市北京市朝阳区建国路8号", a.text());
        assertEquals("13700000003", a.phone);
        assertTrue(a.isDefault);
        waitFor(() -> rowText(list, 0, R.id.tv_item_address_contact).endsWith("13700000003"));
    }

    /** Save checks each field in order; the wheel, the geocoder's miss and a map tap fill the rest. */
    @Test
    public void job49_saveChecksInOrderThenWheelGeocoderAndMapTap() {
        member();
        final AddAddressActivity add = start(AddAddressActivity.class); // no location fix
        // The first dialog is treated as the area-list load; once it is dismissed, the wheel has
        // data.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the area list is in
        View save = add.findViewById(R.id.mSave);
        // Each saveSays fills one more field, proving that save reports the first missing field in
        // the order name, phone, region, detail.
        saveSays(save, "请输入联系人姓名");
        ((EditText) add.findViewById(R.id.mName)).setText("王五");
        saveSays(save, "请输入联系人电话");
        ((EditText) add.findViewById(R.id.mTel)).setText("138");
        saveSays(save, "请选择地址");

        // region from the wheel of served areas: 北京市 / 北京市 / 海淀区
        click(add.findViewById(R.id.mAddress));
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        View root = wheel.getWindow().getDecorView();
        ((WheelView) root.findViewById(R.id.wv_address_province)).setCurrentItem(1);
        ((WheelView) root.findViewById(R.id.wv_address_region)).setCurrentItem(1);
        // Index 1 on the province and region wheels, with the city wheel left alone, is expected
        // to give the region asserted below.
        click(root.findViewById(R.id.tv_address_confirm));
        assertFalse(wheel.isShowing());
        assertEquals("北京市北京市海淀区", text(add, R.id.mAddress));
        saveSays(save, "请输入详细地址");

        EditText detail = add.findViewById(R.id.mDetailsAddress);
        detail.setText("不存在的路");
        // Typed detail that has not been geocoded is still refused, before any geocoding is tried.
        saveSays(save, "未找到当前详细地址信息，请重新输入");
        detail.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // A geocoder miss is reported with its own toast.
        assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());

        // a tap on the map reverse-geocodes the point
        locate("39.98", "116.31", "北京市", "北京市", "海淀区", "中关村大街");
        BaiduMap map = ((MapView) add.findViewById(R.id.mMapView)).getMap();
        map.performMapClick(new LatLng(39.98, 116.31));
        idle();
        // The tap fills the detail field with the street alone and leaves the region unchanged;
        // one overlay remains, so the marker is replaced rather than added.
        assertEquals("中关村大街", detail.getText().toString());
        assertEquals("北京市北京市海淀区", text(add, R.id.mAddress));
        assertEquals(1, map.getOverlays().size());
        // With every other check now passing, the short number "138" is the last thing that fails,
        // this time on the phone-format check.
        saveSays(save, "请输入正确的手机号");
    }

    @Test
    public void job49_doneBeforeAnyCityAsksForTheAddress() {
        member();
        // No locate call is made here, so the editor has no fix and no region selected.
        final AddAddressActivity add = start(AddAddressActivity.class); // no location fix
        EditText detail = add.findViewById(R.id.mDetailsAddress);
        detail.setText("中山五路1号");
        detail.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // Pressing Done with detail text but no region asks for the region first instead of
        // geocoding.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job49_aDistrictOutsideTheServiceAreaShowsTheMessage() {
        member();
        // This place lies outside the areas asserted as served elsewhere, which brings up the
        // not-served message.
        locate("30.25", "120.13", "浙江省", "杭州市", "西湖区", "龙井路");
        final AddAddressActivity add = start(AddAddressActivity.class);
        waitFor(() -> add.findViewById(R.id.mMessage).getVisibility() == View.VISIBLE);
        assertEquals("当前城市暂未开通服务", text(add, R.id.mMessage));
        // An unserved district leaves the region field empty.
        assertEquals("", text(add, R.id.mAddress));
    }

    // ---- helpers ----

    private static void saveSays(View save, String message) {
        // The reset clears earlier toasts, so if the click shows none the latest text is null and
        // the assertion fails.
        ShadowToast.reset();
        click(save);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** An address the member already has. */
    private static State.Address address(State.Member m, String province, String city, String region, String detail,
                                         boolean isDefault) throws Exception {
        State st = backend().state();
        // The state's monitor is held while the id is allocated and the record is added, so other
        // code that synchronizes on st never sees a half-inserted address.
        synchronized (st) {
            State.Address a = new State.Address();
            a.id = st.next("address");
            a.memberId = m.id;
            a.province = province;
            a.city = city;
            a.region = region;
            a.address = detail;
            // Every address made by this helper shares this contact, phone and these coordinates,
            // and the list assertions in job 48 rely on them.
            a.contact = "张三";
            a.phone = "13800000001";
            a.lat = "22.5";
            a.lng = "113.9";
            a.isDefault = isDefault;
            st.addresses.add(a);
            return a;
        }
    }

    private static ListView listView(Activity list) {
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.mPullToRefreshListView)).getRefreshableView();
        // A measure and layout at a fixed 1080x1920 size makes the adapter create its rows as
        // children, which rows and row then read.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 1920);
        return lv;
    }

    private static int rows(Activity list) {
        ListView lv = listView(list);
        // The pull-to-refresh list counts its header views too; for example, a count of 3 with 1
        // header gives 2 address rows.
        return lv.getCount() - lv.getHeaderViewsCount();
    }

    private static View row(Activity list, int position) {
        ListView lv = listView(list);
        // getChildAt indexes only the visible children, so with 1 header and first visible
        // position 0, address 0 is child 1.
        return lv.getChildAt(position + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    private static String rowText(Activity list, int position, int id) {
        // Reads the text of the view with the given id inside the address row at that position,
        // after the same layout pass.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

}
