/*
 * Lists the member's shop orders of every status in a paged pull-to-refresh list, with row actions
 * to pay, cancel, confirm receipt or comment. The first page loads lazily once the view exists and
 * the page is visible; pull-down reloads page 1 and pull-up asks for the next page. Cancel and
 * receipt first record the row in position and show an AlertView whose confirm calls onItemClick,
 * which sends the request. Replies reach successCallback keyed by request tag (0 list, 1 cancel, 2
 * receipt). After a change the fragment posts EventBus tags so other order screens and the profile
 * reload.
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
import com.ixsario.housekeeping.activity.serviceorder.PingLunActionActivity;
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

/**
 * 商品订单----------全部订单
 */

public class AllOrderFragment extends BaseFragment implements OnItemClickListener, ShopOrderAdapter.OnOrderClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mListView)
    PullToRefreshListView mListView;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;

    /**
     * Backing list shared with the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    List<ShopOrderEntity> list = new ArrayList<>();
    ShopOrderAdapter adapter;

    HttpClientPost httpClientPost;
    /**
     * The page shown or being requested; pull-up increments it before the request, and
     * errorCallback steps it back if the request fails.
     */
    int pageNumber = 1;
    /**
     * The cancel dialog, built on first use and then reused with this fragment as its listener.
     */
    AlertView alertView;
    /**
     * Row index chosen by the last cancel, receipt or comment tap; the dialog confirm and the
     * cancel and receipt replies read it.
     */
    int position;
    Unbinder bind;
    AllOrderFragment fragment;
    private boolean isViewCreated; // 界面是否已创建完成
    private boolean isUIVisible; // 是否可见状态

    /**
     * This hint can arrive before or after onCreateView, so each side sets its own flag and calls
     * lazyLoad, and whichever arrives second starts the load.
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
        View view = inflater.inflate(R.layout.fragment_shop_order_layout, null);
        bind = ButterKnife.bind(this, view);
        isViewCreated = true;
        initView();
        lazyLoad();
        return view;
    }

    /**
     * 延迟(懒)加载：界面已创建且可见时才加载数据
     */
    private void lazyLoad() {
        // Both flags are cleared after loading, so a created view loads only once. For example, a
        // hint that arrives before onCreateView only sets isUIVisible, and onCreateView then
        // triggers the request.
        if (isViewCreated && isUIVisible && getActivity() != null) {
            getShopOrderListTask(pageNumber);
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    void initView() {
        // The adapter reports row button taps back through this fragment's OnOrderClickListener
        // methods.
        mListView.setAdapter(adapter = new ShopOrderAdapter(getActivity(), list, this));
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        httpClientPost = new HttpClientPost(this, getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts at page 1, which successCallback treats as replacing the list.
        pageNumber = 1;
        getShopOrderListTask(pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page; if that request fails, errorCallback undoes the
        // increment so the same page is asked for again.
        pageNumber++;
        getShopOrderListTask(pageNumber);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One is subtracted because the pull-to-refresh list counts its header row in the position
        // passed here.
        startActivity(new Intent(getActivity(), OrderDetailsActivity.class)
                .putExtra("iOrderID", list.get(position - 1).ID).putExtra("state", list.get(position - 1).iStatus)
                .putExtra("iOrderItemID", list.get(position - 1).iOrderItemID));
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == -1) {
            //待收货则确认收货，否则取消订单
            if (list.get(this.position).iStatus == 2) {
                receiveTask(list.get(this.position).ID);
            } else {
                cancelOrderTask(list.get(this.position).ID);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        try {
            // ButterKnife returns the AllOrderFragment_ViewBinding below, whose unbind throws
            // IllegalStateException on a second call; the catch logs that instead of crashing.
            bind.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelOrderClick(int position) {
        this.position = position;
        if (alertView == null) {
            alertView = new AlertView(null, "是否确认取消该订单？", "确定", null, new String[]{"取消"}, getActivity(), AlertView.Style.Alert, this);
        }
        alertView.show();
    }

    @Override
    public void onPayOrderClick(int position) {
        // Opens payment with the order ID passed as orderNum and orderType 0.
        startActivity(new Intent(getActivity(), PayActivity.class).putExtra("orderNum", list.get(position).ID).putExtra("orderType", 0));
    }

    @Override
    public void onSureReceiveOrderClick(int position) {
        this.position = position;
        AlertView alertView = new AlertView(null, "是否确认收到该商品？", "确认", null, new String[]{"取消"}, getActivity(), AlertView.Style.Alert, this);
        alertView.show();
    }

    @Override
    public void onCommentsOrderClick(int position) {
        // The comment screen receives iType 2 and the order ID.
        this.position = position;
        //评论
        startActivity(new Intent(getActivity(), PingLunActionActivity.class).putExtra("iType", 2).putExtra("iOrderID", list.get(position).ID));
    }

    @Subscriber(tag = "REFRESH_CANCEL_ALL_ORDER")
    void refresh(int tag) {
        // Each of these subscribers reloads from page 1 when its tag is posted with an int.
        pageNumber = 1;
        getShopOrderListTask(pageNumber);
    }

    @Subscriber(tag = "REFRESH_PAY_ORDER")
    void refresh_pay(int tag) {
        pageNumber = 1;
        getShopOrderListTask(pageNumber);
    }

    @Subscriber(tag = "REFRESH_SURE_RECEIVE_ORDER")
    void refresh_receive(int tag) {
        // This fragment posts this tag itself after a successful receipt, so a confirmed receipt
        // also reloads the list here.
        pageNumber = 1;
        getShopOrderListTask(pageNumber);
    }

    @Subscriber(tag = "REFRESH_COMMENTS_ORDER")
    void refresh_comments(int tag) {
        pageNumber = 1;
        getShopOrderListTask(pageNumber);
    }


    //获取商品订单列表
    void getShopOrderListTask(int pageNumber) {
        // Requests reuse the inherited shared map, cleared first. iStatus -1 asks for every
        // status, and tag 0 routes the reply to the list case. The page comes from the argument,
        // which callers pass as the current pageNumber.
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(getActivity()));
        map.put("iStatus", -1);
        map.put("page", pageNumber);
        httpClientPost.post(0, "order.getcmdlist", map);
    }

    //取消订单
    void cancelOrderTask(String iOrderID) {
        showLoading();
        map.clear();
        map.put("iOrderID", iOrderID);
        // Tag 1 makes successCallback mark the row at position as cancelled.
        httpClientPost.post(1, "order.cancelcmd", map);
    }

    //确认收货
    void receiveTask(String iOrderID) {
        showLoading();
        map.clear();
        map.put("iOrderID", iOrderID);
        // Tag 2 makes successCallback set the row at position to status 3.
        httpClientPost.post(2, "order.cfinish", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The null check covers replies that arrive after unbind has set mListView to null.
            if (mListView != null) mListView.onRefreshComplete();
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // The pageNumber field is read when the reply arrives, so a page-1 reply
                        // clears the old rows before adding the new ones.
                        if (pageNumber == 1) {
                            list.clear();
                        }

                        // An empty page turns off pull-up because there are no more pages; a
                        // non-empty page enables both directions.
                        if (jsonArray.length() == 0)
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        else mListView.setMode(PullToRefreshBase.Mode.BOTH);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(UtilJSONHelper.getSingleBean(jsonArray.getString(i), ShopOrderEntity.class));
                        }

                        // The empty placeholder depends on the whole list, so an empty later page
                        // keeps the earlier rows visible.
                        if (list.size() == 0) {
                            mListView.setVisibility(View.GONE);
                            llNothing.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            llNothing.setVisibility(View.GONE);
                        }

                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // Sets the row to status 5 locally instead of reloading, then notifies the
                        // other order tabs and the profile screen.
                        list.get(position).iStatus = 5;
                        adapter.notifyDataSetChanged();

                        EventBus.getDefault().post(0, "REFRESH_CANCEL_ORDER");//取消订单
                        EventBus.getDefault().post(0, "REFRESH_WAITE_SEND_ORDER");//待发货
                        EventBus.getDefault().post(0, "REFRESH_GOODS_ORDERS_CANCEL");//已取消
                        EventBus.getDefault().post(0, "REFRESH_ABOUTME");//刷新我的
                        break;
                    case 2:
                        // Sets the row to status 3 locally; the post below also triggers this
                        // fragment's own reload from page 1.
                        list.get(position).iStatus = 3;
                        adapter.notifyDataSetChanged();

                        EventBus.getDefault().post(0, "REFRESH_SURE_RECEIVE_ORDER");//确认收货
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
        // Only a failed list request rolls back the page. For example, a failed page 3 sets
        // pageNumber back to 2, so the next pull-up asks for page 3 again.
        if (tag == 0 && pageNumber > 1) pageNumber--;
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试");
        }
    }
}
