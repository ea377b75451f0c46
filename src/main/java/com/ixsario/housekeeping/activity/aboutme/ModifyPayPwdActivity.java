/*
 * Sets or changes the balance payment password, with the mode chosen by the "sPayPwd" intent
 * extra. With no extra it is set mode: the typed login password's MD5 must match the stored login
 * password. With an extra it is change mode: the typed current pay password must equal the extra
 * exactly. Then the new password must be 6 characters and match its confirmation. Set mode posts
 * tag 0 to "member.setpaypwd", change mode posts tag 1 to "member.editpaypwd", and on success both
 * save the hashed new password, post refresh events and close.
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

public class ModifyPayPwdActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mLoginPwd)
    EditText mLoginPwd;
    @BindView(R.id.mNewPayPwd)
    EditText mNewPayPwd;
    @BindView(R.id.mSecondPayNewPwd)
    EditText mSecondPayNewPwd;
    @BindView(R.id.mSave)
    TextView mSave;

    private HttpClientPost httpClientPost;
    /**
     * true means set mode, with no existing pay password; false means change mode. It is fixed in
     * initView and steers the checks in judgeViewIsNull and the request chosen.
     */
    private boolean binding;
    /**
     * Replaced in initView by the intent extra, which is null when absent. It is read in change
     * mode both to check the typed current password and as the old password in editPayPwd.
     */
    private String sPayPwd = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pay_pwd_layout);
        ButterKnife.bind(this);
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
        sPayPwd=getIntent().getStringExtra("sPayPwd");
        httpClientPost=new HttpClientPost(this, this);
        // The title and all three hints depend on the mode, so the first field asks for the
        // current pay password in change mode and the login password in set mode.
        if (!StringUtils.isEmpty(sPayPwd)) {
            mTitle.setText("修改余额支付密码");
            mLoginPwd.setHint("输入当前余额密码");
            mNewPayPwd.setHint("输入余额支付密码（6位数字）");
            mSecondPayNewPwd.setHint("再次输入新的余额支付密码（6位数字）");
            binding=false;
        } else {
            mTitle.setText("设置余额支付密码");
            mLoginPwd.setHint("输入登录密码");
            mNewPayPwd.setHint("输入余额支付密码（6位数字）");
            mSecondPayNewPwd.setHint("再次输入余额支付密码（6位数字）");
            binding=true;
        }
    }

    void judgeViewIsNull() {
        if (StringUtils.isEmpty(mLoginPwd.getText().toString()))
        {
            // The prompt for an empty first field follows the mode set in initView.
            if (binding)
                showToast("请输入登录密码");
            else
                showToast("请输入当前余额密码");
        }
        else
        {
            if (!binding) {
                // The check passes only when the typed text equals the extra character for
                // character; on a mismatch the method returns before any new-password checks.
                if (!mLoginPwd.getText().toString().equals(sPayPwd))
                {
                    showToast("当前余额密码不正确");
                    return;
                }
            } else {
                // In set mode the typed login password is hashed with MD5 and compared with
                // PreUtils.getPwd, so a match needs the stored value to be that hash.
                if (!MD5Utils.MD5(mLoginPwd.getText().toString()).equals(PreUtils.getPwd(this)))
                {
                    showToast("登录密码不正确");
                    return;
                }
            }
            // Checked in order, and the first failure ends the method. Only the length is tested:
            // "12345" is rejected as 5 characters, while any 6-character entry moves on to the
            // confirmation check.
            if (StringUtils.isEmpty(mNewPayPwd.getText().toString()))
                showToast("请输入支付密码");
            else if (mNewPayPwd.getText().toString().length() != 6)
                showToast("支付密码必须为6位数字");
            else if (StringUtils.isEmpty(mSecondPayNewPwd.getText().toString()))
                showToast("请再一次输入支付密码");
            else if (!mNewPayPwd.getText().toString().equals(mSecondPayNewPwd.getText().toString())) {
                // Only the confirmation is cleared on a mismatch, so the new password stays in
                // place.
                mSecondPayNewPwd.setText("");
                showToast("密码输入不一致，请重新输入");
            } else {
                // binding picks the endpoint. Set mode sends tag 0, change mode sends tag 1, and
                // successCallback handles both tags the same way.
                if (binding) {
                    setPayPwd(mNewPayPwd.getText().toString());
                } else {
                    editPayPwd(mNewPayPwd.getText().toString());
                }
            }
        }
    }

    void modifyPayPwdTask() {
        // The new pay password text goes to subscribers of "REFRESH_PERSON_INFOR_PAY_PWD", then a
        // refresh signal follows, and finish comes last so the field is still readable.
        EventBus.getDefault().post(mNewPayPwd.getText().toString(), "REFRESH_PERSON_INFOR_PAY_PWD");
        EventBus.getDefault().post(0, "REFRESH_ABOUTME");
        finish();
    }

    private void setPayPwd(String sPayPwd) {
        try {
            // Clears the shared map so no keys from an earlier request remain.
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            // sPwd is the value PreUtils.getPwd returns, the same value the typed login password's
            // hash was just compared against, not the typed text itself.
            map.put("sPwd", PreUtils.getPwd(this));
            map.put("sPayPwd", MD5Utils.MD5(sPayPwd));
            showLoading();
            httpClientPost.post(0, "member.setpaypwd", map);
        } catch (Exception e) {
        }
    }

    private void editPayPwd(String sNewPayPwd) {
        try {
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            // The old pay password comes from the extra, which judgeViewIsNull has already
            // confirmed equals the typed current password, and it is hashed here before sending.
            map.put("sOldPayPwd", MD5Utils.MD5(sPayPwd));
            map.put("sPayPwd", MD5Utils.MD5(sNewPayPwd));
            showLoading();
            // Tag 1 marks this as the change request in the callbacks.
            httpClientPost.post(1, "member.editpaypwd", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Dismissed first, so the indicator hides even when the reply cannot be parsed.
            dismissLoading();
            JSONObject object = new JSONObject(result);
            if (!object.getBoolean("success"))
                showToast(object.getString("message"));
            else {
                // Saved before the tag switch, so both set and change store the MD5 of whatever
                // mNewPayPwd holds when the reply arrives.
                PreUtils.savePayPwd(this, MD5Utils.MD5(mNewPayPwd.getText().toString()));
                // Both tags show the server message and then run modifyPayPwdTask, so the result
                // is the same for set and change.
                switch (tag){
                    case 0:
                        showToast(object.getString("message"));
                        modifyPayPwdTask();
                        break;
                    case 1:
                        showToast(object.getString("message"));
                        modifyPayPwdTask();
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
            // The generic toast appears only for an empty error string; a non-empty error just
            // hides the indicator.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
