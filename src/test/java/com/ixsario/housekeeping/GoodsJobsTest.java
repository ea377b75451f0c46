/*
 * Covers welfare goods and the cart through Robolectric against the in-process backend: browsing,
 * choosing spec and quantity, buying now with a voucher, editing the cart, and checking it out
 * paid from balance. Stock and goods counts are read back from the api, so the expectations follow
 * the backend's data instead of fixed numbers. Carts and addresses are seeded through the same api
 * the app calls, although one helper writes comments straight into State. Screens are chained by
 * asserting the next started intent and starting it.
 */
package com.ixsario.housekeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixsario.housekeeping.activity.aboutme.AddressActivity;
import com.ixsario.housekeeping.activity.main.CarActivity;
import com.ixsario.housekeeping.activity.main.CarConfirmOrderActivity;
import com.ixsario.housekeeping.activity.main.ConfirmGoodsOrderActivity;
import com.ixsario.housekeeping.activity.main.GoodsActivity;
import com.ixsario.housekeeping.activity.main.GoodsListActivity;
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.time.LocalDate;
import java.util.List;

import backend.State;

/** Jobs 23-27: welfare goods and the cart. */
public class GoodsJobsTest extends JobTest {

    // ---- job 23: browse goods ----

    @Test
    public void browseGoodsAndOpenOne() {
        GoodsListActivity list = start(GoodsListActivity.class);
        PullToRefreshBase<GridView> pull = list.findViewById(R.id.prrgv_goods);
        GridView grid = pull.getRefreshableView();
        // The grid is empty until the first reply, so its count is compared only after it becomes
        // non-zero.
        waitFor(() -> grid.getAdapter().getCount() > 0);
        // The expected count comes from commodity.getall, so the test does not depend on how many
        // goods are seeded.
        int onShelf = api("commodity.getall").getAsJsonArray("data").size();
        assertEquals(onShelf, grid.getAdapter().getCount());
        View row = row(grid, 1);
        assertEquals("超细纤维抹布", text(row, R.id.tv_item_goods_name));
        assertEquals("15.00", text(row, R.id.tv_item_goods_price));
        assertEquals(View.GONE, list.findViewById(R.id.nothingGoods).getVisibility());

        assertTrue(pull.pullDown());
        waitFor(() -> !pull.isRefreshing());
        assertEquals(onShelf, grid.getAdapter().getCount());
        assertFalse(pull.pullUp()); // one page: pull-down only

        // The click at position 1 has to send goodsId "2", the same item shown in row 1.
        grid.performItemClick(row, 1, 1);
        Intent next = nextStarted(list);
        assertEquals(GoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("goodsId"));
    }

    // ---- job 24: view a goods item, spec and quantity ----

