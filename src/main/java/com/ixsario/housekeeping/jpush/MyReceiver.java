/*
 * Handles JPush broadcasts by action. Registration, custom messages, notifications, rich-push
 * callbacks and connection changes are only logged. Opening a notification posts the value 2
 * tagged "MAINCONTROLACTIVITY" on EventBus and brings MainControlActivity to the front.
 */
package com.ixsario.housekeeping.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixsario.housekeeping.activity.main.MainControlActivity;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by every message from this receiver.
     */
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is swallowed, for example when getExtras returns null on an intent without
        // extras; the receiver never rethrows.
        try{
            Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
 
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");

            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            // The event is posted before the activity starts, so already-registered subscribers
            // see it first.
            EventBus.getDefault().post(2, "MAINCONTROLACTIVITY");
            bundle.getString("cn.jpush.android.EXTRA");
            // 跳转
            Intent i = new Intent(context, MainControlActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's non-Activity context;
            // CLEAR_TOP closes the activities above an existing MainControlActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
            Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
        }catch (Exception ex){

        }
    }

    // 从消息 JSON 中取出 iSiteMsgID
    private String getMessageId(String json){
        // Returns an empty string when the JSON is null, cannot be parsed or lacks iSiteMsgID; the
        // Throwable catch also swallows errors, not just exceptions.
        String strResult="";
        try{
            JSONObject jo= new JSONObject(json);
            strResult=jo.getString("iSiteMsgID");
        }catch (Exception ex){

        }catch (Throwable e){

        }
        return strResult;
    }


}
