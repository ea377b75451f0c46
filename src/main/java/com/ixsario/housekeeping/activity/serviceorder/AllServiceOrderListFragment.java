/*
 * Shows the member's service orders of all statuses in a pull-to-refresh list, loading pages from
 * "order.getlist" and turning row buttons into cancel, pay, fee-change or follow-up screens. The
 * first load waits until the view exists and the page is visible; later loads come from pull
 * gestures or a "SERVICE_ORDER" bus event. Every request goes through one HttpClientPost with an
 * integer tag, and successCallback dispatches on that tag. The fields position and changeFee carry
 * the chosen row and the fee result through the request and any dialog, so position must be set
 * before a row request or dialog runs.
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
import com.ixsario.housekeeping.activity.main.SelectServiceTimeActivity;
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
 * 描述：预约订单
 */
public class AllServiceOrderListFragment extends BaseFragment implements OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        ServiceOrderAllAdapter.OnClickServiceOrderListener, HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.ptrlv_service_order)
    PullToRefreshListView ptrlvServiceOrder;
    Unbinder unbinder;
    /**
     * Backing list shared with the adapter; it is cleared and appended in place so the adapter
     * keeps seeing the same instance.
     */
    private List<ServiceOrderEntity> orderLists = new ArrayList<>();
    private ServiceOrderAllAdapter orderAllAdapter;
    private HttpClientPost httpClientPost;
    /**
     * Next page to request: it starts at 1, is reset to 1 on pull-down or bus refresh, and only
     * advances after a page returns at least one order.
     */
    int pageNumber = 1;
    View viewCustom;
    /**
     * Row index stored by serviceOrderAction and read later by the cancel and fee requests, their
     * success handling and the dialog click.
     */
    int position;
    /**
     * Cancel-confirmation dialog, built on first use and reused; onItemClick compares against it
     * to tell it from the fee-change dialog.
     */
    AlertView alertView;
    View emptyLayout;
    /**
     * Fee result of the last "order.changefee" reply, forwarded as the "data" extra to the
     * service-time screen; it stays 0 until such a reply succeeds.
     */
    double changeFee;
    private boolean isViewCreated;
    private boolean isUIVisible;
    /**
     * Records visibility and tries the deferred first load, which runs only if the view has also
     * been created.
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
        // The flag is set after inintView so lazyLoad never runs before the list and adapter
        // exist; if the page is already visible, the first load starts here.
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
        // Registration happens on every view creation and is paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        ptrlvServiceOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list index is one ahead of orderLists, so i - 1 maps the tapped row back to
                // its entity; type 3 orders open the detail without an item id.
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
     * Fetches page 1 once per created view: it needs a created view, visibility and an attached
     * activity, and skips when data is already loaded, since a non-empty load moves pageNumber
     * past 1. Clearing both flags stops later visibility changes from refetching until
     * onCreateView runs again.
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
        // Unbinding below sets ptrlvServiceOrder to null, the case errorCallback checks for.
        EventBus.getDefault().unregister(this);//解绑
        try {
            unbinder.unbind();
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
        // pageNumber already names the page after the last non-empty one, so no increment is done
        // here.
        getAllOrderListTask(pageNumber);
    }

    /**
     * Dispatches a row button by the order's iStatus; type 0 and any other type map each status to
     * different actions, and statuses without a case do nothing. Example: a status 0 order asks
     * for cancel confirmation on type 0 and opens PayActivity on any other type.
     */
    @Override
    public void serviceOrderAction(int type, int position) {
        this.position = position;
        if (type == 0) {
            switch (orderLists.get(position).iStatus) {
                case 0://待付款
                    //取消订单
                    if (alertView == null) {
                        alertView = new AlertView(null, "是否确认取消该订单？", "确定", null, new String[]{"取消"}, getActivity(), AlertView.Style.Alert, this);
                    }
                    alertView.show();
                    break;
                case 1:
                case 2:
                    ServiceOrderEntity entity=orderLists.get(position);
                    if(entity.iType==3){
                        startActivity(new Intent(getActivity(),PingLunActionActivity.class)
                                .putExtra("iOrderID",orderLists.get(position).ID)
                                .putExtra("iOrderItemID",orderLists.get(position).iOrderItemID)
                                .putExtra("iType",orderLists.get(position).iType));
                    }else{
                        startActivity(new Intent(getActivity(),PingLunActionActivity.class)
                                .putExtra("iOrderID",orderLists.get(position).ID)
                                .putExtra("iOrderItemID",orderLists.get(position).iOrderItemID)
                                .putExtra("iType",orderLists.get(position).iType));
                    }

                    break;
                case 3:
                    startActivity(new Intent(getActivity(), ZhuiJiaTimeActivity.class)
                            .putExtra("orderNum", orderLists.get(position).ID)
                            .putExtra("iOrderItemID", orderLists.get(position).iOrderItemID));
                    break;
                default:
                    if (orderLists.get(position).iType == 0 && !orderLists.get(position).bIsAddTimeslot) {
                    }
                    break;
            }
        } else {
            switch (orderLists.get(position).iStatus) {
                case 0://待付款
                    //付款
                    startActivity(new Intent(getActivity(), PayActivity.class).putExtra("orderNum", orderLists.get(position).ID)
                            .putExtra("orderType", 1));
                    break;
                case 1://待接单
                    //修改订单
                    //改变费用比例
                    getPayFeePercentTask();
                    break;
                case 2://服务中
                    //加时
                    startActivity(new Intent(getActivity(), ZhuiJiaTimeActivity.class).putExtra("orderNum", orderLists.get(position).ID)
                            .putExtra("iOrderItemID", orderLists.get(position).iOrderItemID));
                    break;
                case 3://已完成
                    ServiceOrderEntity entity = orderLists.get(position);
                    if(entity.iType==3){
                        startActivity(new Intent(getActivity(), PingLunActionActivity.class)
                                .putExtra("iOrderID", orderLists.get(position).ID)
                                .putExtra("iOrderItemID","")
                                .putExtra("iType", orderLists.get(position).iType));
                    }else{
                        startActivity(new Intent(getActivity(), PingLunActionActivity.class)
                                .putExtra("iOrderID", orderLists.get(position).ID)
                                .putExtra("iOrderItemID", orderLists.get(position).iOrderItemID)
                                .putExtra("iType", orderLists.get(position).iType));
                    }

                    break;
                case 4://保姆已接单

                    break;
                case 5://已取消

                    break;
                default:

                    break;
            }
        }
    }

    @Override
    public void addTimeslotAction(int postion) {
        //追加时长
        startActivity(new Intent(getActivity(), ZhuiJiaTimeActivity.class).putExtra("orderNum", orderLists.get(postion).ID)
                .putExtra("iOrderItemID", orderLists.get(postion).iOrderItemID));
    }

    /**
     * Receives clicks from both the cached cancel dialog and the fee-change dialog built in
     * successCallback; only position -1 is acted on. The cancel dialog leads to cancelOrderTask,
     * the other opens time selection for the row in the position field, which the parameter
     * shadows.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == -1) {
            if (o == alertView)
                cancelOrderTask();
            else{
                intentSelectServiceTime(orderLists.get(this.position));
            }
        }
    }

    /**
     * Bus-triggered full reload from page 1.
     */
    @Subscriber(tag = "SERVICE_ORDER")
    void refresh_all(Object oj) {
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
    }

    void getAllOrderListTask(int pageNum) {
        // The inherited map is shared by every request, so it is cleared first to drop keys left
        // by a previous call.
        map.clear();
        map.put("iMemberID", PreUtils.getId(getActivity()));
        // This list sends -1 as the status filter; the cancelled-order list sends 4.
        map.put("iStatus", -1);
        map.put("page", pageNum);
        showLoading();
        httpClientPost.post(0, "order.getlist", map);
    }

    //取消订单
    void cancelOrderTask() {
        showLoading();
        map.clear();
        map.put("iOrderID", orderLists.get(position).ID);
        httpClientPost.post(1, "order.cancel", map);
    }

    //请求改变费用比例
    void getPayFeePercentTask() {
        showLoading();
        map.clear();
        map.put("iOrderID", orderLists.get(position).ID);
        map.put("iOrderItemID", orderLists.get(position).iOrderItemID);
        httpClientPost.post(2, "order.changefee", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh indicator and loading dialog stop before parsing, so they end even when
            // success is false or the reply fails to parse.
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
                        // pageNumber is still 1 for a first load or refresh, so old rows are
                        // dropped before the new page is added; an empty first page shows the
                        // empty layout.
                        if (pageNumber == 1) {
                            orderLists.clear();
                            orderAllAdapter.notifyDataSetChanged();
                            if (list.size() == 0) {
                                ptrlvServiceOrder.setEmptyView(emptyLayout);
                            }
                        }
                        // Example: page 1 returns 10 orders, pageNumber becomes 2 and a pull-up
                        // asks for page 2; if that page is empty, nothing is added and the next
                        // pull-up asks for page 2 again.
                        if(list.size()!=0){
                            pageNumber++;
                            orderLists.addAll(list);
                            orderAllAdapter.notifyDataSetChanged();
                        }

                        break;
                    case 1://取消订单
                        // The row is updated in place with status 5 rather than reloaded, and the
                        // bus events refresh the other lists; CancelServiceOrderListFragment
                        // reloads on "CANCEL_SERVICE_ORDER".
                        orderLists.get(position).iStatus = 5;
                        orderAllAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new Object(), "WAITE_PAY_SERVICE_ORDER");//通知待付款列表刷新
                        EventBus.getDefault().post(new Object(), "CANCEL_SERVICE_ORDER");//通知已取消列表刷新

                        break;
                    case 2:
                        changeFee = object.getDouble("data");
                        // A positive fee asks for confirmation through a new dialog whose click
                        // continues in onItemClick; a negative value only shows the server
                        // message; zero goes straight to time selection.
                        if(changeFee>0){
                            new AlertView(null, object.getString("message"), "确定", null, new String[]{"取消"}, getActivity(), AlertView.Style.Alert, AllServiceOrderListFragment.this).show();
                        }else if(changeFee < 0){
                            showToast(object.getString("message"));
                        }else{
                            intentSelectServiceTime(orderLists.get(position));
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // A toast appears only when no error text is passed.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
        // The refresh indicator is stopped on every failure while the view exists, so the list
        // does not stay in a refreshing state.
        if (ptrlvServiceOrder != null) ptrlvServiceOrder.onRefreshComplete();
    }

    /**
     * Opens time selection with the order entity, its hour length, its region fields and the
     * current changeFee, which is 0 if no fee request has succeeded.
     */
    private void intentSelectServiceTime(ServiceOrderEntity orderEntity){
        Intent intent = new Intent(getActivity(), SelectServiceTimeActivity.class);
        intent.putExtra("entity", orderEntity);
        intent.putExtra("hour",orderEntity.iHourLength);
        intent.putExtra("data", changeFee);
        intent.putExtra("sProvince", orderEntity.sProvince);
        intent.putExtra("sCity", orderEntity.sCity);
        intent.putExtra("sRegion", orderEntity.sRegion);
        startActivity(intent);
    }
}
