/*
 * Shows the member's unused coupons, requested as coupon type 0, page by page. Pull-down reloads
 * page 1 and pull-up appends the next page. getData posts "coupon.getlist" with the current page.
 * successCallback clears the list on page 1, appends the results and advances the page, and both
 * callbacks show the "nothing" text when the list is empty. Tapping a coupon opens a screen chosen
 * by the coupon's iUseRange.
 */
package com.ixsario.housekeeping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.activity.aboutme.CoupGoodsListActy;
import com.ixsario.housekeeping.activity.aboutme.CoupServiceListActy;
import com.ixsario.housekeeping.activity.main.GoodsListActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.adapter.CouponAdapter;
import com.ixsario.housekeeping.entity.CouponEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.ListInScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class NotCouponsFragment extends BaseFragment implements HttpClientPost.HttpUtilHelperCallback,
        AdapterView.OnItemClickListener {
    @BindView(R.id.ptrsv_index)
    PullToRefreshScrollView ptrsvIndex;
    private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener2;
    @BindView(R.id.coupList)
    ListInScrollView coupList;
    @BindView(R.id.nothing)
    TextView nothing;
    private CouponAdapter adapter;
    private HttpClientPost clientPost;
    private List<CouponEntity> allList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1, goes up after each successful load and returns to
     * 1 on pull-down. After pages 1 and 2 have loaded, it is 3, so a pull-up asks for page 3.
     */
    private int page = 1;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view is inflated on every call, so initView and its EventBus registration repeat
        // for each view, and onDestroyView undoes both.
        View view = inflater.inflate(R.layout.fragment_coupons, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            unbinder.unbind();
            // Unregistering here pairs with the registration done in initView for each view.
            // Without it, a recreated view would register the fragment again.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void initView() {
        EventBus.getDefault().register(this);
        clientPost = new HttpClientPost(this, getActivity());
        adapter = new CouponAdapter(getActivity(), allList);
        coupList.setAdapter(adapter);
        coupList.setOnItemClickListener(this);
        onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up keeps the current page value, so the next page is appended to allList.
                getData();
            }
        };
        ptrsvIndex.setOnRefreshListener(onRefreshListener2);
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Range 0 or 1 posts 1 on "MAINCONTROLACTIVITY" and opens MainControlActivity. Range 2
        // opens the service list for this coupon and range 4 the goods list for it. Range 3 opens
        // the full goods list. Any other value does nothing.
        switch (allList.get(position).iUseRange) {
            case 0://通用
            case 1://通用
                EventBus.getDefault().post(1, "MAINCONTROLACTIVITY");
                startActivity(new Intent(getActivity(), MainControlActivity.class));
                break;
            case 2://服务
                Intent intent = new Intent(getActivity(), CoupServiceListActy.class);
                intent.putExtra("iCouponID", allList.get(position).iCouponID);
                startActivity(intent);
                break;
            case 3://商品
                startActivity(new Intent(getActivity(), GoodsListActivity.class));
                break;
            case 4://指定商品
                Intent goodsItent = new Intent(getActivity(), CoupGoodsListActy.class);
                goodsItent.putExtra("iCouponID", allList.get(position).iCouponID);
                startActivity(goodsItent);
                break;
        }
    }

    private void getData() {
        map.clear();
        //优惠券类型(0.未使用)
        map.put("iCouponType", 0);
        map.put("iMemberID", PreUtils.getId(getActivity()));
        map.put("page", page);
        this.showLoading();
        clientPost.post(0, "coupon.getlist", map);
    }


    @Override
    public void successCallback(int tag, String result) {
        try {
            if (ptrsvIndex != null) ptrsvIndex.onRefreshComplete();
            this.dismissLoading();
            JSONObject json = new JSONObject(result.toString());
            if (!json.getBoolean("success")) {
                showToast(json.getString("message"));
            } else {
                // A page-1 reply replaces the list; later pages append to it.
                if (page == 1) {
                    allList.clear();
                }
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CouponEntity entity = UtilJSONHelper.getSingleBean(jsonArray.getString(i), CouponEntity.class);
                    // Every parsed coupon is tagged with type 0, the same value this screen asked
                    // for in iCouponType.
                    entity.iCouponType = 0;
                    allList.add(entity);
                }
                adapter.notifyDataSetChanged();
                // The page advances only after a successful parse, so a failed load asks for the
                // same page again on the next pull.
                page++;

            }
        } catch (Exception e) {


        } finally {
            // Runs after every reply, including failed ones. If page 1 returns an empty array, the
            // list is empty and the "nothing" text appears.
            if (allList != null && allList.size() != 0) {
                if (nothing != null) nothing.setVisibility(View.GONE);
            } else {
                if (nothing != null) nothing.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            if (ptrsvIndex != null) ptrsvIndex.onRefreshComplete();
            this.dismissLoading();
            // The generic toast appears only when the error text is empty. The refresh spinner and
            // the loading indicator are ended either way.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        } finally {
            if (allList != null && allList.size() != 0) {
                if (nothing != null) nothing.setVisibility(View.GONE);
            } else {
                if (nothing != null) nothing.setVisibility(View.VISIBLE);
            }
        }

    }

}
