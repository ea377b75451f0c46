/*
 * Shows a confirmation screen for one package. It reads the package id, name, price and minimum
 * discount from the launching intent, shows a member-discounted price, and requests the member's
 * addresses and cart count on creation. All network calls go through one HttpClientPost. Replies
 * arrive in successCallback or errorCallback and are told apart by integer tags: 1 for the address
 * list, 2 for add to cart and 3 for the cart count. The chosen address lives in
 * orderEntity.addressEntity, filled from the default address in the list reply or from an EventBus
 * event. Confirming and adding to the cart are both refused until that address is set.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.AddressActivity;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.entity.AddressEntity;
import com.ixsario.housekeeping.entity.ConfirmOrderEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ConfirmPackageServiceActivity extends BaseActivity implements
        HttpClientPost.HttpUtilHelperCallback, ShareDialog.ShareCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOther)
    ImageView mOther;
    @BindView(R.id.carNum)
    TextView carNum;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    private Intent intent;
    /**
     * Order data built up on this screen. Its addressEntity stays null until an address is chosen,
     * and the confirm button fills in the remaining fields before passing it on.
     */
    private ConfirmOrderEntity orderEntity;

    private String ID;
    /**
     * dMinDiscount and dPrice default to 0 when absent from the intent and go unchanged into the
     * order; only the displayed price has the member discount applied.
     */
    private double dMinDiscount;
    private double dPrice;
    private String packageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_package_service);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because inintView writes into the bound views.
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in inintView.
        EventBus.getDefault().unregister(this);
    }

    private void inintView() {
        // Registering before the requests lets address, close and cart-count events reach this
        // screen from then on, until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        orderEntity = new ConfirmOrderEntity();
        ID = getIntent().getStringExtra("ID");
        dMinDiscount = getIntent().getDoubleExtra("dMinDiscount", 0);
        dPrice = getIntent().getDoubleExtra("dPrice", 0);
        packageName = getIntent().getStringExtra("packageName");

        mTitle.setText("套餐");
        mOther.setImageResource(R.mipmap.share);
        mOther.setVisibility(View.VISIBLE);

        tvPackageName.setText(packageName);

        // A discount greater than 0 multiplies the shown price; otherwise the base price is shown.
        // For example, dPrice 100 with discount 0.8 gives 80.0, which is passed as a string to
        // floatTwo.
        if (PreUtils.getDiscount(this) > 0) {
            tvPrice.setText(StringUtils.floatTwo("" + dPrice * PreUtils.getDiscount(this)));
        } else {
            tvPrice.setText(StringUtils.floatTwo("" + dPrice));
        }

        // The client must exist before the two requests below, which both post through it.
        httpClientPost = new HttpClientPost(this, this);
        getAddressListTask();
        getCount();
    }

    @OnClick({R.id.mBack, R.id.mOther, R.id.carAction, R.id.rlActionSelectAddress, R.id.addCarAction, R.id.tvActionConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mOther:
                // Sharing needs a logged-in member; an empty member id opens the login screen
                // instead.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(ConfirmPackageServiceActivity.this, LoginActivity.class));
                } else {
                    new ShareDialog(this).builder(this).showDialog();
                }
                break;
            case R.id.mBack:
                finish();
                break;
            case R.id.carAction:
                startActivity(new Intent(this, CarActivity.class));
                break;
            case R.id.rlActionSelectAddress:
                intent = new Intent(ConfirmPackageServiceActivity.this, AddressActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.tvActionConfirm:
                // Confirming without an address only shows a toast and leaves the screen as it is.
                if (orderEntity.addressEntity == null) {
                    showToast("请选择服务地址");
                    break;
                }

                // The order travels to ConfirmOrderActivity, with type set to 2, as a Serializable
                // under the keyValue extra.
                orderEntity.ID = ID;
                orderEntity.type = 2;
                orderEntity.dPrice = dPrice;
                orderEntity.dMinDiscount = dMinDiscount;
                // The name is cut after the first full-width colon. With no colon, indexOf gives
                // -1, so the substring starts at 0 and the whole name is kept; for example 套餐：A
                // becomes A.
                orderEntity.sName = packageName.substring((packageName.indexOf("：") + 1));
                Bundle bundle = new Bundle();
                bundle.putSerializable("keyValue", orderEntity);

                intent = new Intent(ConfirmPackageServiceActivity.this, ConfirmOrderActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.addCarAction:
                if (orderEntity.addressEntity == null) {
                    showToast("请选择服务地址");
                    break;
                }

                // The null check above means the ternary always takes the address's ID branch
                // here.
                addCar(orderEntity.addressEntity == null ? "" : orderEntity.addressEntity.ID, ID);
                break;
        }
    }

    /**
     * Replaces the current address with any non-null AddressEntity posted under this tag; null
     * events are ignored.
     */
    @Subscriber(tag = "SELECT_PACKAGE_ADDRESS")
    void setAddress(AddressEntity addressEntity) {
        if (addressEntity != null) {
            orderEntity.addressEntity = addressEntity;
            tvAddress.setText(addressEntity.sProvince + addressEntity.sCity + addressEntity.sRegion
                    + addressEntity.sAddress);
        }
    }

    @Subscriber(tag = "FILSH_CONFIRMOTHERSERVICEACTIVITY1")
    void closeActivity(Object object) {
        finish();
    }

    // 监听购物车数量
    @Subscriber(tag = "REFRESH_CARTGOODSNUM")
    void refreshCartNum(int iCartNum) {
        PreUtils.setCartNumView(carNum, iCartNum);
    }

    /**
     * 分享接口回调
     */
    @Override
    public void shareClick(int type) {
        // Types 1 and 2 call wechatShare with 0 or 1, type 3 calls qqZoneShare and type 4 calls
        // qqShare; any other type does nothing.
        switch (type) {
            case 1://好友
                ShareUtils.wechatShare(0, ConfirmPackageServiceActivity.this, null);
                break;
            case 2://好友圈
                ShareUtils.wechatShare(1, ConfirmPackageServiceActivity.this, null);
                break;
            case 3://空间
                ShareUtils.qqZoneShare(null, ConfirmPackageServiceActivity.this, null, null);
                break;
            case 4://QQ好友
                ShareUtils.qqShare(null, ConfirmPackageServiceActivity.this, null, null);
                break;
        }
    }

    // 网络请求
    HttpClientPost httpClientPost;

    // 获取地址列表
    void getAddressListTask() {
        showLoading();
        // The same map carries every request, so it is cleared first to drop parameters left over
        // from the previous call.
        map.clear();
        map.put("iMemberID", PreUtils.getId(ConfirmPackageServiceActivity.this));
        // Tag 1 routes the reply to the address-list branch of successCallback.
        httpClientPost.post(1, "address.getlist", map);
    }

    // 加入购物车
    void addCar(String iAddressID, String iTargetID) {
        // Without a member id, the user goes to login and no request is sent, so no loading
        // indicator appears.
        if (StringUtils.isEmpty(PreUtils.getId(ConfirmPackageServiceActivity.this))) {
            startActivity(new Intent(ConfirmPackageServiceActivity.this, LoginActivity.class));
        } else {
            showLoading();
            map.clear();
            map.put("iMemberID", PreUtils.getId(ConfirmPackageServiceActivity.this));
            // iAddressID is sent only when non-empty, while iUserType is always 0.
            if (!StringUtils.isEmpty(iAddressID)) {
                map.put("iAddressID", iAddressID);
            }
            map.put("iTargetID", iTargetID);
            map.put("iUserType", 0);
            httpClientPost.post(2, "cart.pkgins", map);
        }
    }

    // 获取购物车数量
    void getCount() {
        // Skipped entirely for a guest, leaving carNum unchanged; unlike the other requests, it
        // shows no loading indicator.
        if (!StringUtils.isEmpty(PreUtils.getId(ConfirmPackageServiceActivity.this))) {
            map.clear();
            map.put("iMemberID", PreUtils.getId(ConfirmPackageServiceActivity.this));
            httpClientPost.post(3, "cart.getcount", map);
        }
    }

    /**
     * 网络请求成功回调
     */
    @Override
    public void successCallback(int tag, String result) {
        try {
            // 关闭加载的进度条
            dismissLoading();
            JSONObject jo = new JSONObject(result.toString());
            // A reply whose success is false shows its message and is never dispatched by tag.
            boolean success = jo.getBoolean("success");
            if (success == false) {
                showToast(jo.getString("message"));
                return;
            }

            switch (tag) {
                case 1://获取地址列表
                    List<AddressEntity> addressEntities = UtilJSONHelper.getList(jo.getString("data"), new TypeToken<ArrayList<AddressEntity>>() {
                    }.getType());
                    // An empty list leaves orderEntity.addressEntity null and shows the
                    // placeholder prompt.
                    if (addressEntities.size() == 0) {
                        tvAddress.setText("请选择服务地址");
                        return;
                    }
                    // The first address marked default is taken and the loop stops. If none is
                    // default, the last pass shows the prompt and no address is set; with three
                    // non-default entries, for example, i == 2 triggers the prompt.
                    for (int i = 0; i < addressEntities.size(); i++) {
                        AddressEntity addressEntity = addressEntities.get(i);
                        if (addressEntity.bIsDefault) {
                            orderEntity.addressEntity = addressEntity;
                            tvAddress.setText(addressEntity.sProvince + addressEntity.sCity + addressEntity.sRegion + addressEntity.sAddress);
                            break;
                        } else {
                            if (i == addressEntities.size() - 1) {
                                tvAddress.setText("请选择服务地址");
                            }
                        }
                    }
                    break;
                case 2:
                    showToast(jo.getString("message"));
                    EventBus.getDefault().post(new Object(), "REFRESH_CARTACTIVITY");// 刷新购物车页面
                    EventBus.getDefault().post(new Object(), "REFRESH_CART_GOODS_NUM");// 刷新购物车数量
                    break;
                case 3:
                    // The reply's data field holds the count directly as an int.
                    PreUtils.setCartNumView(carNum, jo.getInt("data"));
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 网络请求失败回调
     */
    @Override
    public void errorCallback(int tag, String error) {
        try {
            // The loading indicator is dismissed first, so a failed request does not leave it
            // showing.
            dismissLoading();
            if (StringUtils.isEmpty(error))
                showToast("服务请求异常，请稍后再试！");
        } catch (Exception e) {
        }
    }
}
