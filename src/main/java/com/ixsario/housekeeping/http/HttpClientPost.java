/*
 * Sends POST requests through xUtils and reports each outcome to one caller-supplied callback,
 * keyed by an integer tag. The map variant signs the request first: it adds app key, secret,
 * timestamp and a random string to a list, builds a signature from that list, puts signature,
 * timestamp and random string into the URL, and sends only the caller's parameters as the JSON
 * body. A reply whose code is -5 counts as a frozen account: the caller gets an error, then an
 * alert lists up to three service numbers. This class also handles taps on that alert through the
 * `phones` field, so the response handler must fill it before a tap arrives. The signing fields
 * are reused by every signed call on one instance.
 */
package com.ixsario.housekeeping.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.example.weight.alertview.AlertViews;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description 异步请求
 */
public class HttpClientPost  implements OnItemClickListener {
    /**
     * Gets every reported outcome; the tag given to post comes back unchanged, so one callback can
     * tell several requests apart.
     */
    private HttpUtilHelperCallback callBack;
    Context context;
    private String signStr = "";

    /**
     * Cleared at the start of each signed post and then filled in a fixed order: app key, secret,
     * timestamp, random string, parameter JSON; buildSign receives exactly this order.
     */
    private List<String> signList;
    private String timestamp = "";
    private String echostr = "";
    /**
     * The context shows the alert, checks the permission and starts activities; the permission
     * request casts it to Activity, so it must be one when a number is tapped without the
     * permission.
     */
    public HttpClientPost(HttpUtilHelperCallback callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
        signList = new ArrayList<>();
    }



    /**
     * Sends the given params as they are, with no signing and no URL rewriting.
     */
    public void post(final int tag, final RequestParams params) {
        xutilsPost(tag, params);
    }


