/*
 * Shows the service-order screen: a title bar with six tab titles above a ViewPager that holds six
 * order-list fragments. onCreateView builds this once through inintView, and later calls only
 * rebind the kept view. Tab clicks and swipes are kept in step: onMoveTitleBarClick moves the
 * pager, and onPageSelected moves the highlighted title.
 */
package com.ixsario.housekeeping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.activity.serviceorder.AllServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.CancelServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.CompleteServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.DoingServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.WaitePayServiceOrderListFragment;
import com.ixsario.housekeeping.activity.serviceorder.WaiteServiceOrderListFragment;
import com.ixsario.housekeeping.adapter.TitlePageAdapter;
import com.example.weight.movetitlebar.TitleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 服务订单
 */

public class ServiceOrderFragment extends BaseFragment implements TitleLayout.OnMoveTitleBarClickListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTitleLayout)
    TitleLayout mTitleLayout;
    Unbinder unbinder;
    private View viewCustom;
    /**
     * Index i of this list is the page shown under title i in the title bar, so titles and
     * fragments must be added in the same order.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and then kept, so the tabs and child fragments are not
        // built again when the view is recreated. onDestroyView unbinds it, so a kept view is
        // bound again.
        if (viewCustom == null) {
            // No parent is passed, so the view is not attached here; the fragment manager attaches
            // the returned view.
            viewCustom = inflater.inflate(R.layout.fragment_service_order, null);
            unbinder = ButterKnife.bind(this, viewCustom);
            inintView();
        } else {
            unbinder = ButterKnife.bind(this, viewCustom);
        }
        // A kept view can still be attached to the container of an earlier view, and a view with a
        // parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) viewCustom.getParent();
        if (parent != null) {
            parent.removeView(viewCustom);
        }
        return viewCustom;
    }

    private void inintView() {
        mTitle.setText("服务订单");
        mBack.setVisibility(View.GONE);
        // Six titles for the six fragments added below. Position 1 in the bar selects
        // fragments.get(1), the WaitePayServiceOrderListFragment.
        mTitleLayout.addTitles(new String[]{"全部", "待付款", "待服务", "正在服务", "已取消", "已完成",});
        Collections.addAll(fragments,
                new AllServiceOrderListFragment(),
                new WaitePayServiceOrderListFragment(),
                new WaiteServiceOrderListFragment(),
                new DoingServiceOrderListFragment(),
                new CancelServiceOrderListFragment(),
                new CompleteServiceOrderListFragment());
        // The child fragment manager keeps the page fragments tied to this fragment's lifecycle.
        mViewPager.setAdapter(new TitlePageAdapter(getChildFragmentManager(), fragments));
        mTitleLayout.setListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Keeps one page on each side of the current one alive. From page 2, pages 1 and 3 stay
        // created.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The next onCreateView binds them to the kept view again.
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mTitleLayout.setCurrentTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onMoveTitleBarClick(int position) {
        mViewPager.setCurrentItem(position);
    }

}
