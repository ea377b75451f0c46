/*
 * Lets the signed-in member change the login password. A tap on save runs judgeViewIsNull, which
 * checks the three fields in order and shows the first problem as a toast. When every check
 * passes, editPwd MD5-hashes the current and new passwords and posts them to "member.editpwd" with
 * tag 0. successCallback parses the JSON reply and shows the server's message. On success it also
 * saves the new password locally and closes the screen; errorCallback hides the loading indicator.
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
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ModifyLoginPwdAcitivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mNowPwd)
    EditText mNowPwd;
    @BindView(R.id.mNewPwd)
    EditText mNewPwd;
    @BindView(R.id.mSecondNewPwd)
    EditText mSecondNewPwd;
    @BindView(R.id.mSave)
    TextView mSave;

    /**
     * Created in initView with this activity as both context and callback, so replies arrive in
     * successCallback and errorCallback.
     */
    private HttpClientPost httpClientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_login_pwd_layout);
        ButterKnife.bind(this);
        // Must follow bind, because initView writes to mTitle.
        initView();

    }

    @OnClick({R.id.mBack, R.id.mSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSave:
                judgeViewIsNull();
                break;
        }
    }

    void initView() {
        mTitle.setText("修改登录密码");
        httpClientPost=new HttpClientPost(this, this);
    }

    void judgeViewIsNull() {
        // The checks run top to bottom, and only the first failure is reported. For example, with
        // a current password filled in and an empty new password, the "enter new password" toast
        // appears and no request is sent.
        if (StringUtils.isEmpty(mNowPwd.getText().toString()))
            showToast("请输入当前密码");
        else if (StringUtils.isEmpty(mNewPwd.getText().toString()))
            showToast("请输入新密码");
        else if (StringUtils.isEmpty(mSecondNewPwd.getText().toString()))
            showToast("请再一次输入密码");
        else if (!mNewPwd.getText().toString().equals(mSecondNewPwd.getText().toString())) {
            // On a mismatch only the confirmation field is emptied; the new password stays for the
            // user to retype against.
            mSecondNewPwd.setText("");
            showToast("密码输入不一致，请重新输入");
        } else {
            // The new password is passed first and the current one second, matching the parameter
            // order editPwd(sPwd, oldPwd).
            editPwd(mNewPwd.getText().toString(), mNowPwd.getText().toString());
        }
    }

    void modifyLoginPwdTask() {
        EventBus.getDefault().post(0, "REFRESH_ABOUTME");
        finish();
    }

    private void editPwd(String sPwd, String oldPwd) {
        try {
            // map is shared across requests, so it is cleared first to keep keys from an earlier
            // call out of this one.
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            // Both passwords are hashed before they are put in the request.
            map.put("sOldPwd", MD5Utils.MD5(oldPwd));
            map.put("sPwd", MD5Utils.MD5(sPwd));
            // The loading indicator shown here is hidden by whichever callback receives the reply.
            showLoading();
            httpClientPost.post(0, "member.editpwd", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Dismissed before parsing, so the indicator goes away even when the reply is not
            // valid JSON.
            dismissLoading();
            JSONObject object = new JSONObject(result);
            // When success is false the server's message is shown and the screen stays open, so
            // the user can retry.
            if (!object.getBoolean("success"))
                showToast(object.getString("message"));
            else {
                switch (tag){
                    case 0:
                        // The text is read from mNewPwd at the moment the reply arrives, not from
                        // the values sent.
                        PreUtils.savePwd(this, mNewPwd.getText().toString());
                        showToast(object.getString("message"));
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
            // A toast appears only for an empty error string; a non-empty error just hides the
            // loading indicator.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