    /**
     * 参数签名
     * @param tag
     * @param url
     * @param map
     */
    public void post(final int tag, final String url, Map<String, Object> map) {

        // Any exception while building the JSON, the signature or the URL reports an empty error,
        // and no request is sent.
        try {

            signList.clear();
            signStr = "";

            // A new timestamp and a new 10-character random string are made on every call; both go
            // into the signature and into the URL.
            timestamp = HouseUtils.getTimestamp();
            echostr = HouseUtils.getRandomString(10);
            JSONObject paramsJson = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                paramsJson.put(entry.getKey(), entry.getValue());
            }
            // body holds only the caller's parameters, captured before the four credential
            // entries are added; this is the body that is sent.
            String body = paramsJson.toString();
            signList.add("YOUR_APP_KEY");
            signList.add("YOUR_APP_SECRET");
            signList.add(timestamp);
            signList.add(echostr);
            signList.add(paramsJson.toString());
            // The caller's map gets four keys added, so a map reused for a later call carries them
            // into that call's parameter JSON and body; a map that rejects put lands in the catch
            // and reports an error.
            map.put("appkey", "YOUR_APP_KEY");
            map.put("AppSecret", "YOUR_APP_SECRET");
            map.put("timestamp", timestamp);
            map.put("echostr", echostr);
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
            signStr = HouseUtils.buildSign(signList);
            object.put("signature", signStr);

            // The URL carries the signature data, while the body set next is the parameter JSON
            // captured before the credentials were added.
            RequestParams params = new RequestParams(HouseUtils.getApiUrl(url, signStr, timestamp, echostr));
            params.setBodyContent(body);
            params.setAsJsonContent(true);
            xutilsPost(tag, params);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.errorCallback(tag, "");
        }
    }


    /**
     * Returns at once; the reply comes later through the callback below, keyed by the same tag.
     */
    public void xutilsPost(final int tag, RequestParams params) {

        try {
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG", result + "ggg");
                    // Set once the caller has the reply, so that a fault in its own code is not
                    // reported to it as a failed request as well.
                    boolean delivered = false;
                    try {
                        // A null or empty response, or a body that fails to parse, reports an
                        // empty error, as a transport error does.
                        if (result != null && !result.equals("")) {
                            JSONObject jsonRes = new JSONObject(result);
                            // Only code -5 takes the frozen-account path; any other code, or no
                            // code at all, passes the raw string to successCallback, so callers
                            // check the reply's own code themselves.
                            if (jsonRes.has("code") && jsonRes.getInt("code") == -5) {
                                JSONObject data = jsonRes.getJSONObject("data");
                                // sServicePhone1 is always read, so the count starts at 1; e.g.
                                // phone2 present and non-empty, phone3 absent gives count 2 and a
                                // two-entry array. If sServicePhone1 is missing, getString throws
                                // and the catch reports an empty error.
                                int count = 1;
                                if (data.has("sServicePhone2") && !StringUtils.isEmpty(data.getString("sServicePhone2"))) {
                                    count += 1;
                                }

                                if (data.has("sServicePhone3") && !StringUtils.isEmpty(data.getString("sServicePhone3"))) {
                                    count += 1;
                                }

                                switch (count) {
                                    case 1:
                                        phones = new String[]{data.getString("sServicePhone1")};
                                        break;
                                    case 2:
                                        phones = new String[]{data.getString("sServicePhone1"), data.getString("sServicePhone2")};
                                        break;
                                    case 3:
                                        phones = new String[]{data.getString("sServicePhone1"), data.getString("sServicePhone2"), data.getString("sServicePhone3")};
                                        break;
                                }

                                delivered = true;
                                callBack.errorCallback(tag, "账号冻结");
                                // This object is the alert's listener, so a tap goes to
                                // onItemClick, which indexes the phones just stored.
                                new AlertViews(null, "您的账号已被冻结，请联系客服：", "确定",phones, null, context,
                                        AlertViews.Style.Alert, HttpClientPost.this).show();


                            } else {

                                delivered = true;
                                callBack.successCallback(tag, result);
                            }

                        } else {
                            callBack.errorCallback(tag, "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!delivered) callBack.errorCallback(tag, "");
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("TAG", ex + "ggg");
                    // Transport errors give an empty error string, just like unparsable replies.
                    callBack.errorCallback(tag, "");
                }

                // A cancelled request reaches neither successCallback nor errorCallback.
                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        } catch (Exception e) {
            // An exception while starting the request is only logged; the caller gets no callback.
            e.printStackTrace();
        }
    }

    public interface HttpUtilHelperCallback {
        void successCallback(int requestTag, String result);

        void errorCallback(int requestTag, String error);
    }
    /**
     * Set by the -5 response handler and read by callPhone, with the tapped alert position as the
     * index.
     */
    String[]phones;
    @Override
    public void onItemClick(Object o, int position) {

        // Every position other than -1 is used as an index into phones.
        if(position!=-1){
            // Below Android 6.0 the permission is granted at install time, so the number is dialed
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //>=6.0,申请或修改权限
                if (ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // After the permission is requested, no call is placed on this click, and the
                    // main screen is not reopened: the next refused request shows the numbers
                    // again, and a tap then dials once allowed.
                    ActivityCompat.requestPermissions((Activity) context, new String[] { android.Manifest.permission.CALL_PHONE }, 1);
                    return;
                } else {
                    callPhone(position);
                }
            } else {

                callPhone(position);

            }
        }

        //冻结重新登录
        if( !StringUtils.isEmpty(PreUtils.getId(context))){
            // Runs after every click but a permission request: if a user id is stored,
            // MainControlActivity is reopened with the "pause" extra.
            Intent intent = new Intent(context, MainControlActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing MainControlActivity on the stack is
            // reused and receives the intent, and the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("pause","pause");
            EventBus.getDefault().post(new Object(), "PAUSE_ABOUTME");
            context.startActivity(intent);
        }
    }
    /**
     * ACTION_CALL dials at once without the dialer screen and needs CALL_PHONE; on Android 6.0 and
     * later this is reached only after the permission check.
     */
    void callPhone(int position){
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phones[position]));
        context.startActivity(intent);
    }

}
