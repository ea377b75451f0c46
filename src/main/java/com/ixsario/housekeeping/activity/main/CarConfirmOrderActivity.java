/*
 * Shows a checkout screen for selected cart items. At start it fetches the items and a
 * recharge-discount hint, then fills the list and the totals. When any item needs a service
 * address, it fetches the saved addresses and links the default one to those cart entries. Every
 * request goes through one HttpClientPost with a numeric tag, and successCallback dispatches on
 * that tag: 0 items, 1 addresses, 2 address link, 3 order placement, 4 recharge list. The fields
 * address and iCartID carry state between these steps, an EventBus event can supply a different
 * address, and confirming hands the returned order IDs to PayActivity.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.AddressActivity;
import com.ixsario.housekeeping.activity.aboutme.ChongZhiActivity;
import com.ixsario.housekeeping.adapter.ConfirmAdapter;
import com.ixsario.housekeeping.entity.AddressEntity;
import com.ixsario.housekeeping.entity.OrderGoodsEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.ListInScrollView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CarConfirmOrderActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.userNamePhone)
    TextView userNamePhone;
    @BindView(R.id.userAddress)
    TextView userAddress;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.goodsList)
    ListInScrollView goodsList;
    @BindView(R.id.beiZhu)
    EditText beiZhu;
    @BindView(R.id.chongZhiAction)
    TextView chongZhiAction;
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.youHuiMoney)
    TextView youHuiMoney;
    private ConfirmAdapter adapter;
    private HttpClientPost clientPost;
    /**
     * The adapter is built over this same list instance, so successCallback refills it in place
     * and calls notifyDataSetChanged instead of creating a new list.
     */
    private List<OrderGoodsEntity> allList = new ArrayList<OrderGoodsEntity>();
    /**
     * Address linked to the cart and shown on screen; set either from the default in the tag 1
     * reply or from an address event, and read when the tag 2 reply arrives.
     */
    private AddressEntity address;
    /**
     * sIds comes from the launching intent and is sent both to load items and to place the order;
     * iCartID is the comma-joined ID list built in tag 0 for items whose iOrderType is 2.
     */
    private String sIds, iCartID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_confirm);
        ButterKnife.bind(this);
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in inintView so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void inintView() {
        // Registered here so getAddtess can receive address events for the whole life of the
        // screen.
        EventBus.getDefault().register(this);
        mTitle.setText("确认订单");
        sIds = getIntent().getStringExtra("sIds");
        clientPost = new HttpClientPost(this, this);
        adapter = new ConfirmAdapter(this, allList);
        goodsList.setAdapter(adapter);
        // Two requests are started back to back, tag 4 for the recharge hint and tag 0 for the
        // items; only the item request shows the loading indicator.
        getData();
        getCartData(sIds);
    }

    @OnClick({R.id.chongZhiAction, R.id.selectAddress, R.id.confirmAction, R.id.mBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chongZhiAction:
                startActivity(new Intent(this, ChongZhiActivity.class));
                break;
            case R.id.selectAddress:
                startActivity(new Intent(this, AddressActivity.class).putExtra("type", 5));
                break;
            case R.id.confirmAction:
                // Sends the remark text together with the original sIds, so the order is built
                // from the item IDs rather than from the current allList.
                setItems(beiZhu.getText().toString(), sIds);
                break;
            case R.id.mBack:
                finish();
                break;
        }
    }

    @Subscriber(tag = "SELECT_CARCONFIRMORDERACTIVITY")
    void getAddtess(AddressEntity addressEntity) {
        if (addressEntity != null) {
            address = addressEntity;
            setAddrID(iCartID, address.ID);
        }
    }

    /**
     * 购物车获取商品
     */
    void getCartData(String sIds) {
        try {
            // Only this request shows the loading indicator; the catch dismisses it so a send that
            // throws does not leave it showing.
            showLoading();
            // The inherited map is reused by every request, so each request method clears it first
            // to avoid sending keys left over from the previous call.
            map.clear();
            map.put("sIds", sIds);
            map.put("iMemberID", PreUtils.getId(this));
            clientPost.post(0, "cart.getitems", map);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    /**
     * 收获地址列表
     */
    void getAddressListTask() {
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        clientPost.post(1, "address.getlist", map);
    }

    /**
     * 关联地址
     */
    void setAddrID(String iCartID, String iAddressID) {
        map.clear();
        // Sends the comma-joined string as sCartIDs, e.g. "7,9", so one call links the address to
        // every cart entry that needs it.
        map.put("sCartIDs", iCartID);
        map.put("iAddressID", iAddressID);
        clientPost.post(2, "cart.setaddrid", map);
    }

    /**
     * 确认下单
     */
    void setItems(String sDescription, String sIds) {
        map.clear();
        // A whitespace-only remark becomes ""; any other remark is sent untrimmed, with its
        // surrounding spaces kept.
        map.put("sDescription", StringUtils.isEmpty(sDescription.trim()) ? "" : sDescription);
        map.put("sIds", sIds);
        map.put("iMemberID", PreUtils.getId(this));
        clientPost.post(3, "cart.setitems", map);
    }

    /**
     * 充值记录
     */
    private void getData() {
        map.clear();
        // Sent with an empty map, so the recharge list request carries no parameters.
        clientPost.post(4, "recharge.getlist", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Loading is dismissed for every tag before parsing, including tags whose request
            // never showed it.
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            // A reply with success false only shows its message; no tag-specific handling runs.
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        allList.clear();
                        // Reset before rebuilding so a reload does not append to IDs from an
                        // earlier reply.
                        iCartID = "";
                        JSONArray listArray = jsonObject.getJSONObject("data").getJSONArray("List");
                        for (int i = 0; i < listArray.length(); i++) {
                            OrderGoodsEntity orderGoodsEntity = UtilJSONHelper.getSingleBean(listArray.getString(i), OrderGoodsEntity.class);
                            allList.add(orderGoodsEntity);
                            // Only items with iOrderType 2 get an address link; for IDs 7 (type
                            // 2), 8 (type 1) and 9 (type 2) the loop yields "7,9".
                            if (orderGoodsEntity.iOrderType == 2) {
                                iCartID = StringUtils.isEmpty(iCartID) ? orderGoodsEntity.ID : iCartID + "," + orderGoodsEntity.ID;
                            }
                        }
                        // With no such item the address block is hidden and no address list is
                        // requested, so tags 1 and 2 never run.
                        if (!StringUtils.isEmpty(iCartID)) {
                            getAddressListTask();
                        } else {
                            llAddress.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        // The payable total is the total minus the discount, e.g. 100.00 − 15.50
                        // gives 84.50, formatted by StringUtils.doubleTwo.
                        totalMoney.setText(StringUtils.doubleTwo(jsonObject.getJSONObject("data").getDouble("dTotalPrice") - jsonObject.getJSONObject("data").getDouble("dDiscountPrice")));
                        youHuiMoney.setText("已优惠：¥" + StringUtils.doubleTwo(jsonObject.getJSONObject("data").getDouble("dDiscountPrice")));
                        break;
                    case 1:
                        List<AddressEntity> addressEntities = UtilJSONHelper.getList(jsonObject.getString("data"), new TypeToken<ArrayList<AddressEntity>>() {
                        }.getType());
                        // An empty address list hides the name and address lines but leaves
                        // llAddress with whatever visibility it already had.
                        if (addressEntities.size() == 0) {
                            userNamePhone.setVisibility(View.GONE);
                            userAddress.setVisibility(View.GONE);
                        } else {
                            AddressEntity defaultAddress = null;
                            // The loop does not stop at the first match, so if several addresses
                            // are flagged default the last one wins.
                            for (int i = 0; i < addressEntities.size(); i++) {
                                if (addressEntities.get(i).bIsDefault) {
                                    defaultAddress = addressEntities.get(i);
                                }
                            }
                            if (defaultAddress != null) {
                                llAddress.setVisibility(View.VISIBLE);
                                userNamePhone.setVisibility(View.VISIBLE);
                                userAddress.setVisibility(View.VISIBLE);
                                userNamePhone.setText(defaultAddress.sContact + "\t\t" + defaultAddress.sContactPhone);
                                userAddress.setText(defaultAddress.sProvince + defaultAddress.sCity + defaultAddress.sRegion + defaultAddress.sAddress);
                                address = defaultAddress;
                                // Linking the default right away gives the cart entries an address
                                // before the user confirms; the tag 2 reply then redraws the same
                                // labels.
                                setAddrID(iCartID, defaultAddress.ID);
                            } else {
                                // Without a default the block stays visible but empty, so the user
                                // has to pick an address through selectAddress.
                                userNamePhone.setVisibility(View.GONE);
                                userAddress.setVisibility(View.GONE);
                                llAddress.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 2:
                        llAddress.setVisibility(View.VISIBLE);
                        userNamePhone.setVisibility(View.VISIBLE);
                        userAddress.setVisibility(View.VISIBLE);
                        // Displays the address stored by getAddtess or the default one.
                        userNamePhone.setText(address.sContact + "\t\t" + address.sContactPhone);
                        userAddress.setText(address.sProvince + address.sCity + address.sRegion + address.sAddress);
                        break;
                    case 3:
                        // Posts refresh events under these two tags for any subscribers before
                        // moving on to payment.
                        EventBus.getDefault().post(new Object(), "REFRESH_CARTACTIVITY");
                        EventBus.getDefault().post(new Object(), "REFRESH_CART_GOODS_NUM");
                        // The sOrderIDs string from the reply is passed on as orderNum, and finish
                        // removes this checkout from the back stack.
                        startActivity(new Intent(this, PayActivity.class).putExtra("orderNum", jsonObject.getJSONObject("data").getString("sOrderIDs")).putExtra("orderType", 5));
                        finish();
                        break;
                    case 4:
                        JSONArray mlist = jsonObject.getJSONArray("data");
                        if (mlist != null && mlist.length() > 0) {
                            // Uses the last entry's dDiscount times ten; a value of 0.8 produces
                            // 8.0 in the text.
                            chongZhiAction.setText("成为会员最低享受" + mlist.getJSONObject(mlist.length() - 1).getDouble("dDiscount") * 10 + "折优惠，去充值");
                        } else {
                            chongZhiAction.setText("成为会员可享更优惠，去充值");
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any parse error or missing key is caught here and only printed, so the screen stays
            // as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // Only an empty error string shows the generic toast; a non-empty error only dismisses the
        // indicator.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
