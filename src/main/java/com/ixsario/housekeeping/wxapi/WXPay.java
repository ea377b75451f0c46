/*
 * Starts a WeChat payment. myWxPay copies the server-issued fields from WxPayEntity into a PayReq
 * and sends it through MyApplication.api. If the installed WeChat reports an API level below the
 * SDK's payment minimum, it shows a toast instead.
 */
package com.ixsario.housekeeping.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.ixsario.housekeeping.command.MyApplication;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXPay {

    public void myWxPay(Context context, WxPayEntity entity) {
        if (isWxPay()) {
            PayReq request = new PayReq();
            request.appId = entity.appid;
            request.partnerId = entity.partnerid;
            request.prepayId = entity.prepayid;
            request.nonceStr = entity.noncestr;
            request.timeStamp = entity.timestamp;
            // Fixed value rather than one taken from the entity; extData is also a constant label.
            request.packageValue = "Sign=WXPay";
            request.sign = entity.sign;
            request.extData = "app data"; // optional
            MyApplication.api.sendReq(request);
        } else {
            Toast.makeText(context, "您的微信版本过低或未安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }


    private boolean isWxPay() {
        // 支持支付的最低微信API版本
        return MyApplication.api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
