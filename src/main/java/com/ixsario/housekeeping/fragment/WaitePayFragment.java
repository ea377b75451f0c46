/*
 * Lists the member's orders with status 0 from "order.getcmdlist" in a pull-to-refresh list, and
 * lets the user open, pay or cancel each order. The first load is lazy. setUserVisibleHint and
 * onCreateView both call lazyLoad, and it requests only once the view exists and the page is
 * visible. Responses come back to successCallback: tag 0 is a page of orders and tag 1 is a
 * cancellation. Cancelling stores the row in position and asks for confirmation through an
 * AlertView; on confirmation the order is cancelled. On success the row is removed and two
 * EventBus events are posted. Two EventBus subscribers reload page 1.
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
import com.ixsario.housekeeping.activity.main.PayActivity;
import com.ixsario.housekeeping.adapter.ShopOrderAdapter;
import com.ixsario.housekeeping.entity.ShopOrderEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WaitePayFragment extends BaseFragment
        implements OnItemClickListener, ShopOrderAdapter.OnOrderClickListener
        , PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {

    Unbinder bind;
    ShopOrderAdapter adapter;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;
    @BindView(R.id.mListView)
    PullToRefreshListView mListView;
    List<ShopOrderEntity> list = new ArrayList<>();
    int pageNumber = 1;
    WaitePayFragment fragment;
    /**
     * Built on the first cancel click and reused afterwards.
     */
    AlertView alertView;//提示弹窗
    /**
     * Set by onCreateView and reset by lazyLoad after it loads.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before or after onCreateView. Setting the flag and calling lazyLoad
        // here, as well as in onCreateView, lets whichever comes second start the load.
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
        View view = inflater.inflate(R.layout.fragment_shop_order_layout, null);
        bind = ButterKnife.bind(this, view);
        isViewCreated = true;
        initView();
        lazyLoad();
        return view;
    }

    /**
     * Loads only when both flags are set, then clears both. If the hint comes first, isUIVisible
     * is true but nothing loads. onCreateView then sets isViewCreated, loads page 1, and resets
     * both flags. A later visible hint does not reload until a new view is created.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible && getActivity() != null) {
            //加载数据
            getShopOrderListTask(pageNumber);
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    HttpClientPost httpClientPost;

    /**
     * Registers with EventBus for the refresh subscribers; onDestroyView unregisters.
     */
    void initView() {
        adapter = new ShopOrderAdapter(getActivity(), list, this);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        httpClientPost = new HttpClientPost(this, getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        try {
            bind.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down goes back to page 1, and successCallback then clears the list.
        pageNumber = 1;
        getShopOrderListTask(pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up requests the page after the last one requested.
        pageNumber++;
        getShopOrderListTask(pageNumber);
    }

    //查看订单详情
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Row positions here are one ahead of indexes into list, so row i shows list.get(i - 1).
        startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                .putExtra("iOrderID", list.get(i - 1).ID)
                .putExtra("state", list.get(i - 1).iStatus)
                .putExtra("iOrderItemID", list.get(i - 1).iOrderItemID));
    }

    @Override
    public void onItemClick(Object o, int position) {
        //取消订单
        if (position == -1) {
            cancelOrderTask(list.get(this.position).ID);
        }
    }

    /**
     * The row whose cancellation is pending. The alert confirmation reads it, and tag 1 of
     * successCallback removes that row.
     */
    int position;

    @Override
    public void onCancelOrderClick(int position) {
        this.position = position;
        // The alert is created once and reuses this fragment as its listener.
        if (alertView == null) {
            alertView = new AlertView(null, "是否确认取消该订单？", "确定", null, new String[]{"取消"}, getActivity(), AlertView.Style.Alert, this);
        }
        alertView.show();
    }

    @Override
    public void onPayOrderClick(int position) {
        // Uses position directly as an index into list, unlike the row click. The order ID is sent
        // as orderNum with orderType 0.
        startActivity(new Intent(getActivity(), PayActivity.class).putExtra("orderNum", list.get(position).ID).putExtra("orderType", 0));
    }

    @Override
    public void onSureReceiveOrderClick(int position) {

    }

    @Override
    public void onCommentsOrderClick(int position) {

    }


    /**
     * Reloads from page 1 when an event with this tag is posted.
     */
    @Subscriber(tag = "REFRESH_CANCEL_ORDER")
    void refresh(int tag) {  //刷新订单
        pageNumber = 1;
        getShopOrderListTask(1);
    }

    @Subscriber(tag = "REFRESH_PAY_ORDER")
    void refresh_pay(int tag) {  //刷新订单
        pageNumber = 1;
        getShopOrderListTask(1);
    }

    /**
     * Callers pass either pageNumber or 1, and both subscribers set pageNumber to 1 first, so the
     * field and the page requested agree.
     */
    void getShopOrderListTask(int pageNumbere) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(getActivity()));
        // Only orders with status 0 are requested.
        map.put("iStatus", 0);
        map.put("page", pageNumbere);
        httpClientPost.post(0, "order.getcmdlist", map);
    }

    void cancelOrderTask(String iOrderID) {
        showLoading();
        map.clear();
        map.put("iOrderID", iOrderID);
        // Tag 1 sends the result to the cancellation branch of successCallback.
        httpClientPost.post(1, "order.cancelcmd", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh indicator is stopped for every response, whatever its tag.
            mListView.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            boolean isSuccess = object.getBoolean("success");
            if (isSuccess) {
                switch (tag) {
                    case 0: {
                        JSONArray array = object.getJSONArray("data");
                        // A page-1 response replaces the list; later pages append to it.
                        if (pageNumber == 1) {
                            list.clear();
                        }
                        // An empty page turns off pulling up. If page 3 returns no orders, only
                        // pull-down stays until a non-empty page sets BOTH again.
                        if (array.length() == 0) {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            list.add(UtilJSONHelper.getSingleBean(array.getString(i), ShopOrderEntity.class));
                        }
                        // With no orders at all, the list is hidden and llNothing is shown
                        // instead.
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
                    case 1: {
                        // Removes the row saved when the cancel was clicked, which assumes list
                        // has not changed since then.
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        // Tells other screens that an order was cancelled, under two tags.
                        EventBus.getDefault().post(0, "REFRESH_CANCEL_ALL_ORDER");
                        EventBus.getDefault().post(0, "REFRESH_GOODS_ORDERS_CANCEL");
                        break;
                    }
                    default:
                        break;
                }
            } else {
                String message = object.getString("message");
                showToast(message);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        mListView.onRefreshComplete();
        dismissLoading();
        // A toast is shown only when the error text is empty.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试");
        }
    }
}
