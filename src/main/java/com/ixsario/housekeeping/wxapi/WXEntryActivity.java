/*
 * Activity that receives WeChat SDK callbacks and handles share results and WeChat sign-in.
 * HouseUtils.getLoginWeiXin picks the mode: 0 is a share result, 2 binds WeChat to the current
 * member, and any other value is WeChat login. A successful auth starts a chain of requests keyed
 * by tag: 0 trades the code for a token, 1 fetches the profile, then 2 binds or 3 logs in. Each
 * reply is routed by tag, and results reach other screens through EventBus posts.
 */
package com.ixsario.housekeeping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.ixsario.housekeeping.activity.aboutme.BindPhoneActivity;
import com.ixsario.housekeeping.command.MyApplication;
import com.ixsario.housekeeping.config.AppConfig;
import com.ixsario.housekeeping.entity.UserInforEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.jpush.JpushUtil;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.example.weight.loadimage.LoadingDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, HttpClientPost.HttpUtilHelperCallback {

    private String strCode;
    /**
     * Profile built under tag 1 and read again under tag 2, so the bind step relies on tag 1
     * having run in this same instance.
     */
    private UserInforEntity entify;
    /**
     * Request body shared by bindWeiXin and weiXinLogin, cleared before each use.
     */
    private Map<String, Object> map = new TreeMap<>();
    private HttpClientPost httpClientPost;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before handleIntent, since a successful auth reply starts network calls from
        // onResp.
        httpClientPost = new HttpClientPost(this, this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest callback intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        MyApplication.api.handleIntent(intent, this);
        // In share mode the activity closes right after handing the intent to the SDK. In the
        // other modes it stays open for the request chain.
        if (HouseUtils.getLoginWeiXin(WXEntryActivity.this) == 0)
            this.finish();
    }

    public void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = LoadingDialog.createDialog(this);
        }
        this.loadingDialog.setCanceledOnTouchOutside(true);
        this.loadingDialog.show();
    }

    private void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Requests coming from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Error codes other than the three cases below match nothing, so the activity is not
        // finished here.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (HouseUtils.getLoginWeiXin(WXEntryActivity.this) == 0)
                    Toast.makeText(this, "分享失败！", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, "授权登录失败！！", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (HouseUtils.getLoginWeiXin(WXEntryActivity.this) == 0)
                    Toast.makeText(this, "取消分享！", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, "取消授权！", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (HouseUtils.getLoginWeiXin(WXEntryActivity.this) == 0) {
                    Toast.makeText(this, "分享成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // With the flag nonzero, the reply is treated as an auth response, and its
                    // one-time code starts the tag 0 request.
                    strCode = ((SendAuth.Resp) resp).code;
                    getToken(strCode);
                }

                break;
        }

    }

    /**
     * Exchanges the auth code at the oauth2 access_token endpoint under tag 0; successCallback
     * reads access_token and openid from the reply.
     */
    private void getToken(String strCode) {
        RequestParams params = new RequestParams(AppConfig.WX_API_URL + "/sns/oauth2/access_token?appid=" + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + strCode + "&grant_type=authorization_code");
        httpClientPost.xutilsPost(0, params);
    }

    /**
     * Tag 1: fetches the profile for this token and openid. The reply supplies nickname,
     * headimgurl and unionid.
     */
    private void getUserInfo(String access_token, String openid) {
        RequestParams params = new RequestParams(AppConfig.WX_API_URL + "/sns/userinfo?access_token=" + access_token + "&openid=" + openid);
        httpClientPost.xutilsPost(1, params);
    }

    /**
     * Tag 2: links the WeChat profile to the member ID stored in PreUtils.
     */
    private void bindWeiXin(String sNickname, String sImageSrc, String sOpenID, String sUnionID) {
        try {
            showLoading();
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            map.put("sNickname", sNickname);
            map.put("sImageSrc", sImageSrc);
            map.put("sOpenID", sOpenID);
            map.put("sUnionID", sUnionID);
            httpClientPost.post(2, "member.bindwechat", map);
        } catch (Exception e) {
        }
    }

    /**
     * Tag 3: logs in by openid and unionid with iLoginChannel fixed at 0.
     */
    private void weiXinLogin(String sOpenID, String sUnionID) {
        try {
            showLoading();
            map.clear();
            map.put("sOpenID", sOpenID);
            map.put("sUnionID", sUnionID);
            map.put("iLoginChannel", 0);
            httpClientPost.post(3, "member.wclogin", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            JSONObject object = new JSONObject(result.toString());
            // Only a reply whose success key is false stops the chain here; replies without that
            // key go on to the switch.
            if (object.has("success") && !object.getBoolean("success")) {
                showToast(object.getString("message"));
                dismissLoading();
                finish();
                return;
            }
            switch (tag) {

                case 0:
                    getUserInfo(object.getString("access_token"), object.getString("openid"));
                    break;
                case 1:

                    entify = new UserInforEntity();
                    entify.sNickname = object.getString("nickname");
                    entify.sOpenID = object.getString("openid");
                    entify.sImageSrc = object.getString("headimgurl");
                    entify.unionid = object.getString("unionid");
                    PreUtils.putOpenId(this, entify.sOpenID);
                    // The profile is kept in MyApplication.inforEntity, and the openid in
                    // preferences, before either follow-up request is sent.
                    MyApplication.inforEntity = entify;
                    // 2: 绑定微信，否则为微信登录
                    if (HouseUtils.getLoginWeiXin(WXEntryActivity.this) == 2) {
                        bindWeiXin(entify.sNickname, entify.sImageSrc, entify.sOpenID, entify.unionid);
                    } else {
                        weiXinLogin(entify.sOpenID, entify.unionid);
                    }
                    break;
                case 2:
                    // Posts three tagged events so other screens refresh: a login signal, the
                    // bound profile and its openid.
                    EventBus.getDefault().post(new Object(), "LOGIN_SUCCESS");
                    EventBus.getDefault().post(entify, "USER_INFO_BINDWEIXIN");
                    EventBus.getDefault().post(entify.sOpenID, "REFRESH_MY_AWART_ACTIVITY");
                    finish();
                    break;
                case 3:
                    dismissLoading();
                    // An ID of 0 in data sends the user to BindPhoneActivity with that ID as a
                    // string extra. Any other ID is saved as the logged-in member.
                    if (
                            object.getJSONObject("data").getInt("ID") == 0) {
                        Intent intent = new Intent(this, BindPhoneActivity.class);
                        intent.putExtra("iMemberID", object.getJSONObject("data").getString("ID"));
                        startActivity(intent);

                    } else {
                        showToast("登录成功");

                        // Saves the discount, pay password and member ID, and sets the push alias
                        // to that ID. It then posts events that refresh the profile phone, the
                        // about-me page and the cart count, and that close the login screen.
                        PreUtils.putDiscount(this, (float) object.getJSONObject("data").getDouble("dDiscount"));
                        PreUtils.savePayPwd(this, object.getJSONObject("data").getString("sPayPwd"));
                        PreUtils.saveId(this, object.getJSONObject("data").getString("ID"));
                        JpushUtil.setJpush(this, JpushUtil.ACTION_SET, true, object.getJSONObject("data").getString("ID"));
                        EventBus.getDefault().post(object.getJSONObject("data").getString("sPhone"), "REFRESH_PERSON_INFOR_PHONE");
                        EventBus.getDefault().post(0, "REFRESH_ABOUTME");
                        EventBus.getDefault().post(true, "CLOSE_LOGIN_ACTIVITY");
                        EventBus.getDefault().post(new Object(), "REFRESH_CART_GOODS_NUM");
                    }
                    finish();
                    break;

            }

        } catch (Exception e) {
            // Any JSON parse error or missing field under any tag lands here and ends the flow.
            showToast("微信授权出错咯");
            finish();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        // A failed request at any tag closes the loading dialog and ends the flow with a toast.
        try {
            dismissLoading();
            showToast("微信授权失败咯");
            finish();
        } catch (Exception e) {

        }
    }
}
