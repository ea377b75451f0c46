/*
 * Loads the help topic list with one "help.getlist" post (tag 0) and shows it in a pull-to-refresh
 * list. Pull-down repeats the same request. Each response replaces the whole list, so there is no
 * paging. Tapping a row opens HelpDetialsActivity with that entry's ID as the "sId" extra.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.adapter.HelpCenterAdapter;
import com.ixsario.housekeeping.entity.HelpEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：帮助中心
 */
public class HelpCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mListView)
    PullToRefreshListView mListView;
    List<HelpEntity> list = new ArrayList<>();
    HelpCenterAdapter adapter;
    HttpClientPost client;

    /**
     * Placeholder that the list shows when it has no rows; it is inflated without a parent.
     */
    View view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        view = LayoutInflater.from(this).inflate(R.layout.include_no_data_layout, null);
        mTitle.setText("帮助中心");
        mListView.setAdapter(adapter = new HelpCenterAdapter(this, list));
        client = new HttpClientPost(this, this);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getHelpCenterListTask();
    }


    @OnClick(R.id.mBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getHelpCenterListTask();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The pull-to-refresh list places a header row ahead of the items, so subtracting one
        // turns the clicked position into an index into list; position 1 maps to list.get(0).
        startActivity(new Intent(this, HelpDetialsActivity.class).putExtra("sId", list.get(position - 1).ID));
    }

    //    顾客获取帮助列表
    void getHelpCenterListTask() {
        // map is inherited and shared by requests, so it is cleared first; this request sends no
        // parameters.
        map.clear();
        showLoading();
        client.post(0, "help.getlist", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The indicator is stopped before parsing, so it ends even if the JSON is malformed;
            // exceptions are swallowed.
            mListView.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result
                    .toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        // The list is cleared on every successful load because each response
                        // carries the full list.
                        list.clear();
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            list.add(UtilJSONHelper.getSingleBean(array.getString(i), HelpEntity.class));
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view is attached only after the first successful response, so
                        // the placeholder does not appear while the first load is pending.
                        mListView.setEmptyView(view);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            mListView.onRefreshComplete();
            dismissLoading();
            // Only an empty error text produces the generic toast.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
