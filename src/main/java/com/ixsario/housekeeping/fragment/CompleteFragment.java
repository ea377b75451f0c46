/*
 * Shows the member's shop orders requested with status 3 as a paged pull-to-refresh list, fetching
 * the first page once the view exists and the fragment is visible. lazyLoad, pull-down, pull-up
 * and the REFRESH_COMMENTS_ORDER event all call getShopOrderListTask, and its reply reaches
 * successCallback or errorCallback, which update the list the adapter reads. A row's comment
 * button opens a comment screen for that order. The shared pageNumber decides between replacing
 * and appending, and errorCallback rolls it back after a failed later page.
 */
package com.ixsario.housekeeping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.activity.aboutme.OrderDetailsActivity;
import com.ixsario.housekeeping.activity.serviceorder.PingLunActionActivity;
import com.ixsario.housekeeping.adapter.ShopOrderAdapter;
import com.ixsario.housekeeping.entity.ShopOrderEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CompleteFragment extends BaseFragment implements ShopOrderAdapter.OnOrderClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mListView)
    PullToRefreshListView mListView;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;

    Unbinder bind;
    ShopOrderAdapter adapter;
    List<ShopOrderEntity> list = new ArrayList<>();
    CompleteFragment fragment;
    int pageNumber = 1;
    int position;
    HttpClientPost httpClientPost;
    /**
     * Both flags must be true for lazyLoad to fetch; lazyLoad clears them afterwards, so one load
     * happens per view creation.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint comes before onCreateView, isUIVisible stays true and onCreateView's own
        // lazyLoad call does the fetch.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }


    void initView() {
        httpClientPost = new HttpClientPost(this, getActivity());
        mListView.setAdapter(adapter = new ShopOrderAdapter(getActivity(), list, this));
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // Registered after the views and listeners are set up, and paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_order_layout, null);
        bind = ButterKnife.bind(this, view);
        // Set before lazyLoad so that a visible hint which arrived earlier fetches now.
        isViewCreated = true;
        initView();
        lazyLoad();
        return view;
    }

    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            // Without an attached activity the flags stay set, so a later call can retry.
            if(getActivity()!=null){
                getShopOrderListTask(pageNumber);
                //数据加载完毕,恢复标记，防止重复加载
                isViewCreated = false;
                isUIVisible = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Outside the try, so unregistering still happens if unbind throws.
        EventBus.getDefault().unregister(this);
        try {
            bind.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.pageNumber = 1;
        getShopOrderListTask(pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.pageNumber++;
        getShopOrderListTask(pageNumber);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of list indexes; a tap at position 1 opens the order at
        // index 0.
        startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                .putExtra("iOrderID", list.get(position - 1).ID)
                .putExtra("state", list.get(position - 1).iStatus)
                .putExtra("iOrderItemID",list.get(position - 1).iOrderItemID));
    }

    @Override
    public void onCancelOrderClick(int position) {

    }

    @Override
    public void onPayOrderClick(int position) {


    }

    @Override
    public void onSureReceiveOrderClick(int position) {

    }

    @Override
    public void onCommentsOrderClick(int position) {
        // This position comes from the adapter and indexes list directly, with no offset.
        this.position = position;
        startActivity(new Intent(getActivity(), PingLunActionActivity.class)
                .putExtra("iType", 2)
                .putExtra("iOrderItemID", list.get(position).iOrderItemID)
                .putExtra("iOrderID", list.get(position).ID));
    }

    @Subscriber(tag = "REFRESH_COMMENTS_ORDER")
    void refresh(int value) {
        // Resetting pageNumber makes successCallback replace the list rather than append to it.
        this.pageNumber = 1;
        getShopOrderListTask(1);
    }

    /**
     * The shared map is cleared before the request keys are added; tag 0 is the one
     * successCallback handles.
     */
    void getShopOrderListTask(int pageNumbere) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(getActivity()));
        map.put("iStatus", 3);
        map.put("page", pageNumbere);
        httpClientPost.post(0, "order.getcmdlist", map);
    }


    @Override
    public void successCallback(int tag, String result) {
        try {
            // Null-checked because unbind nulls mListView.
            if (mListView != null) mListView.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        JSONArray array = object.getJSONArray("data");
                        // Page 1 replaces the list; later pages append after the existing rows.
                        if (pageNumber == 1) {
                            list.clear();
                        }
                        // An empty page switches off pull-up, and any non-empty reply switches
                        // both directions back on.
                        if (array.length()==0){
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }else {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            list.add(UtilJSONHelper.getSingleBean(array.getString(i), ShopOrderEntity.class));
                        }
                        // The placeholder depends on the total list, so an empty later page still
                        // leaves earlier rows visible.
                        if (list.size() == 0) {
                            mListView.setVisibility(View.GONE);
                            llNothing.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            llNothing.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        if (mListView != null) mListView.onRefreshComplete();
        dismissLoading();
        // Undoes the pull-up increment so the next pull-up asks for the same page. For example, a
        // failure on page 3 leaves pageNumber at 2, and the next pull-up requests 3 again. Page 1
        // is never lowered.
        if (pageNumber > 1) pageNumber--;
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试");
        }
    }
}
