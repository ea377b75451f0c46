/*
 * Shows welfare-goods orders in six tabs, each a fragment in a ViewPager. The TitleLayout title
 * strip and the pager stay in step both ways: clicking a title selects its page, and turning a
 * page highlights its title.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.adapter.TitlePageAdapter;
import com.ixsario.housekeeping.fragment.AllOrderFragment;
import com.ixsario.housekeeping.fragment.CancelFragment;
import com.ixsario.housekeeping.fragment.CompleteFragment;
import com.ixsario.housekeeping.fragment.WaitePayFragment;
import com.ixsario.housekeeping.fragment.WaiteReceiveFragment;
import com.ixsario.housekeeping.fragment.WaiteSendFragment;
import com.example.weight.movetitlebar.TitleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopOrderActivity extends BaseActivity implements TitleLayout.OnMoveTitleBarClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mTitleLayout)
    TitleLayout mTitleLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Order matters: the fragment at index i is the page for the title at index i.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_order_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        mTitle.setText("福利商品订单");
        // Six titles, from index 0 "全部" to index 5 "已完成"; the fragments below must follow the same
        // order.
        mTitleLayout.addTitles(new String[]{"全部", "待付款", "待发货", "待收货", "已取消", "已完成"});
        // The order matches the titles, so index 1 pairs "待付款" with WaitePayFragment.
        Collections.addAll(fragments, new AllOrderFragment(), new WaitePayFragment(), new WaiteSendFragment(),
                new WaiteReceiveFragment(), new CancelFragment(), new CompleteFragment());
        mViewPager.setAdapter(new TitlePageAdapter(getSupportFragmentManager(), fragments));
        // Both listeners are set after the adapter, so every page index they pass already exists.
        mTitleLayout.setListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @OnClick(R.id.mBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping to a page highlights the title at the same index.
        mTitleLayout.setCurrentTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onMoveTitleBarClick(int position) {
        // Selecting the page also fires onPageSelected, which sets the same title again, so the
        // two never disagree.
        mViewPager.setCurrentItem(position);
    }
}
