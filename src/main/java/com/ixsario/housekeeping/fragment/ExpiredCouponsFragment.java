/*
 * Lists the member's coupons requested with coupon type 2, shown in a list inside a
 * pull-to-refresh scroll view, and fetches page 1 as soon as the view is created. Pull-down
 * reloads page 1 and pull-up requests the next page through getData. successCallback replaces or
 * extends allList depending on page. Both callbacks end by showing the nothing text whenever
 * allList is empty.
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

public class ExpiredCouponsFragment extends BaseFragment implements HttpClientPost.HttpUtilHelperCallback {


    @BindView(R.id.ptrsv_index)
    PullToRefreshScrollView ptrsvIndex;
    @BindView(R.id.coupList)
    ListInScrollView coupList;
    @BindView(R.id.nothing)
    TextView nothing;
    Unbinder unbinder;

    private HttpClientPost httpClientPost;
    private List<CouponEntity> allList=new ArrayList<>();
    private CouponAdapter adapter;
    /**
     * Page last requested; when it is 1, the next successful reply replaces allList.
     */
    private int page = 1;
    private PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener2;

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
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initView(){
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        httpClientPost = new HttpClientPost(this, getActivity());
        adapter = new CouponAdapter(getActivity(),allList);
        coupList.setAdapter(adapter);
        // Pull-down resets page to 1 and pull-up advances it, and both then fetch through getData.
        onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page =1;
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getData();
            }
        };
        ptrsvIndex.setOnRefreshListener(onRefreshListener2);
        // The first page is fetched immediately on each view creation, with no visibility check.
        getData();
    }

    private void getData() {
        // The shared map is cleared first so that keys from earlier requests do not carry over.
        map.clear();
        map.put("iCouponType", 2);
        map.put("page", page);
        map.put("iMemberID", PreUtils.getId(getActivity()));
        showLoading();
        httpClientPost.post(0, "coupon.getlist", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            ptrsvIndex.onRefreshComplete();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
                // The return still runs the finally block, so the placeholder matches the current
                // list.
                return;
            }
            if (page == 1){
                allList.clear();
            }
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                CouponEntity couponEntity = UtilJSONHelper.getSingleBean(array.getString(i), CouponEntity.class);
                // Each parsed coupon is set to type 2, the same value sent in the request.
                couponEntity.iCouponType = 2;
                allList.add(couponEntity);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }finally {
            // Runs after every reply, even when parsing throws, so the text tracks allList. For
            // example, page 1 returning no coupons clears the list and shows the text. nothing is
            // null-checked because unbind clears it.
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
            ptrsvIndex.onRefreshComplete();
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {

        }finally {
            // A failure leaves allList as it was, so earlier coupons stay listed and the text
            // appears only if nothing was loaded before.
            if (allList != null && allList.size() != 0) {
                if (nothing != null) nothing.setVisibility(View.GONE);
            } else {
                if (nothing != null) nothing.setVisibility(View.VISIBLE);
            }
        }
    }
}
