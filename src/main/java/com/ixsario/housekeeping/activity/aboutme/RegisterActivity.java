/*
 * Collects a phone number and an SMS code for one of several flows picked by the "type" extra: 0
 * registers, 1 handles a forgotten password, 2 binds a phone to an existing member, and any other
 * value shows the bind title with a "绑定" button. Tapping get-code validates the number and posts a
 * send-code request with tag 0. The code returned in that response is kept in strCode, and the
 * user's entry is compared with it on the device. For type 2 a matching code posts a bind request
 * with tag 1; every other type hands the phone, type and code to RegisterNextActivity and closes.
 * Both requests report back through successCallback and errorCallback, told apart by the tag.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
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
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.jpush.JpushUtil;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.view.TimeCount;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.RegexMatcherUtils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 注册页面输入手机号码页面
 */

public class RegisterActivity extends BaseActivity implements OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mTel)
    EditText mTel;
    @BindView(R.id.mGetCode)
    TextView mGetCode;
    @BindView(R.id.mCode)
    EditText mCode;
    @BindView(R.id.mNext)
    TextView mNext;
    @BindView(R.id.mOperator)
    TextView mOperator;

    private HttpClientPost httpClientPost;
    /**
     * Stays empty until a send-code request succeeds, and nextJudgeViewIsNull rejects while it is
     * empty, so a blank entry can never count as a match.
     */
    private String strCode = "";//验证码
    /**
     * Taken from the "type" extra; a missing extra gives 0, the registration flow.
     */
    int operator;
    /**
     * Created on the first successful code request and reused for later ones.
     */
    TimeCount timeCount;
    /**
     * Read from the intent only when operator is 2; it stays null for the other flows.
     */
    private String iMemberID;
    private int code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        httpClientPost = new HttpClientPost(this, this);
        operator = getIntent().getIntExtra("type", 0);
        if (operator == 0) {
            mTitle.setText("手机注册");
        } else if (operator == 1) {
            mTitle.setText("忘记密码");
        } else if (operator == 2) {
            iMemberID = getIntent().getStringExtra("iMemberID");
            mTitle.setText("绑定手机");
            mOperator.setText("跳过");
            // The label changes to "跳过", but the view is hidden, so it is not shown.
            mOperator.setVisibility(View.GONE);
        } else {
            mTitle.setText("绑定手机");
            mNext.setText("绑定");
        }
        // Subscribes to the CLOSE_REGISTER event; onDestroy removes the subscription.
        EventBus.getDefault().register(this);
    }

    /**
     * The int payload is ignored; any CLOSE_REGISTER post closes this screen.
     */
    @Subscriber(tag = "CLOSE_REGISTER")
    void close(int i) {
        finish();
    }

    @OnClick({R.id.mBack, R.id.mGetCode, R.id.mNext, R.id.mOperator})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mGetCode:
                judgeViewIsNull();
                break;
            case R.id.mNext:
                nextJudgeViewIsNull();
                break;
        }
    }

    /**
     * Checks run in order: empty number, then the format through RegexMatcherUtils.isTel. Only
     * then is an endpoint chosen: type 2 uses the one-argument overload, which also disables the
     * button, and every other type uses the two-argument overload.
     */
    void judgeViewIsNull() {
        if (StringUtils.isEmpty(mTel.getText().toString())) {
            showToast("请输入手机号");
        } else if (!RegexMatcherUtils.isTel(mTel.getText().toString())) {
            showToast("请输入正确的手机号码");
        } else if (operator == 2) {
            getCodeRegister(mTel.getText().toString());
        } else {
            getCodeRegister(mTel.getText().toString(), operator);
        }
    }

    /**
     * The checks stop at the first failure. Example: with strCode "1234" and "1234" typed, the
     * flow goes on; before any code has arrived, strCode is "" and the toast says the code is
     * wrong.
     */
    void nextJudgeViewIsNull() {
        if (StringUtils.isEmpty(mTel.getText().toString())) {
            showToast("请输入手机号");
        } else if (!RegexMatcherUtils.isTel(mTel.getText().toString())) {
            showToast("请输入正确的手机号码");
        } else if (StringUtils.isEmpty(mCode.getText().toString())) {
            showToast("请输入验证码");
        } else if (StringUtils.isEmpty(strCode)) {
            showToast("验证码不正确");
        } else if (!strCode.equals(mCode.getText().toString())) {
            showToast("验证码不正确");
        } else if (operator == 2) {
            // The code issued by the server goes to the bind request as sValidate.
            bindingTelTask(mTel.getText().toString(), iMemberID, strCode);
        } else {
            startActivity(new Intent(this, RegisterNextActivity.class)
                    .putExtra("tel", mTel.getText().toString())
                    .putExtra("type", operator)
                    .putExtra("strCode", strCode));
            // RegisterNextActivity gets tel, type and strCode; this screen closes behind it.
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when the AlertView shown after a bind is clicked; this activity is its listener, so
     * any button closes the screen.
     */
    @Override
    public void onItemClick(Object o, int position) {
        finish();
    }

    /**
     * Runs only after a successful send-code response and starts the countdown shown on mGetCode.
     */
    void getCodeTask() {
        if (timeCount == null) {
            timeCount = new TimeCount(mGetCode, 120000, 1000);
        }
        timeCount.start();
    }

    /**
     * 绑定手机
     */
    void bindingTelTask(String sPhone, String iMemberID, String sValidate) {
        try {
            // The inherited request map is shared by every request, so it is cleared first to keep
            // earlier parameters out.
            map.clear();
            map.put("sPhone", sPhone);
            map.put("iMemberID", iMemberID);
            map.put("sValidate", sValidate);
            showLoading();
            httpClientPost.post(1, "member.bindmobile", map);
        } catch (Exception e) {
        }
    }


    /**
     * 请求注册验证码
     */
    private void getCodeRegister(String sPhone, int operator) {
        try {
            map.clear();
            map.put("sPhone", sPhone);
            showLoading();
            // Type 1 goes to the forgot-password endpoint. Type 0 and any type other than 2 go to
            // the registration endpoint.
            if (operator == 1) {
                httpClientPost.post(0, "member.forgetpwdsendcode", map);
            } else {
                httpClientPost.post(0, "member.regsendcode", map);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 微信登录手机号发送验证码
     *
     * @param sPhone
     */
    private void getCodeRegister(String sPhone) {
        // The button is enabled again either by a failed tag 0 response in successCallback or by
        // errorCallback.
        mGetCode.setEnabled(false);
        try {
            map.clear();
            map.put("sPhone", sPhone);
            showLoading();
            httpClientPost.post(0, "member.bindsendcode", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result);
            // When "success" is false, the server message is shown, and a failed send-code enables
            // get-code again.
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
                if (tag == 0) mGetCode.setEnabled(true);
            } else {
                switch (tag) {
                    case 0:
                        getCodeTask();
                        // "data" holds the code that nextJudgeViewIsNull compares with the user's
                        // entry.
                        strCode = jsonObject.getString("data");
                        showToast(jsonObject.getString("message"));
                        break;
                    case 1:
                        code = jsonObject.getInt("code");
                        // A 201 code skips the login side effects below, but the alert is still
                        // shown.
                        if (code == 201) {
                        } else {
                            showToast("登录成功");
                            // The push alias becomes the trimmed phone, the member id is saved,
                            // and events refresh the phone, refresh the about-me screen and close
                            // the login screen.
                            JpushUtil.setJpush(this, JpushUtil.ACTION_SET, true, mTel.getText().toString().trim());
                            PreUtils.saveId(this, iMemberID);
                            EventBus.getDefault().post(mTel.getText().toString(), "REFRESH_PERSON_INFOR_PHONE");
                            EventBus.getDefault().post(0, "REFRESH_ABOUTME");
                            EventBus.getDefault().post(true, "CLOSE_LOGIN_ACTIVITY");

                        }
                        new AlertView("提示", "你已成功绑定微信号，你的用户名为您的手机号，初始密码为手机号码后六位！", "确定", null, null, this, AlertView.Style.Alert, this).show();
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
            // Enabled again whatever the tag, so a failed bind also re-enables get-code.
            mGetCode.setEnabled(true);
            // The generic toast appears only for an empty error; a non-empty error shows nothing
            // here.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
