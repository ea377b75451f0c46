/*
 * Shows a paged grid of goods tied to one coupon, whose id comes from the iCouponID intent extra.
 * The first load, pull-down and pull-up all go through getAllGoodsList with the current page. A
 * successful tag 0 reply clears the list if it was for page 1, advances page and appends the rows.
 * Both callbacks stop the refresh indicator, and in their finally blocks they show the empty view
 * whenever the list holds nothing. Tapping a cell opens GoodsActivity for that item's iTargetID,
 * and the share button asks for login first.
 */
package com.ixsario.housekeeping.activity.aboutme;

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
import com.ixsario.housekeeping.activity.main.GoodsActivity;
import com.ixsario.housekeeping.adapter.CoupGoodsAdapter;
import com.ixsario.housekeeping.entity.CoupGoodsEntity;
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

public class CoupGoodsListActy extends BaseActivity implements ShareDialog.ShareCallback , HttpClientPost.HttpUtilHelperCallback, AdapterView.OnItemClickListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOther)
    ImageView mOther;
    @BindView(R.id.prrgv_goods)
    PullToRefreshGridView prrgvGoods;
    @BindView(R.id.nothingGoods)
    LinearLayout nothingGoods;

    private PullToRefreshBase.OnRefreshListener2<GridView> onRefreshListener2;
    private HttpClientPost httpClientPost;
    private CoupGoodsAdapter goodsAdapter;
    /**
     * Read once from the intent, and null if the extra was not passed.
     */
    private String iCouponID;
    /**
     * Shared with goodsAdapter and indexed by onItemClick's position.
     */
    private List<CoupGoodsEntity> goods = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only in a successful reply, so a failed
     * request leaves the same page for the next pull-up.
     */
    private int page=1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        mTitle.setText("福利商品");
        iCouponID=getIntent().getStringExtra("iCouponID");
        mOther.setImageResource(R.mipmap.share);
        httpClientPost=new HttpClientPost(this,this);
        prrgvGoods.setOnItemClickListener(this);
        onRefreshListener2=new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting to 1 makes the reply clear the list before adding rows, which replaces
                // the content instead of appending to it.
                page=1;
                getAllGoodsList(iCouponID);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Requests the page the last success left behind; after pages 1 and 2 have loaded,
                // for example, page is 3.
                getAllGoodsList(iCouponID);
            }
        };
        prrgvGoods.setOnRefreshListener(onRefreshListener2);
        goodsAdapter=new CoupGoodsAdapter(this,goods);
        prrgvGoods.setAdapter(goodsAdapter);

        getAllGoodsList(iCouponID);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into goods.
        startActivity(new Intent(this, GoodsActivity.class).putExtra("goodsId", goods.get(position).iTargetID));
    }

    @OnClick({R.id.mBack, R.id.mOther})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOther:
                // Sharing needs a stored member id; without one, the login screen opens instead.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new ShareDialog(this).builder(this).showDialog();
                }
                break;
        }
    }

    @Override
    public void shareClick(int type) {
        // Types 1 and 2 both call wechatShare with different first arguments, 3 and 4 go to the QQ
        // helpers, and other values do nothing.
        switch (type){
            case 1:
                ShareUtils.wechatShare(0,this,null);
                break;
            case 2:
                ShareUtils.wechatShare(1,this,null);
                break;
            case 3:
                ShareUtils.qqZoneShare(null,this,null,null);
                break;
            case 4:
                ShareUtils.qqShare(null,this,null,null);
                break;
        }
    }

    private void getAllGoodsList(String iCouponID) {
        try {
            map.clear();
            // The loading indicator is shown for pull refreshes too, alongside the pull indicator.
            showLoading();
            map.put("iCouponID",iCouponID);
            // Sends the page as it stands now; only a reply changes it.
            map.put("page",page);
            httpClientPost.post(0,"coupon.getsrvlist",map);
        } catch (Exception e) {

        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            // Stops the pull indicator on every reply so the grid can be pulled again.
            prrgvGoods.onRefreshComplete();
            JSONObject jsonObject = new JSONObject(result.toString());
            // On success false, the message is shown and page stays as it was.
            if (!jsonObject.getBoolean("success")){
                showToast(jsonObject.getString("message"));
            }else {
                switch (tag){
                    case 0:
                        // Example: pull-down sets page to 1, and the reply clears goods, adds the
                        // rows and leaves page at 2. The next pull-up asks for page 2, appends its
                        // rows and leaves page at 3.
                        if(page==1) {
                            goods.clear();
                        }
                        // page advances even when the returned array is empty.
                        page+=1;
                        JSONArray array = jsonObject.getJSONArray("data");
                        for(int i=0;i<array.length();i++) {
                            goods.add(UtilJSONHelper.getSingleBean(array.getString(i), CoupGoodsEntity.class));
                        }
                        goodsAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }catch (Exception e){

        }finally {
            // Runs after a success or a swallowed exception, so the empty view follows whatever
            // the list holds; after a failed first load it stays visible.
            if(goods==null||goods.size()==0){
                nothingGoods.setVisibility(View.VISIBLE);
            }else {
                nothingGoods.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try{
            dismissLoading();
            prrgvGoods.onRefreshComplete();
            // A toast appears only when error is empty; a non-empty error string shows nothing.
            if (StringUtils.isEmpty(error)){
                showToast("服务请求异常，请稍后再试！");
            }
        }catch (Exception e){

        }finally {
            // After an error, the empty view appears only if nothing was loaded before, so earlier
            // pages stay on screen.
            if(goods==null||goods.size()==0){
                nothingGoods.setVisibility(View.VISIBLE);
            }else {
                nothingGoods.setVisibility(View.GONE);
            }
        }
    }
}
