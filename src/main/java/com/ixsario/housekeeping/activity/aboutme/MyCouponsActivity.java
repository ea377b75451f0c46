/*
 * Shows the user's vouchers in three fragments, unused, used and expired, paged in a ViewPager
 * under a movable title bar. Tapping a title moves the pager and swiping the pager highlights the
 * title, so the title order must match the fragment order. Separately, one otherpic.get request
 * fetches a banner image URL that Glide loads into imgCoupons, whose height is set from the screen
 * size.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.adapter.TitlePageAdapter;
import com.ixsario.housekeeping.fragment.ExpiredCouponsFragment;
import com.ixsario.housekeeping.fragment.NotCouponsFragment;
import com.ixsario.housekeeping.fragment.UsedCouponsFragment;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.example.weight.movetitlebar.TitleLayout1;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：我的代金券
 */
public class MyCouponsActivity extends BaseActivity implements TitleLayout1.OnMoveTitleBarClickListener, ViewPager.OnPageChangeListener, HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mBack)
    ImageView mBack;

    @BindView(R.id.mTitleLayout)
    TitleLayout1 mTitleLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.imgCoupons)
    ImageView imgCoupons;

    List<BaseFragment> fragments = new ArrayList<>();
    private HttpClientPost clientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_mycoupons);
        ButterKnife.bind(this);
        clientPost = new HttpClientPost(this, this);
        // The banner request does not depend on the tabs, which are set up after it.
        getPic();
        mTitle.setText("我的代金券");
        mTitleLayout.addTitles(new String[]{"未使用", "已使用", "已过期"});
        // Order matches the titles above: index 0 is unused, 1 used, 2 expired.
        Collections.addAll(fragments, new NotCouponsFragment(), new UsedCouponsFragment(), new ExpiredCouponsFragment());
        mViewPager.setAdapter(new TitlePageAdapter(getSupportFragmentManager(), fragments));
        mTitleLayout.setListener(this);
        mViewPager.addOnPageChangeListener(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgCoupons.getLayoutParams();
        // Height is the first value from getScreenHW minus 30dp in pixels, scaled by 80/128; int
        // division runs first, so with 1080 and 90 px it is 990 / 128 = 7, times 80 = 560.
        layoutParams.height = (AppUtils.getScreenHW(this)[0] - AppUtils.dip2px(this, 30.0F)) / 128 * 80;
    }

    @OnClick({R.id.mBack, R.id.imgCoupons})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only back is handled here; finishing closes the voucher screen.
            case R.id.mBack:
                finish();
                break;

        }
    }

    @Override
    public void onMoveTitleBarClick(int position) {
        // A title tap selects the matching page; onPageSelected then sets the title highlight to
        // that same position.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title highlight in step when the user swipes between pages.
        mTitleLayout.setCurrentTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    void getPic() {
        // This request sends no parameters, so the shared map is only cleared.
        map.clear();
        clientPost.post(0, "otherpic.get", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
                return;
            }
            JSONObject data = object.getJSONObject("data");
            // Takes the banner URL from data.sCouponAdvImageSrc; a missing key throws, the
            // exception is only printed, and no image is loaded.
            Glide.with(this).load(data.getString("sCouponAdvImageSrc")).into(imgCoupons);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // Only an empty error text produces the generic toast; nothing else changes on failure.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
