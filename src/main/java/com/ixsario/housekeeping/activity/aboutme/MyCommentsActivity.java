/*
 * Lists the member's own comments page by page in a pull-to-refresh list and opens the commented
 * goods or service when a row is tapped. pageNum counts pages already loaded: each request asks
 * for pageNum + 1, and successCallback clears the list when pageNum is 0, then appends and
 * increments. Pull-down sets pageNum to 0 to reload from page 1, and pull-up asks for the next
 * page. A placeholder for the empty case is inflated once and attached after each successful load.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.main.GoodsActivity;
import com.ixsario.housekeeping.activity.main.ServiceDetailActivity;
import com.ixsario.housekeeping.adapter.MyCommentsAdapter;
import com.ixsario.housekeeping.entity.CommentListEntity;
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

/**
 * @描述 我的评价
 */
public class MyCommentsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        HttpClientPost.HttpUtilHelperCallback, AdapterView.OnItemClickListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mListView)
    PullToRefreshListView mListView;

    List<CommentListEntity> list = new ArrayList<>();
    MyCommentsAdapter adapter;
    HttpClientPost httpClientPost;
    /**
     * Counts pages loaded so far, not the page to request; 0 also means the next success replaces
     * the list.
     */
    int pageNum = 0;
    /**
     * The "暂无评论" placeholder, inflated without a parent and reused as the list's empty view.
     */
    View view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_comments_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        mTitle.setText("我的评论");
        mListView.setAdapter(adapter = new MyCommentsAdapter(this, list));
        mListView.setOnRefreshListener(this);
        httpClientPost = new HttpClientPost(this, this);
        // The first page is requested before the placeholder is inflated; the placeholder is
        // attached only on success, so nothing shows as empty until a response arrives.
        getCommenttListTask(pageNum + 1);

        view = LayoutInflater.from(this).inflate(R.layout.include_no_data_layout, null);
        ImageView mImage = (ImageView) view.findViewById(R.id.mImage);
        TextView mMessage = (TextView) view.findViewById(R.id.mMessage);
        mImage.setImageResource(R.mipmap.soldout);
        mMessage.setText("暂无评论");
        mListView.setOnItemClickListener(this);
    }

    @OnClick(R.id.mBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the refresh list's leading header row, so position - 1 indexes list;
        // iType 2 opens the goods screen with iTargetID.
        if (list.get(position - 1).iType == 2)
            startActivity(new Intent(this, GoodsActivity.class).putExtra("goodsId", list.get(position - 1).iTargetID));
        else {
            Intent intent = new Intent(this, ServiceDetailActivity.class);
            intent.putExtra("ID", (list.get(position - 1).iTargetID));
            // Other types open the service detail, passing 0 or 1 unchanged and folding any other
            // value into 2, so iType 5 is sent as 2.
            if (list.get(position - 1).iType == 0)
                intent.putExtra("iType", 0);
            else if (list.get(position - 1).iType == 1)
                intent.putExtra("iType", 1);
            else
                intent.putExtra("iType", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 makes the next success clear the old rows before adding page 1.
        pageNum = 0;
        getCommenttListTask(pageNum + 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // After two pages have loaded pageNum is 2, so page 3 is requested.
        getCommenttListTask(pageNum + 1);
    }

    void getCommenttListTask(int pageNum) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        map.put("page", pageNum);
        // This screen sends only one kind of request, so tag 0 is the only case successCallback
        // handles.
        httpClientPost.post(0, "comment.getlist", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh indicator and loading stop first, so they end even when success is false
            // or parsing throws.
            mListView.onRefreshComplete();
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
                return;
            }
            switch (tag) {
                case 0:
                    List<CommentListEntity> entities = UtilJSONHelper.getList(
                            object.getString("data"), new TypeToken<ArrayList<CommentListEntity>>() {
                            }.getType());
                    // Clearing comes after parsing, so a response that fails to parse leaves the
                    // old rows in place.
                    if (pageNum == 0)
                        list.clear();
                    pageNum++;
                    list.addAll(entities);
                    adapter.notifyDataSetChanged();
                    // Set on every success, so a reload that returns zero rows shows the
                    // placeholder instead of the list.
                    mListView.setEmptyView(view);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // Only an empty error text produces the generic toast; in every case the refresh indicator
        // is then stopped.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
        mListView.onRefreshComplete();
    }
}
