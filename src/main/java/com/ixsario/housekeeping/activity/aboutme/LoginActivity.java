/*
 * Logs a user in with phone and password, or starts WeChat authorization through the SDK api held
 * by MyApplication. Phone login validates the input and posts "member.login" with an MD5 of the
 * password. On success it stores the returned ID, discount, pay password, open ID and VIP flag
 * through PreUtils, registers the ID with JPush, posts refresh events and finishes. The activity
 * also listens on EventBus: "CLOSE_LOGIN_ACTIVITY" closes it and "LOGIN_SUCCESS" repeats the
 * store-login steps. It registers in initView and unregisters in onDestroy.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.command.MyApplication;
import com.ixsario.housekeeping.config.OperatorType;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.jpush.JpushUtil;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.example.weight.utils.RegexMatcherUtils;
import com.example.weight.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 功能：登录
 */
public class LoginActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mTel)
    EditText mTel;
    @BindView(R.id.mPwd)
    EditText mPwd;
    @BindView(R.id.mLogin)
    TextView mLogin;
    @BindView(R.id.mWeixinLogin)
    TextView mWeixinLogin;
    @BindView(R.id.mGoRegister)
    TextView mGoRegister;
    @BindView(R.id.xieYi)
    TextView xieYi;
    @BindView(R.id.mForgetPwd)
    TextView mForgetPwd;
    private HttpClientPost httpClientPost;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "CLOSE_LOGIN_ACTIVITY")
    void closeActivity(boolean isClose) {
        // The activity finishes only when the posted value is true.
        if (isClose) {
            finish();
        }
    }

    @Subscriber(tag = "LOGIN_SUCCESS")
    void loginSuccess(Object o) {
        // The event payload is ignored. The call passes the object field, which resolves to the
        // JSONObject overload and holds the last response parsed by successCallback. If no
        // response has been parsed yet, the field is null, and the resulting exception is caught
        // and swallowed inside that overload.
        loginSuccess(object);
    }


    void initView() {
        EventBus.getDefault().register(this);
        httpClientPost = new HttpClientPost(this, this);
        mTitle.setText("登录");

        // setFlags replaces all paint flags with the underline flag instead of adding it to them.
        mForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mGoRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick({R.id.mBack, R.id.mLogin, R.id.mWeixinLogin, R.id.mGoRegister, R.id.mForgetPwd, R.id.xieYi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mLogin:
                judgeViewIsNull();
                break;
            case R.id.mWeixinLogin:
                // The login type is saved before the authorization request is sent.
                HouseUtils.saveLoginWeiWin(this, 1);
                loginWeiXin();
                break;
            case R.id.mGoRegister:
                // Registration and password reset both open RegisterActivity; the OperatorType
                // ordinal passed as "type" tells it which flow to run.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("type", OperatorType.Register.ordinal()));
                break;
            case R.id.mForgetPwd:
                startActivity(new Intent(this, RegisterActivity.class).putExtra("type", OperatorType.ForgetPwd.ordinal()));
                break;
            case R.id.xieYi:
                startActivity(new Intent(this, AboutUsActivity.class).putExtra("type", 0));
                break;

        }
    }

    /**
     * Stores less than successCallback does: it saves no open ID or VIP flag and posts no cart or
     * scroll events.
     */
    private void loginSuccess(JSONObject object) {
        try {
            JpushUtil.setJpush(this, JpushUtil.ACTION_SET, true, object.getJSONObject("data").getString("ID"));
            PreUtils.saveId(this, object.getJSONObject("data").getString("ID"));
            PreUtils.putDiscount(this, (float) object.getJSONObject("data").getDouble("dDiscount"));
            PreUtils.savePwd(this, mPwd.getText().toString());
            PreUtils.savePayPwd(this, object.getJSONObject("data").getString("sPayPwd"));

            EventBus.getDefault().post(0, "REFRESH_ABOUTME");
            EventBus.getDefault().post(new Object(), "REFRESH_INDEX_AD");

            finish();
        } catch (Exception e) {

        }
    }


    /**
     * Holds the last parsed login response, so the LOGIN_SUCCESS subscriber can use it again.
     */
    private JSONObject object;

    void judgeViewIsNull() {
        // The checks run in order and stop at the first failure: empty phone, empty password, then
        // phone format.
        if (StringUtils.isEmpty(mTel.getText().toString()))
            showToast("请输入手机号");
        else if (StringUtils.isEmpty(mPwd.getText().toString()))
            showToast("请输入密码");
        else if (!RegexMatcherUtils.isTel(mTel.getText().toString()))
            showToast("请输入正确的手机号码");
        else
            loginAction(mTel.getText().toString(), mPwd.getText().toString());
    }

    /**
     * 微信登录
     */
    private void loginWeiXin() {
        showToast("微信授权中，请稍后...");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is sent with the authorization request and comes back unchanged in the response.
        req.state = "wechat_sdk_demo_test";
        MyApplication.api.sendReq(req);
    }

    private void loginAction(String sLoginName, String sPwd) {
        try {
            map.clear();
            map.put("sPhone", sLoginName);
            // Only the MD5 hash is posted; after success, PreUtils.savePwd stores the raw text
            // still in the field.
            map.put("sPwd", MD5Utils.MD5(sPwd));
            showLoading();
            httpClientPost.post(0, "member.login", map);
        } catch (Exception e) {

        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            // Assigned to the field rather than a local, so a later LOGIN_SUCCESS event can use
            // this response, including a failed one.
            object = new JSONObject(result
                    .toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        // A missing key throws partway through, which leaves the earlier values
                        // saved, skips finish, and is swallowed by the catch.
                        JpushUtil.setJpush(this, JpushUtil.ACTION_SET, true, object.getJSONObject("data").getString("ID"));
                        showToast(object.getString("message"));
                        PreUtils.saveId(this, object.getJSONObject("data").getString("ID"));
                        PreUtils.putDiscount(this, (float) object.getJSONObject("data").getDouble("dDiscount"));
                        PreUtils.savePwd(this, mPwd.getText().toString());
                        PreUtils.savePayPwd(this, object.getJSONObject("data").getString("sPayPwd"));
                        PreUtils.putOpenId(this, object.getJSONObject("data").getString("sOpenID"));
                        EventBus.getDefault().post(0, "REFRESH_ABOUTME");
                        EventBus.getDefault().post(new Object(), "REFRESH_CART_GOODS_NUM");
                        PreUtils.putIsVip(this, object.getJSONObject("data").getBoolean("bIsVipMember"));
                        EventBus.getDefault().post(new Object(), "REFRESH_INDEX_AD");
                        EventBus.getDefault().post(new Object(), "VERTICAL_TOP");
                        finish();
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // The generic toast shows only when the error text is empty.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }

}
