/*
 * Shows a partner-application screen: an HTML article from the server fills a WebView, and a name
 * and phone form sends an application. Both requests go through one HttpClientPost that calls back
 * into this activity. The tag passed to post (0 for the article, 1 for the application) is how
 * successCallback tells the replies apart. Each request first clears and refills the inherited
 * map, so parameters from one call do not carry into the next.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class MakePartnerActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback {
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mWebview)
    WebView mWebview;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.llContext)
    LinearLayout llContext;
    private HttpClientPost clientPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_make_partner);
        ButterKnife.bind(this);
        inintView();
    }

    private void inintView() {
        mTitle.setText("成为合伙人");
        // The WebView first gets the wrapped form of an empty string, so it has content until the
        // article reply replaces it.
        mWebview.loadDataWithBaseURL(null, HouseUtils.getNewContent(""), "text/html", "UTF-8", null);
        clientPost = new HttpClientPost(this, this);
        // Article type 6 is requested, and its reply comes back under tag 0.
        getData(6);
    }

    @OnClick({R.id.mBack,R.id.btnAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;

            case R.id.btnAction:
                showToast("申请合伙人");
                String strName=etName.getText().toString();
                String strPhone=etPhone.getText().toString();
                if (StringUtils.isEmpty(strName)){
                    showToast("请输入姓名");
                }else if (StringUtils.isEmpty(strPhone)){
                    showToast("请输入电话");
                }else if (strPhone.length()!=11){
                    showToast("请输入有效的电话号码");
                }else {
                    applyPartner(strName,strPhone);
                }
                break;
        }
    }

    /**
     * 获取文章详情
     */
    private void getData(int iType) {
        map.clear();
        map.put("iType", iType);
        showLoading();
        clientPost.post(0, "article.getinfo", map);
    }

    /**
     * Sends the logged-in member's id from PreUtils with the entered name and phone under tag 1;
     * the loading indicator shown here is dismissed in either callback.
     */
    void applyPartner(String sName, String sPhone) {

        try {
            showLoading();
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            map.put("sName", sName);
            map.put("sPhone", sPhone);

            clientPost.post(1, "member.applypartner", map);

        } catch (Exception e) {

        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject object = new JSONObject(result);
            // A false success flag shows the server's message and skips the tag switch, so the
            // form and the article stay as they were.
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        mWebview.loadDataWithBaseURL(null, HouseUtils.getNewContent(object.getJSONObject("data").getString("sContent")), "text/html", "UTF-8", null);
                        break;
                    case 1:
                        // Clearing both fields after a successful application means another tap
                        // fails validation until the form is filled again.
                        etName.setText("");
                        etPhone.setText("");
                        showToast("申请成功，请等待平台审核");
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // A non-empty error string gets no toast; only the loading indicator is dismissed.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
