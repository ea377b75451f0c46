/*
 * Shares an app link to WeChat, QQ or QZone. WeChat goes through the WeChat SDK instance held in
 * MyApplication.api, and QQ and QZone go through ShareSDK. Each method falls back to the default
 * title and text when the caller passes empty values. It also falls back to a registration-page
 * link built from the stored user id when no URL is given. Share results are not reported back to
 * the caller.
 */
package com.ixsario.housekeeping.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.command.MyApplication;
import com.ixsario.housekeeping.config.AppConfig;
import com.example.weight.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.HashMap;

/**
 * @Description 好东西就分享模块
 */

public class ShareUtils {

    /**
     * Used whenever the caller's title or text is empty; WeChat sharing always uses both.
     */
    private static String shareTitle = "好东西就分享“900家庭服务”";
    private static String shareContent = "下载APP“900家庭服务”品质保洁惊喜无限。分享出去还会终身收益。";

    /**
     * 微信分享
     *
     * @param flag
     * @param context
     */
    public static void wechatShare(int flag, Context context, String url) {
        //保存是微信分享
        HouseUtils.saveLoginWeiWin(context, 0);

        WXWebpageObject webpage = new WXWebpageObject();

        // For stored id "42" the link is SERVICE_URL + "/Mobile/share-register.html?p=42&u=0";
        // with no stored id, p is left empty.
        if (StringUtils.isEmpty(url)) {
            webpage.webpageUrl = AppConfig.SERVICE_URL + "/Mobile/share-register.html?p=" + PreUtils.getId(context) + "&u=0";
        } else {
            webpage.webpageUrl = url;
        }

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;

        // The thumbnail is decoded from the app's resources again on every call.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_share);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds labels this request so that its response can be matched
        // to it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A flag of 0 sends to a chat session, and any other value posts to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Requires MyApplication.api to be set before this runs; the boolean returned by sendReq
        // is ignored.
        MyApplication.api.sendReq(req);
    }

    /**
     * qq分享
     *
     * @param context
     */

    public static void qqShare(String title, Context context, String text, String url) {

        // An empty title, text or URL each falls back separately to the shared defaults.
        Platform.ShareParams sp = new Platform.ShareParams();
        if (StringUtils.isEmpty(title)) {
            sp.setTitle(shareTitle);
        } else {
            sp.setTitle(title);
        }

        //内容
        if (StringUtils.isEmpty(text)) {
            sp.setText(shareContent);
        } else {
            sp.setText(text);
        }
        //跳转链接
        if (StringUtils.isEmpty(url)) {
            // The title link and the site link are set to the same URL.
            sp.setTitleUrl(AppConfig.SERVICE_URL + "/Mobile/share-register.html?p=" + PreUtils.getId(context) + "&u=0");
            sp.setSiteUrl(AppConfig.SERVICE_URL + "/Mobile/share-register.html?p=" + PreUtils.getId(context) + "&u=0");
        } else {
            sp.setTitleUrl(url);
            sp.setSiteUrl(url);
        }

        // The image is always the server's share.png, whatever the caller passes.
        sp.setImageUrl(AppConfig.SERVICE_URL + "/Content/img/share.png");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // The listener methods are empty, so completion, errors and cancellation are all ignored.
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qq.share(sp);


    }

    /**
     * QQ空间分享
     *
     * @param context
     */

    public static void qqZoneShare(String title, Context context, String text, String url) {

        // Follows the same fallback rules as qqShare, but posts to QZone instead.
        Platform.ShareParams sp = new Platform.ShareParams();

        //标题名称
        if (StringUtils.isEmpty(title)) {
            sp.setTitle(shareTitle);
        } else {
            sp.setTitle(title);
        }

        //内容
        if (StringUtils.isEmpty(text)) {
            sp.setText(shareContent);
        } else {
            sp.setText(text);
        }

        //跳转链接
        if (StringUtils.isEmpty(url)) {
            sp.setTitleUrl(AppConfig.SERVICE_URL + "/Mobile/share-register.html?p=" + PreUtils.getId(context) + "&u=0");
            sp.setSiteUrl(AppConfig.SERVICE_URL + "/Mobile/share-register.html?p=" + PreUtils.getId(context) + "&u=0");
        } else {
            sp.setTitleUrl(url);
            sp.setSiteUrl(url);
        }

        sp.setImageUrl(AppConfig.SERVICE_URL + "/Content/img/share.png");
        // QZone results are ignored as well, because the listener methods are empty.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qzone.share(sp);
    }
}
