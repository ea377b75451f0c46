/*
 * Shows the fee for changing an order's service time, then either confirms a free change or
 * forwards to PayActivity. The OrderChangeEntity in the "entity" extra decides the mode. When it
 * is null, the change is free and every amount reads ￥0.00. Otherwise the fee percentage and
 * amounts come from the entity. onViewClicked checks that same null to choose between finishing
 * with refresh events and starting payment.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.entity.OrderChangeEntity;
import com.ixsario.housekeeping.utils.PreUtils;

import org.simple.eventbus.EventBus;

/**
 * 支付服务费
 */
public class PayServiceActivity extends BaseActivity {
    @BindView(R.id.mTitle)
    TextView mTitle;
    OrderChangeEntity entity;
    @BindView(R.id.tv_pay_service_money)
    TextView tvPayServiceMoney;
    @BindView(R.id.tv_pay_service_money1)
    TextView tvPayServiceMoney1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_pay_service_ordermoney)
    TextView tvPayServiceOrdermoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_service_money);
        inintView();
    }

    private void inintView() {
        ButterKnife.bind(this);
        mTitle.setText("支付服务费");
        // A missing extra also leaves entity null, which selects the free path here and in
        // onViewClicked.
        entity = (OrderChangeEntity) getIntent().getSerializableExtra("entity");
        if (entity == null) {
            tv1.setText("系统判断您的订单属于免费改期范围，不会支付费用，请先提前确认变更的时间是否已约满。");
            tvPayServiceOrdermoney.setText("￥0.00");
            tvPayServiceMoney.setText("￥0.00");
            tvPayServiceMoney1.setText("￥0.00");
        } else {
            tv1.setText("由于您的原因需要更改服务时间，需支付该订单金额的" + entity.iPayFeePercent + "%作为误工费，请先提前确认变更的时间是否已约满。");
            // The order amount uses dPerValue, and both fee fields show dChangePayValue, each
            // passed through PreUtils.doubleTwo.
            tvPayServiceOrdermoney.setText("￥" + PreUtils.doubleTwo(entity.dPerValue));
            tvPayServiceMoney.setText("￥" + PreUtils.doubleTwo(entity.dChangePayValue));
            tvPayServiceMoney1.setText("￥" + PreUtils.doubleTwo(entity.dChangePayValue));
        }
    }


    @OnClick({R.id.mBack, R.id.btn_pay_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.btn_pay_action:
                if (entity == null) {
                    showToast("订单改期成功");
                    // Each post carries an empty Object, so subscribers react to the tag alone.
                    EventBus.getDefault().post(new Object(), "SERVICE_ORDER");
                    EventBus.getDefault().post(new Object(), "WAITE_SERVICE_ORDER");
                    EventBus.getDefault().post(new Object(), "CLOSE_ORDER_DETAILS");
                    finish();
                    return;
                }
                // orderType 4 and both IDs go to PayActivity. Finishing afterwards removes this
                // screen, so leaving PayActivity does not return here.
                startActivity(new Intent(this, PayActivity.class).putExtra("orderNum", entity.ID).putExtra("iOrderItemID", entity.iOrderItemID).putExtra("orderType", 4));
                finish();
                break;
        }
    }


}
