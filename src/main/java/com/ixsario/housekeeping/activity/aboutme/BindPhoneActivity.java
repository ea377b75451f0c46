/*
 * Registers an account by phone, using profile fields (nickname, image, open id, union id) held in
 * MyApplication.inforEntity. The user first requests an SMS code for the phone number, then
 * submits the code, a password entered twice and agreement to the platform terms. Local checks run
 * before each request. Requests go through HttpClientPost with tag 0 to send the code and tag 1 to
 * register, and successCallback dispatches on that tag. The two-minute countdown on mGetCode
 * starts only after the server accepts a code request.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.command.MyApplication;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.ixsario.housekeeping.view.TimeCount;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.RegexMatcherUtils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback, OnItemClickListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mTel)
    EditText mTel;
    @BindView(R.id.mCode)
    EditText mCode;
    @BindView(R.id.etPassWord)
    EditText etPassWord;
    @BindView(R.id.etPassWord2)
    EditText etPassWord2;
    @BindView(R.id.mAgreement)
    TextView mAgreement;
    @BindView(R.id.mAgree)
    ImageView mAgree;
    @BindView(R.id.mGetCode)
    TextView mGetCode;

    /**
     * Created on the first accepted code request and reused for later requests.
     */
    private TimeCount timeCount; //发送验证码倒计时

    private HttpClientPost httpClientPost;

    private String iMemberID;

    /**
     * Captured from mCode when submit is tapped and read by registerAction when it builds the
     * request.
     */
    private String strCode = "";

    /**
     * Starts true and is flipped by each tap on mAgree; it must be true for registration to be
     * sent.
     */
    private boolean agree = true; //同意平台协议

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_bindphone);
        ButterKnife.bind(this);

        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in inintView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化,view
     */
    private void inintView() {
        EventBus.getDefault().register(this);
        mAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        httpClientPost = new HttpClientPost(this, this);

        mTitle.setText("手机注册");

        iMemberID = getIntent().getStringExtra("iMemberID");
    }

    @OnClick({R.id.mBack, R.id.mGetCode, R.id.btnAction, R.id.mAgree, R.id.mAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack: {  //返回
                finish();
                break;
            }
            case R.id.btnAction: {   //提交注册
                // Only the code is trimmed; the phone and both passwords are used as typed.
                strCode = mCode.getText().toString().trim();
                nextJudgeViewIsNull();
                break;
            }
            case R.id.mAgree: {  //同意平台协议
                // Each tap flips the flag and swaps the checkbox image to match.
                if (agree) {
                    agree = false;
                    mAgree.setImageResource(R.mipmap.noagren);
                } else {
                    agree = true;
                    mAgree.setImageResource(R.mipmap.agree);
                }
                break;
            }
            case R.id.mAgreement: {  //平台协议
                startActivity(new Intent(this, AboutUsActivity.class).putExtra("type", 0));
                break;
            }
            case R.id.mGetCode: {  //获取验证码
                judgeViewIsNull();
                break;
            }
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any item position opens LoginActivity and closes this screen.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 注册 -- 判断手机号是否为空，并进行验证
     */
    private void judgeViewIsNull() {
        // The phone is checked for emptiness first, then for format, so "" gets the first message
        // and "123" the second.
        if (StringUtils.isEmpty(mTel.getText().toString())) {
            showToast("请输入手机号");
        } else if (!RegexMatcherUtils.isTel(mTel.getText().toString())) {
            showToast("请输入正确的手机号码");
        } else {
            getCodeRegister(mTel.getText().toString());
        }
    }

    /**
     * 注册 -- 判断是否为空，并进行验证2
     */
    private void nextJudgeViewIsNull() {
        try {
            // Checks run in order and stop at the first failure, so only one message is shown per
            // tap.
            if (StringUtils.isEmpty(strCode)) {
                showToast("请输入验证码");
            } else if (StringUtils.isEmpty(etPassWord.getText().toString())) {
                showToast("请输入密码");
            } else if (etPassWord.getText().toString().length() < 6 || etPassWord.getText().toString().length() > 16) {
                showToast("密码长度必须为6-16位");
            } else if (StringUtils.isEmpty(etPassWord2.getText().toString())) {
                showToast("请输入确认密码");
            } else if (!etPassWord.getText().toString().equals(etPassWord2.getText().toString())) {
                showToast("两次输入的不是同一个密码，请重新输入");
            } else if (!agree) {
                showToast("请先同意平台协议");
            } else {
                // Any exception from these checks or this call is caught and ignored, so nothing
                // is shown to the user.
                registerAction(MyApplication.inforEntity.sNickname, MyApplication.inforEntity.sImageSrc, MyApplication.inforEntity.sOpenID, mTel.getText().toString(), etPassWord.getText().toString(), MyApplication.inforEntity.unionid);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取验证码倒计时 控制
     */
    void getCodeTask() {
        if (timeCount == null) {
            // 2 * 60 * 1000 = 120000 ms with 1000 ms ticks, which gives 120 one-second ticks on
            // mGetCode.
            timeCount = new TimeCount(mGetCode, 2 * 60 * 1000L, 1000L);
        }
        timeCount.start();
    }

    /**
     * 获取注册-- 手机号验证码
     */
    private void getCodeRegister(String sPhone) {
        try {
            // map is shared with the register request, so it is cleared to keep fields from one
            // request out of the other.
            map.clear();
            map.put("sPhone", sPhone);
            showLoading();
            httpClientPost.post(0, "member.regsendcode", map);
        } catch (Exception e) {

        }
    }

    /**
     * 注册 -- 注册
     */
    private void registerAction(String sNickname, String sImageSrc, String sOpenID, String sPhone, String sPwd, String sUnionID) {
        try {
            map.clear();
            map.put("sNickname", sNickname);
            map.put("sImageSrc", sImageSrc);
            map.put("sOpenID", sOpenID);
            map.put("sPhone", sPhone);
            // Only the MD5Utils hash of the password is put into the request.
            map.put("sPwd", MD5Utils.MD5(sPwd));
            map.put("sValidate", strCode);
            // iRegChannel and sSource are fixed values sent with every registration.
            map.put("iRegChannel", 0);
            map.put("sUnionID", sUnionID);
            map.put("sSource", "APP");
            showLoading();
            httpClientPost.post(1, "member.regv21", map);
        } catch (Exception e) {

        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        // The countdown starts only when the server confirms the send, so a failed
                        // request leaves mGetCode usable at once.
                        getCodeTask();
                        showToast(object.getString("message"));
                        break;
                    case 1:
                        //注册成功
                        showToast(object.getString("message"));
                        // After a successful registration this screen closes and returns to the
                        // one that opened it.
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
            // mGetCode is re-enabled on every error for either request.
            mGetCode.setEnabled(true);
            // A toast appears only for an empty error text; a non-empty error is not shown.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {

        }
    }
}
