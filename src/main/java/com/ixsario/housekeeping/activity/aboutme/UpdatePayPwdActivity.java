/*
 * Lets the user replace their balance payment password in two steps: request an SMS verification
 * code for a phone number, then submit that code with a new six-digit password typed twice. Both
 * requests go through one HttpClientPost, and its replies come back to successCallback or
 * errorCallback, which tell them apart by the integer tag given to post. The inherited map field
 * is cleared and refilled before each request, so it holds one request's parameters at a time.
 * When a change succeeds, the MD5 of the new password is saved locally, EventBus events ask other
 * screens to refresh, and the activity closes.
 */
package com.ixsario.housekeeping.activity.aboutme;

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
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.view.TimeCount;
import com.example.weight.utils.RegexMatcherUtils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class UpdatePayPwdActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {


    private HttpClientPost httpClientPost;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mPhoneNum)
    EditText mPhoneNum;
    @BindView(R.id.mGetCode)
    TextView mGetCode;
    @BindView(R.id.mCode)
    EditText mCode;
    @BindView(R.id.mNewPayPwd)
    EditText mNewPayPwd;
    @BindView(R.id.mSecondPayNewPwd)
    EditText mSecondPayNewPwd;
    @BindView(R.id.mSave)
    TextView mSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pay_pwd);
        ButterKnife.bind(this);
        initView();
    }

    void initView(){
        mTitle.setText("余额支付密码");
        // Created during onCreate, before any click can arrive, because both request methods post
        // through it.
        httpClientPost = new HttpClientPost(this, this);
    }

    @OnClick({R.id.mBack, R.id.mGetCode, R.id.mSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mGetCode:
                // Emptiness is checked before format, so an empty field gets the more specific
                // prompt; only a number that passes RegexMatcherUtils.isTel is sent.
                if (StringUtils.isEmpty(mPhoneNum.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if (!RegexMatcherUtils.isTel(mPhoneNum.getText().toString())) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                getCodeRegister(mPhoneNum.getText().toString());
                break;
            case R.id.mSave:
                judgeViewIsNull();
                break;
        }
    }

    /**
     * The checks run in a fixed order: code, password present, length of six, confirmation
     * present, then match. The first check that fails shows its toast and returns, so each tap
     * shows at most one message. The length check counts the trimmed text, so "123456" passes and
     * "12345" fails.
     */
    void judgeViewIsNull() {
        if (StringUtils.isEmpty(mCode.getText().toString().trim())) {
            showToast("请输入验证码");
            return;
        }
        // 支付密码输入
        if (StringUtils.isEmpty(mNewPayPwd.getText().toString())) {
            showToast("请输入支付密码");
            return;
        }
        // 支付密码必须为6位数字
        if (mNewPayPwd.getText().toString().trim().length() != 6) {
            showToast("支付密码必须为6位数字");
            return;
        }
        // 支付密码再次确认
        if (StringUtils.isEmpty(mSecondPayNewPwd.getText().toString())) {
            showToast("请再一次输入支付密码");
            return;
        }
        // 判断两次密码是否一致
        if (!mNewPayPwd.getText().toString().equals(mSecondPayNewPwd.getText().toString())) {
            // On a mismatch only the confirmation field is cleared, so the user retypes just that
            // entry and keeps the first one.
            mSecondPayNewPwd.setText("");
            showToast("密码输入不一致，请重新输入");
            return;
        }
        // The code and the password are passed as typed; hashing of the password happens inside
        // editPayPwd.
        editPayPwd(mNewPayPwd.getText().toString(),mCode.getText().toString());
    }

    /**
     * Runs only after the server accepts the change. It posts the new password text under the
     * "REFRESH_PERSON_INFOR_PAY_PWD" tag and 0 under "REFRESH_ABOUTME" for any subscribers to
     * those tags, then closes this screen.
     */
    void modifyPayPwdTask() {
        // 刷新个人信息可编辑的余额支付密码
        EventBus.getDefault().post(mNewPayPwd.getText().toString(), "REFRESH_PERSON_INFOR_PAY_PWD");
        // 刷新 个人中心界面的 余额支付
        EventBus.getDefault().post(0, "REFRESH_ABOUTME");
        finish();
    }

    /**
     * 获取验证码成功后开始倒计时
     */
    void getCodeTask() {
        // The button stays disabled while the countdown shows on it.
        mGetCode.setEnabled(false);
        if (timeCount == null) {
            // The timer is built once with 60000 ms in total and 1000 ms per tick, and the same
            // instance is started again after later successful code requests.
            timeCount = new TimeCount(mGetCode, 60000, 1000);
        }
        timeCount.start();
    }

    TimeCount timeCount;

    /**
     * 验证码
     */
    private void getCodeRegister(String sPhones) {
        try {
            String path = "member.editpaypwdsendcode";
            // Clearing first stops parameters from an earlier request, such as sPayPwd, from
            // riding along with this one.
            map.clear();
            map.put("sPhone", sPhones);
            map.put("iMemberID", PreUtils.getId(this));
            showLoading();
            httpClientPost.post(tagGetCodeUrl, path, map);
            // Disabling the button right after posting blocks repeat taps while the request is
            // pending; a failed reply or a transport error enables it again.
            mGetCode.setEnabled(false);
        } catch (Exception e) {

        }
    }
    /**
     * 修改支付密码
     */
    private void editPayPwd(String sPayPwd,String sValidate) {
        try {
            String path = "member.editpaypwdv2";
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            // Only the MD5 of the password goes to the server, while the verification code is sent
            // as typed.
            map.put("sPayPwd", MD5Utils.MD5(sPayPwd));
            map.put("sValidate", sValidate);
            showLoading();
            httpClientPost.post(tagEditPayPwdUrl, path, map);
        } catch (Exception e) {

        }
    }
    /**
     * 设置支付密码
     */
    private void setPayPwd(String sPayPwd) {
        try {
            String path = "member.setpaypwd";
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            // The stored login password from PreUtils is sent alongside the hashed new pay
            // password.
            map.put("sPwd", PreUtils.getPwd(this));
            map.put("sPayPwd", MD5Utils.MD5(sPayPwd));
            showLoading();
            httpClientPost.post(tagSetPayPwdUrl, path, map);
        } catch (Exception e) {

        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            // When success is false, the server's message is shown for any tag, and for the code
            // request the button is enabled again so the user can retry.
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
                if (tag == tagGetCodeUrl) mGetCode.setEnabled(true);
                return;
            }
            switch (tag) {
                case tagGetCodeUrl:
                    // The countdown starts only after the server confirms that the code was sent.
                    getCodeTask();
                    showToast(object.getString("message"));
                    break;
                case tagEditPayPwdUrl:
                    showToast(object.getString("message"));
                    // Stores the MD5 of the field's current text, the same hash that was sent as
                    // sPayPwd, so the local copy matches what the server received.
                    PreUtils.savePayPwd(this, MD5Utils.MD5(mNewPayPwd.getText().toString()));
                    modifyPayPwdTask();
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取验证码
     */
    private static final int tagGetCodeUrl = 0;
    /**
     * 设置支付密码
     */
    private static final int tagSetPayPwdUrl = 2;
    /**
     * 修改支付密码
     */
    private static final int tagEditPayPwdUrl = 1;

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // A transport error enables the get-code button again; the generic toast appears only
            // when the error text is empty, and otherwise nothing is shown.
            if (tag == tagGetCodeUrl) mGetCode.setEnabled(true);
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {

        }
    }
}
