/*
 * Lets the user ask to withdraw part of the available balance, which arrives in the "total" intent
 * extra. The amount entered is checked against zero and against that total, then posted as one
 * withdrawal request. On success the record screen opens, EventBus events ask other screens to
 * refresh the personal center and the withdrawable amount, and this screen closes. The operator
 * text in the title bar opens the record screen directly.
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
import com.ixsario.housekeeping.utils.PreUtils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class WithdrawApplyActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {


    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.mWithdrawMoney)
    TextView mWithdrawMoney;
    @BindView(R.id.mMoney)
    EditText mMoney;
    @BindView(R.id.mApplay)
    TextView mApplay;
    private HttpClientPost httpClientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_apply_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        mTitle.setText("申请提现");
        mOperator.setText("提现记录");
        // getFloatExtra returns 0 when the extra is absent, so the label then shows "0.0";
        // judgeViewIsNull parses this label back into a float, e.g. 12.5f shows as "12.5" and
        // parses back to 12.5.
        mWithdrawMoney.setText(getIntent().getFloatExtra("total", 0) + "");
        httpClientPost = new HttpClientPost(this, this);
    }

    @OnClick({R.id.mBack, R.id.mOperator, R.id.mApplay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mApplay:
                judgeViewIsNull();
                break;
            case R.id.mOperator:
                startActivity(new Intent(this, WithdrawRecordActivity.class));
                break;
        }
    }

    void judgeViewIsNull() {
        if (StringUtils.isEmpty(mMoney.getText().toString())) {
            showToast("请输入提现金额");
            return;
        }
        // Text that cannot be parsed falls back to 0, so it takes the same path as an empty field
        // below.
        float applayMoney;
        try {
            applayMoney = Float.parseFloat(mMoney.getText().toString());
        } catch (NumberFormatException e) {
            // e.g. a lone "." counts as no amount
            applayMoney = 0;
        }
        // The exact comparison with 0 catches "0", "0.00" and any unparseable entry alike.
        if (applayMoney == 0) {
            showToast("请输入提现金额");
            return;
        }
        float totalMoney = Float.parseFloat(mWithdrawMoney.getText().toString());
        // With a total of 100.0, an entry of 100.01 is rejected while exactly 100 is accepted.
        if (applayMoney > totalMoney) {
            showToast("提现金额不能高于可申请提现金额");
            return;
        }
        applyWithDrawTask();

    }

    /**
     * 申请提现接口
     */
    void applyWithDrawTask() {
        // Only one kind of request is made here, so tag 0 is used. The amount goes in dWValue as
        // the raw text, e.g. "12.50", not as the parsed float.
        String path = "withdrawal.applyv21";
        showLoading();
        map.clear();
        map.put("iUserType", "0");
        map.put("iUserID", PreUtils.getId(this));
        map.put("dWValue", mMoney.getText().toString());
        map.put("iApplyChannel", 0);
        map.put("sOpenID", PreUtils.getOpenId(this));
        httpClientPost.post(0, path, map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
                dismissLoading();
                return;
            }
            showToast(object.getString("message"));
            // The record screen is started before the refresh events are posted and before this
            // screen finishes, so the user lands on the record list.
            startActivity(new Intent(this, WithdrawRecordActivity.class));
            // 刷新个人中心 数据
            EventBus.getDefault().post(0, "REFRESH_ABOUTME");
            // 刷新可申请提现金额
            EventBus.getDefault().post(new Object(), "REFRESH_ABOUTME_WITHDRAW");
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        if (StringUtils.isEmpty(error))
            showToast("服务请求异常，请稍后再试！");
    }
}
