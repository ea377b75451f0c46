/*
 * Pays for a membership purchase or a balance recharge. The launching intent supplies a record ID
 * and buyType, the user picks WeChat Pay (sPayType 0) or Alipay (1), and the pay button asks the
 * server for payment parameters. A successful reply goes to startIntent, which hands it to the
 * WeChat or Alipay helper and then posts a REFRESH_PAY_ORDER event. The activity also listens for
 * a CLOSE_CHONGZHIPAY_ACTIVITY event and finishes when one arrives.
 */
package com.ixsario.housekeeping.activity.main;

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
import com.ixsario.housekeeping.alipay.MyAlipay;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.wxapi.WXPay;
import com.ixsario.housekeeping.wxapi.WxPayEntity;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 会员充值
 */
public class ChongZhiPayActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {

    private HttpClientPost httpClientPost;
    private WxPayEntity wxPayEntity;
    private WXPay wxPay;
    private MyAlipay myAlipay;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.iv_pay_alipay)
    ImageView ivPayAlipay;
    @BindView(R.id.iv_pay_wx)
    ImageView ivPayWx;
    /**
     * Record ID from the intent, sent as iMemberVipRecordID or iBalanceID depending on buyType.
     */
    private String orderId;
    /**
     * buyType 1 selects the membership endpoint; any other value, including the default 0 when the
     * extra is missing, selects the recharge endpoint.
     */
    private int buyType;
    /**
     * Starts at 0, so paying without touching either option takes the WeChat path; it is read both
     * when the request is built and when the reply arrives.
     */
    private int sPayType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi_pay);
        ButterKnife.bind(this);
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "CLOSE_CHONGZHIPAY_ACTIVITY")
    void closeActivity(int i) {
        finish();
    }

    private void inintView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mTitle.setText("会员充值");
        orderId = getIntent().getStringExtra("orderId");
        buyType = getIntent().getIntExtra("buyType", 0);
        httpClientPost = new HttpClientPost(this, this);
        wxPayEntity = new WxPayEntity();
        wxPay = new WXPay();
        myAlipay = new MyAlipay(this);
    }

    @OnClick({R.id.mBack, R.id.ll_pay_weixin, R.id.ll_pay_alipay, R.id.btn_pay_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_action:
                // Each tap sends a new request with the option selected at that moment.
                confirmOrder(orderId, sPayType);
                break;
            case R.id.ll_pay_weixin:
                sPayType = 0;
                // Only the icons and sPayType change here; no request is sent until btn_pay_action
                // is tapped.
                ivPayWx.setImageResource(R.mipmap.cheked);
                ivPayAlipay.setImageResource(R.mipmap.nocheked);
                break;
            case R.id.ll_pay_alipay:
                sPayType = 1;
                ivPayWx.setImageResource(R.mipmap.nocheked);
                ivPayAlipay.setImageResource(R.mipmap.cheked);
                break;
            case R.id.mBack:
                finish();
                break;
        }
    }

    /**
     * 调起支付
     */
    private void startIntent(String orderValues, int sPayType) {
        try {
            HouseUtils.saveInt(this, 2);
            switch (sPayType) {
                case 0:
                    // The WeChat branch expects data to be a JSON object with appid, noncestr,
                    // partnerid, prepayid, sign and timestamp; a missing key throws before myWxPay
                    // is called.
                    JSONObject weixinJson = new JSONObject(orderValues);
                    wxPayEntity.appid = weixinJson.getString("appid");
                    wxPayEntity.noncestr = weixinJson.getString("noncestr");
                    wxPayEntity.partnerid = weixinJson.getString("partnerid");
                    wxPayEntity.prepayid = weixinJson.getString("prepayid");
                    wxPayEntity.sign = weixinJson.getString("sign");
                    wxPayEntity.timestamp = weixinJson.getString("timestamp");
                    if (wxPay == null)
                        wxPay = new WXPay();
                    wxPay.myWxPay(this, wxPayEntity);
                    break;
                case 1:
                    // The Alipay branch passes the data string on unchanged.
                    myAlipay.payAction(orderValues);
                    break;
            }
        } catch (Exception e) {
        } finally {
            // Runs whether or not the payment call was reached, so the refresh event is posted
            // even when parsing failed.
            EventBus.getDefault().post(0, "REFRESH_PAY_ORDER");
        }
    }

    private void confirmOrder(String iBalanceID, int sPayType) {
        showLoading();
        map.clear();
        // Sent as a string, e.g. "1" for Alipay.
        map.put("sPayType", sPayType + "");
        if (buyType == 1) {
            map.put("iMemberVipRecordID", iBalanceID);
            httpClientPost.post(0, "member.buyvippay", map);
        } else {
            map.put("iBalanceID", iBalanceID);
            httpClientPost.post(0, "member.rechargepay", map);
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        // Reads the sPayType field at reply time, so switching the option after
                        // tapping pay but before the reply changes which branch parses the data.
                        startIntent(jsonObject.getString("data"), sPayType);
                        break;
                }
            }
        } catch (Exception e) {
            // A parse error ends here with no message to the user.
            dismissLoading();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // Only an empty error string shows the generic toast; other errors just dismiss the
            // indicator.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