    @Test
    public void viewGoodsPickSpecAndQuantity() {
        State.Member m = member();
        // One goods item is put in the cart, so the cart count badge on the goods screen has
        // something to show.
        api("cart.commins", "iMemberID", m.id, "iTargetID", 1, "iCommoditySpecID", 1, "iSumNumber", 1);
        // The comment is written straight into State, without any order, so it shows in the goods
        // item's comment list.
        comment(m, 2, "擦得很干净");
        GoodsActivity a = openGoods("2");
        assertEquals("颜色", text(a, R.id.tv_goods_guige1));
        assertEquals("数量", text(a, R.id.tv_goods_guige2));
        // Goods 2 has two spec dimensions, so the third spec row stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tlv_goods_guige3).getVisibility());
        ViewGroup colour = a.findViewById(R.id.tlv_goods_guige1), size = a.findViewById(R.id.tlv_goods_guige2);
        assertEquals(2, colour.getChildCount());
        assertEquals("15.00", text(a, R.id.tv_goods_dprice));
        assertEquals("市场价：¥25.00", text(a, R.id.tv_goods_oldprice));
        // The stock label follows the selected spec. With nothing clicked yet it shows spec 3, and
        // after the clicks below it shows specs 4 and 5.
        assertEquals("当前库存：" + surplus(2, 3) + "件", text(a, R.id.tv_goods_kucun));
        waitFor(() -> a.findViewById(R.id.carNum).getVisibility() == View.VISIBLE); // the cart count comes in its own reply

        click(size.getChildAt(1)); // 蓝色;10条装
        assertEquals("26.00", text(a, R.id.tv_goods_dprice));
        assertEquals("当前库存：" + surplus(2, 4) + "件", text(a, R.id.tv_goods_kucun));
        // Resetting the second dimension to its first entry before switching colour makes the
        // combination spec 5.
        click(size.getChildAt(0));
        click(colour.getChildAt(1)); // 粉色;5条装
        int stock = surplus(2, 5);
        assertEquals("当前库存：" + stock + "件", text(a, R.id.tv_goods_kucun));
        // The plus button is clicked stock + 1 times and typed input goes above stock, and both
        // are held at stock. For example, with a stock of 8, nine clicks leave 8 and typing 13
        // shows 8 again.
        for (int i = 0; i <= stock; i++) click(a.findViewById(R.id.tv_goods_jia));
        assertEquals(String.valueOf(stock), text(a, R.id.et_goods_num));
        ((EditText) a.findViewById(R.id.et_goods_num)).setText(String.valueOf(stock + 5));
        assertEquals(String.valueOf(stock), text(a, R.id.et_goods_num));
        click(a.findViewById(R.id.tv_goods_jian));
        assertEquals(String.valueOf(stock - 1), text(a, R.id.et_goods_num));
        // The total is the unit price of 15 times the quantity, so a stock of 8 gives 7 × 15 =
        // "105.00".
        assertEquals(money(15 * (stock - 1)), text(a, R.id.tv_goods_totalprice));

        // The comment and detail buttons toggle between the comment list and the detail WebView,
        // and only one of them is visible at a time.
        click(a.findViewById(R.id.btn_goods_pinglun));
        ListView comments = a.findViewById(R.id.lisv_goods);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.webview_goods_detail).getVisibility());
        assertEquals("擦得很干净", text(row(comments, 0), R.id.tv_item_pinglun_content));
        click(a.findViewById(R.id.btn_goods_detail));
        assertEquals(View.VISIBLE, a.findViewById(R.id.webview_goods_detail).getVisibility());
    }

    @Test
    public void valuesNoSpecHasBuyNoOtherSpec() {
        State.Member m = member();
        GoodsActivity a = openGoods("2");
        click(((ViewGroup) a.findViewById(R.id.tlv_goods_guige2)).getChildAt(1)); // 蓝色;10条装
        // This colour and size pair has no spec, so adding to the cart only shows a toast and
        // leaves the backend cart empty.
        click(((ViewGroup) a.findViewById(R.id.tlv_goods_guige1)).getChildAt(1)); // 粉色;10条装: no such spec
        click(a.findViewById(R.id.addCarAction));
        waitForToast("请选择商品规格");
        assertTrue(backend().state().cartOf(m.id).isEmpty());
        ((EditText) a.findViewById(R.id.et_goods_num)).setText("3");
        // The quantity field still accepts typed input while no spec is selected.
        assertEquals("3", text(a, R.id.et_goods_num));
    }

    @Test
    public void offShelfGoodsShowTheSoldOutView() {
        // Goods 5 is off the shelf, so the sold-out view replaces the bottom buy bar.
        GoodsActivity a = openGoods("5");
        assertEquals(View.VISIBLE, a.findViewById(R.id.llGoodsNothing).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rlbottom).getVisibility());
    }

    // ---- job 25: buy now ----

    @Test
    public void buyGoodsNowPlacesAnUnpaidOrder() {
        State.Member m = member();
        // As the helper's note says, the first address added is the default, so the confirm screen
        // fills it in by itself.
        State.Address home = address(m, "南山区", "科技园1号");
        int before = surplus(1, 2);
        GoodsActivity goods = openGoods("1");
        // The 1L option is spec 2, and one click on plus makes a quantity of 2.
        click(((ViewGroup) goods.findViewById(R.id.tlv_goods_guige1)).getChildAt(1)); // 1L
        click(goods.findViewById(R.id.tv_goods_jia));
        click(goods.findViewById(R.id.btn_goods_action));
        Intent next = nextStarted(goods);
        assertEquals(ConfirmGoodsOrderActivity.class.getName(), next.getComponent().getClassName());

        ConfirmGoodsOrderActivity c = start(ConfirmGoodsOrderActivity.class, next);
        // The address and the voucher label arrive separately, so the test waits for both before
        // reading the price.
        waitFor(() -> text(c, R.id.tv_confirm_goods_address).contains("科技园1号")
                && text(c, R.id.couponMoney).equals("选择代金券"));
        assertEquals("商品规格：1L", text(c, R.id.tv_confirm_goods_guige));
        assertEquals("x2", text(c, R.id.tv_confirm_goods_num));
        // Two items at 35.00 come to 70.00, and the first voucher in the dialog takes off 10.00,
        // leaving 60.00.
        assertEquals("70.00", text(c, R.id.tv_confirm_goods_totalprice));
        click(c.findViewById(R.id.copuonAction));
        ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_coupon);
        coupons.performItemClick(row(coupons, 0), 0, 0);
        idle();
        assertEquals("-¥10.00", text(c, R.id.couponMoney));
        assertEquals("60.00", text(c, R.id.tv_confirm_goods_totalprice));
        ((EditText) c.findViewById(R.id.et_confirm_goods_miaosu)).setText("放门口");
        click(c.findViewById(R.id.btn_confirm_goods_action));
        waitForToast("下单成功");

        State.Order o = last(backend().state().ordersOf(m.id));
        Intent pay = nextStarted(c);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(String.valueOf(o.id), pay.getStringExtra("orderNum"));
        assertEquals(0, pay.getIntExtra("orderType", -1));
        // Type 2 marks a goods order and status 0 marks it unpaid. payValue is the total after the
        // voucher.
        assertEquals(2, o.type);
        assertEquals(0, o.status);
        assertEquals(2, o.specId);
        assertEquals(2, o.qty);
        assertEquals(60.0, o.payValue, 0.001);
        assertEquals("放门口", o.description);
        assertEquals(home.text(), o.address);
        assertEquals(before - 2, surplus(1, 2)); // stock held by the unpaid order
    }

    @Test
    public void aClosedOrderScreenTakesNoMoreAddresses() {
        member();
        GoodsActivity goods = openGoods("1");
        click(goods.findViewById(R.id.btn_goods_action));
        ActivityController<ConfirmGoodsOrderActivity> c = Robolectric.buildActivity(ConfirmGoodsOrderActivity.class, nextStarted(goods)).setup();
        waitFor(() -> text(c.get(), R.id.tv_confirm_goods_address).equals("请选择收货地址"));
        // Once the screen is destroyed, an address posted with the SELECT_GOODS_ADDRESS tag must
        // leave its address text unchanged.
        c.pause().stop().destroy();
        EventBus.getDefault().post(addressElsewhere(), "SELECT_GOODS_ADDRESS");
        idle();
        assertEquals("请选择收货地址", text(c.get(), R.id.tv_confirm_goods_address));
    }

    @Test
    public void buyNowChecksQuantityStockAndAddress() {
        State.Member m = member();
        GoodsActivity a = openGoods("1");
        // One click on minus from the starting quantity makes buy-now refuse with the quantity
        // toast.
        click(a.findViewById(R.id.tv_goods_jian));
        click(a.findViewById(R.id.btn_goods_action));
        assertEquals("请选择购买数量", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_goods_jia));
        click(a.findViewById(R.id.btn_goods_action));
        ConfirmGoodsOrderActivity c = start(ConfirmGoodsOrderActivity.class, nextStarted(a));
        waitFor(() -> text(c, R.id.tv_confirm_goods_address).equals("请选择收货地址"));
        // Without an address, confirming shows a toast and no order is placed.
        click(c.findViewById(R.id.btn_confirm_goods_action));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(backend().state().ordersOf(m.id).isEmpty());

        // another member's unpaid order holds all of goods 4; cancelling it puts the stock back
        State.Member other = member();
        // The other member buys exactly the remaining stock of goods 4 spec 7, which leaves none
        // for m.
        String held = api("order.addcmd", "iMemberID", other.id, "iAddressID", address(other, "南山区", "科技园9号").id, "iTargetID", 4,
                "iCommoditySpecID", 7, "iBuyNumber", surplus(4, 7), "sDescription", "").get("data").getAsString();
        loggedInAs(String.valueOf(m.id));
        try {
            GoodsActivity out = openGoods("4");
            click(out.findViewById(R.id.btn_goods_action));
            assertEquals("亲，库存不足了！", ShadowToast.getTextOfLatestToast());
            // After the stock toast, no next activity is started at all.
            assertEquals(null, nextStarted(out));
        } finally {
            api("order.cancelcmd", "iMemberID", other.id, "iOrderID", held);
        }
    }

    // ---- job 26: manage the cart ----

    @Test
    public void manageTheCart() {
        State.Member m = member();
        State.Address home = address(m, "南山区", "科技园2号");
        // Four cart entries are added: goods, a package, an other service, and a daily clean
        // starting twelve days ahead with two aunts.
        api("cart.commins", "iMemberID", m.id, "iTargetID", 1, "iCommoditySpecID", 1, "iSumNumber", 2);
        api("cart.pkgins", "iMemberID", m.id, "iTargetID", 1, "iAddressID", home.id, "iUserType", 0);
        api("cart.otherins", "iMemberID", m.id, "iTargetID", 4, "iAddressID", home.id, "iUserType", 0);
        api("cart.dailyins", "iMemberID", m.id, "iAddressID", home.id, "iCategory", 0, "iHourLength", 2,
                "sStartTime", LocalDate.now().plusDays(12) + " 08:00:00", "iAuntCount", 2, "iCycle", 0, "iServiceTimes", 1);
        CarActivity car = start(CarActivity.class);
        ListView list = car.findViewById(R.id.carList);
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The cart is listed newest first, so the goods row added first sits at position 3.
        View goodsRow = row(list, 3); // newest first
        assertEquals("多用途清洁喷雾", text(goodsRow, R.id.tv_item_car_name));
        assertEquals("规格：500ml", text(goodsRow, R.id.tv_item_car_spec));
        assertEquals("0.00", text(car, R.id.money));

        click(car.findViewById(R.id.selectAll)); // 19.9 x 2 + 599 + 50 + 80 x 2 aunts
        assertEquals("848.80", text(car, R.id.money));
        // A second click on select-all clears every selection and brings the total back to 0.00.
        click(car.findViewById(R.id.selectAll));
        assertEquals("0.00", text(car, R.id.money));

        // With only the goods row selected, one plus click makes 3 × 19.90 = 59.70. The test waits
        // because the total follows the backend update.
        click(goodsRow.findViewById(R.id.iv_item_car_select));
        click(goodsRow.findViewById(R.id.tv_item_car_jia));
        waitFor(() -> text(car, R.id.money).equals("59.70"));
        assertEquals(3, goodsCartRow(m).qty);
        // Two minus clicks bring the quantity back to 1, which is 19.90.
        click(goodsRow.findViewById(R.id.tv_item_car_jian));
        click(goodsRow.findViewById(R.id.tv_item_car_jian));
        waitFor(() -> text(car, R.id.money).equals("19.90"));
        click(goodsRow.findViewById(R.id.tv_item_car_jian)); // not below 1
        assertEquals(1, goodsCartRow(m).qty);

        // The operator button switches the action into delete mode, and deleting removes only the
        // selected goods row, in both the list and the backend.
        click(car.findViewById(R.id.mOperator));
        assertEquals("删除", text(car, R.id.carAction));
        click(car.findViewById(R.id.carAction));
        waitForToast("删除成功");
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, backend().state().cartOf(m.id).size());
        assertEquals(null, goodsCartRow(m));
        // A second delete with nothing selected is refused with a toast.
        click(car.findViewById(R.id.carAction));
        assertEquals("请选择商品或服务", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 27: check out the cart ----

    @Test
    public void checkOutTheCartAndPayByBalance() {
        State.Member m = member();
        State.Address home = address(m, "南山区", "科技园3号");
        State.Address office = address(m, "福田区", "华强北8号");
        // Goods 2 spec 3 × 2 at 15.00 plus package 1 at 599.00 gives the 629.00 expected on the
        // confirm screen.
        api("cart.commins", "iMemberID", m.id, "iTargetID", 2, "iCommoditySpecID", 3, "iSumNumber", 2);
        api("cart.pkgins", "iMemberID", m.id, "iTargetID", 1, "iAddressID", home.id, "iUserType", 0);
        CarActivity car = start(CarActivity.class);
        ListView list = car.findViewById(R.id.carList);
        waitFor(() -> list.getAdapter().getCount() == 2);
        click(car.findViewById(R.id.selectAll));
        click(car.findViewById(R.id.carAction));
        Intent next = nextStarted(car);
        assertEquals(CarConfirmOrderActivity.class.getName(), next.getComponent().getClassName());

        CarConfirmOrderActivity c = start(CarConfirmOrderActivity.class, next);
        // The confirm screen gives the goods cart row the default address, and the test waits for
        // the backend to record it.
        waitFor(() -> text(c, R.id.userAddress).contains("科技园3号") && goodsCartRow(m).addressId == home.id);
        waitFor(() -> text(c, R.id.chongZhiAction).equals("成为会员最低享受8.0折优惠，去充值"));
        assertEquals(2, ((ListView) c.findViewById(R.id.goodsList)).getAdapter().getCount());
        assertEquals("629.00", text(c, R.id.totalMoney));
        assertEquals("已优惠：¥0.00", text(c, R.id.youHuiMoney));

        click(c.findViewById(R.id.selectAddress));
        AddressActivity picker = start(AddressActivity.class, nextStarted(c));
        ListView addresses = ((PullToRefreshBase<ListView>) picker.findViewById(R.id.mPullToRefreshListView)).getRefreshableView();
        // The picker shows a header plus both addresses, and row 2 is the office.
        waitFor(() -> addresses.getAdapter().getCount() == 3); // header + 2
        click(row(addresses, 2).findViewById(R.id.ll_item_address_info));
        waitFor(() -> text(c, R.id.userAddress).contains("华强北8号"));
        // Picking an address changes only the goods cart row; the package order keeps the home
        // address.
        assertEquals(office.id, goodsCartRow(m).addressId);

        ((EditText) c.findViewById(R.id.beiZhu)).setText("工作日送");
        click(c.findViewById(R.id.confirmAction));
        waitFor(c::isFinishing);
        assertTrue(backend().state().cartOf(m.id).isEmpty());
        List<State.Order> orders = backend().state().ordersOf(m.id);
        assertEquals(2, orders.size());
        // Orders are told apart by type, with 3 for the package, so the test does not rely on
        // their list order.
        State.Order pkg = orders.get(0).type == 3 ? orders.get(0) : orders.get(1), goods = orders.get(0) == pkg ? orders.get(1) : orders.get(0);
        assertEquals(office.text(), goods.address);
        assertEquals(home.text(), pkg.address);
        assertEquals("工作日送", goods.description);
        Intent payIntent = nextStarted(c);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The ids are joined with a comma in the backend's list order, and orderType is 5.
        assertEquals(orders.get(0).id + "," + orders.get(1).id, payIntent.getStringExtra("orderNum"));
        assertEquals(5, payIntent.getIntExtra("orderType", -1));

        // The balance and the MD5 hash of the pay password are set directly on the member before
        // the pay screen reads them.
        backend().state().setBalance(m.id, 1000);
        m.payPwd = MD5Utils.MD5("654321");
        PayActivity pay = start(PayActivity.class, payIntent);
        waitFor(() -> text(pay, R.id.tv_pay_yue).equals("当前余额1000.00"));
        // Selects that payment option, which is then confirmed with the password typed below.
        click(pay.findViewById(R.id.ll_pay_xianxia));
        ((EditText) pay.findViewById(R.id.etPayPwd)).setText("654321");
        click(pay.findViewById(R.id.btn_pay_action));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
        assertTrue(goods.status == 1 && pkg.status == 1);
        // Paying both orders from the balance leaves 1000 − 629 = 371.
        assertEquals(371.0, m.balance, 0.001);
    }

    // ---- helpers ----

    private static GoodsActivity openGoods(String id) {
        // Starts the goods screen for the given id and waits until the name is filled, which marks
        // the first reply as loaded.
        GoodsActivity a = start(GoodsActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("goodsId", id));
        waitFor(() -> !text(a, R.id.tv_goods_name).isEmpty());
        return a;
    }

    /** Stock left of a goods spec, as the backend answers it. */
    private static int surplus(int goodsId, int specId) {
        // Scans the lSpec array of commodity.get for the matching spec ID and returns its
        // iSurplusNumber. Any other spec throws.
        for (com.google.gson.JsonElement e : api("commodity.get", "iCommodityID", goodsId).getAsJsonObject("data").getAsJsonArray("lSpec"))
            if (e.getAsJsonObject().get("ID").getAsInt() == specId) return e.getAsJsonObject().get("iSurplusNumber").getAsInt();
        throw new IllegalArgumentException("no spec " + specId);
    }

    private static State.CartItem goodsCartRow(State.Member m) {
        // Returns the first cart item of type 2, the goods row, or null when none is left after a
        // delete.
        for (State.CartItem c : backend().state().cartOf(m.id)) if (c.type == 2) return c;
        return null;
    }

    private static void comment(State.Member m, int goodsId, String content) {
        // Builds a goods comment (type 2, score 5) and adds it under the State lock, without any
        // order or api call.
        State.Comment c = new State.Comment();
        c.memberId = m.id;
        c.type = 2;
        c.targetId = goodsId;
        c.content = content;
        c.score = 5;
        synchronized (backend().state()) {
            backend().state().comments.add(c);
        }
    }

    /** An address in Shenzhen added through the backend's own call (the first one is the default). */
    private static State.Address address(State.Member m, String region, String street) {
        // Adds the address through address.add and returns the member's last address, which relies
        // on new addresses being appended.
        api("address.add", "iMemberID", m.id, "sProvince", "广东省", "sCity", "深圳市", "sRegion", region, "sAddress", street,
                "sContact", "张三", "sContactPhone", "13900001111", "bIsDefault", false);
        return last(backend().state().addressesOf(m.id));
    }

    private static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }

    private static View row(AbsListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so it shows adapter data as
        // it is at the moment of the call.
        return list.getAdapter().getView(position, null, list);
    }

    private static String money(double d) {
        // Formats with two decimals in the default locale, so 105.0 becomes "105.00".
        return String.format("%.2f", d);
    }
}
