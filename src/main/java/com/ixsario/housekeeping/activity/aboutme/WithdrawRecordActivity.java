/*
 * Shows the user's withdrawal records in a pull-to-refresh list that is loaded one page at a time.
 * pageNum counts the pages already loaded, and each request asks for page pageNum + 1. On a
 * successful reply, successCallback clears the list when pageNum is 0, appends the new page and
 * increments pageNum. Pulling down resets pageNum to 0 so loading starts again from page 1, and
 * pulling up asks for the next page. Both callbacks call onRefreshComplete, so the list's refresh
 * indicator stops whether the request succeeds or fails.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.adapter.WithdrawRecordAdapter;
import com.ixsario.housekeeping.entity.WithdrwaRecordEntity;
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

public class WithdrawRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mListView)
    PullToRefreshListView mListView;
    WithdrawRecordAdapter adapter;
    /**
     * This list is handed to the adapter; successCallback edits it and then calls
     * notifyDataSetChanged so the rows match it.
     */
    List<WithdrwaRecordEntity> list = new ArrayList<>();
    private HttpClientPost httpClientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_record_layout);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Number of pages loaded so far; server pages start at 1, so 0 means nothing has been loaded
     * yet.
     */
    int pageNum = 0;

    void initView() {
        mTitle.setText("提现记录");
        mListView.setAdapter(adapter = new WithdrawRecordAdapter(this, list));
        mListView.setOnRefreshListener(this);
        httpClientPost = new HttpClientPost(this, this);
        // The first load asks for page 1.
        getWithdrawRecordTask(pageNum + 1);
    }

    @OnClick(R.id.mBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Worked example: after three pages pageNum is 3; pulling down sets it to 0 and asks for
        // page 1, and a successful reply clears the old rows, appends page 1 and leaves pageNum at
        // 1.
        pageNum = 0;
        getWithdrawRecordTask(pageNum + 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With pageNum at 2 this asks for page 3.
        getWithdrawRecordTask(pageNum + 1);

    }

    void getWithdrawRecordTask(int pageNo) {
        String path = "withdrawal.getwlist";
        showLoading();
        map.clear();
        map.put("iType", "0");
        map.put("iUserID", PreUtils.getId(this));
        // The page number is sent as an int, while iType is sent as the string "0".
        map.put("page", pageNo);
        httpClientPost.post(0, path, map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            mListView.onRefreshComplete();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
                dismissLoading();
                return;
            }
            // The list is cleared only after a successful reply, so a failed refresh keeps the
            // rows already shown.
            if (pageNum == 0) {
                list.clear();
            }
            // pageNum goes up on every successful reply, including one that returns no records.
            pageNum++;
            List<WithdrwaRecordEntity> entities = UtilJSONHelper.getList(object.getString("data"), new TypeToken<ArrayList<WithdrwaRecordEntity>>() {
            }.getType());
            list.addAll(entities);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        if (StringUtils.isEmpty(error))
            showToast("服务请求异常，请稍后再试！");
        mListView.onRefreshComplete();
    }
}
