/*
 * Shows one help article. Its ID comes from the "sId" extra, a single "help.get" post fetches it,
 * and the response fills the title, a formatted creation time and the HTML body in a WebView. The
 * title and time views are made visible during setup, before the content arrives.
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

/**
 * 功能：帮助详情
 */
public class HelpDetialsActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.time)
    TextView time;
    HttpClientPost client;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_details_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView(){
        mTitle.setText("帮助详情");
        // Must be read before getData, which sends it as iHelpID.
        sId = getIntent().getStringExtra("sId");
        client = new HttpClientPost(this, this);
        titleName.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);
        getData();
    }


    @OnClick(R.id.mBack)
    public void onViewClicked() {
        finish();
    }
    private String sId;

    //    顾客获取帮助详情
    private void getData() {
        map.clear();
        showLoading();
        map.put("iHelpID", sId);
        client.post(0, "help.get", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result
                    .toString());
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        // Each field is read from the same "data" object; a missing key throws,
                        // the exception is swallowed, and the later fields stay unset.
                        titleName.setText(object.getJSONObject("data").getString("sTitle"));
                        time.setText(HouseUtils.getTime(object.getJSONObject("data").getString("dCreateTime")));
                        // With a null base URL, WebView uses about:blank as the page origin, so
                        // relative links in the content have nothing to resolve against.
                        mWebView.loadDataWithBaseURL(null, HouseUtils.getNewContent(object.getJSONObject("data").getString("sContent")), "text/html", "UTF-8", null);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        try {
            dismissLoading();
            // The generic toast shows only when the error text is empty.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {
        }
    }
}
