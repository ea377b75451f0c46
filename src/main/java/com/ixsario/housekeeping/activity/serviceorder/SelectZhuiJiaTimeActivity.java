/*
 * Lets a user add time to a service order. It loads the price per increment from daily.get, shows
 * it, and recomputes the total as hours are typed. Submitting checks that the hours are a multiple
 * of 0.5 and sends them with order.addtime; on success it opens PayActivity for the returned order
 * and closes. Tag 1 marks the price request and tag 0 the add-time request in successCallback.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;

/**
 * 选择追加计时 *
 */

public class SelectZhuiJiaTimeActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView   mTitle;
    @BindView(R.id.et_zhuijia_time)
    EditText   etZhuijiaTime;
    @BindView(R.id.tv_zhuijia_money)
    TextView   tvZhuijiaMoney;
    @BindView(R.id.btn_zhuijia_action)
    TextView   btnZhuijiaAction;
    @BindView(R.id.tv_zhuijia_dmoney)
    TextView   tvZhuijiaDmoney;
    HttpClientPost httpClientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_zhuijia_time);
        ButterKnife.bind(this);
        inintView();
    }

    /**
     * Filled by the daily.get reply and 0 until then; hour is the length of one priced increment
     * and money is its price.
     */
    double hour;
    double money;
    String orderNum;

    private void inintView() {
        ButterKnife.bind(this);
        mTitle.setText("选择追加时长");
        httpClientPost = new HttpClientPost(this, this);
        orderNum = getIntent().getStringExtra("orderNum");
        getServicePriceAndTimeTask();
    }

    @OnClick({R.id.mBack, R.id.btn_zhuijia_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.btn_zhuijia_action:
                judgeViewIsNull();
                break;
        }
    }

    @OnTextChanged(R.id.et_zhuijia_time)
    void moneyChanged() {
        // The total is computed only once the unit-price label has text, which this class writes
        // only in the tag 1 reply, so hour and money are loaded by then.
        if (!StringUtils.isEmpty(tvZhuijiaDmoney.getText().toString())) {//有每小时价格时
            if (StringUtils.isEmpty(etZhuijiaTime.getText().toString())) {
                tvZhuijiaMoney.setText("0.00");
            } else {
                // Price scales linearly with the entered hours as entered × money / hour. Example:
                // 30.00 per 0.5 h with 2 entered gives 2 × 30 / 0.5 = 120.00. A lone "." or "-" is
                // no number yet and shows zero, as an empty field does.
                try {
                    double money = Double.parseDouble(etZhuijiaTime.getText().toString()) * this.money / hour;
                    tvZhuijiaMoney.setText(PreUtils.doubleTwo(money));
                } catch (NumberFormatException e) {
                    tvZhuijiaMoney.setText("0.00");
                }
            }
        }
    }

    void judgeViewIsNull() {
        if (StringUtils.isEmpty(etZhuijiaTime.getText().toString())) {
            showToast("请输入追加时长");
        } else {
            Float addHours;
            try {
                addHours = Float.parseFloat(etZhuijiaTime.getText().toString());
            } catch (NumberFormatException e) {
                // A lone "." or "-" is taken as no length, as an empty field is.
                showToast("请输入追加时长");
                return;
            }
            // Multiples of 0.5 are exact in binary, so their remainder is exactly zero: 1.5
            // passes, while 1.2 leaves about 0.2 and is rejected.
            if (addHours % 0.5 != 0) {
                showToast("追加时长必须为0.5的倍数哟");
            } else {
                addTimeTask();
            }

        }
    }

    /**
     * 服务商家追加时长订单
     */
    void addTimeTask() {
        showLoading();
        map.clear();
        map.put("iOrderID", orderNum);
        // The item ID is read from the intent at send time, and the hours go as the raw typed
        // text, so "1.50" is sent unchanged.
        map.put("iOrderItemID", getIntent().getStringExtra("iOrderItemID"));
        map.put("dAddTimeslot", etZhuijiaTime.getText().toString());
        httpClientPost.post(0, "order.addtime", map);
    }

    /**
     * 获取每小时的价格以及时间段
     */
    void getServicePriceAndTimeTask() {
        showLoading();
        // No parameters are needed; the shared map is cleared so keys from an earlier request are
        // not sent.
        map.clear();
        httpClientPost.post(1, "daily.get", map);
    }


    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            // A reply with no success field throws here and is caught below, so the only result is
            // the printed trace.
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
                return;
            }
            switch (tag) {
                case 0:
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The reply's ID becomes orderNum, its iOrderID is passed under the
                    // iOrderItemID key, and orderType is 3.
                    startActivity(new Intent(this, PayActivity.class)
                            .putExtra("orderNum", data.getString("ID"))
                            .putExtra("iOrderItemID", data.getString("iOrderID"))
                            .putExtra("orderType", 3));
                    finish();
                    break;
                case 1:
                    hour = jsonObject.getJSONObject("data").getDouble("dAdditionalTime");
                    money = jsonObject.getJSONObject("data").getDouble("dAdditionalMoney");
                    tvZhuijiaDmoney.setText("每追加" + hour + " x " + PreUtils.doubleTwo(money) + "元");
                    // Enables submitting once the price is known.
                    btnZhuijiaAction.setEnabled(true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String result) {
        dismissLoading();
        // Only an empty error body shows the generic toast.
        if (StringUtils.isEmpty(result)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
