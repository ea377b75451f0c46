/*
 * Lets the user pay for an order with WeChat, Alipay or account balance. On creation it reads the
 * order number, order type and item id from the launching intent, registers with EventBus, and
 * requests the member record (request id 1) to show the balance and cache the pay password.
 * Tapping pay posts a request (id 0) whose endpoint depends on orderType. successCallback routes
 * responses by request id, and for id 0 it hands the response data to startIntent, which starts
 * the chosen payment and posts a refresh event. The response is routed by sPayType as it stands
 * when the callback runs, not by the value that was sent.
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
import com.ixsario.housekeeping.activity.aboutme.UpdatePayPwdActivity;
import com.ixsario.housekeeping.alipay.MyAlipay;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.wxapi.WXPay;
import com.ixsario.housekeeping.wxapi.WXPayEntryActivity;
import com.ixsario.housekeeping.wxapi.WxPayEntity;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * notes : 支付
 */

public class PayActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.tv_pay_yue)
    TextView tvPayYue;
    @BindView(R.id.iv_pay_weixin)
    ImageView iv_pay_weixin;
    @BindView(R.id.iv_pay_alipay)
    ImageView iv_pay_alipay;
    @BindView(R.id.iv_pay_xianxia)
    ImageView ivPayXianxia;
    @BindView(R.id.etPayPwd)
    EditText etPayPwd;


    /**
     * One client serves both requests; its results come back to successCallback or errorCallback
     * tagged with the id passed to post.
     */
    private HttpClientPost httpClientPost;
    private String orderNum;//订单号
    private WxPayEntity wxPayEntity;
    private WXPay wxPay;   //微信工具类
    /**
     * Defaults to -1 when the intent has no extra; any value other than 3, 4 or 5 falls through to
     * the plain order.pay request.
     */
    private int orderType;
    /**
     * Sent only for order types 3 and 4.
     */
    private String iOrderItemID;
    private int sPayType = 0;   //0：微信 1：支付宝  2：现下
    private MyAlipay myAlipay; //支付宝


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventBus post with this tag closes the screen; the int payload is ignored.
     */
    @Subscriber(tag = "CLOSE_PAY_ACTIVITY")
    void closeActivity(int time) {
        finish();
    }

    private void inintView() {
        ButterKnife.bind(this);
        // Registering here makes the close and refresh events reachable while this screen is
        // alive; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        wxPayEntity = new WxPayEntity();
        myAlipay = new MyAlipay(PayActivity.this);
        orderNum = getIntent().getStringExtra("orderNum");
        orderType = getIntent().getIntExtra("orderType", -1);
        iOrderItemID = getIntent().getStringExtra("iOrderItemID");
        HouseUtils.saveInt(PayActivity.this, orderType);
        mTitle.setText("支付");
        httpClientPost = new HttpClientPost(this, this);
        // Shows the loading dialog; the response fills tvPayYue and caches sPayPwd, which the
        // balance option checks before it can be selected.
        getUserInforTask(PreUtils.getId(this),true);
    }

    @OnClick({R.id.mBack, R.id.ll_pay_weixin, R.id.ll_pay_alipay, R.id.ll_pay_xianxia, R.id.btn_pay_action, R.id.btn_pay_chongzhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack: //返回
                finish();
                break;
            case R.id.ll_pay_weixin: //微信
                sPayType = 0;
                iv_pay_weixin.setImageResource(R.mipmap.cheked);
                iv_pay_alipay.setImageResource(R.mipmap.nocheked);
                ivPayXianxia.setImageResource(R.mipmap.nocheked);
                etPayPwd.setVisibility(View.GONE);
                break;
            case R.id.ll_pay_alipay: //支付宝
                sPayType = 1;
                iv_pay_weixin.setImageResource(R.mipmap.nocheked);
                iv_pay_alipay.setImageResource(R.mipmap.cheked);
                ivPayXianxia.setImageResource(R.mipmap.nocheked);
                etPayPwd.setVisibility(View.GONE);
                break;
            case R.id.ll_pay_xianxia: //余额
                // With no cached pay password, the balance option opens the password setup screen
                // instead, and sPayType keeps its previous value.
                if (StringUtils.isEmpty(PreUtils.getPayPwd(PayActivity.this))) {
                    startActivity(new Intent(PayActivity.this, UpdatePayPwdActivity.class));
                } else {
                    sPayType = 2;
                    iv_pay_weixin.setImageResource(R.mipmap.nocheked);
                    iv_pay_alipay.setImageResource(R.mipmap.nocheked);
                    ivPayXianxia.setImageResource(R.mipmap.cheked);
                    etPayPwd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_pay_chongzhi: //充值
                startActivity(new Intent(PayActivity.this, ChongZhiActivity.class));
                break;
            case R.id.btn_pay_action: //支付
                // Passes the field orderNum, so payAction's orderID and orderNum are the same
                // value on this path.
                payAction(orderNum, sPayType);
                break;
            default:
                break;
        }
    }

    /**
     * Type 0 and 1 launch the WeChat or Alipay SDK flow with the server's data string, and type 2
     * only shows the result screen. Every branch, including default, posts REFRESH_PAY_ORDER,
     * inside finally so it is sent even when launching fails.
     */
    private void startIntent(String result, int type) {
        switch (type) {
            case 0:
                try {
                    // Expects a JSON object with the six WeChat keys. A missing key throws
                    // JSONException, which is swallowed, so WeChat is not started but the refresh
                    // is still posted.
                    JSONObject json = new JSONObject(result);
                    wxPayEntity.appid = json.getString("appid"); //appid
                    wxPayEntity.noncestr = json.getString("noncestr"); //noncestr
                    wxPayEntity.partnerid = json.getString("partnerid");// 微信支付分配的商户号,注册时候获取的
                    wxPayEntity.prepayid = json.getString("prepayid");
                    wxPayEntity.sign = json.getString("sign");//签名
                    wxPayEntity.timestamp = json.getString("timestamp");
                    // Created lazily and reused on later taps within this activity.
                    if (null == wxPay) {
                        wxPay = new WXPay();
                    }
                    wxPay.myWxPay(PayActivity.this, wxPayEntity);
                } catch (Exception e) {

                } finally {
                    EventBus.getDefault().post(0,"REFRESH_PAY_ORDER");
                }
                break;
            case 1:
                try {
                    // The raw data string from the server is handed to MyAlipay unchanged.
                    myAlipay.payAction(result);
                } catch (Exception e) {

                } finally {
                    EventBus.getDefault().post(0,"REFRESH_PAY_ORDER");
                }
                break;
            case 2:
                try {
                    // Balance payment has already succeeded on the server at this point, so this
                    // refreshes the profile and opens the result screen with isPaySuccess true and
                    // payType 2.
                    EventBus.getDefault().post(0,"REFRESH_ABOUTME");
                    startActivity(new Intent(this, WXPayEntryActivity.class).putExtra("isPaySuccess", true)
                            .putExtra("payType", 2));
                }catch (Exception e){

                }finally {
                    EventBus.getDefault().post(0,"REFRESH_PAY_ORDER");
                }
                break;
            default:
                EventBus.getDefault().post(0,"REFRESH_PAY_ORDER");
                break;
        }
    }

    //支付请求
    private void payAction(String orderID, int payType) {
        // The map is shared with getUserInforTask, so clearing it keeps keys such as iMemberID
        // from an earlier request out of this one.
        map.clear();
        // Only balance payment needs a password. When it is blank, a toast is shown and no loading
        // dialog or request is started.
        if (payType == 2 && StringUtils.isEmpty(etPayPwd.getText().toString().trim())) {
            showToast("请输入支付密码");
        } else {
            showLoading();
            if (payType == 2)
                map.put("sPayPwd", MD5Utils.MD5(etPayPwd.getText().toString().trim()));

            // For example, orderType 3 posts order.addpay with the pay type under sAddPayType, 4
            // posts order.changepay under sChangePayType, 5 posts order.batchpay, and -1 posts
            // order.pay with iOrderID and sPayType.
            if (orderType == 3) {
                map.put("iOrderID", orderID);
                map.put("iOrderItemID", iOrderItemID);
                map.put("sAddPayType", payType);
                httpClientPost.post(0, "order.addpay", map);
            } else if (orderType == 4) {
                map.put("iOrderID", orderID);
                map.put("iOrderItemID", iOrderItemID);
                map.put("sChangePayType", payType);
                httpClientPost.post(0,"order.changepay", map);
            } else if (orderType == 5) {
                map.put("sPayType", payType);
                // The batch request reads the field orderNum rather than the orderID parameter,
                // and adds the logged-in member id.
                map.put("sOrderIDs", orderNum);
                map.put("iMemberID", PreUtils.getId(PayActivity.this));
                httpClientPost.post(0, "order.batchpay", map);
            } else {
                map.put("iOrderID", orderID);
                map.put("sPayType", payType);
                httpClientPost.post(0, "order.pay", map);
            }
        }
    }

    //获取用户的余额
    void getUserInforTask(String iMemberID,boolean showDialog) {
        // Any exception while building or posting the request is swallowed, so a failure leaves
        // the balance text unchanged.
        try {
            map.clear();
            map.put("iMemberID", iMemberID);
            if(showDialog)
                showLoading();
            httpClientPost.post(1, "member.get", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int id, String result) {
        try {
            // Dismissed before parsing so that a malformed response cannot leave the dialog
            // showing.
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result);
            // When success is false, the server message is shown for either request id and nothing
            // else happens.
            if (jsonObject.getBoolean("success")) {
                switch (id) {
                    case 0: //支付
                        // A 666 code sets the saved coupon flag before the payment is routed.
                        if (jsonObject.getInt("code") == 666) {
                            PreUtils.saveCouponType(PayActivity.this,true);
                        }
                        // Balance payment needs no launch data, so an empty string is passed and
                        // the data field is not read.
                        if (sPayType == 2) {
                            startIntent("", sPayType);
                        } else {
                            startIntent(jsonObject.getString("data"), sPayType);
                        }
                        break;
                    case 1: //获取余额
                        // The balance string is formatted by StringUtils.floatTwo, and the pay
                        // password from the same record replaces the cached one.
                        tvPayYue.setText("当前余额" + StringUtils.floatTwo(jsonObject.getJSONObject("data").getString("dAccountBalance")));
                        PreUtils.savePayPwd(PayActivity.this, jsonObject.getJSONObject("data").getString("sPayPwd"));
                        break;
                }
            } else {
                showToast(jsonObject.getString("message"));
            }
        } catch (Exception e) {
            // Parse errors are only logged, and no message is shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int id, @Nullable String error) {
        dismissLoading();
        // A toast appears only when the error text is null or empty; a non-empty error dismisses
        // the dialog silently.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
