/*
 * Shows the member's wallet: the balance and discount come from a user entity passed in the
 * intent, and a paged list of balance records is fetched with pull-to-refresh. The recharge dialog
 * feeds an amount back through editMoney, which sends a recharge request and then opens the
 * payment screen. Both requests go through one HttpClientPost with this activity as callback,
 * tagged 0 for the record list and 1 for recharge. The page field is shared between the refresh
 * handlers and the callbacks: pull-down resets it to 1, which makes the next list response replace
 * the list, pull-up raises it, and failed list requests step it back.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.main.ChongZhiPayActivity;
import com.ixsario.housekeeping.adapter.MyWalletAdapter;
import com.ixsario.housekeeping.entity.UserInforEntity;
import com.ixsario.housekeeping.entity.WalletEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.AlertRechargeDialog;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.ListInScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, HttpClientPost.HttpUtilHelperCallback, AlertRechargeDialog.OnClickRechargeListener {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mExpandablelistview)
    ListInScrollView mExpandablelistview;
    private UserInforEntity entity;
    @BindView(R.id.mCanUserMoney)
    TextView mCanUserMoney;
    @BindView(R.id.mPullToRefresh)
    PullToRefreshScrollView mPullToRefresh;
    @BindView(R.id.mDiscount)
    TextView mDiscount;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    List<WalletEntity> list = new ArrayList<>();
    MyWalletAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        mTitle.setText("我的钱包");
        httpClientPost = new HttpClientPost(this, this);
        // The "entity" extra is required, because its balance and discount are read on the next
        // lines.
        entity = (UserInforEntity) getIntent().getSerializableExtra("entity");
        mExpandablelistview.setAdapter(adapter = new MyWalletAdapter(this, list));
        mCanUserMoney.setText("￥" + StringUtils.floatTwo(entity.dAccountBalance + ""));
        if (entity.dDiscount > 0) {
            // The discount is shown multiplied by ten; for example 0.8 gives "8.0" in the text.
            mDiscount.setText("当前已享受服务类商品" + entity.dDiscount * 10 + "折优惠");
            mDiscount.setVisibility(View.VISIBLE);
        } else {
            mDiscount.setVisibility(View.GONE);
        }
        mPullToRefresh.setOnRefreshListener(this);
        getData(page);
    }

    private int page = 1;
    private HttpClientPost httpClientPost;

    @OnClick({R.id.mBack, R.id.mPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mPay:
                new AlertRechargeDialog(this, this).builder(false).show();
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        page = 1;
        getData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The page number goes up before the response arrives (and back down if it fails).
        // successCallback reads this same field to decide whether to clear the list.
        page++;
        getData(page);
    }

    @Override
    public void editMoney(double money) {
        recharge(money);
    }


    /**
     * Returns true when no record already in the list has a dCreateTime containing the first seven
     * characters of strTime, marking that record as the first of its group. A strTime shorter than
     * seven characters throws here, and the exception is caught in successCallback.
     */
    private boolean isTime(String strTime) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).dCreateTime.contains(strTime.substring(0, 7))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取钱包交易记录
     *
     * @param page 页码
     */
    private void getData(int page) {
        showLoading();
        // The request map is reused for every call, so it is cleared first to drop keys left by
        // the previous request.
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        map.put("page", page);
        // Tag 0 routes the response to the list branch of successCallback.
        httpClientPost.post(0, "member.getbalancelist", map);
    }

    /**
     * 会员充值
     */

    private void recharge(double money) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        map.put("dRechargeMoney", money);
        // Tag 1 routes the response to the branch that opens the payment screen.
        httpClientPost.post(1, "member.recharge", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh indicator and the loading view are stopped before parsing, so they close
            // even when the response is malformed.
            mPullToRefresh.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (object.getBoolean("success")) {
                switch (tag) {
                    case 0:
                        JSONArray array = object.getJSONArray("data");
                        // Only a page-1 response replaces the list; later pages are appended.
                        if (page == 1) {
                            list.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            WalletEntity walletEntity = UtilJSONHelper.getSingleBean(array.getString(i), WalletEntity.class);
                            // The first record of an empty list always starts a group. Later
                            // records are compared against every record added so far, including
                            // earlier ones from this same response.
                            if (list.size() == 0) {
                                walletEntity.isTimeYer = true;
                            } else {
                                walletEntity.isTimeYer = isTime(array.getJSONObject(i).getString("dCreateTime"));
                            }
                            list.add(walletEntity);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty page limits the control to pull-down, so no further pages can
                        // be requested. Any non-empty page turns pull-up back on.
                        if (array.length() == 0) {
                            mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        break;
                    case 1:
                        // The recharge response's data is passed on as the order id, with buyType
                        // 0.
                        startActivity(new Intent(this, ChongZhiPayActivity.class).putExtra("buyType", 0).putExtra("orderId", object.getString("data")));
                        break;
                }
            } else {
                showToast(object.getString("message"));
                // A server-reported failure of a list request undoes the pull-up step. For
                // example, a failed page 3 sets the counter back to 2, and the next pull-up asks
                // for 3 again.
                if (tag == 0 && page > 1) page--;
            }
        } catch (Exception e) {
            // A parse error is only logged, and page is not stepped back on this path.
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // A failed pull-up leaves the counter on the last page loaded.
            if (tag == 0 && page > 1) page--;
            // The generic toast appears only when the error text is empty.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
            mPullToRefresh.onRefreshComplete();
        } catch (Exception e) {
        }
    }
}
