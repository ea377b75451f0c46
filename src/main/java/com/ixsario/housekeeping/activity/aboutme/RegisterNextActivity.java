/*
 * Second step of registration or password reset: it takes the phone, type and code from
 * RegisterActivity, asks for a password twice and posts an MD5 hash of it. Type 1 resets the
 * password with tag 1 and hides the agreement row; any other type registers with tag 0 and needs
 * the agreement toggle on. The toggle starts on, flips on tap, and an AGREE_REGISTER event turns
 * it back on. On a successful response both tags post VERTICAL_TOP, show the server message and
 * close the screen.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.MD5Utils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RegisterNextActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mTel)
    TextView mTel;
    @BindView(R.id.mPwd)
    EditText mPwd;
    @BindView(R.id.mMorePwd)
    EditText mMorePwd;
    @BindView(R.id.mRegister)
    TextView mRegister;
    @BindView(R.id.mAgree)
    ImageView mAgree;
    @BindView(R.id.mAgreement)
    TextView mAgreement;
    @BindView(R.id.mAgreenLayout)
    LinearLayout mAgreenLayout;
    @BindView(R.id.mOperator)
    TextView mOperator;

    private HttpClientPost httpClientPost;
    int operator;
    /**
     * Starts true, so the agreement check passes unless the user turns it off.
     */
    boolean agree = true;
    /**
     * Used only by the reset request, where it is sent as sValidate.
     */
    private String strCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_next_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        operator = getIntent().getIntExtra("type", 0);
        mTel.setText(getIntent().getStringExtra("tel"));
        strCode = getIntent().getStringExtra("strCode");
        // Subscribes this screen to the AGREE_REGISTER event.
        EventBus.getDefault().register(this);
        httpClientPost = new HttpClientPost(this, this);
        if (operator == 1) {
            mTitle.setText("重置密码");
            // In reset mode the row is hidden and agree stays true, so the agreement check cannot
            // block a reset.
            mAgreenLayout.setVisibility(View.GONE);
        } else {
            mTitle.setText("设置密码");
            mAgreenLayout.setVisibility(View.VISIBLE);
            mAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        }
    }

    @OnClick({R.id.mBack, R.id.mRegister, R.id.mAgree, R.id.mAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mRegister:
                judgeViewIsNull();
                break;
            case R.id.mAgree:
                // The flag and its icon change together, so the picture always shows the value
                // that judgeViewIsNull checks.
                if (agree) {
                    agree = false;
                    mAgree.setImageResource(R.mipmap.noagren);
                } else {
                    agree = true;
                    mAgree.setImageResource(R.mipmap.agree);
                }
                break;
            case R.id.mAgreement:
                // Opens the platform agreement in AboutUsActivity with type 0.
                startActivity(new Intent(this, AboutUsActivity.class).putExtra("type", 0));
                break;
        }
    }

    void judgeViewIsNull() {
        if (StringUtils.isEmpty(mPwd.getText().toString())) {
            showToast("请输入密码");
        } else if (mPwd.getText().toString().length() < 6 || mPwd.getText().toString().length() > 16) {
            showToast("密码长度必须为6-16位");
        } else if (StringUtils.isEmpty(mMorePwd.getText().toString())) {
            showToast("请输入确认密码");
        } else if (!mPwd.getText().toString().equals(mMorePwd.getText().toString())) {
            showToast("两次输入的不是同一个密码，请重新输入");
        } else if (!agree) {
            showToast("请先同意平台协议");
        } else if (operator == 1) {
            // The confirmation field is sent; by this point it equals the first field.
            resetPwd(mTel.getText().toString(), mMorePwd.getText().toString(), strCode);
        } else {
            registerAction(mTel.getText().toString(), mMorePwd.getText().toString());
        }
    }

    /**
     * The payload is ignored; the event only sets the flag and icon back to agreed.
     */
    @Subscriber(tag = "AGREE_REGISTER")
    void agree(Object o) {
        agree = true;
        mAgree.setImageResource(R.mipmap.agree);
    }

    /**
     * 注册请求
     *
     * @param sPhone
     * @param sPwd
     */
    private void registerAction(String sPhone, String sPwd) {
        try {
            map.clear();
            map.put("sPhone", sPhone);
            // Only the MD5Utils hash of the password goes into the request map.
            map.put("sPwd", MD5Utils.MD5(sPwd));
            showLoading();
            httpClientPost.post(0, "member.register", map);
        } catch (Exception e) {
        }
    }


    /**
     * 重置密码
     */
    private void resetPwd(String sPhone, String sPwd, String sValidate) {
        try {
            map.clear();
            map.put("sPhone", sPhone);
            map.put("sPwd", MD5Utils.MD5(sPwd));
            map.put("sValidate", sValidate);
            showLoading();
            // Tag 1 marks the reset response; registration uses tag 0.
            httpClientPost.post(1, "member.resetpwd", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
            } else {
                // Posted before the tag switch, so both registration and reset trigger it.
                EventBus.getDefault().post(new Object(), "VERTICAL_TOP");
                switch (tag) {
                    case 0:
                        showToast(jsonObject.getString("message"));
                        finish();
                        break;
                    case 1:
                        showToast(jsonObject.getString("message"));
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
            // The generic toast appears only for an empty error message.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
