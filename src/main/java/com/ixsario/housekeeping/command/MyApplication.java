package com.ixsario.housekeeping.command;

import android.app.Application;

import com.ixsario.housekeeping.entity.UserInforEntity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts what the screens rely on: xUtils for HttpClientPost, the WeChat API and JPush.
 */
public class MyApplication extends Application {

    /**
     * WeChat API, registered with the app id (login, bind, share, pay).
     */
    public static IWXAPI api;

    /**
     * WeChat profile of the last authorisation, read when binding a phone.
     */
    public static UserInforEntity inforEntity;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        // JpushUtil sets and deletes the alias, which needs JPush started
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
