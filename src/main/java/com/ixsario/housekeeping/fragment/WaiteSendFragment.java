/*
 * Shows one member's shop orders, requested with status 1, as a paged pull-to-refresh list and
 * lets the user cancel an order after a confirmation dialog. Requests leave through HttpClientPost
 * from getShopOrderListTask (tag 0) or cancelOrderTask (tag 1). Replies return to successCallback
 * or errorCallback, where the tag selects how list changes. list, pageNumber and the saved
 * position are shared by click handlers and callbacks. The first load waits for both a built view
 * and a visible page, and the "REFRESH_WAITE_SEND_ORDER" event reloads from page 1.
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

public class WaiteSendFragment extends BaseFragment implements OnItemClickListener, ShopOrderAdapter.OnOrderClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, HttpClientPost.HttpUtilHelperCallback{

    WaiteSendFragment fragment;

    @BindView(R.id.llNothing)
    LinearLayout llNothing;
    @BindView(R.id.mListView)
    PullToRefreshListView mListView;

    ShopOrderAdapter adapter;
    HttpClientPost httpClientPost;
    List<ShopOrderEntity> list = new ArrayList<>();

    Unbinder bind;
    int pageNumber = 1;
    AlertView alertView;

    /**
     * Both this and isViewCreated must be true before lazyLoad sends its request.
     */
    private boolean isUIVisible; //view对用户是否可见
    private boolean isViewCreated; //加载fragment布局是否调用完成


    /**
     * Visibility can be reported before the view exists. The flag then stays set, and
     * onCreateView's own lazyLoad call completes the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//viewPager配合fragment使用,判断fragment 是否对用户可见
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//对用户可见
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
        // Must run before initView, which reads mListView.
        bind = ButterKnife.bind(this, view);
        isViewCreated = true; //fragment中的布局是否调用完成
        initView();
        lazyLoad();
        return view;
    }

    /**
     * Loads once per built-and-visible pair. Clearing both flags stops a later visible hint from
     * re-requesting until a new view is created.
     */
    private void lazyLoad() {
        if (isViewCreated && isUIVisible && getActivity() != null) {
            //在这里去加载数据
            getShopOrderListTask(pageNumber);
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    void initView() {
        mListView.setAdapter(adapter = new ShopOrderAdapter(getActivity(), list, this));
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // httpClientPost must exist before onCreateView's lazyLoad can call getShopOrderListTask.
        httpClientPost = new HttpClientPost(this, getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // A repeated unbind throws from the binding class; the catch keeps teardown going.
        try {
            bind.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page 1 makes successCallback replace list instead of appending.
        pageNumber = 1;
        getShopOrderListTask(pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The reply is appended, because list is cleared only for page 1.
        pageNumber = pageNumber + 1;
        getShopOrderListTask(pageNumber);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position runs one above the list index, so position 1 opens list.get(0); the
        // extras carry that order's id, status and item id.
        startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("iOrderID",list.get(position-1).ID)
                .putExtra("state",list.get(position-1).iStatus).putExtra("iOrderItemID",list.get(position-1).iOrderItemID));
    }

    /**
     * Set when the cancel dialog or comment screen opens. It picks the order to cancel and, on
     * success, the row to remove.
     */
    int position;
    @Override
    public void onItemClick(Object o, int position) {
        // -1 is the "确定" button of the dialog
        if(position == -1){
            cancelOrderTask(list.get(this.position).ID);
        }
    }

    @Override
    public void onCancelOrderClick(int position) {
        this.position = position;
        // Created on first use and then reused. Its presses return to onItemClick(Object,int)
        // because this fragment is passed as listener.
        if (alertView == null){
            alertView = new AlertView(null, "是否确认取消该订单？", "确定", null, new String[]{"取消"}, getActivity(), AlertView.Style.Alert, this);
        }
        alertView.show();
    }

    @Override
    public void onPayOrderClick(int position) {

    }

    @Override
    public void onSureReceiveOrderClick(int position) {

    }

    @Override
    public void onCommentsOrderClick(int position) {//评论
        this.position = position;
        // This position is used directly as the list index, unlike the row-click handler.
        startActivity(new Intent(getActivity(), PingLunActionActivity.class).putExtra("iType", 2).putExtra("iOrderID",list.get(position).ID));
    }

    @Subscriber(tag = "REFRESH_WAITE_SEND_ORDER")
    void refresh(int i){
        pageNumber = 1;
        getShopOrderListTask(pageNumber);
    }

    /**
     * successCallback decides whether to clear by the field pageNumber, not this argument; callers
     * here pass the field, so they match.
     */
    void getShopOrderListTask(int pagerNumber){
        showLoading();
        // Emptying the map first stops an earlier iOrderID from being sent with the list request.
        map.clear();
        map.put("iMemberID", PreUtils.getId(getActivity()));
        map.put("iStatus", 1);
        map.put("page", pagerNumber);
        httpClientPost.post(0,"order.getcmdlist", map);
    }

    void cancelOrderTask(String iOrderID){
        showLoading();
        map.clear();
        map.put("iOrderID", iOrderID);
        // Tag 1 sends the reply to the branch that drops the cancelled row.
        httpClientPost.post(1,"order.cancelcmd", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try{
            // Indicators stop before parsing, so a failed or unparsable reply still ends the
            // spinner.
            if (mListView != null) mListView.onRefreshComplete();
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            // When success is false, the server message is shown and list stays as it was.
            if(!jsonObject.getBoolean("success")){
                showToast(jsonObject.getString("message"));
            }else{
                switch (tag){
                    case 0:
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if(pageNumber == 1){
                            list.clear();
                        }
                        // Zero rows limit the list to pull-down. For example, an empty page 2
                        // blocks page 3 until a reply with rows restores BOTH.
                        if(jsonArray.length() == 0){
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }else{
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        for(int i=0;i<jsonArray.length();i++){
                            ShopOrderEntity entity = UtilJSONHelper.getSingleBean(jsonArray.getString(i), ShopOrderEntity.class);
                            list.add(entity);
                        }
                        // The placeholder appears only when the merged list is empty, not when a
                        // later page merely returns nothing.
                        if(list.size() == 0){
                            mListView.setVisibility(View.GONE);
                            llNothing.setVisibility(View.VISIBLE);
                        }else{
                            mListView.setVisibility(View.VISIBLE);
                            llNothing.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // Drops the stored row, then posts three events so the screens listening
                        // for those tags can reload.
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(0, "REFRESH_CANCEL_ALL_ORDER");
                        EventBus.getDefault().post(0, "REFRESH_GOODS_ORDERS_CANCEL");
                        EventBus.getDefault().post(0, "REFRESH_ABOUTME");
                        break;
                }
            }
        }catch (Exception e){
            
        }
    }

    /**
     * Ends the indicators as successCallback does; the toast appears only when error is empty.
     */
    @Override
    public void errorCallback(int tag, String error) {
        if (mListView != null) mListView.onRefreshComplete();
        dismissLoading();
        if(StringUtils.isEmpty(error)){
            showToast("服务请求异常，请稍后再试");
        }
    }
}
