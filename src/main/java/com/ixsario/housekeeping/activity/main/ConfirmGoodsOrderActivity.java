/*
 * Shows a confirmation screen for buying one goods item and places the order. On start it reads
 * the item, chosen spec and unit price from the launching intent and fills the views. It then
 * sends requests through HttpClientPost: the coupon list (tag 2, only when an item is present) and
 * the address list (tag 1), whose replies come back to successCallback or errorCallback keyed by
 * that tag. The address can be replaced through an event-bus subscriber, and a coupon is picked
 * through AlertCouponDialog, which calls selectCoupon to update the shown total. The confirm
 * button sends the order (tag 0) and, on success, moves on to payment.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.AddressActivity;
import com.ixsario.housekeeping.entity.AddressEntity;
import com.ixsario.housekeeping.entity.CouponEntity;
import com.ixsario.housekeeping.entity.GoodsEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.AlertCouponDialog;
import com.example.weight.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 确认商品订单
 */
public class ConfirmGoodsOrderActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback, AlertCouponDialog.OnClickSelectCouponListener {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.tv_confirm_goods_address)
    TextView tvConfirmGoodsAddress;
    @BindView(R.id.iv_confirm_goods_icon)
    ImageView ivConfirmGoodsIcon;
    @BindView(R.id.tv_confirm_goods_name)
    TextView tvConfirmGoodsName;
    @BindView(R.id.tv_confirm_goods_guige)
    TextView tvConfirmGoodsGuige;
    @BindView(R.id.tv_cofirm_goods_price)
    TextView tvCofirmGoodsPrice;
    @BindView(R.id.tv_confirm_goods_num)
    TextView tvConfirmGoodsNum;
    @BindView(R.id.et_confirm_goods_miaosu)
    EditText etConfirmGoodsMiaosu;
    @BindView(R.id.tv_confirm_goods_totalprice)
    TextView tvConfirmGoodsTotalprice;
    /**
     * Built with this activity as its callback, so every reply lands in successCallback or
     * errorCallback with the tag given to post.
     */
    private HttpClientPost httpClientPost;
    private GoodsEntity goodsEntity;
    private AddressEntity addressEntity;
    /**
     * buyGuiGe is only displayed; bugyGuiGeID is what the order request sends as iCommoditySpecID.
     */
    private String buyGuiGe, bugyGuiGeID;
    /**
     * Unit price; every total here is dPrice times goodsEntity.buyNum.
     */
    private double dPrice;
    /**
     * Coupons from the latest tag-2 reply; the coupon dialog opens only when this is non-empty.
     */
    private List<CouponEntity> allList = new ArrayList<>();
    /**
     * Index into allList of the coupon flagged isSelect, or -1 before any pick.
     */
    private int seletCouponItem = -1;
    /**
     * Chosen coupon; while null the order is sent without iCouponDetailID.
     */
    private CouponEntity model;
    private double dCouponMoney = 0.00;
    @BindView(R.id.couponName)
    TextView couponName;
    @BindView(R.id.couponMoney)
    TextView couponMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_goods);
        ButterKnife.bind(this);
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in inintView.
        EventBus.getDefault().unregister(this);
    }

    private void inintView() {
        // Registered before any request so getAddress can receive SELECT_GOODS_ADDRESS events for
        // the whole life of the screen.
        EventBus.getDefault().register(this);
        httpClientPost = new HttpClientPost(this, this);
        // getExtras() is null when the intent has no extras, so the caller must always pass them.
        goodsEntity = (GoodsEntity) getIntent().getExtras().get("goodsEntity");
        buyGuiGe = getIntent().getStringExtra("buyGuiGe");
        bugyGuiGeID = getIntent().getStringExtra("bugyGuiGeID");
        dPrice = getIntent().getDoubleExtra("dPrice", 0.00);
        mTitle.setText("确认订单");
        setValues();
        getAddressListTask();
        // Clears the stored coupon-type flag, so a value left by an earlier selectCoupon does not
        // stand until a coupon is picked here.
        PreUtils.saveCouponType(this, false);
    }

    /**
     * 设置值
     */
    private void setValues() {
        // With no item the screen closes and the coupon request is never sent.
        if (goodsEntity == null) {
            finish();
        } else {
            getdetaillist(goodsEntity.ID);
            tvConfirmGoodsGuige.setText("商品规格：" + buyGuiGe);
            tvCofirmGoodsPrice.setText(StringUtils.floatTwo(dPrice + ""));
            tvConfirmGoodsNum.setText("x" + goodsEntity.buyNum);
            tvConfirmGoodsName.setText(goodsEntity.sName);
            // Total before any coupon, e.g. dPrice 12.5 and buyNum 2 pass "25.0" to floatTwo.
            tvConfirmGoodsTotalprice.setText(StringUtils.floatTwo(dPrice * goodsEntity.buyNum + ""));
            // sImageSrc may hold several comma-separated URLs and only the first is shown, so
            // "a.jpg,b.jpg" loads a.jpg; R.mipmap.text appears if loading fails.
            if (!StringUtils.isEmpty(goodsEntity.sImageSrc) && goodsEntity.sImageSrc.contains(",")) {
                Glide.with(this).load(goodsEntity.sImageSrc.split(",")[0]).apply(new RequestOptions().error(R.mipmap.text)).into(ivConfirmGoodsIcon);
            } else {
                Glide.with(this).load(goodsEntity.sImageSrc).apply(new RequestOptions().error(R.mipmap.text)).into(ivConfirmGoodsIcon);
            }
        }
    }


    /**
     * Takes an address posted under this tag; null is ignored, otherwise it replaces the default
     * address and becomes the one the order is sent with.
     */
    @Subscriber(tag = "SELECT_GOODS_ADDRESS")
    void getAddress(AddressEntity addressEntity) {
        if (addressEntity != null) {
            this.addressEntity = addressEntity;
            tvConfirmGoodsAddress.setText(addressEntity.sProvince + addressEntity.sCity + addressEntity.sRegion + addressEntity.sAddress);
        }
    }

    @OnClick({R.id.mBack, R.id.rl_confirm_goods_address, R.id.copuonAction, R.id.btn_confirm_goods_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.rl_confirm_goods_address:
                startActivity(new Intent(this, AddressActivity.class).putExtra("type", 2));
                break;
            case R.id.copuonAction:
                // Tapping the coupon row does nothing until the tag-2 reply has produced at least
                // one coupon.
                if (allList != null && allList.size() != 0) {
                    new AlertCouponDialog(this, this, allList).builder().showDialog();
                }
                break;
            case R.id.btn_confirm_goods_action:
                // The order needs an address, set either from the default in the tag-1 reply or
                // through getAddress.
                if (addressEntity == null) {
                    showToast("请选择收货地址");
                } else {
                    getGoodsDetail(addressEntity.ID, goodsEntity.ID, bugyGuiGeID, goodsEntity.buyNum, etConfirmGoodsMiaosu.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void selectCoupon(int position) {
        // On the first pick the tapped index becomes the current selection, so the same-index
        // branch below marks it.
        if (seletCouponItem == -1) {
            seletCouponItem = position;
        }

        // A coupon worth at least the goods total is refused and the display is left as it was:
        // with a total of 25.00, coupons of 25 or 30 show the toast.
        if (allList.get(position).dMoney >= dPrice*goodsEntity.buyNum){
            showToast("无法使用该代金券");
            return;
        }


        // Keeps a single isSelect flag: with coupon 0 selected, tapping coupon 2 clears 0, sets 2
        // and moves the index to 2.
        if (seletCouponItem == position) {
            allList.get(seletCouponItem).isSelect = true;
        } else {
            allList.get(seletCouponItem).isSelect = false;
            allList.get(position).isSelect = true;
            seletCouponItem = position;
        }
        model = allList.get(position);

        couponName.setText(allList.get(position).sName);

        couponMoney.setText("-¥" + PreUtils.doubleTwo(allList.get(position).dMoney));

        dCouponMoney = allList.get(position).dMoney;
        // Payable amount, floored at zero: a total of 25.00 with a 5.00 coupon shows 20.00.
        double dPaymentPrice = (dPrice*goodsEntity.buyNum) - dCouponMoney;
        tvConfirmGoodsTotalprice.setText(StringUtils.floatTwo((dPaymentPrice > 0 ? dPaymentPrice : 0.00)+""));

        // Stores whether the chosen coupon is a new-member coupon.
        PreUtils.saveCouponType(this, allList.get(position).bIsRegNewMemberCoupon);
    }

    /**
     * 商品下单
     */
    private void getGoodsDetail(String iAddressID, String iTargetID, String iCommoditySpecID, int iBuyNumber, String sDescription) {
        try {
            // map is shared by every request here, so it is cleared first to keep another
            // request's keys out of this one.
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            map.put("iUserType", 0);
            map.put("iAddressID", iAddressID);
            map.put("iTargetID", iTargetID);
            map.put("iCommoditySpecID", iCommoditySpecID);
            map.put("iBuyNumber", iBuyNumber);
            map.put("sDescription", sDescription);
            // The coupon ID is sent only after selectCoupon has accepted a coupon.
            if (model != null) {
                map.put("iCouponDetailID", model.ID);
            }

            showLoading();
            // Tag 0 routes the reply to the order branch of successCallback.
            httpClientPost.post(0, "order.addcmd", map);
        } catch (Exception e) {
        }
    }

    /**
     * 获取地址列表
     */
    void getAddressListTask() {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        // Tag 1 routes the reply to the default-address branch of successCallback.
        httpClientPost.post(1, "address.getlist", map);
    }

    /**
     * 获取代金券列表
     */
    private void getdetaillist(String iTargetID) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        // iType 2 and the goods ID are sent with tag 2, whose reply fills allList.
        map.put("iType", 2);
        map.put("iTargetID", iTargetID);
        httpClientPost.post(2, "coupon.getdetaillist", map);
    }

    @Override
    public void successCallback(int tag, String reponse) {
        try {
            dismissLoading();
            // Any parse or field error falls to the empty catch, yet the finally block still
            // updates the coupon labels.
            JSONObject jsonObject = new JSONObject(reponse.toString());
            if (jsonObject.getBoolean("success")) {
                switch (tag) {
                    case 0:
                        // The data field holds the order number handed to PayActivity; finishing
                        // stops Back from returning to an order already sent.
                        EventBus.getDefault().post(0, "REFRESH_GOODS");
                        showToast(jsonObject.getString("message"));
                        startActivity(new Intent(ConfirmGoodsOrderActivity.this, PayActivity.class).putExtra("orderNum", jsonObject.getString("data")).putExtra("orderType", 0));
                        finish();
                        break;
                    case 1:
                        // Takes the first address with bIsDefault, e.g. [A, B default, C] picks B;
                        // if none is default, the prompt is shown when the last index is reached
                        // and addressEntity keeps its earlier value.
                        List<AddressEntity> list = UtilJSONHelper.getList(jsonObject.getString("data"), new TypeToken<ArrayList<AddressEntity>>() {
                        }.getType());
                        if (list.size() == 0) {
                            tvConfirmGoodsAddress.setText("请选择收货地址");
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                AddressEntity mode = list.get(i);
                                if (mode.bIsDefault) {
                                    addressEntity = mode;
                                    tvConfirmGoodsAddress.setText(mode.sProvince + mode.sCity + mode.sRegion + mode.sAddress);
                                    break;
                                } else if (i == list.size() - 1) {
                                    tvConfirmGoodsAddress.setText("请选择收货地址");
                                }
                            }
                        }

                        break;
                    case 2:
                        // Cleared first so a repeat reply replaces the list instead of appending;
                        // each coupon gets isHide false.
                        allList.clear();
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            CouponEntity model = UtilJSONHelper.getSingleBean(array.getString(i), CouponEntity.class);
                            model.isHide = false;
                            allList.add(model);
                        }
                        break;
                }
            } else {
                showToast(jsonObject.getString("message"));
            }
        } catch (Exception e) {

        } finally {
            // Runs after every tag-2 reply, even a failed or unparsable one, and blanks
            // couponName, which also clears a coupon name shown earlier.
            if (tag == 2 && allList.size() == 0) {
                couponName.setText("");
                couponMoney.setText("暂无可使用的代金券");
            } else if (tag == 2 && allList.size() > 0){
                couponName.setText("");
                couponMoney.setText("选择代金券");
            }
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // The generic toast appears only when the error text is empty.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
            // A failed coupon request with no coupons loaded gets the same no-coupon label as an
            // empty reply.
            if (tag == 2 && allList.size() == 0) {
                couponName.setText("");
                couponMoney.setText("暂无可使用的代金券");
            }
        } catch (Exception e) {

        }
    }
}
