// Stand-in for Alipay's com.alipay.sdk.app.PayTask (not served by Maven here). A billing
// stand-in: no payment can be made on these machines, so every call answers unpaid, with
// resultStatus 6001 (the user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String RESULT_STATUS_CANCELLED = "6001";
    private static final String MEMO = "用户取消";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("memo", MEMO);
        result.put("result", "");
        return result;
    }
}
