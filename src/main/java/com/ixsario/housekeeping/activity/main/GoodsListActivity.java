/*
 * Shows goods from the "commodity.getall" request in a pull-to-refresh grid, opens GoodsActivity
 * for a tapped item and offers sharing from the title bar. inintView hands the adapter the shared
 * goods list and sends the first request, and pulling down sends it again. Replies come back
 * through successCallback or errorCallback with tag 0. Both callbacks stop the refresh spinner and
 * show the empty-state layout whenever the list is empty. Sharing needs a stored user id; without
 * one the login screen opens instead.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.adapter.GoodsAdapter;
import com.ixsario.housekeeping.entity.GoodsEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsListActivity extends BaseActivity implements ShareDialog.ShareCallback, HttpClientPost.HttpUtilHelperCallback, AdapterView.OnItemClickListener {
    @BindView(R.id.mOther)
    ImageView mOther;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.prrgv_goods)
    PullToRefreshGridView prrgvGoods;
    @BindView(R.id.nothingGoods)
    LinearLayout nothingGoods;
    /**
     * Built with this activity as both context and callback, so replies arrive in successCallback
     * and errorCallback.
     */
    private HttpClientPost httpClientPost;
    private PullToRefreshBase.OnRefreshListener2<GridView> onRefreshListener2;
    private GoodsAdapter goodsAdapter;
    /**
     * The same list object is handed to GoodsAdapter, so it must be changed in place with clear
     * and add; assigning a new list would leave the adapter showing the old one.
     */
    private List<GoodsEntity> goods = new ArrayList<GoodsEntity>();//商品列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.bind(this);
        inintView();
    }

    /**
     * Relies on the views bound by ButterKnife.bind in onCreate, so it must run after that call.
     */
    private void inintView() {
        mTitle.setText("福利商品");
        mOther.setImageResource(R.mipmap.share);
        httpClientPost = new HttpClientPost(this, this);
        prrgvGoods.setOnItemClickListener(this);
        onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                getAllGoodsList();
            }

            // Left empty because the mode set below allows only pulling from the start, so pull-up
            // is never triggered.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            }
        };
        prrgvGoods.setOnRefreshListener(onRefreshListener2);
        goodsAdapter = new GoodsAdapter(this, goods);
        prrgvGoods.setAdapter(goodsAdapter);
        prrgvGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只下拉刷新
        getAllGoodsList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into goods, so this assumes the grid shows the
        // list in the same order as the adapter holds it.
        startActivity(new Intent(this, GoodsActivity.class).putExtra("goodsId", goods.get(position).ID));
    }

    @OnClick({R.id.mBack, R.id.mOther})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOther:
                // An empty stored id counts as not logged in: the login screen opens and the share
                // dialog is skipped.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // This activity is passed as the ShareCallback, so the user's choice comes back
                // through shareClick.
                new ShareDialog(this).builder(this).showDialog();
                break;
        }
    }

    @Override
    public void shareClick(int type) {
        // Types 1 and 2 both go to wechatShare and differ only in its first argument, 0 or 1; any
        // type outside 1 to 4 does nothing.
        switch (type) {
            case 1:
                ShareUtils.wechatShare(0, this, null);
                break;
            case 2:
                ShareUtils.wechatShare(1, this, null);
                break;
            case 3:
                ShareUtils.qqZoneShare(null, this, null, null);
                break;
            case 4:
                ShareUtils.qqShare(null, this, null, null);
                break;
        }
    }

    /**
     * 获取福利商品表中的商品列表
     */
    private void getAllGoodsList() {
        try {
            // The map is cleared first, so this request carries no parameters left over from an
            // earlier one.
            map.clear();
            showLoading();
            // Tag 0 is the value successCallback switches on to recognise this reply.
            httpClientPost.post(0, "commodity.getall", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            // The refresh is marked complete before parsing, so the spinner stops even when the
            // JSON turns out to be malformed.
            prrgvGoods.onRefreshComplete();
            JSONObject object = new JSONObject(result.toString());
            // When success is false, the server message is shown and the current list is left as
            // it was.
            if (object.getBoolean("success")) {
                switch (tag) {
                    case 0:
                        // Clearing before refilling makes a pull-down replace the list instead of
                        // appending duplicates of the items already shown.
                        goods.clear();
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            goods.add(UtilJSONHelper.getSingleBean(array.getString(i), GoodsEntity.class));
                        }
                        goodsAdapter.notifyDataSetChanged();
                        break;
                }
            } else {
                showToast(object.getString("message"));
            }
        } catch (Exception e) {
        } finally {
            // Running in finally keeps the empty view correct on every path; for example, a reply
            // whose data array is empty leaves goods at size 0, so nothingGoods becomes visible.
            if (goods != null && goods.size() != 0) {
                nothingGoods.setVisibility(View.GONE);
            } else {
                nothingGoods.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            prrgvGoods.onRefreshComplete();
            // A toast appears only when the error text is empty; a non-empty error shows nothing
            // here.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        } finally {
            // Because the list is not touched on error, a failed refresh keeps the items from the
            // last successful load, and the empty view stays hidden.
            if (goods != null && goods.size() != 0) {
                nothingGoods.setVisibility(View.GONE);
            } else {
                nothingGoods.setVisibility(View.VISIBLE);
            }
        }
    }
}
