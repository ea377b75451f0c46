/*
 * Shows a paged list of the member's service orders requested with iStatus 1. Each order's action
 * button leads either to a review screen or to a fee check that can go on to service time
 * selection. The first load waits until the view exists and the fragment is visible, then asks for
 * page 1 once. Pull-down, pull-up and the WAITE_SERVICE_ORDER event ask for more pages. Each
 * request goes through httpClientPost with a tag, and successCallback branches on it: 0 fills
 * orderLists, 2 handles the fee. The fields position, changeFee and pageNumber carry state from
 * the action to the response and on to the next screen.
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

public class WaiteServiceOrderListFragment extends BaseFragment implements OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, ServiceOrderAllAdapter.OnClickServiceOrderListener, HttpClientPost.HttpUtilHelperCallback {
    /**
     * Set from the tag 2 response and passed as the "data" extra to time selection, so it holds
     * the value from the most recent fee check.
     */
    double changeFee;
    /**
     * This flag and isUIVisible must both be true before lazyLoad fetches; lazyLoad clears both
     * after a fetch.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;
    @BindView(R.id.ptrlv_service_order)
    PullToRefreshListView ptrlvServiceOrder;
    Unbinder unbinder;
    private ServiceOrderAllAdapter orderAllAdapter;
    private List<ServiceOrderEntity> orderLists = new ArrayList<>();
    private HttpClientPost httpClientPost;
    /**
     * The next page to request; it moves forward only when a page comes back with at least one
     * order.
     */
    int pageNumber = 1;
    /**
     * Set as the list's empty view only when page 1 returns no orders.
     */
    View emptyLayout;

    View viewCustom;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can arrive before or after onCreateView, so both call lazyLoad and whichever
        // comes second meets both flags.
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
        ImageView mImageView = (ImageView) emptyLayout.findViewById(R.id.mImageView);
        mImageView.setImageResource(R.mipmap.img_nothing);

        httpClientPost = new HttpClientPost(this, getActivity());
        orderAllAdapter = new ServiceOrderAllAdapter(getActivity(), this, orderLists);
        ptrlvServiceOrder.setAdapter(orderAllAdapter);
        ptrlvServiceOrder.setOnRefreshListener(this);
        EventBus.getDefault().register(this);

        ptrlvServiceOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one higher than the order's index in orderLists, so one
                // is subtracted before the lookup.
                ServiceOrderEntity entity = orderLists.get(position - 1);
                // Orders with iType 3 open the detail screen without an iOrderItemID extra; all
                // others also pass their iOrderItemID.
                if (entity.iType == 3) {
                    startActivity(new Intent(getActivity(), ServiceOrderDetailActivity.class).putExtra("orderType", entity.ID));
                } else {
                    startActivity(new Intent(getActivity(), ServiceOrderDetailActivity.class).putExtra("orderType", entity.ID).putExtra("iOrderItemID", entity.iOrderItemID));
                }
            }
        });
    }

    private void lazyLoad() {
        if (isViewCreated && isUIVisible && getActivity() != null) {
            // Fetches only while nothing has been loaded yet, so becoming visible again after the
            // first page does not reload it.
            if (ptrlvServiceOrder != null && (pageNumber == 1 && orderLists.size() == 0)) {
                pageNumber = 1;
                //此处进行网络请求
                getAllOrderListTask(pageNumber);
                isViewCreated = false;
                isUIVisible = false;
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in inintView, so the fragment stops getting refresh events
        // once its view is gone.
        EventBus.getDefault().unregister(this);
        // Any exception from unbinding is swallowed, so teardown always finishes.
        try {
            unbinder.unbind();
        } catch (Exception e) {

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the current pageNumber, which successCallback advanced after the last non-empty
        // page: once page 1 returns orders, pageNumber is 2 and a pull-up asks for page 2.
        getAllOrderListTask(pageNumber);
    }

    @Override
    public void serviceOrderAction(int type, int position) {
        // Stored for the fee request and for the alert callback, which both read the order at this
        // index later.
        this.position = position;
        // Only action type 0 on an order with iStatus 1 opens the review screen; every other case
        // first checks the fee.
        if (type == 0 && orderLists.get(position).iStatus == 1) {
            ServiceOrderEntity entity = orderLists.get(position);
            if (entity.iType == 3) {
                // For iType 3 an empty string is sent as iOrderItemID.
                startActivity(new Intent(getActivity(), PingLunActionActivity.class).putExtra("iOrderID", orderLists.get(position).ID).putExtra("iOrderItemID", "").putExtra("iType", orderLists.get(position).iType));
            } else {
                startActivity(new Intent(getActivity(), PingLunActionActivity.class).putExtra("iOrderID", orderLists.get(position).ID).putExtra("iOrderItemID", orderLists.get(position).iOrderItemID).putExtra("iType", orderLists.get(position).iType));
            }

        } else {
            getPayFeePercentTask();
        }
    }

    @Override
    public void addTimeslotAction(int postion) {

    }

    /**
     * Index in orderLists of the order whose action was last tapped.
     */
    int position;

    @Override
    public void onItemClick(Object o, int position) {
        // Only position -1 from the alert goes on to time selection, using the order saved by
        // serviceOrderAction; any other position does nothing.
        if (position == -1) {
            intentSelectServiceTime(orderLists.get(this.position));
        }
    }

    @Subscriber(tag = "WAITE_SERVICE_ORDER")
    void refresh_all(Object o) {
        pageNumber = 1;
        getAllOrderListTask(pageNumber);
    }

    void getAllOrderListTask(final int pageNum) {
        // map is shared with getPayFeePercentTask, so it is cleared first to drop keys left by the
        // other request.
        map.clear();
        map.put("iMemberID", PreUtils.getId(getActivity()));
        map.put("iStatus", 1);
        map.put("page", pageNum);
        showLoading();
        // Tag 0 sends the response to the list branch of successCallback.
        httpClientPost.post(0, "order.getlist", map);
    }

    void getPayFeePercentTask() {
        showLoading();
        map.clear();
        map.put("iOrderID", orderLists.get(position).ID);
        map.put("iOrderItemID", orderLists.get(position).iOrderItemID);
        // Tag 2 sends the response to the fee branch of successCallback.
        httpClientPost.post(2, "order.changefee", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh indicator and loading dialog are closed before parsing, so they close
            // even when parsing throws and the exception is swallowed below.
            ptrlvServiceOrder.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        List<ServiceOrderEntity> orders = UtilJSONHelper.getList(object.getString("data"), new TypeToken<ArrayList<ServiceOrderEntity>>() {
                        }.getType());
                        // Compares the pageNumber field, not pageNum. A response arriving while
                        // the field is still 1 replaces the list instead of appending to it.
                        if (pageNumber == 1) {
                            orderLists.clear();
                            orderAllAdapter.notifyDataSetChanged();
                            if (orders.size() == 0) {
                                ptrlvServiceOrder.setEmptyView(emptyLayout);
                            }
                        }
                        // An empty later page leaves the list and pageNumber unchanged, so the
                        // next pull-up asks for the same page again.
                        if (orders.size() != 0) {
                            pageNumber++;
                            orderLists.addAll(orders);
                            orderAllAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        // Above zero shows a confirm alert. Below zero only shows the message.
                        // Exactly zero goes straight to time selection, which is given the value
                        // kept here.
                        changeFee = object.getDouble("data");
                        if (object.getDouble("data") > 0) {
                            new AlertView(null, object.getString("message"), "确定", null, new String[]{"取消"}, getActivity(), AlertView.Style.Alert, this).show();
                        } else if (object.getDouble("data") < 0) {
                            showToast(object.getString("message"));
                        } else {
                            intentSelectServiceTime(orderLists.get(position));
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
        // A toast appears only when the error text is empty; a non-empty error is not shown.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
        // Null-checked because the response can arrive after onDestroyView has cleared the bound
        // list view.
        if (ptrlvServiceOrder != null) ptrlvServiceOrder.onRefreshComplete();
    }


    private void intentSelectServiceTime(ServiceOrderEntity orderEntity) {
        Intent intent = new Intent(getActivity(), SelectServiceTimeActivity.class);
        intent.putExtra("entity", orderEntity);
        intent.putExtra("hour", orderEntity.iHourLength);                    //服务时长
        // Reached from a zero fee or from confirming a positive fee, so this sends 0 or that
        // positive amount.
        intent.putExtra("data", changeFee);
        intent.putExtra("sProvince", orderEntity.sProvince);                  //省
        intent.putExtra("sCity", orderEntity.sCity);                           //市
        intent.putExtra("sRegion", orderEntity.sRegion);                       //区
        startActivity(intent);
    }
}
