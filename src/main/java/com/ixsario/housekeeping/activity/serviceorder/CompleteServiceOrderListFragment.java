/*
 * Shows the orders returned for iStatus 3 in a pull-to-refresh list, fetched page by page through
 * the "order.getlist" request. onCreateView and setUserVisibleHint both call lazyLoad, and it
 * fetches page 1 only once the view exists, the fragment is visible and nothing has loaded yet. A
 * pull-down or the "COMPLETE_SERVICE_ORDER" event resets pageNumber to 1. successCallback then
 * either replaces or extends orderLists and advances pageNumber, so a pull-up asks for the
 * following page. Row taps open ServiceOrderDetailActivity, and adapter callbacks open
 * ZhuiJiaTimeActivity or PingLunActionActivity, keyed by the order's ID and iOrderItemID.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.adapter.ServiceOrderAllAdapter;
import com.ixsario.housekeeping.entity.ServiceOrderEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 已完成订单列表
 */

public class CompleteServiceOrderListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, ServiceOrderAllAdapter.OnClickServiceOrderListener, HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.ptrlv_service_order)
    PullToRefreshListView ptrlvServiceOrder;
    Unbinder unbinder;
    View viewCustom;
    /**
     * Inflated once in inintView. It becomes the list's empty view only after a first-page reply
     * with no orders.
     */
    View emptyLayout;
    private boolean isViewCreated; //Fragment的View加载完毕为true
    private boolean isUIVisible;  //Fragment对用户可见为true

    /**
     * If this arrives before onCreateView, it only records visibility. lazyLoad then returns
     * early, and the load happens when onCreateView calls lazyLoad itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewCustom = inflater.inflate(R.layout.fragment_service_order_list, null);
        unbinder = ButterKnife.bind(this, viewCustom);
        inintView();
        isViewCreated = true;
        lazyLoad();
        return viewCustom;
    }

    /**
     * Must run after ButterKnife.bind because it uses ptrlvServiceOrder. It also creates
     * httpClientPost, which getAllOrderListTask needs, so no load can start before it has run.
     */
    private void inintView() {
        emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.include_no_order_layout, null);
        ImageView mImageView = (ImageView) emptyLayout.findViewById(R.id.mImageView);
        mImageView.setImageResource(R.mipmap.img_nothing);
        httpClientPost = new HttpClientPost(this, getActivity()); //先注册HttpUtilHelperCallback
        orderAllAdapter = new ServiceOrderAllAdapter(getActivity(), this, orderLists);
        ptrlvServiceOrder.setAdapter(orderAllAdapter);
        ptrlvServiceOrder.setOnRefreshListener(this);
        EventBus.getDefault().register(this);
        ptrlvServiceOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pull-to-refresh list counts its header row in position, so a tap on the
                // first order arrives as 1 and reads orderLists index 0.
                ServiceOrderEntity orderEntity = orderLists.get(position - 1);
                    // An order with iType 3 opens the detail screen with only its ID. Every other
                    // type also passes iOrderItemID.
                    if(orderEntity.iType == 3){
                        startActivity(new Intent(getActivity(), ServiceOrderDetailActivity.class).putExtra("orderType", orderEntity.ID));
                    }else {
                        startActivity(new Intent(getActivity(), ServiceOrderDetailActivity.class).putExtra("orderType", orderEntity.ID).putExtra("iOrderItemID", orderEntity.iOrderItemID));
                    }


            }
        });
    }

    //需要在onCreatView和setUserVisibleHint中都调用一次（只作用于Fragment）
    private void lazyLoad() {
        // If pageNumber is above 1 or the list is non-empty, data already exists, so becoming
        // visible again does not refetch.
        if (!isViewCreated || !isUIVisible || getActivity() == null || ptrlvServiceOrder == null
                || pageNumber != 1 || orderLists.size() != 0) {
            return;
        }
        // 这里进行数据懒加载...
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
        // Clearing both flags means each view creation plus visibility pairing triggers at most
        // one load.
        isViewCreated = false;
        isUIVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws IllegalStateException. That exception, and any from unregister,
        // is swallowed so teardown still finishes.
        try {
            unbinder.unbind();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }

    }

    /**
     * Holds the page to request next. At 1 the reply replaces the list, and each non-empty reply
     * increments it.
     */
    int pageNumber = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNumber is not advanced after an empty page, so pulling up past the end asks for that
        // same page again.
        getAllOrderListTask(pageNumber);
    }

    @Override
    public void serviceOrderAction(int type, int position) {
        if (type == 0) {
            startActivity(new Intent(getActivity(), ZhuiJiaTimeActivity.class).putExtra("orderNum", orderLists.get(position).ID).putExtra("iOrderItemID",orderLists.get(position).iOrderItemID));
        } else {
            ServiceOrderEntity orderEntity = orderLists.get(position);
            if(orderEntity.iType == 3){
                // For iType 3 the item ID extra is an empty string instead of iOrderItemID.
                startActivity(new Intent(getActivity(), PingLunActionActivity.class).putExtra("iOrderID", orderLists.get(position).ID).putExtra("iOrderItemID","").putExtra("iType", orderLists.get(position).iType));
            }else {
                startActivity(new Intent(getActivity(), PingLunActionActivity.class).putExtra("iOrderID", orderLists.get(position).ID).putExtra("iOrderItemID", orderLists.get(position).iOrderItemID).putExtra("iType", orderLists.get(position).iType));
            }
        }
    }

    @Override
    public void addTimeslotAction(int position) {
        startActivity(new Intent(getActivity(), ZhuiJiaTimeActivity.class).putExtra("orderNum", orderLists.get(position).ID).putExtra("iOrderItemID",orderLists.get(position).iOrderItemID));

    }

    /**
     * An event posted under this tag reloads from page 1, exactly like a pull-down.
     */
    @Subscriber(tag = "COMPLETE_SERVICE_ORDER")
    void refresh(Object event) {
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
    }

    //不同状态 不同不同请求，在不同接口回调中处理数据
    void getAllOrderListTask(int pageNum) {
        map.clear();
        map.put("iMemberID", PreUtils.getId(getActivity()));
        map.put("iStatus", 3);
        map.put("page", pageNum);
        showLoading();
        httpClientPost.post(0, "order.getlist", map);
    }

    private List<ServiceOrderEntity> orderLists = new ArrayList<>();
    private HttpClientPost httpClientPost;

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Both indicators stop before parsing, so they end even when the reply reports failure
            // or parsing throws.
            ptrlvServiceOrder.onRefreshComplete();
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        List<ServiceOrderEntity> orders = UtilJSONHelper.getList(jsonObject.getString("data"), new TypeToken<ArrayList<ServiceOrderEntity>>() {
                        }.getType());
                        // Example: after a pull-down with 8 rows shown and a 5-order reply, the
                        // list holds 5 rows and pageNumber becomes 2.
                        if (pageNumber == 1) {
                            orderLists.clear();
                            orderAllAdapter.notifyDataSetChanged();
                            if(orders.size() == 0){
                                ptrlvServiceOrder.setEmptyView(emptyLayout);
                            }
                        }
                        // An empty later page changes nothing and leaves pageNumber as it was.
                        if (orders.size() == 0) { //数据没了
                            return;
                        }
                        pageNumber++;
                        orderLists.addAll(orders);
                        orderAllAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {


        }
    }

    /**
     * The toast appears only when error is empty, and a non-empty error text is not displayed. The
     * null check covers a reply that arrives after unbind has cleared ptrlvServiceOrder.
     */
    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
        if (ptrlvServiceOrder != null) ptrlvServiceOrder.onRefreshComplete();

    }

    private ServiceOrderAllAdapter orderAllAdapter;
}
