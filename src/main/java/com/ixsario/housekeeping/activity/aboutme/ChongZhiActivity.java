/*
 * Shows a membership recharge screen with a banner image, a list of recharge plans and an HTML
 * article, fetched one after another through one HttpClientPost whose replies come back here with
 * a numeric tag. getImage starts the chain with tag 1. Its success requests the plan list (tag 0),
 * and that success requests the article (tag 2), so a failed or unsuccessful reply stops the later
 * steps. Tapping a plan while a member id is stored posts tag 3 and opens ChongZhiPayActivity with
 * the returned order id. Every request reuses the inherited map field, so each request method
 * clears it before adding its own parameters.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.activity.main.ChongZhiPayActivity;
import com.ixsario.housekeeping.adapter.ChongZhiAdapter;
import com.ixsario.housekeeping.entity.ChongZhiEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.ShareUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.ixsario.housekeeping.view.ShareDialog;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.ListInScrollView;
import com.example.weight.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChongZhiActivity extends BaseActivity implements ShareDialog.ShareCallback, HttpClientPost.HttpUtilHelperCallback, ChongZhiAdapter.OnClickChongZhiListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOther)
    ImageView mOther;
    @BindView(R.id.sv_chongzhi)
    MyScrollView svChongZhi;
    @BindView(R.id.ivChongZhi)
    ImageView ivChongZhi;
    @BindView(R.id.iv_chongzhi_top)
    ImageView iv_chongzhi_top;
    @BindView(R.id.lisv_chongzhi)
    ListInScrollView lisvChongzhi;
    @BindView(R.id.webview_chongzhi)
    WebView webviewChongzhi;

    private ChongZhiAdapter chongZhiAdapter;
    /**
     * Backing list shared with chongZhiAdapter. The tag 0 reply fills it in place, and
     * chongzhiAction reads it using the adapter's position as the index.
     */
    private List<ChongZhiEntity> chongZhi = new ArrayList<>();

    private HttpClientPost httpClientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        inintView();
    }

    private void inintView() {
        // Binding must come after setContentView and before any field below is touched, because
        // every bound field is null until this call.
        ButterKnife.bind(this);
        mTitle.setText("会员充值");
        mOther.setImageResource(R.mipmap.share);
        // Both the context and the callback are this activity, so every reply lands in
        // successCallback or errorCallback.
        httpClientPost = new HttpClientPost(this,this);
        chongZhiAdapter = new ChongZhiAdapter(this,this, chongZhi);
        lisvChongzhi.setAdapter(chongZhiAdapter);

        svChongZhi.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Shows the back-to-top button as soon as the content has scrolled at all, and
                // hides it only when the scroll position is exactly the top.
                if (scrollY > 0) {
                    iv_chongzhi_top.setVisibility(View.VISIBLE);
                } else {
                    iv_chongzhi_top.setVisibility(View.GONE);
                }
            }
        });

        // Starts the request chain, and the loading indicator shown there stays up until a reply
        // arrives.
        getImage();
    }

    @OnClick({R.id.mBack, R.id.mOther, R.id.iv_chongzhi_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOther:
                // Sharing needs a stored member id; without one, the LoginActivity screen opens
                // instead of the share dialog.
                if (StringUtils.isEmpty(PreUtils.getId(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    new ShareDialog(this).builder(this).showDialog();
                }
                break;
            case R.id.iv_chongzhi_top:
                // Posting queues the scroll on the view's message queue, so it runs after the
                // click has been handled rather than inside it.
                svChongZhi.post(new Runnable() {
                    @Override
                    public void run() {
                        svChongZhi.smoothScrollTo(0, 0);
                    }
                });
                break;
        }
    }

    @Override
    public void shareClick(int type) {
        // Types 1 and 2 both call wechatShare and differ only in its first argument, 3 and 4 go to
        // the QQ helpers, and any other type does nothing.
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

    @Override
    public void chongzhiAction(int position) {
        if (StringUtils.isEmpty(PreUtils.getId(this))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The adapter's position indexes chongZhi directly, so the plan ID sent with the order
            // comes from the same list the adapter shows.
            confirmOrder(chongZhi.get(position).ID);
        }
    }

    /**
     * Tag 2 is requested only after the plan list succeeds, and iType 3 selects the article whose
     * HTML fills the WebView.
     */
    private void getContent(){
        map.clear();
        map.put("iType",3);
        httpClientPost.post(2,"article.getinfo",map);
    }

    private void getImage(){
        showLoading();
        map.clear();
        // Tag 1 takes no parameters, but the map is still cleared so keys left over from an
        // earlier request are not sent.
        httpClientPost.post(1,"otherpic.get",map);
    }

    private void getData() {
        map.clear();
        httpClientPost.post(0,"recharge.getlist",map);
    }

    /**
     * Tag 3 sends the stored member id and the chosen plan id, and the reply's data string becomes
     * the order id.
     */
    private void confirmOrder(String iRechargePlanID) {
        showLoading();
        map.clear();
        map.put("iMemberID", PreUtils.getId(this));
        map.put("iRechargePlanID", iRechargePlanID);
        httpClientPost.post(3,"member.buyvip",map);
    }


    @Override
    public void successCallback(int tag, String result) {
        try {
            // Hides the loading indicator on every successful transport reply, whatever its tag or
            // outcome.
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result);
            // When success is false, the server message is shown and no tag is processed, so the
            // request chain stops here.
            if (!jsonObject.getBoolean("success")){
                showToast(jsonObject.getString("message"));
            }else {
                switch (tag){
                    case 0:
                        // The article is requested before the plans are parsed, so it is still
                        // fetched even if parsing below throws.
                        getContent();
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            // Each array element is read as a JSON string and mapped to a
                            // ChongZhiEntity, then appended to the existing rows without clearing
                            // them.
                            chongZhi.add(UtilJSONHelper.getSingleBean(array.getString(i), ChongZhiEntity.class));
                        }
                        chongZhiAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // The plan list is likewise requested before the image URL is read, so a
                        // missing sRechargeImageSrc loses only the banner. A failed image load
                        // shows R.mipmap.text instead.
                        getData();
                        Glide.with(this).load(jsonObject.getJSONObject("data").getString("sRechargeImageSrc")).apply(new RequestOptions().error(R.mipmap.text)).into(ivChongZhi);
                        break;
                    case 2:
                        dismissLoading();
                        // The sContent HTML passes through HouseUtils.getNewContent and is loaded
                        // with a null base URL.
                        webviewChongzhi.loadDataWithBaseURL(null, HouseUtils.getNewContent(jsonObject.getJSONObject("data").getString("sContent")), "text/html", "UTF-8",null);
                        break;
                    case 3:
                        dismissLoading();
                        // buyType 1 and the data string as orderId are the only extras handed to
                        // the payment screen.
                        startActivity(new Intent(this, ChongZhiPayActivity.class).putExtra("buyType",1).putExtra("orderId",jsonObject.getString("data")));
                        break;
                }
            }
        }catch (Exception e){
            // Any JSON or parsing failure is swallowed after hiding the indicator, so the user
            // sees no message.
            dismissLoading();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try{
            dismissLoading();
            // A toast appears only when error is empty; a non-empty error string produces no
            // message here.
            if (StringUtils.isEmpty(error)){
                showToast("服务请求异常，请稍后再试！");
            }
        }catch (Exception e){

        }
    }
}
