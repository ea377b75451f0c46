/*
 * Loads the member's coupons from "coupon.getlist" with coupon type 1, page by page, into a
 * pull-to-refresh list, and shows a "nothing" text when no coupon is loaded. initView wires the
 * adapter over allList and the pull listeners, then requests page 1. Pulling down resets page to
 * 1. Pulling up asks for the next page. successCallback replaces the list for page 1 and appends
 * to it for later pages. Both callbacks stop the loading and refresh indicators, then set the
 * empty text from the list size.
 */
package com.ixsario.housekeeping.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseFragment;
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

public class UsedCouponsFragment extends BaseFragment implements HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.ptrsv_index)
    PullToRefreshScrollView ptrsvIndex;
    @BindView(R.id.coupList)
    ListInScrollView coupList;
    @BindView(R.id.nothing)
    TextView nothing;
    Unbinder unbinder;

    private CouponAdapter adapter;
    /**
     * The adapter is given this same list, so responses change it in place and
     * notifyDataSetChanged shows the change.
     */
    private List<CouponEntity> allList = new ArrayList<>();
    private HttpClientPost httpClientPost;
    private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener2;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
            // This is inside the same try as unbind, so it runs only if unbind does not throw.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initView() {
        // Paired with unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        httpClientPost = new HttpClientPost(this, getActivity());
        adapter = new CouponAdapter(getActivity(), allList);
        coupList.setAdapter(adapter);
        onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request. After page 2 has loaded, pulling up
                // requests page 3.
                page++;
                getData();
            }
        };
        ptrsvIndex.setOnRefreshListener(onRefreshListener2);
        getData();
    }


    private void getData() {
        // The shared request map is emptied so that keys from an earlier request are not sent
        // again.
        map.clear();
        map.put("iCouponType", 1);
        map.put("page", page);
        map.put("iMemberID", PreUtils.getId(getActivity()));
        showLoading();
        // The callbacks ignore the tag 0, because this fragment sends only this one request.
        httpClientPost.post(0, "coupon.getlist", map);
    }


    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            // The view may already be unbound when a late response arrives, so the null check
            // avoids touching a cleared field.
            if (ptrsvIndex != null) ptrsvIndex.onRefreshComplete();
            JSONObject object = new JSONObject(result.toString());
            boolean isSuccess = object.getBoolean("success");
            if (isSuccess) {
                // Page 1 replaces the list. Later pages are appended to it.
                if (page == 1) {
                    allList.clear();
                }
                JSONArray array = object.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    CouponEntity couponEntity = UtilJSONHelper.getSingleBean(array.getString(i), CouponEntity.class);
                    // Each parsed entity is marked with coupon type 1, the same value sent in the
                    // request.
                    couponEntity.iCouponType = 1;
                    allList.add(couponEntity);
                }
                adapter.notifyDataSetChanged();
            } else {
                String message = object.getString("message");
                showToast(message);
            }
        } catch (Exception e) {
            // If parsing fails, the empty text is still set from whatever the list already holds.
            if (allList != null && allList.size() != 0) {
                nothing.setVisibility(View.GONE);
            } else {
                nothing.setVisibility(View.VISIBLE);
            }
        } finally {
            // The finally block runs on success, on a server failure and after the catch. Nothing
            // is null-checked here, so the visibility is settled even when the view was unbound.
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
            dismissLoading();
            if (ptrsvIndex != null) ptrsvIndex.onRefreshComplete();
            // A toast is shown only when the error text is empty; non-empty errors show nothing
            // here.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
            if (allList != null && allList.size() != 0) {
                nothing.setVisibility(View.GONE);
            } else {
                nothing.setVisibility(View.VISIBLE);
            }
        } finally {
            if (allList != null && allList.size() != 0) {
                if (nothing != null) nothing.setVisibility(View.GONE);
            } else {
                if (nothing != null) nothing.setVisibility(View.VISIBLE);
            }
        }
    }

}
