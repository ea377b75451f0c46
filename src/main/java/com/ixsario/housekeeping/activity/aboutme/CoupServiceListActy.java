/*
 * Shows a header image and a paged list of services tied to one coupon, whose ID arrives as the
 * "iCouponID" intent extra. Setup sends two posts on the shared HttpClientPost: tag 0 fetches the
 * header picture and tag 1 fetches a page of services, and successCallback branches on that tag.
 * The page counter is shared between the refresh listener, getData and successCallback. Pull-down
 * resets it to 1, and a successful list response appends rows and advances it, so pull-up asks for
 * the next page. The share icon opens ShareDialog only once a user ID is stored; otherwise the
 * login screen opens.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.main.ServiceDetailActivity;
import com.ixsario.housekeeping.adapter.CoupServiceAdapter;
import com.ixsario.housekeeping.entity.CoupGoodsEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.AppUtils;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.ListInScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CoupServiceListActy extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback,
        ShareDialog.ShareCallback, AdapterView.OnItemClickListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOther)
    ImageView mOther;

    @BindView(R.id.iv_service_detail)
    ImageView ivServiceDetail;
    @BindView(R.id.serviceList)
    ListInScrollView serviceList;
    @BindView(R.id.ptrsv)
    PullToRefreshScrollView ptrsv;

    private HttpClientPost httpClientPost;
    private List<CoupGoodsEntity> allList = new ArrayList<>();
    private CoupServiceAdapter adapter;
    private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener2;
    /**
     * Next page to request. It starts at 1, is reset by pull-down and is advanced only after a
     * successful list response, so a failed pull-up asks for the same page again.
     */
    private int page = 1;
    private String iCouponID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_coup_service);
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        EventBus.getDefault().register(this);
        mOther.setImageResource(R.mipmap.share);
        mTitle.setText("示例到家");
        iCouponID = getIntent().getStringExtra("iCouponID");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivServiceDetail.getLayoutParams();
        // Integer division truncates before the multiply: a first value of 1080 gives 1080 / 128 =
        // 8, then 8 * 80 = 640.
        layoutParams.height = AppUtils.getScreenHW(this)[0] / 128 * 80;

        httpClientPost = new HttpClientPost(this, this);
        adapter = new CoupServiceAdapter(this, allList);
        serviceList.setAdapter(adapter);
        serviceList.setOnItemClickListener(this);

        onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting first makes the response handler clear allList rather than append to
                // it.
                page = 1;
                getData(iCouponID);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData(iCouponID);
            }
        };
        ptrsv.setOnRefreshListener(onRefreshListener2);
        getPic();
        // Both requests use the inherited map, which each method clears before filling.
        getData(iCouponID);
    }


    @OnClick({R.id.mBack, R.id.mOther})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOther:
                // An empty stored ID counts as logged out, so the login screen opens instead of
                // the share dialog.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(CoupServiceListActy.this, LoginActivity.class));
                } else {
                    new ShareDialog(this)
                            .builder(this)
                            .showDialog();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes allList directly, and the tapped row's target ID and iType are
        // passed to the detail screen.
        startActivity(new Intent(this, ServiceDetailActivity.class).putExtra("ID", allList.get(position).iTargetID).putExtra("iType", allList.get(position).iType));
    }


    @Override
    public void shareClick(int type) {
        // Type values outside 1 to 4 do nothing.
        switch (type) {
            case 1:
                // 分享给微信朋友
                ShareUtils.wechatShare(0, this, null);
                break;
            case 2:
                // 分享到微信朋友圈
                ShareUtils.wechatShare(1, this, null);
                break;
            case 3:
                // 分享到QQ空间
                ShareUtils.qqZoneShare(null, this, null, null);
                break;
            case 4:
                // 分享给QQ朋友
                ShareUtils.qqShare(null, this, null, null);
                break;
        }
    }

    private void getData(String iCouponID) {
        try {
            map.clear();
            showLoading();
            map.put("iCouponID", iCouponID);
            map.put("page", page);
            httpClientPost.post(1, "coupon.getsrvlist", map);
        } catch (Exception e) {
        }
    }

    void getPic() {
        map.clear();
        httpClientPost.post(0, "otherpic.get", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh and loading indicators are stopped before parsing, so they end even if
            // the JSON fails to parse; any exception is swallowed.
            ptrsv.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result);
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                if (tag == 0) {
                    Glide.with(this).load(object.getJSONObject("data").getString("sCouponAdvImageSrc")).into(ivServiceDetail);
                } else {
                    // page is read here before the increment below, so only a first-page response
                    // replaces the list and later pages append.
                    if (page == 1) {
                        allList.clear();
                    }
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        allList.add(UtilJSONHelper.getSingleBean(array.getString(i), CoupGoodsEntity.class));
                    }
                    adapter.notifyDataSetChanged();
                    page++;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            ptrsv.onRefreshComplete();
            dismissLoading();
            // A toast appears only when the error text is empty; a non-empty error shows nothing
            // here.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
