/*
 * Shows one message in detail. The message id arrives as the "iSiteMsgID" string extra, one
 * msg.get request fetches it under tag 0, and the reply fills the title, the formatted creation
 * time and an HTML body in a WebView.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.example.weight.utils.StringUtils;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    private String iSiteMsgID;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.tv_msg_time)
    TextView tvMsgTime;
    @BindView(R.id.webview_msg)
    WebView webviewMsg;
    private HttpClientPost httpClientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        mTitle.setText("消息详情");
        // Read as a string extra; if the launching intent lacks it, null is what goes into the map
        // as the message id.
        iSiteMsgID = getIntent().getStringExtra("iSiteMsgID");
        httpClientPost = new HttpClientPost(this, this);
        getData(iSiteMsgID);
    }


    @OnClick(R.id.mBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * 消息详情
     * @param iSiteMsgID 消息ID
     */
    private void getData(String iSiteMsgID) {
        showLoading();
        map.clear();
        map.put("iSiteMsgID", iSiteMsgID);
        // The message id is paired with the logged-in user's id from PreUtils and a user type of
        // 0.
        map.put("iUserID", PreUtils.getId(this));
        map.put("iUserType", 0);
        httpClientPost.post(0, "msg.get", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result.toString());
            // On a false success flag the server's message is shown and none of the views change.
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        tvMsgTitle.setText(object.getJSONObject("data").getString("sTitle"));
                        // dCreateTime goes through HouseUtils.getTime before display, and sContent
                        // goes through HouseUtils.getNewContent before it is loaded into the
                        // WebView.
                        tvMsgTime.setText(HouseUtils.getTime(object.getJSONObject("data").getString("dCreateTime")));
                        webviewMsg.loadDataWithBaseURL(null, HouseUtils.getNewContent(object.getJSONObject("data").getString("sContent")), "text/html", "UTF-8", null);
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
            // Only an empty error string produces the generic toast; a non-empty one is not shown.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
        } catch (Exception e) {

        }
    }
}
