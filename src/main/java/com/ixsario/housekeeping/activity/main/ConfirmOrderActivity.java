/*
 * Shows a service order for confirmation, works out the price to display, and submits the order.
 * The ConfirmOrderEntity comes from the intent extra "keyValue". inintView binds the views,
 * registers with EventBus and starts two requests: settings (tag 1) and the coupon list (tag 2).
 * setValues then fills the labels by order type, using the stored member discount or a chosen
 * coupon. The confirm button posts one of three order requests (tag 0). On success,
 * successCallback signals the earlier screen to close, opens PayActivity with the returned order
 * number and finishes. The EventBus registration is undone in onDestroy.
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

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.ChongZhiActivity;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.entity.ConfirmOrderEntity;
import com.ixsario.housekeeping.entity.CouponEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.AlertCouponDialog;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ConfirmOrderActivity extends BaseActivity implements ShareDialog.ShareCallback, HttpClientPost.HttpUtilHelperCallback,
        AlertCouponDialog.OnClickSelectCouponListener {

    /**
     * Order total before any coupon, written by setValues. For example, dPrice 50 × iServiceTimes
     * 2 × iAuntCount 1 × discount 0.8 gives 80. selectCoupon tests coupons against this value and
     * shows it minus the coupon, but never changes it.
     */
    double dConfirmOrderPrice = 0.00;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOther)
    ImageView mOther;
    @BindView(R.id.tv_confirm_order_name)
    TextView tvConfirmOrderName;
    @BindView(R.id.tv_confirm_order_address)
    TextView tvConfirmOrderAddress;
    @BindView(R.id.tv_confirm_order_anutnum)
    TextView tvConfirmOrderAnutnum;
    @BindView(R.id.tv_confirm_order_time)
    TextView tvConfirmOrderTime;
    @BindView(R.id.tv_confirm_order_zhouqi)
    TextView tvConfirmOrderZhouqi;
    @BindView(R.id.tv_confirm_order_fymx)
    TextView tvConfirmOrderFymx;
    @BindView(R.id.tv_confirm_order_cishu)
    TextView tvConfirmOrderCishu;
    @BindView(R.id.tv_confirm_order_price)
    TextView tvConfirmOrderPrice;
    private ConfirmOrderEntity orderEntity;
    private HttpClientPost httpClientPost;
    @BindView(R.id.tv_confirm_order_chongzhi)
    TextView tv_confirm_order_chongzhi;
    @BindView(R.id.et_confirm_sDescription)
    EditText et_confirm_sDescription;
    @BindView(R.id.tvSetting)
    TextView tvSetting;

    /**
     * Amount saved by the member discount, or 0 when no discount applies. In the example above it
     * is 100 − 80 = 20.
     */
    double discountPrice = 0.00;
    @BindView(R.id.couponMoney)
    TextView couponMoney;
    @BindView(R.id.couponName)
    TextView couponName;

    /**
     * Coupons from the coupon.getdetaillist response. The list is cleared and rebuilt on each
     * successful tag 2 reply. AlertCouponDialog positions index into it.
     */
    private List<CouponEntity> allList = new ArrayList<>();//可以使用的

    /**
     * Index in allList of the coupon marked isSelect, or -1 when none is marked.
     */
    private int seletCouponItem = -1;
    /**
     * Coupon actually applied. Each order request sends its ID as iCouponDetailID only when this
     * is non-null.
     */
    private CouponEntity model;
    /**
     * Value of the applied coupon, subtracted from dConfirmOrderPrice for display.
     */
    private double dCouponMoney = 0.00;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in inintView, so the REFRESH subscriber stops receiving events
        // once the activity is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the settings and coupon requests and recomputes the labels. setValues reads
     * PreUtils.getDiscount again, so a changed discount shows up here.
     */
    @Subscriber(tag = "REFRESH_CIBFURNIRDERACTIVITY")
    void refreshData(int i) {
        getSetting();
        setValues();
    }

    private void inintView() {
        // ButterKnife.bind must come before any view use below; the bound fields are null until
        // then.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mTitle.setText("确认订单");
        // May yield null. setValues handles that by finishing the activity.
        orderEntity = (ConfirmOrderEntity) getIntent().getExtras().get("keyValue");
        httpClientPost = new HttpClientPost(this, this);
        mOther.setImageResource(R.mipmap.share);
        // Each request helper clears the inherited map before filling it, so keys from the
        // previous request are not sent again.
        getSetting();
        setValues();
        // Resets the stored coupon flag. selectCoupon later stores the chosen coupon's
        // bIsRegNewMemberCoupon.
        PreUtils.saveCouponType(this, false);

    }

    private void setValues() {
        // Stops before any field of a missing entity is read.
        if (orderEntity == null) {
            finish();
            return;
        }
        // Coupon lookup type: order type 2 is sent as iType 3, while types 0 and 1 are sent
        // unchanged.
        getdetaillist(orderEntity.type == 2 ? 3 : orderEntity.type, orderEntity.ID);
        // Turns the discount ratio into the "折" number. For example, 0.8 × 10.0 is shown as 8.0.
        tv_confirm_order_chongzhi.setText("成为会员最低享受" + orderEntity.dMinDiscount * 10.0 + "折优惠，去充值");
        tvConfirmOrderName.setText("服务名称：" + orderEntity.sName);
        tvConfirmOrderAddress.setText("服务地址：" + orderEntity.addressEntity.sProvince + orderEntity.addressEntity.sCity + orderEntity.addressEntity.sRegion + orderEntity.addressEntity.sAddress);
        // Type 0 orders show aunt count, time, cycle and a price breakdown. Types 1 and 2 hide
        // those rows.
        if (orderEntity.type == 0) {
            tvConfirmOrderAnutnum.setText("服务人员数量：" + orderEntity.iAuntCount);
            // iCategory 0 gives the morning label and 1 the afternoon label. Any other value gives
            // the evening label.
            if (orderEntity.iCategory == 0) {
                tvConfirmOrderTime.setText("服务时间：" + orderEntity.strTime + "\t" + orderEntity.statrTime + "\t上午\t" + orderEntity.hour + "小时");

            } else if (orderEntity.iCategory == 1) {
                tvConfirmOrderTime.setText("服务时间：" + orderEntity.strTime + "\t" + orderEntity.statrTime + "\t下午\t" + orderEntity.hour + "小时");

            } else {
                tvConfirmOrderTime.setText("服务时间：" + orderEntity.strTime + "\t" + orderEntity.statrTime + "\t晚上\t" + orderEntity.hour + "小时");

            }
            // iCycle codes 0 to 4 each have a label. Any other value falls through to three times
            // a month.
            if (orderEntity.iCycle == 0) {
                tvConfirmOrderZhouqi.setText("服务周期：仅一次");
            } else if (orderEntity.iCycle == 1) {
                tvConfirmOrderZhouqi.setText("服务周期：每周一次");
            } else if (orderEntity.iCycle == 2) {
                tvConfirmOrderZhouqi.setText("服务周期：每周两次");
            } else if (orderEntity.iCycle == 3) {
                tvConfirmOrderZhouqi.setText("服务周期：每月一次");
            } else if (orderEntity.iCycle == 4) {
                tvConfirmOrderZhouqi.setText("服务周期：每月两次");
            } else {
                tvConfirmOrderZhouqi.setText("服务周期：每月三次");
            }

            tvConfirmOrderFymx.setText("费用明细：￥" + StringUtils.floatTwo(orderEntity.dPrice + ""));
            tvConfirmOrderCishu.setText("次\t\t\t 数：" + orderEntity.iServiceTimes);
            // The discount branch is tested first, so with a positive discount a chosen coupon is
            // not part of this total.
            if (PreUtils.getDiscount(this) > 0) {
                //获取系统的折扣比例
                dConfirmOrderPrice = orderEntity.dPrice * orderEntity.iServiceTimes * orderEntity.iAuntCount * PreUtils.getDiscount(this);
                discountPrice = orderEntity.dPrice * orderEntity.iServiceTimes * orderEntity.iAuntCount - orderEntity.dPrice * orderEntity.iServiceTimes * orderEntity.iAuntCount * PreUtils.getDiscount(this);
                tvConfirmOrderPrice.setText("服务价：¥" + StringUtils.floatTwo(dConfirmOrderPrice + "") + "\n" + "已优惠：¥" + StringUtils.floatTwo(discountPrice + ""));
            } else if (seletCouponItem != -1) {
                double price = orderEntity.dPrice * orderEntity.iServiceTimes;
                dConfirmOrderPrice = price * orderEntity.iAuntCount - allList.get(seletCouponItem).dMoney;
                discountPrice = 0;
                tvConfirmOrderPrice.setText("价格：¥" + StringUtils.floatTwo(dConfirmOrderPrice + ""));
            } else {
                dConfirmOrderPrice = orderEntity.dPrice * orderEntity.iServiceTimes * orderEntity.iAuntCount;
                discountPrice = 0;
                tvConfirmOrderPrice.setText("价格：¥" + StringUtils.floatTwo(dConfirmOrderPrice + ""));
            }

        } else if (orderEntity.type == 1 || orderEntity.type == 2) {
            tvConfirmOrderCishu.setText("费用明细：￥" + StringUtils.floatTwo(orderEntity.dPrice + ""));
            tvConfirmOrderAnutnum.setVisibility(View.GONE);
            tvConfirmOrderTime.setVisibility(View.GONE);
            tvConfirmOrderZhouqi.setVisibility(View.GONE);
            tvConfirmOrderFymx.setVisibility(View.GONE);

            // Example: dPrice 200 with discount 0.9 gives dConfirmOrderPrice 180 and discountPrice
            // 20. This branch has no coupon case.
            if (PreUtils.getDiscount(this) > 0) {
                //获取系统的折扣比例
                dConfirmOrderPrice = orderEntity.dPrice * PreUtils.getDiscount(this);
                discountPrice = orderEntity.dPrice - orderEntity.dPrice * PreUtils.getDiscount(this);
                tvConfirmOrderPrice.setText("服务价：¥" + StringUtils.floatTwo(dConfirmOrderPrice + "") + "\n" + "已优惠：¥" + StringUtils.floatTwo(discountPrice + ""));
            } else {
                dConfirmOrderPrice = orderEntity.dPrice;
                discountPrice = 0;
                tvConfirmOrderPrice.setText("价格：¥" + StringUtils.floatTwo(orderEntity.dPrice + ""));
            }
        }
    }

    @OnClick({R.id.mBack, R.id.mOther, R.id.btn_confirm_action, R.id.tv_confirm_order_chongzhi, R.id.copuonAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOther:
                // Sharing needs a login. An empty stored member id opens LoginActivity instead of
                // the dialog.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new ShareDialog(this).builder(this).showDialog();
                }
                break;

            case R.id.btn_confirm_action:
                // Dispatches by order type. Any type other than 0, 1 or 2 sends nothing.
                if (orderEntity.type == 0) {
                    // Start and end strings are built from the same date plus statrTime + ":00".
                    // stringCalendar is given 0 for sStartTime and orderEntity.hour for sEndTime.
                    orderAdd(orderEntity.addressEntity.ID, orderEntity.hour, orderEntity.iCategory, HouseUtils.stringCalendar(orderEntity.strTime + " " + orderEntity.statrTime + ":00", 0),
                            HouseUtils.stringCalendar(orderEntity.strTime + " " + orderEntity.statrTime + ":00", orderEntity.hour), orderEntity.iAuntCount, orderEntity.iCycle, orderEntity.iServiceTimes,
                            et_confirm_sDescription.getText().toString().trim());
                } else if (orderEntity.type == 1) {
                    orderAddos(orderEntity.addressEntity.ID, orderEntity.ID, orderEntity.iMEASValue, orderEntity.sUM, orderEntity.iOtherServiceSpecID, et_confirm_sDescription.getText().toString().trim());

                } else if (orderEntity.type == 2) {
                    orderAddpkg(orderEntity.addressEntity.ID, orderEntity.ID, et_confirm_sDescription.getText().toString().trim());
                }
                break;
            case R.id.tv_confirm_order_chongzhi:
                startActivity(new Intent(this, ChongZhiActivity.class));
                break;
            case R.id.copuonAction:
                // The coupon dialog opens only once coupons have loaded.
                if (allList == null || allList.size() == 0) {
                    return;
                }
                new AlertCouponDialog(this, this, allList).builder().showDialog();
                break;
        }
    }


    @Override
    public void shareClick(int type) {
        // Types 1 and 2 call wechatShare with 0 and 1. Type 3 shares to QQ zone and type 4 to QQ.
        // Other values do nothing.
        switch (type) {
            case 1:
                ShareUtils.wechatShare(0, this, null);
                break;
            case 2:
                ShareUtils.wechatShare(1, this, null);
                break;
            case 3:
                ShareUtils.qqZoneShare(null, this, null, null);
                break;
            case 4:
                ShareUtils.qqShare(null, this, null, null);
                break;
        }
    }

    @Override
    public void selectCoupon(int position) {
        // On the first pick, the index is seeded with this position so the isSelect updates below
        // have a valid previous index.
        if (seletCouponItem == -1) {
            seletCouponItem = position;
        }
        // Refuses a coupon worth at least the current total. For example, a price of 80 and a
        // coupon of 80 is refused.
        if (allList.get(position).dMoney >= dConfirmOrderPrice) {
            showToast("无法使用该代金券");
            // With no coupon taken yet, the refused one does not stay selected.
            if (model == null)
                seletCouponItem = -1;
            return;
        }
        // Selecting the marked coupon again keeps it marked. Otherwise the old entry is unmarked
        // and the new one becomes current.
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
        // Stores whether the chosen coupon is a new-member coupon.
        PreUtils.saveCouponType(this, allList.get(position).bIsRegNewMemberCoupon);
        // The display subtracts dCouponMoney from the unchanged dConfirmOrderPrice, so switching
        // coupons does not stack them. For example, 80 − 10 shows 70, with 20 + 10 = 30 saved. The
        // earlier refusal keeps the difference positive.
        if (orderEntity.type == 0) {
            if (PreUtils.getDiscount(this) > 0) {
                tvConfirmOrderPrice.setText("服务价：¥" + StringUtils.floatTwo((dConfirmOrderPrice - dCouponMoney) + "") + "\n" + "已优惠：¥" + StringUtils.floatTwo(((discountPrice + dCouponMoney <= 0 ? 0 : discountPrice + dCouponMoney)) + ""));
            } else {
                tvConfirmOrderPrice.setText("价格：¥" + StringUtils.floatTwo(((dConfirmOrderPrice - dCouponMoney <= 0 ? 0 : (dConfirmOrderPrice - dCouponMoney))) + ""));
            }
        } else if (orderEntity.type == 1 || orderEntity.type == 2) {
            if (PreUtils.getDiscount(this) > 0) {
                tvConfirmOrderPrice.setText("服务价：¥" + StringUtils.floatTwo((dConfirmOrderPrice - dCouponMoney) + "") + "\n" + "已优惠：¥" + StringUtils.floatTwo(((discountPrice + dCouponMoney > 0 ? discountPrice + dCouponMoney : 0)) + ""));
            } else {
                tvConfirmOrderPrice.setText("价格：¥" + StringUtils.floatTwo((((dConfirmOrderPrice - dCouponMoney > 0 ? dConfirmOrderPrice - dCouponMoney : 0))) + ""));
            }
        }
    }


    private void cloaseActivity() {
        // Posts the close tag that matches the order type. Other types post nothing.
        if (orderEntity.type == 0) {
            EventBus.getDefault().post(new Object(), "FILSH_CONFIRMSERVICEACTIVITY");
        } else if (orderEntity.type == 1) {
            EventBus.getDefault().post(new Object(), "FILSH_CONFIRMOTHERSERVICEACTIVITY");
        } else if (orderEntity.type == 2) {
            EventBus.getDefault().post(new Object(), "FILSH_CONFIRMOTHERSERVICEACTIVITY1");

        }
    }

    /**
     * Builds the order.add request for type 0 orders. The reply arrives in successCallback under
     * tag 0.
     */
    private void orderAdd(String iAddressID,
                          int iHourLength,
                          int iCategory,
                          String sStartTime,
                          String sEndTime,
                          int iAuntCount,
                          int iCycle,
                          int iServiceTimes,
                          String sDescription) {
        // Hidden again by dismissLoading in successCallback or errorCallback.
        showLoading();
        map.clear();

        map.put("iMemberID", PreUtils.getId(ConfirmOrderActivity.this));
        map.put("iUserType", 0);
        map.put("iAddressID", iAddressID);
        map.put("iHourLength", iHourLength);
        map.put("iCategory", iCategory);
        map.put("sStartTime", sStartTime);
        map.put("sEndTime", sEndTime);
        map.put("iAuntCount", iAuntCount);
        map.put("iCycle", iCycle);
        map.put("iServiceTimes", iServiceTimes);
        map.put("sDescription", sDescription);
        if (model != null) {
            map.put("iCouponDetailID", model.ID);
        }

        httpClientPost.post(0, "order.add", map);
    }

    private void orderAddos(String iAddressID,
                            String iTargetID,
                            int iMEASValue,
                            String sUM, String iOtherServiceSpecID, String sDescription

    ) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(ConfirmOrderActivity.this));
        map.put("iUserType", 0);
        map.put("iAddressID", iAddressID);
        map.put("iTargetID", iTargetID);
        map.put("iMEASValue", iMEASValue);
        map.put("sUM", sUM);
        // An empty spec id is sent as "0".
        if (StringUtils.isEmpty(iOtherServiceSpecID)) {
            map.put("iOtherServiceSpecID", "0");
        } else {
            map.put("iOtherServiceSpecID", iOtherServiceSpecID);
        }
        map.put("sDescription", sDescription);
        if (model != null) {
            map.put("iCouponDetailID", model.ID);
        }
        httpClientPost.post(0, "order.addos", map);
    }

    private void orderAddpkg(String iAddressID, String iTargetID, String sDescription) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(ConfirmOrderActivity.this));
        map.put("iUserType", 0);
        map.put("iAddressID", iAddressID);
        map.put("iTargetID", iTargetID);
        map.put("sDescription", sDescription);
        if (model != null) {
            map.put("iCouponDetailID", model.ID);
        }

        httpClientPost.post(0, "order.addpkg", map);

    }


    /**
     * Settings request (tag 1) with no parameters. Its reply sets the reschedule-fee notice.
     */
    private void getSetting() {
        showLoading();
        map.clear();

        httpClientPost.post(1, "settings.get", map);
    }

    /**
     * Coupon list request (tag 2) for this member and target. Its reply fills allList.
     */
    private void getdetaillist(int iType, String iTargetID) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        map.put("iType", iType);
        map.put("iTargetID", iTargetID);
        httpClientPost.post(2, "coupon.getdetaillist", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        // Any reply with success false shows its message and returns early. The finally block
        // still runs.
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
                return;
            }

            switch (tag) {
                // Order created. The reply's data is the order number, passed to PayActivity as
                // orderNum with orderType 1. SERVICE_ORDER is posted, then this screen finishes.
                case 0:
                    showToast(jsonObject.getString("message"));
                    cloaseActivity();
                    startActivity(new Intent(this, PayActivity.class).putExtra("orderNum", jsonObject.getString("data")).putExtra("orderType", 1));
                    EventBus.getDefault().post(new Object(), "SERVICE_ORDER");
                    finish();
                    break;
                case 1:
                    //服务
                    if (orderEntity.type == 0) {
                        tvSetting.setText("请谨慎提交，在服务时间前" + jsonObject.getJSONObject("data").getString("iBeforeHours") + "小时内改期，需要扣除" + jsonObject.getJSONObject("data").getString("iPayFeePercent") + "%误工费");
                    }
                    break;
                case 2:
                    // Rebuilt from scratch so a refresh does not duplicate entries. Each coupon
                    // gets isHide set to false.
                    allList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CouponEntity couponEntity = UtilJSONHelper.getSingleBean(jsonArray.getString(i), CouponEntity.class);
                        couponEntity.isHide = false;
                        allList.add(couponEntity);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs for tag 2 whether or not parsing worked. It clears couponName and sets the
            // prompt by list size, which also drops any coupon name shown before.
            if (tag == 2 && allList.size() == 0) {
                couponName.setText("");
                couponMoney.setText("暂无可使用的代金券");
            } else if (tag == 2 && allList.size() > 0) {
                couponName.setText("");
                couponMoney.setText("选择代金券");
            }
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // A toast appears only when the error text is empty.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
        // When a failed coupon request leaves the list empty, the no-coupon label is shown.
        if (tag == 2 && allList.size() == 0) {
            couponName.setText("");
            couponMoney.setText("暂无可使用的代金券");
        }
    }
}
