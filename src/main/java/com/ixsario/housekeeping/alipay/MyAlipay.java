package com.ixsario.housekeeping.alipay;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.ixsario.housekeeping.wxapi.WXPayEntryActivity;

import java.util.Map;

/**
 * 支付宝支付: pays the server-signed order string and opens the pay result screen.
 */
public class MyAlipay {

    private Activity activity;

    public MyAlipay(Activity activity) {
        this.activity = activity;
    }

    /**
     * PayTask blocks, so it runs on a worker thread; the result screen opens on the UI thread.
     * resultStatus 9000 means paid.
     */
    public void payAction(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                final boolean isPaySuccess = result != null && "9000".equals(result.get("resultStatus"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, WXPayEntryActivity.class);
                        intent.putExtra("isPaySuccess", isPaySuccess);
                        // 1: 支付宝, the result comes in the intent
                        intent.putExtra("payType", 1);
                        activity.startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
