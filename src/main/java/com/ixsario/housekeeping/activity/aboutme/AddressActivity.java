/*
 * Lists the member's saved service addresses in a pull-to-refresh list and lets the user add,
 * edit, delete, set a default or pick one. Each server operation fills the shared map and posts
 * through HttpClientPost with a tag: 0 to load, 1 to set the default, 2 to delete. successCallback
 * switches on that tag to update the list and redraw the adapter. The field position carries the
 * row chosen by a click into both the request and its callback. EventBus links the screen to
 * others: a REFRESH_ADDRESS event reloads the list, and a picked address is posted under a tag
 * chosen by the "type" extra.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.adapter.AddressAdapter;
import com.ixsario.housekeeping.entity.AddressEntity;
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
 * des:地址管理
 */

public class AddressActivity extends BaseActivity implements OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AddressAdapter.OnAddressClickListener, HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mPullToRefreshListView)
    PullToRefreshListView mPullToRefreshListView;
    /**
     * The adapter holds this same list instance, so loads replace its contents in place (clear
     * then addAll) rather than assigning a new list.
     */
    List<AddressEntity> list = new ArrayList<>();
    AddressAdapter adapter;
    HttpClientPost httpClientPost;
    /**
     * Attached as the empty view only after the first successful load, so the "no address" hint
     * does not show while the first request is pending.
     */
    View emptyView;
    AlertView alertView;
    /**
     * The row index saved by the set-default or delete click, read later by the request builder
     * and again in successCallback.
     */
    int position;

    /**
     * Set from the "type" extra; the default 0, or any value outside 1 to 5, makes tapping a row
     * do nothing.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        mTitle.setText("服务地址");
        type = getIntent().getIntExtra("type", 0);
        mPullToRefreshListView.setOnRefreshListener(this);
        httpClientPost = new HttpClientPost(this, this);
        // Inflated without a parent; the list adopts it later through setEmptyView.
        emptyView = LayoutInflater.from(this).inflate(R.layout.include_no_data_layout, null);
        ImageView mImage = (ImageView) emptyView.findViewById(R.id.mImage);
        TextView mMessage = (TextView) emptyView.findViewById(R.id.mMessage);
        mImage.setImageResource(R.mipmap.soldout);
        mMessage.setText("你还没有添加地址哟！");
        adapter = new AddressAdapter(this, list, this);
        mPullToRefreshListView.setAdapter(adapter);
        // Registered before the first load and unregistered in onDestroy, so REFRESH_ADDRESS
        // events reach this screen only while it exists.
        EventBus.getDefault().register(this);
        getAddressListTask();
    }

    @OnClick({R.id.mBack, R.id.mAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mAdd:
                // Opened without an "address" extra, unlike the edit path below.
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getAddressListTask();
    }

    /**
     * Nothing happens on pull-up because the address list is loaded in one request without paging.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onSetDefualtClick(int position) {
        this.position = position;
        setDefaultAddressTask();
    }

    @Override
    public void onEditAddressClick(int position) {
        // Passes the clicked entity itself as the "address" extra to the same screen used for
        // adding.
        startActivity(new Intent(this, AddAddressActivity.class).putExtra("address", list.get(position)));
    }

    @Override
    public void onDeleteAddressClick(int position) {
        this.position = position;
        // The dialog is built once and reused. Only position changes between shows, so confirming
        // deletes whichever row was tapped last.
        if (alertView == null) {
            alertView = new AlertView(null, "确认删除该服务地址？", "确认", null, new String[]{"取消"},
                    this, AlertView.Style.Alert, this);
        }
        alertView.show();
    }

    @Override
    public void selectAddressClick(int position) {
        // 按打开方式把选中的地址发给对应的页面
        if (type == 1) {
            EventBus.getDefault().post(list.get(position), "SELECT_ADDRESS");
            finish();
        } else if (type == 2) {
            EventBus.getDefault().post(list.get(position), "SELECT_GOODS_ADDRESS");
            finish();
        } else if (type == 3) {
            EventBus.getDefault().post(list.get(position), "SELECT_PACKAGE_ADDRESS");
            finish();
        } else if (type == 4) {
            EventBus.getDefault().post(list.get(position), "SELECT_OTHERSERVICE_ADDRESS");
            finish();
        } else if (type == 5) {
            EventBus.getDefault().post(list.get(position), "SELECT_CARCONFIRMORDERACTIVITY");
            finish();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only item position -1 starts the delete; any other position from the dialog does nothing
        // here.
        if (position == -1) {
            deleteAddressTask();
        }
    }

    @Subscriber(tag = "REFRESH_ADDRESS")
    void refresh(int tag) {
        getAddressListTask();
    }


    void getAddressListTask() {
        showLoading();
        // map is shared by all three requests, so it is cleared first to keep one request's keys
        // out of the next.
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        // Tag 0 routes the response to the list-loading case in successCallback.
        httpClientPost.post(0, "address.getlist", map);
    }

    void setDefaultAddressTask() {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        // Sends the server ID of the row at position, not the index itself.
        map.put("iAddressID", list.get(position).ID);
        httpClientPost.post(1, "address.setdefault", map);
    }

    void deleteAddressTask() {
        showLoading();
        map.clear();
        map.put("iAddressID", list.get(position).ID);
        httpClientPost.post(2, "address.del", map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh indicator and loading dialog are stopped before parsing, so they close
            // even if the response reports failure or fails to parse.
            mPullToRefreshListView.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            // The server reports failure through its "success" flag; its message is toasted and
            // the list is left unchanged.
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        List<AddressEntity> entities = UtilJSONHelper.getList(object.getString("data"), new TypeToken<ArrayList<AddressEntity>>() {
                        }.getType());
                        list.clear();
                        list.addAll(entities);
                        mPullToRefreshListView.setEmptyView(emptyView);
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // Every flag is cleared before the chosen row is marked, so exactly one
                        // row shows as default locally without a reload.
                        for (AddressEntity item : list) {
                            item.bIsDefault = false;
                        }
                        list.get(position).bIsDefault = true;
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        showToast("删除成功");
                        // Removes by index, using the position saved when the delete dialog was
                        // opened.
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        } catch (Exception e) {
            // Parse and JSON errors are only printed; the list keeps its previous contents.
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // A toast appears only when the error text is empty; a non-empty error shows no message
        // here.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
        mPullToRefreshListView.onRefreshComplete();
    }

}
