/*
 * Shows one goods order. On start it reads a state and the order ids from the intent, requests the
 * order, and fills the views according to the order's status code. Buttons open the payment or
 * review screens, or ask through an AlertView whether to cancel the order or confirm receipt. This
 * activity is both the alert's listener and the HTTP callback. Requests are tagged 0 for details,
 * 1 for cancel and 2 for receipt, and after a cancel or a receipt it posts EventBus tags so other
 * screens refresh. It registers with EventBus in initView, unregisters in onDestroy, and finishes
 * when a "CLOSE_ORDER_DETIAL" event arrives.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.activity.serviceorder.PingLunActionActivity;
import com.ixsario.housekeeping.entity.GoodsOrderEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能：订单详情界面
 */

public class OrderDetailsActivity extends BaseActivity implements OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mShopImage)
    ImageView mShopImage;
    @BindView(R.id.mOrderNumer)
    TextView mOrderNumer;
    @BindView(R.id.mOrderCondition)
    TextView mOrderCondition;
    @BindView(R.id.mOrderDetails)
    TextView mOrderDetails;
    @BindView(R.id.mOrderStandard)
    TextView mOrderStandard;
    @BindView(R.id.mOrderPrice)
    TextView mOrderPrice;
    @BindView(R.id.mOrderNum) TextView mOrderNum;
    @BindView(R.id.couponMoney)
    TextView couponMoney;
    @BindView(R.id.mSubmitOrderTime)
    TextView mSubmitOrderTime;
    @BindView(R.id.mOrderPayTime)
    TextView mOrderPayTime;
    @BindView(R.id.mSendTime)
    TextView mSendTime;
    @BindView(R.id.mReceiveTime)
    TextView mReceiveTime;
    @BindView(R.id.mRemark)
    TextView mRemark;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.mOrderName)
    TextView mOrderName;
    @BindView(R.id.mOrderTel)
    TextView mOrderTel;
    @BindView(R.id.mTotal)
    TextView mTotal;
    @BindView(R.id.mPay)
    TextView mPay;
    @BindView(R.id.mCancel)
    TextView mCancel;
    @BindView(R.id.mOthers)
    TextView mOthers;
    @BindView(R.id.mOperatorOrder)
    LinearLayout mOperatorOrder;
    @BindView(R.id.mRemarkLayout)
    LinearLayout mRemarkLayout;
    @BindView(R.id.leftAction)
    TextView leftAction;
    @BindView(R.id.mOrderTotalPrice)
    TextView mOrderTotalPrice;
    private String iOrderID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_order_details_layout);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Taken from the intent with a default of 0, not from the server. It decides what leftAction
     * and the confirm alert do, while goodsOrderEntity.iStatus only drives what is displayed.
     */
    int state;//1待发货  2 待收货  3 已完成
    private String iOrderItemID;

    void initView() {
        mTitle.setText("订单详情");
        state = getIntent().getIntExtra("state", 0);
        iOrderID = getIntent().getStringExtra("iOrderID");
        iOrderItemID = getIntent().getStringExtra("iOrderItemID");
        // Paired with the unregister in onDestroy. initView must run once per instance so the
        // subscriber is registered only once.
        EventBus.getDefault().register(this);
        httpClientPost = new HttpClientPost(this, this);
        // The request also reads the iOrderItemID field, so that field has to be set before this
        // call.
        getShopDetailsTask(iOrderID);
    }

    /**
     * A null entity leaves the screen unchanged. The method only makes rows visible, apart from
     * leftAction and mOthers in some branches, so rows shown by an earlier call stay shown when it
     * runs again after a receipt. A status outside 0 to 6 skips the switch but still fills every
     * text.
     */
    void setDataToView(GoodsOrderEntity goodsOrderEntity) {
        if (goodsOrderEntity != null) {
            // Each case shows only the time rows that apply to that status. Rows it does not touch
            // keep the visibility set by the layout.
            switch (goodsOrderEntity.iStatus) {
                case 0:
                    mOperatorOrder.setVisibility(View.VISIBLE);
                    mOrderCondition.setText("待支付");
                    mSubmitOrderTime.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Statuses 1 and 2 share this styling. A bIsComment of 0 shows the review
                    // button and gives leftAction the bordered style; any other value hides the
                    // button and uses the solid style.
                    if (goodsOrderEntity.bIsComment == 0) {
                        mOthers.setVisibility(View.VISIBLE);
                        mOthers.setText("评价");
                        leftAction.setBackgroundResource(R.drawable.yellow_borer_no_circle_shape);
                        leftAction.setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        mOthers.setVisibility(View.GONE);
                        leftAction.setBackgroundResource(R.drawable.yellow_solid_no_borer_shape);
                        leftAction.setTextColor(getResources().getColor(R.color.cffffff));
                    }
                    leftAction.setVisibility(View.VISIBLE);
                    leftAction.setText("取消订单");
                    mOrderCondition.setText("待发货");

                    mSubmitOrderTime.setVisibility(View.VISIBLE);
                    mOrderPayTime.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (goodsOrderEntity.bIsComment == 0) {
                        mOthers.setVisibility(View.VISIBLE);
                        mOthers.setText("评价");
                        leftAction.setBackgroundResource(R.drawable.yellow_borer_no_circle_shape);
                        leftAction.setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        mOthers.setVisibility(View.GONE);
                        leftAction.setBackgroundResource(R.drawable.yellow_solid_no_borer_shape);
                        leftAction.setTextColor(getResources().getColor(R.color.cffffff));
                    }
                    leftAction.setVisibility(View.VISIBLE);
                    leftAction.setText("确认收货");
                    mOrderCondition.setText("待收货");
                    mSubmitOrderTime.setVisibility(View.VISIBLE);
                    mOrderPayTime.setVisibility(View.VISIBLE);
                    mSendTime.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Statuses 3 and 4 both read as completed, but only 3 shows the review button.
                    leftAction.setVisibility(View.GONE);
                    mOthers.setVisibility(View.VISIBLE);
                    mOthers.setText("评价");
                    mOrderCondition.setText("已完成");
                    mSubmitOrderTime.setVisibility(View.VISIBLE);
                    mOrderPayTime.setVisibility(View.VISIBLE);
                    mSendTime.setVisibility(View.VISIBLE);
                    mReceiveTime.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    leftAction.setVisibility(View.GONE);
                    mOrderCondition.setText("已完成");
                    mSubmitOrderTime.setVisibility(View.VISIBLE);
                    mOrderPayTime.setVisibility(View.VISIBLE);
                    mSendTime.setVisibility(View.VISIBLE);
                    mReceiveTime.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mOrderCondition.setText("已取消");
                    mSubmitOrderTime.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mOrderCondition.setText("已取消");
                    mSubmitOrderTime.setVisibility(View.VISIBLE);
                    mOrderPayTime.setVisibility(View.VISIBLE);
                    break;
            }
            mOrderNumer.setText("订单号：" + goodsOrderEntity.sCode);
            // A comma in sImageSrc marks a list of images, and only the first is loaded; for
            // example "a.jpg,b.jpg" loads "a.jpg". Otherwise the whole string goes to Glide, even
            // when it is empty, and R.mipmap.text is shown if loading fails.
            if (!StringUtils.isEmpty(goodsOrderEntity.sImageSrc)&&goodsOrderEntity.sImageSrc.contains(",")){
                Glide.with(this)
                        .load(goodsOrderEntity.sImageSrc.split(",")[0])
                        .apply(new RequestOptions()
                                .error(R.mipmap.text)).into(mShopImage);
            }else {
                Glide.with(this)
                        .load(goodsOrderEntity.sImageSrc)
                        .apply(new RequestOptions()
                                .error(R.mipmap.text)).into(mShopImage);
            }
            // The coupon line appears only for a positive amount, and the text is blanked
            // otherwise so that no earlier value remains.
            if(goodsOrderEntity.dCouponMoney > 0){
                couponMoney.setText("代金券\t-\u00A5"+StringUtils.floatTwo(goodsOrderEntity.dCouponMoney+""));
            }else{
                couponMoney.setText("");
            }
            mOrderDetails.setText(goodsOrderEntity.sName);
            mOrderStandard.setText("规格：" + goodsOrderEntity.sCommoditySpecName);
            mOrderPrice.setText(StringUtils.floatTwo("" + goodsOrderEntity.dCommodityValue));
            mOrderNum.setText("x" + goodsOrderEntity.iBuyNumber);
            mSubmitOrderTime.setText("提交订单时间：" + HouseUtils.getTime(goodsOrderEntity.dCreateTime));
            mOrderPayTime.setText("订单支付时间：" + goodsOrderEntity.sPayTime);
            mSendTime.setText("订单发货时间：" + goodsOrderEntity.sDeliveryTime);
            mReceiveTime.setText("订单收货时间：" + goodsOrderEntity.sFinishTime);
            // An empty description is shown as the placeholder text.
            mRemark.setText(StringUtils.isEmpty(goodsOrderEntity.sDescription) ? "暂无" : goodsOrderEntity.sDescription);
            mAddress.setText(goodsOrderEntity.sAddress);
            mOrderName.setText(goodsOrderEntity.sContact);
            mOrderTel.setText(goodsOrderEntity.sContactPhone);
            // Both total labels show the paid value, dPayValue.
            mOrderTotalPrice.setText("\u00A5" + StringUtils.floatTwo("" + goodsOrderEntity.dPayValue));
            mTotal.setText("\u00A5" + StringUtils.floatTwo("" + goodsOrderEntity.dPayValue));
        }
    }

    private HttpClientPost httpClientPost;

    @OnClick({R.id.mBack, R.id.leftAction, R.id.mPay, R.id.mCancel, R.id.mOthers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.leftAction:
                // The action depends on the intent state, not on the loaded status. States 1 and 2
                // confirm through onItemClick, 3 opens the review screen with iType 2, and any
                // other state does nothing.
                if (state == 1) {
                    // The alert's result returns through onItemClick, where the request is chosen
                    // again from state.
                    new AlertView(null, "是否确认取消该订单？", "确定", null, new String[]{"取消"}, this, AlertView.Style.Alert, this).show();
                } else if (state == 2) {
                    new AlertView(null, "是否确认收到该商品？", "确认", null, new String[]{"取消"}, this, AlertView.Style.Alert, this).show();
                } else if (state == 3) {
                    startActivity(new Intent(this, PingLunActionActivity.class).putExtra("iType", 2).putExtra("iOrderID", iOrderID));
                }
                break;
            case R.id.mPay:
                startActivity(new Intent(this, PayActivity.class).putExtra("orderNum", iOrderID).putExtra("orderType", 0));
                break;
            case R.id.mCancel:
                // This confirmation also returns through onItemClick, which chooses the request
                // from state.
                new AlertView(null, "是否确认取消该订单？", "确定", null, new String[]{"取消"}, this, AlertView.Style.Alert, this).show();
                break;
            case R.id.mOthers:
                startActivity(new Intent(this, PingLunActionActivity.class).putExtra("iType", 2).putExtra("iOrderID", iOrderID));
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position -1 sends a request; every other position is ignored.
        if (position == -1) {
            // State 2 sends the receipt request; every other state sends the cancel request.
            if (state == 2) {
                receiveTask();
            } else {
                cancelOrderTask();
            }
        }
    }

    @Subscriber(tag = "CLOSE_ORDER_DETIAL")
    void close(int value) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 取消订单
     */
    void cancelOrderTask() {
        showLoading();
        // The shared request map is cleared so that no keys from an earlier request are sent.
        map.clear();
        map.put("iOrderID", iOrderID);
        httpClientPost.post(1, "order.cancelcmd", map);
    }

    /**
     * 确认收货
     */
    void receiveTask() {
        showLoading();
        map.clear();
        map.put("iOrderID", iOrderID);
        httpClientPost.post(2, "order.cfinish", map);
    }

    /**
     * 订单详情
     */
    void getShopDetailsTask(String iOrderID) {
        showLoading();
        map.clear();
        map.put("iOrderID", iOrderID);
        // The item id is sent as read from the intent, which may be null if the extra was absent.
        map.put("iOrderItemID", iOrderItemID);
        httpClientPost.post(0, "order.get", map);
    }

    private GoodsOrderEntity goodsOrderEntity;

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The loading view is dismissed before parsing, so it closes even when the response is
            // malformed.
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (object.getBoolean("success")) {
                switch (tag) {
                    case 0:
                        // Kept in a field, then shown; a failed parse throws to the catch below,
                        // and the view stays as it was.
                        goodsOrderEntity = UtilJSONHelper.getSingleBean(object.getString("data"), GoodsOrderEntity.class);
                        setDataToView(goodsOrderEntity);
                        break;
                    case 1:
                        showToast(object.getString("message"));
                        // After a cancel the screen is updated locally instead of reloading the
                        // order: the status reads cancelled and every action control is hidden.
                        mOrderCondition.setText("已取消");
                        mOthers.setVisibility(View.GONE);
                        leftAction.setVisibility(View.GONE);
                        mOperatorOrder.setVisibility(View.GONE);
                        // Five tags are broadcast with the value 0 so that their subscribers can
                        // refresh after the cancel.
                        EventBus.getDefault().post(0, "REFRESH_CANCEL_ORDER");
                        EventBus.getDefault().post(0, "REFRESH_WAITE_SEND_ORDER");
                        EventBus.getDefault().post(0, "REFRESH_GOODS_ORDERS_CANCEL");
                        EventBus.getDefault().post(0, "REFRESH_CANCEL_ALL_ORDER");
                        EventBus.getDefault().post(0, "REFRESH_ABOUTME");
                        break;
                    case 2:
                        // After a receipt the details are reloaded so the display follows the
                        // server's new status, and three refresh tags are posted.
                        getShopDetailsTask(iOrderID);
                        EventBus.getDefault().post(0, "REFRESH_SURE_RECEIVE_ORDER");
                        EventBus.getDefault().post(0, "REFRESH_COMMENTS_ORDER");
                        EventBus.getDefault().post(0, "REFRESH_CANCEL_ALL_ORDER");
                        break;
                }
            } else {
                // A server-reported failure only shows its message, and the screen stays as it
                // was.
                showToast(object.getString("message"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // The generic toast appears only when the error text is empty; a non-empty error shows
            // nothing here.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
