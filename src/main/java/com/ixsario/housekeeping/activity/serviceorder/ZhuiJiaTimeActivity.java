/*
 * A screen that offers to add more service time for an order. Next passes the orderNum and
 * iOrderItemID string extras it was started with on to SelectZhuiJiaTimeActivity, then closes
 * itself. Cancel and back only close it.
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

/*
 * 追加时间段
 * */
public class ZhuiJiaTimeActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuijia_time);
        inintView();
    }

    private void inintView() {
        ButterKnife.bind(this);
        mTitle.setText("追加服务时间");
    }

    @OnClick({R.id.btn_zhuijia_cancel, R.id.btn_zhuijia_next, R.id.mBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_zhuijia_cancel:
                finish();
                break;
            case R.id.btn_zhuijia_next:
                // finish runs right after the start, so going back from the next screen skips this
                // one.
                startActivity(new Intent(ZhuiJiaTimeActivity.this, SelectZhuiJiaTimeActivity.class).putExtra("orderNum", getIntent().getStringExtra("orderNum")).putExtra("iOrderItemID", getIntent().getStringExtra("iOrderItemID")));
                finish();
                break;
            case R.id.mBack:
                finish();
                break;
        }
    }
}
