/*
 * Shows one member's service orders with status 0 in a pull-to-refresh list, loading pages from
 * "order.getlist" and cancelling orders through "order.cancel". Both requests go through one
 * HttpClientPost and come back to successCallback or errorCallback, where tag 0 marks a list page
 * and tag 1 marks a cancel. pageNumber and orderLists are shared by every path. A pull-down, the
 * WAITE_PAY_SERVICE_ORDER event or the first visible load resets to page 1, and each non-empty
 * page advances the counter. Cancelling relies on serviceOrderAction saving position before the
 * dialog's answer calls cancelOrderTask.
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
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.adapter.ServiceOrderAllAdapter;
import com.ixsario.housekeeping.entity.ServiceOrderEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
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
 * 待支付
 */
public class WaitePayServiceOrderListFragment extends BaseFragment implements OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ServiceOrderAllAdapter.OnClickServiceOrderListener, HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.ptrlv_service_order)
    PullToRefreshListView ptrlvServiceOrder;

    View viewCustom;
    View emptyLayout;
    Unbinder unbinder;

    /**
     * Backing list shared with orderAllAdapter; every change made here is followed by
     * notifyDataSetChanged.
     */
    private List<ServiceOrderEntity> orderLists = new ArrayList<ServiceOrderEntity>();
    private ServiceOrderAllAdapter orderAllAdapter;
    private boolean isViewCreated;         //View是否创建完成
    private boolean isUIVisible;           //UI是否可见
    /**
     * Next page to request. It starts at 1 and grows only when a page comes back non-empty.
     */
    int pageNumber = 1;
    AlertView alertView;// 取消订单确认弹框
    /**
     * Row chosen by the last serviceOrderAction; both cancelOrderTask and the tag 1 result use it.
     */
    int position;
    private HttpClientPost httpClientPost;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility alone does not load, because lazyLoad still waits for isViewCreated.
        // Whichever of this method and onCreateView runs second triggers the first request.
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
        // The flag is set before lazyLoad, so a fragment that is already visible loads as soon as
        // its view exists.
        isViewCreated = true;
        lazyLoad();
        return viewCustom;
    }

    private void inintView() {

        // The empty view is inflated once here and attached to the list only when page 1 or a
        // cancel leaves no orders.
        emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.include_no_order_layout, null);
        ImageView mImageView = (ImageView) emptyLayout.findViewById(R.id.mImageView);
        mImageView.setImageResource(R.mipmap.img_nothing);

        httpClientPost = new HttpClientPost(this, getActivity());
        orderAllAdapter = new ServiceOrderAllAdapter(getActivity(), this, orderLists);

        ptrlvServiceOrder.setAdapter(orderAllAdapter);
        ptrlvServiceOrder.setOnRefreshListener(this);
        // Paired with the unregister in onDestroyView; this registration lets refresh receive the
        // WAITE_PAY_SERVICE_ORDER event.
        EventBus.getDefault().register(this);

        ptrlvServiceOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list counts one header row before the orders, so click position 1 is
                // orderLists index 0.
                ServiceOrderEntity order = orderLists.get(position - 1);
                // Orders with iType 3 open the detail screen with only the order ID; any other
                // type also passes iOrderItemID.
                if (order.iType == 3) {
                    startActivity(new Intent(getActivity(), ServiceOrderDetailActivity.class)
                            .putExtra("orderType", order.ID)
                    );
                } else {
                    startActivity(new Intent(getActivity(), ServiceOrderDetailActivity.class)
                            .putExtra("orderType", order.ID)
                            .putExtra("iOrderItemID", order.iOrderItemID)
                    );
                }


            }
        });
    }

    private void lazyLoad() {
        // Loads only when the view is built, the page is visible, an activity is attached and
        // nothing has been loaded yet. For example, once page 1 returned orders, pageNumber is 2,
        // so returning to this tab does not reload.
        if (!isViewCreated || !isUIVisible || getActivity() == null || ptrlvServiceOrder == null
                || (pageNumber != 1 || orderLists.size() != 0)) return;
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
        // Both flags are cleared, so a later visibility change alone cannot repeat the request.
        isViewCreated = false;
        isUIVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        try{
            // unbind throws when the bindings are already cleared; any exception from it is
            // ignored here.
            unbinder.unbind();
        }catch (Exception ex){

        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only the dialog button reported as -1 cancels the order; other positions do nothing
        // here.
        if (position == -1) {
            cancelOrderTask();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests pageNumber as it stands, which after a non-empty load already points at the
        // next page.
        getAllOrderListTask(pageNumber);
    }

    @Override
    public void serviceOrderAction(int type, int position) {
        this.position = position;
        switch (type) {
            case 0:    //取消订单
                // The confirmation dialog is built once and reused. This fragment is its listener,
                // so the user's answer arrives in onItemClick.
                if (null == alertView)
                    alertView = new AlertView(null, "是否确认取消该订单？", "确定", null,
                            new String[]{"取消"},
                            getActivity(), AlertView.Style.Alert, this);
                alertView.show();
                break;
            case 1:   //去支付
                // Here position indexes orderLists directly, unlike the row click handler above.
                startActivity(new Intent(getActivity(), PayActivity.class)
                        .putExtra("orderNum", orderLists.get(position).ID)
                        .putExtra("orderType", 1));
                break;
        }
    }

    @Override
    public void addTimeslotAction(int postion) {

    }

    @Subscriber(tag = "WAITE_PAY_SERVICE_ORDER")
    void refresh(Object tag) {
        // Reloads from page 1, so the list is replaced when the answer arrives.
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
    }

    void getAllOrderListTask(int pageNum) {
        // The inherited map is reused by every request, so it is cleared before it is filled; tag
        // 0 marks the result as a list page.
        map.clear();
        map.put("iMemberID", PreUtils.getId(getActivity()));
        map.put("iStatus", 0);
        map.put("page", pageNum);
        showLoading();
        httpClientPost.post(0, "order.getlist", map);
    }

    void cancelOrderTask() {
        showLoading();
        map.clear();
        // Reads the row saved by serviceOrderAction; tag 1 makes successCallback remove that same
        // row.
        map.put("iOrderID", orderLists.get(position).ID);
        httpClientPost.post(1, "order.cancel", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh and loading indicators stop before parsing, so they end whether or not
            // the server reports success.
            ptrlvServiceOrder.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result);
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:  //查询

                        List<ServiceOrderEntity> orders = UtilJSONHelper.getList(object.getString("data"), new TypeToken<ArrayList<ServiceOrderEntity>>() {
                        }.getType());
                        // A page-1 answer replaces the list. The old orders are cleared first, and
                        // if none came back the empty layout is shown.
                        if (pageNumber == 1) {
                            orderLists.clear();
                            orderAllAdapter.notifyDataSetChanged();
                            if (orders.size() == 0) {
                                ptrlvServiceOrder.setEmptyView(emptyLayout);
                            }
                        }

                        // pageNumber advances only on a non-empty page. A page-2 request that
                        // returns nothing leaves it at 2, so the next pull-up asks for page 2
                        // again.
                        if (orders.size() != 0) {
                            pageNumber++;
                            orderLists.addAll(orders);
                            orderAllAdapter.notifyDataSetChanged();
                        }

                        break;
                    case 1://取消订单
                        // Removes the shown row locally instead of reloading, then posts
                        // SERVICE_ORDER and CANCEL_SERVICE_ORDER for other subscribers.
                        orderLists.remove(position);
                        orderAllAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new Object(), "SERVICE_ORDER");
                        EventBus.getDefault().post(new Object(), "CANCEL_SERVICE_ORDER");

                        if (orderLists.size() == 0) {
                            ptrlvServiceOrder.setEmptyView(emptyLayout);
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
        // The generic toast shows only when the error text is empty; a non-empty error shows
        // nothing here.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
        // The null check covers a callback that arrives after the views were unbound.
        if (ptrlvServiceOrder != null) ptrlvServiceOrder.onRefreshComplete();
    }
}
