/*
 * Changes the member's bound phone in two server steps: a code request (member.ebindsendcode, tag
 * 0) and the change itself (member.editmobile, tag 1). The current number arrives in the "tel"
 * extra. The code button and the submit button both check the new number against it before any
 * request is sent. The code button is disabled as soon as a code request goes out and is
 * re-enabled only when a request fails; on success a TimeCount built around it takes over. A
 * successful change posts the new number and a refresh signal through EventBus and closes the
 * screen.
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
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.view.TimeCount;
import com.example.weight.utils.RegexMatcherUtils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ModifyBindTelActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mTel)
    TextView mTel;
    @BindView(R.id.mNewTel)
    EditText mNewTel;
    @BindView(R.id.mCode)
    EditText mCode;
    @BindView(R.id.mGetCode)
    TextView mGetCode;
    @BindView(R.id.mBinding)
    TextView mBinding;
    /**
     * The currently bound number from the "tel" extra; it is compared with the new entry and sent
     * as sOldPhone.
     */
    String tel;


    private HttpClientPost httpClientPost;
    private String strCode = "";
    TimeCount timeCount;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_binding_tel_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        mTitle.setText("修改绑定手机");
        tel=getIntent().getStringExtra("tel");
        mTel.setText(tel);

        httpClientPost = new HttpClientPost(this, this);

    }

    @OnClick({R.id.mBack, R.id.mBinding, R.id.mGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:

                finish();
                break;
            case R.id.mGetCode:
                judgeViewIsNull();
                break;
            case R.id.mBinding:
                nextJudgeViewIsNull();
                break;
        }
    }

    /**
     * Checks the new number for the code button in order: non-empty, different from tel, then
     * RegexMatcherUtils.isTel. Only the first failing check shows a toast.
     */
    void judgeViewIsNull() {

        if (StringUtils.isEmpty(mNewTel.getText().toString())) {
            showToast("请输入手机号");
        }else if(tel.equals(mNewTel.getText().toString())){
            showToast("新手机号不能和旧手机号相同");
        }
        else if (!RegexMatcherUtils.isTel(mNewTel.getText().toString())) {
            showToast("请输入正确的手机号码");
        } else {
            // The code is requested for tel, the number already bound, not for the new number just
            // checked.
            getCodeRegister(tel);
        }
    }

    /**
     * Applies the same number checks plus a non-empty code. Equality with tel comes first, so the
     * same-number toast wins over the format toast.
     */
    void nextJudgeViewIsNull() {

        if(tel.equals(mNewTel.getText().toString())){
            showToast("新手机号不能和旧手机号相同");
        }else if (StringUtils.isEmpty(mNewTel.getText().toString())) {
            showToast("请输入手机号");
        }  else if (!RegexMatcherUtils.isTel(mNewTel.getText().toString())) {
            showToast("请输入正确的手机号码");
        }else if (StringUtils.isEmpty(mCode.getText().toString())) {
            showToast("请输入验证码");
        } else {
           updataPhone(mNewTel.getText().toString(),mCode.getText().toString());
        }
    }

    void getCodeTask(){
        mGetCode.setEnabled(false);


        // The TimeCount is made on the first successful code request and reused after that, built
        // with the button and the values 60 * 1000 and 1000.
        if (timeCount == null) {
            timeCount = new TimeCount(mGetCode, 60 * 1000, 1000);
        }
        timeCount.start();
    }

    void bindingTelTask(){
        // Subscribers on "REFRESH_PERSON_INFOR_PHONE" receive the new number as a string, and
        // those on "REFRESH_ABOUTME" receive 0.
        EventBus.getDefault().post(mNewTel.getText().toString(), "REFRESH_PERSON_INFOR_PHONE");

        EventBus.getDefault().post(0, "REFRESH_ABOUTME");
        finish();
    }


    private void getCodeRegister(String sPhone) {

        try {

            map.clear();
            map.put("sPhone", sPhone);
            showLoading();
            httpClientPost.post(0, "member.ebindsendcode", map);
            // Disabling the button right after posting blocks another tap while the request is
            // pending; the callbacks turn it back on if the request fails.
            mGetCode.setEnabled(false);

        } catch (Exception e) {

        }
    }

    private void updataPhone(String sPhone, String code) {

        try {
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            map.put("sOldPhone",tel);
            map.put("sPhone", sPhone);
            map.put("sValidate", code);
            showLoading();
            httpClientPost.post(1, "member.editmobile", map);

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
                // Only a refused code request re-enables the button; a refused change under tag 1
                // leaves the form as it is for another attempt.
                if (tag == 0) mGetCode.setEnabled(true);
            } else {
                switch (tag) {
                    case 0:
                        getCodeTask();
                        // The string under data in the reply is kept in strCode.
                        strCode = object.getString("data");
                        showToast(object.getString("message"));
                        break;
                    case 1:
                        bindingTelTask();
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
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
            // The button is re-enabled after any failed request, whether tag 0 or 1.
            mGetCode.setEnabled(true);
        } catch (Exception e) {

        }
    }
}
