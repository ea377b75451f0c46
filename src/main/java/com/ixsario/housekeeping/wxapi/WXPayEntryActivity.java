/*
 * Shows the result of a WeChat Pay payment or top-up, and tells other screens to refresh or close
 * through tagged EventBus posts. A result arrives in one of two ways: as intent extras when
 * payType is 1 or 2, or from the WeChat SDK, which answers through onResp after handleIntent runs
 * in onCreate or onNewIntent. setValues picks one of four result layouts from the success flag and
 * orderType, and eventBus posts tags that depend on the order type. The back button, back key and
 * back-to-order link then route the user onward and finish this screen.
 */
package com.ixsario.housekeeping.wxapi;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.MyCouponsActivity;
import com.ixsario.housekeeping.activity.aboutme.ShopOrderActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.command.MyApplication;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.tvPay1)
    TextView tvPay1;
    @BindView(R.id.tvPayValues)
    TextView tvPayValues;
    @BindView(R.id.ivPayValues)
    ImageView ivPayValues;
    @BindView(R.id.tvPayBackOrder)
    TextView tvPayBackOrder;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.llPay)
    LinearLayout llPay;

    private boolean isPaySuccess = false;//是否成功

    private int orderType;//订单类型：0，商品订单，2，充值
    /**
     * When payType is 1 or 2, the result comes from the isPaySuccess extra instead of from onResp.
     */
    private int payType;//支付类型：为1或2时，支付结果由intent传入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay);
        ButterKnife.bind(this);
        inintView();
    }


    private void inintView() {
        mTitle.setText("支付");
        // orderType is read from HouseUtils rather than from the launch intent, so the intent path
        // and the SDK path use the same value.
        orderType = HouseUtils.getInt(this);
        isPaySuccess = getIntent().getBooleanExtra("isPaySuccess", false);
        payType = getIntent().getIntExtra("payType", 0);
        if (payType == 1 || payType == 2) {
            setValues(isPaySuccess);
        }
        // Passes the intent to the WeChat SDK. For a payment response, the SDK calls onResp on
        // this activity, which may run setValues a second time after the extra-based call above.
        MyApplication.api.handleIntent(getIntent(), this);
    }

    /**
     * Uses four branches: top-up success, top-up failure, success for any other type, and failure
     * for any other type. In the top-up success branch, eventBus(2) already posts REFRESH_ABOUTME,
     * so that tag is posted twice.
     */
    private void setValues(boolean isPaySuccess) {
        if (isPaySuccess && orderType == 2) {//充值成功
            eventBus(orderType);
            tvPayValues.setText("充值成功");
            ivPayValues.setImageResource(R.mipmap.pay_success);
            llPay.setVisibility(View.GONE);
            tvPay1.setVisibility(View.GONE);
            EventBus.getDefault().post(0, "REFRESH_ABOUTME");
        } else if (!isPaySuccess && orderType == 2) {
            EventBus.getDefault().post(0, "CLOSE_CHONGZHIPAY_ACTIVITY");
            EventBus.getDefault().post(0, "REFRESH_ABOUTME");
            EventBus.getDefault().post(0, "REFRESH_CIBFURNIRDERACTIVITY");
            tvPayValues.setText("充值失败");
            ivPayValues.setImageResource(R.mipmap.pay_error);
            llPay.setVisibility(View.GONE);
            tvPay1.setVisibility(View.GONE);
        } else if (isPaySuccess) { //非充值，支付成功
            eventBus(orderType);
            tvPayValues.setText("支付成功");
            ivPayValues.setImageResource(R.mipmap.pay_success);
            tvPay1.setText("请保持电话畅通，\n工作人员会在服务前联系您");
            llPay.setVisibility(View.GONE);
            // The coupon action area is shown only when PreUtils.getCouponType is true.
            bottom.setVisibility(PreUtils.getCouponType(this) ? View.VISIBLE : View.GONE);
        } else {
            EventBus.getDefault().post(0, "CLOSE_PAY_ACTIVITY");
            tvPayValues.setText("支付失败");
            ivPayValues.setImageResource(R.mipmap.pay_error);
            tvPayBackOrder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }


    /**
     * Types 0 to 4 each post their own refresh and close tags. Type 0 and the close tags carry the
     * payload 0, while the service-order tags carry a new Object. Any other type posts nothing.
     */
    private void eventBus(int orderType) {
        switch (orderType) {
            case 0:
                EventBus.getDefault().post(0, "REFRESH_COMMENTS_ORDER");
                EventBus.getDefault().post(0, "REFRESH_PAY_ORDER");
                EventBus.getDefault().post(0, "REFRESH_WAITE_SEND_ORDER");
                EventBus.getDefault().post(0, "CLOSE_ORDER_DETIAL");
                EventBus.getDefault().post(0, "CLOSE_PAY_ACTIVITY");
                break;
            case 1:
                EventBus.getDefault().post(new Object(), "SERVICE_ORDER");
                EventBus.getDefault().post(new Object(), "WAITE_SERVICE_ORDER");
                EventBus.getDefault().post(new Object(), "WAITE_PAY_SERVICE_ORDER");
                EventBus.getDefault().post(new Object(), "CLOSE_ORDER_DETAILS");
                EventBus.getDefault().post(0, "CLOSE_PAY_ACTIVITY");
                break;
            case 2:
                EventBus.getDefault().post(0, "CLOSE_CHONGZHIPAY_ACTIVITY");
                EventBus.getDefault().post(0, "REFRESH_ABOUTME");
                break;
            case 3:
                EventBus.getDefault().post(new Object(), "SERVICE_ORDER");
                EventBus.getDefault().post(new Object(), "DOING_SERVICE_ORDER");
                EventBus.getDefault().post(new Object(), "COMPLETE_SERVICE_ORDER");
                EventBus.getDefault().post(new Object(), "CLOSE_ORDER_DETAILS");
                EventBus.getDefault().post(0, "CLOSE_PAY_ACTIVITY");
                break;
            case 4:
                EventBus.getDefault().post(new Object(), "SERVICE_ORDER");
                EventBus.getDefault().post(new Object(), "WAITE_SERVICE_ORDER");
                EventBus.getDefault().post(new Object(), "CLOSE_ORDER_DETAILS");
                EventBus.getDefault().post(0, "CLOSE_PAY_ACTIVITY");
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new one, then lets the
        // SDK deliver its response.
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            // Only payment responses are handled. ERR_OK counts as success, while user cancel and
            // every other error code count as failure.
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        showToast("支付成功");
                        setValues(true);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        setValues(false);
                        break;
                    default:
                        setValues(false);
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception while handling the response shows the failure layout and closes the
            // activity.
            setValues(false);
            finish();
        }
    }

    @OnClick({R.id.lookAction, R.id.mBack, R.id.tvPayBackOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lookAction:
                startActivity(new Intent(this, MyCouponsActivity.class));
                finish();
                break;
            case R.id.mBack:
                // Type 0 returns to the shop order list. Type 2 (top-up) just finishes. Other
                // types return to MainControlActivity with clear-top and single-top and the close
                // extra.
                if (orderType == 0) startActivity(new Intent(this, ShopOrderActivity.class));
                else if (orderType != 2) {
                    Intent intent = new Intent(this, MainControlActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("close", true);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tvPayBackOrder:
                // Unlike the back button, this link also sends type 2 to MainControlActivity.
                if (orderType == 0) startActivity(new Intent(this, ShopOrderActivity.class));
                else {
                    Intent intent = new Intent(this, MainControlActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("close", true);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Navigates and finishes just as the back button does, then still passes the key to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (orderType == 0) startActivity(new Intent(this, ShopOrderActivity.class));
            else  if(orderType!=2){
                Intent intent = new Intent(this, MainControlActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("close", true);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
