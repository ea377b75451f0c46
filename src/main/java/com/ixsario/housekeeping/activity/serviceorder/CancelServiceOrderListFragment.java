/*
 * Lists the member's orders requested with status filter 4 in a pull-to-refresh list, using the
 * same layout, adapter and paging scheme as AllServiceOrderListFragment but with no row actions.
 * The first page loads once the view exists and the page is visible; later pages come from pull
 * gestures. A "CANCEL_SERVICE_ORDER" bus event, posted by the all-orders list after a cancel,
 * reloads from page 1. pageNumber is the paging state shared between requests and successCallback.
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
 * 描述：已取消订单
 */
public class CancelServiceOrderListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        ServiceOrderAllAdapter.OnClickServiceOrderListener,HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.ptrlv_service_order)
    PullToRefreshListView ptrlvServiceOrder;
    Unbinder unbinder;
    private List<ServiceOrderEntity> orderLists = new ArrayList<>();
    private ServiceOrderAllAdapter orderAllAdapter;
    private HttpClientPost httpClientPost;
    /**
     * Next page to request; reset to 1 on pull-down or bus refresh and advanced only after a
     * non-empty page.
     */
    int pageNumber = 1;
    View viewCustom;
    View emptyLayout;
    /**
     * The first load waits until both flags are true, and both are cleared once it starts.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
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

    private void inintView() {
        emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.include_no_order_layout, null);
        ImageView mImageView = emptyLayout.findViewById(R.id.mImageView);
        mImageView.setImageResource(R.mipmap.img_nothing);
        httpClientPost = new HttpClientPost(this, getActivity());
        orderAllAdapter = new ServiceOrderAllAdapter(getActivity(), this, orderLists);
        ptrlvServiceOrder.setAdapter(orderAllAdapter);
        ptrlvServiceOrder.setOnRefreshListener(this);
        EventBus.getDefault().register(this);
        ptrlvServiceOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index is one ahead of orderLists; iType 3 orders open the detail without an
                // item id.
                ServiceOrderEntity entity = orderLists.get(i - 1);
                if (entity.iType == 3) {
                    startActivity(new Intent(getActivity(), ServiceOrderDetailActivity.class).putExtra("orderType", entity.ID));
                }else{
                    startActivity(new Intent(getActivity(), ServiceOrderDetailActivity.class).putExtra("orderType", entity.ID).putExtra("iOrderItemID", entity.iOrderItemID));
                }
            }
        });
    }

    /**
     * Loads page 1 once per created view, and only while nothing is loaded yet; a non-empty load
     * moves pageNumber to 2, so returning to the page does not refetch.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible && getActivity() != null && ptrlvServiceOrder != null) {
            if (pageNumber == 1 && orderLists.size() == 0) {
                pageNumber = 1;
                getAllOrderListTask(pageNumber);
                isViewCreated = false;
                isUIVisible = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Unbinding sets ptrlvServiceOrder to null, the case errorCallback guards against; any
            // exception here is swallowed.
            unbinder.unbind();
            EventBus.getDefault().unregister(this);//解绑
        } catch (Exception e) {

        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No increment here: pageNumber already names the page after the last non-empty one.
        getAllOrderListTask(pageNumber);
    }

    /**
     * The adapter is given this fragment as its listener, and both button callbacks are no-ops in
     * this list.
     */
    @Override
    public void serviceOrderAction(int type, int position) {

    }

    @Override
    public void addTimeslotAction(int postion) {

    }

    /**
     * Reload triggered after AllServiceOrderListFragment cancels an order.
     */
    @Subscriber(tag = "CANCEL_SERVICE_ORDER")
    void refresh(Object oj) {
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
    }

    void getAllOrderListTask(int pageNum) {
        // The inherited map is cleared so keys from an earlier request do not leak into this one.
        map.clear();
        map.put("iMemberID", PreUtils.getId(getActivity()));
        map.put("iStatus", 4);
        map.put("page", pageNum);
        showLoading();
        httpClientPost.post(0, "order.getlist", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // Indicators stop before parsing so they also end on a failed or unparsable reply; any
            // exception is swallowed without logging.
            ptrlvServiceOrder.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        List<ServiceOrderEntity> list = UtilJSONHelper.getList(object.getString("data"), new TypeToken<ArrayList<ServiceOrderEntity>>() {
                        }.getType());
                        // Example: a refresh with pageNumber 1 clears the rows; if the reply has 5
                        // orders they are added and pageNumber becomes 2, if it has none the empty
                        // layout is shown and pageNumber stays 1.
                        if (pageNumber == 1) {
                            orderLists.clear();
                            orderAllAdapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                ptrlvServiceOrder.setEmptyView(emptyLayout);
                            }
                        }
                        if(list.size()!=0){
                            pageNumber++;
                            orderLists.addAll(list);
                            orderAllAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // A toast is shown only when no error text is given; the indicator is stopped whenever the
        // view is still bound.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
        if (ptrlvServiceOrder != null) ptrlvServiceOrder.onRefreshComplete();
    }
}
