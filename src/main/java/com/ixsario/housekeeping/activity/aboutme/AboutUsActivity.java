/*
 * Shows one article fetched from the server. initView reads an int "type" from the launching
 * intent and posts it as iType to "article.getinfo" with tag 0. On success, successCallback puts
 * the returned title in the header and loads the content, passed through HouseUtils.getNewContent,
 * into the WebView as HTML. When type is 0 a confirm button is shown, and tapping it posts an
 * "AGREE_REGISTER" event on the default EventBus before closing. A reply whose success flag is
 * false shows its message as a toast.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 帮助中心详情（type为0时显示同意按钮）
 */

public class  AboutUsActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mComplete)
    TextView mComplete;

    @BindView(R.id.mWebView)
    WebView mWebView;

    int type;
    HttpClientPost client;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_details_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView (){
        // A missing extra gives -1. That value is still sent as iType and keeps the confirm button
        // hidden.
        type = getIntent().getIntExtra("type",-1);
        client = new HttpClientPost(this,this);
        if(type == 0){
            mComplete.setVisibility(View.VISIBLE);
        }
        getData(type);
    }

    @OnClick({R.id.mBack, R.id.mComplete})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.mBack){
            finish();
        }else{
            // The payload is a bare Object carrying no data, so the tag is what identifies the
            // event.
            EventBus.getDefault().post(new Object(),"AGREE_REGISTER");
            finish();
        }
    }

    private void getData(int type){
        // map is inherited shared state, so it is cleared here to drop parameters left over from
        // any earlier request.
        map.clear();
        map.put("iType",type);
        showLoading();
        client.post(0,"article.getinfo",map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            if (object.getBoolean("success")) {
                switch (tag){
                    case 0:
                        mTitle.setText(object.getJSONObject("data").getString("sTitle"));
                        // Both the base URL and the history URL are null, and the content is
                        // rewritten by HouseUtils.getNewContent before loading.
                        mWebView.loadDataWithBaseURL(null, HouseUtils.getNewContent(object.getJSONObject("data").getString("sContent")),"text/html","UTF-8",null);
                        break;
                }
            } else {
                showToast(object.getString("message"));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // The generic toast appears only when the error text is empty.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {

        }
    }
}
