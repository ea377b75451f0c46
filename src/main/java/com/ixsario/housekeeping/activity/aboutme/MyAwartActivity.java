/*
 * Shows the user's share income: a header with the total commission and the withdrawable amount,
 * and a paged list on one of two tabs, retail withdrawal details or lower-level members. Every
 * request goes through one HttpClientPost with the shared map and a tag (0 header, 1 retail page,
 * 2 member page), and successCallback switches on that tag to fill entity or append to the
 * matching list. Pull-down resets both page counters and reloads the header and the current tab,
 * while pull-up fetches the current tab's next page. Withdrawal needs a bound WeChat openId, which
 * comes from the intent or from an EventBus event after the WeChat auth request sent here.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.adapter.InserAdapter;
import com.ixsario.housekeeping.adapter.RetrofitAdapter;
import com.ixsario.housekeeping.command.MyApplication;
import com.ixsario.housekeeping.entity.InsertListEntity;
import com.ixsario.housekeeping.entity.UserInforEntity;
import com.ixsario.housekeeping.entity.WithdrawEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.HouseUtils;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;
import com.example.weight.view.ListInScrollView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @描述 我的奖励页面
 */
public class MyAwartActivity extends BaseActivity implements OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        PullToRefreshBase.OnRefreshListener2<ScrollView>, HttpClientPost.HttpUtilHelperCallback {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mAwart)
    TextView mAwart;
    @BindView(R.id.mCanWithdraw)
    TextView mCanWithdraw;
    @BindView(R.id.mWithdraw)
    TextView mWithdraw;
    @BindView(R.id.mRetrofitDetails)
    RadioButton mRetrofitDetails;
    @BindView(R.id.mInsertDetails)
    RadioButton mInsertDetails;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mListView)
    ListInScrollView mListView;
    @BindView(R.id.mPullToRefresh)
    PullToRefreshScrollView mPullToRefresh;

    RetrofitAdapter retrofitAdapter; //零售
    InserAdapter inserAdapter; //会员
    private HttpClientPost httpClientPost;

    /**
     * Selects the active tab: retrofit pairs with retrofitAdapter and withdrawal.getclist, and
     * lower pairs with inserAdapter and member.getlowerlist.
     */
    enum Type {
        retrofit, lower;
    }

    /**
     * Both pull gestures read this to decide which list to page, and onCheckedChanged switches it
     * together with the adapter.
     */
    Type type;
    List<WithdrawEntity> retrofitList = new ArrayList<>();
    List<InsertListEntity> inSertList = new ArrayList<>();
    AlertView alertView;
    /**
     * Empty or null means no WeChat binding, so a withdraw tap shows the binding alert instead of
     * opening the apply screen.
     */
    String openId;
    /**
     * Next page each list will request; a value of 1 also tells successCallback to clear that list
     * before appending, so a reload replaces rows rather than duplicating them.
     */
    int retrofitPageNum = 1;
    int lowerPageNum = 1;
    /**
     * Holds the last successful header response; the withdraw tap reads dCanValue from it.
     */
    UserInforEntity entity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_awart_layout);
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        mTitle.setText("分享收入");
        mRadioGroup.setOnCheckedChangeListener(this);
        mPullToRefresh.setOnRefreshListener(this);
        // The retail adapter is attached first to match the initial type; the member adapter is
        // built now but attached only when its tab is checked.
        mListView.setAdapter(retrofitAdapter = new RetrofitAdapter(this, retrofitList));
        inserAdapter = new InserAdapter(this, inSertList);
        httpClientPost = new HttpClientPost(this, this);
        type = Type.retrofit;
        // Registering here pairs with the unregister in onDestroy and lets refresh and
        // updataBindWeiXin receive their tagged events.
        EventBus.getDefault().register(this);
        retrofitPageNum = 1;
        // Opening the screen loads the first retail page and the header together; each task clears
        // and refills the shared map before posting.
        getRetrofitDetailListTask(retrofitPageNum);
        getWithdrawInforTask();
        openId = getIntent().getStringExtra("openId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Both counters are reset, not just the current tab's, so the other tab also reloads from
        // page 1 when it is next shown.
        lowerPageNum = 1;
        retrofitPageNum = 1;
        getWithdrawInforTask();
        if (type == Type.lower) {
            getLowerListTask(lowerPageNum);
        } else {
            getRetrofitDetailListTask(retrofitPageNum);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // No reset here: the counter already points one past the last loaded page, so after page 2
        // it is 3 and page 3 is requested and appended.
        if (type == Type.lower) {
            getLowerListTask(lowerPageNum);
        } else {
            getRetrofitDetailListTask(retrofitPageNum);
        }
    }

    @OnClick({R.id.mBack, R.id.mWithdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mWithdraw:
                if (StringUtils.isEmpty(openId)) {
                    // The alert is built once and reused; its listener is this activity, so button
                    // taps arrive in onItemClick.
                    if (alertView == null)
                        alertView = new AlertView(null,
                                "绑定微信后，方可申请提现，提现申请通过后，会将佣金直接发至微信钱包。",
                                "绑定微信", null, new String[]{"取消"}, this,
                                AlertView.Style.Alert, this);
                    alertView.show();

                } else if (entity != null) {
                    // Passes the withdrawable amount from the last withdrawal.getinfo response;
                    // entity is assigned only when a tag 0 response succeeds, so until then the
                    // tap does nothing.
                    startActivity(new Intent(this, WithdrawApplyActivity.class)
                            .putExtra("total", entity.dCanValue));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.mInsertDetails:
                mListView.setAdapter(inserAdapter);
                type = Type.lower;
                // A counter still at 1 means this tab has no successful page yet, so it is
                // fetched; otherwise the rows already loaded are shown without a request.
                if (lowerPageNum == 1)
                    getLowerListTask(lowerPageNum);
                break;
            case R.id.mRetrofitDetails:
                mListView.setAdapter(retrofitAdapter);
                type = Type.retrofit;
                if (retrofitPageNum == 1)
                    getRetrofitDetailListTask(retrofitPageNum);
                break;
        }
    }

    private void loginWeiXin() {
        // 此处重新绑下微信登录回调
        HouseUtils.saveLoginWeiWin(this, 2);//绑定微信
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        // The WeChat auth request asks for the user-info scope; the state string goes out with the
        // request and is echoed back in the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        MyApplication.api.sendReq(req);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position -1 starts the WeChat auth request; any other position does nothing here.
        if (position == -1)
            loginWeiXin();
    }


    @Subscriber(tag = "REFRESH_ABOUTME_WITHDRAW")
    void refresh(Object anObject) {
        // Posting this tag from elsewhere reloads only the header amounts; both lists keep their
        // rows.
        getWithdrawInforTask();
    }

    @Subscriber(tag = "REFRESH_MY_AWART_ACTIVITY")
    void updataBindWeiXin(String openId) {
        EventBus.getDefault().post(1, "REFRESH_ABOUTME");
        this.openId = openId;
    }

    void getRetrofitDetailListTask(int pageNum) {
        showLoading();
        // map is inherited and shared by all three tasks, so it is cleared first to drop keys such
        // as iMemberID or iUserType left by a previous request.
        map.clear();
        map.put("iUserID", PreUtils.getId(this));
        map.put("page", pageNum);
        httpClientPost.post(1, "withdrawal.getclist", map);
    }

    void getLowerListTask(int pageNum) {
        showLoading();
        map.clear();
        // The member list sends the user id as iMemberID, while the other two requests send it as
        // iUserID.
        map.put("iMemberID", PreUtils.getId(this));
        map.put("page", pageNum);
        httpClientPost.post(2, "member.getlowerlist", map);
    }

    void getWithdrawInforTask() {
        showLoading();
        map.clear();
        map.put("iUserID", PreUtils.getId(this));
        // This screen always requests with iUserType 0.
        map.put("iUserType", 0);
        httpClientPost.post(0, "withdrawal.getinfo", map);
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The loading and refresh indicators stop before parsing, so they end even when
            // success is false or parsing throws.
            dismissLoading();
            mPullToRefresh.onRefreshComplete();
            JSONObject object = new JSONObject(result.toString());
            // A false success only shows the server message and leaves the lists, the counters and
            // entity unchanged.
            if (!object.getBoolean("success")) {
                showToast(object.getString("message"));
                dismissLoading();
                return;
            }
            switch (tag) {
                case 0:
                    entity = UtilJSONHelper.getSingleBean(object.getString("data"), UserInforEntity.class);
                    mAwart.setText("￥" + entity.dCommissionValue);
                    mCanWithdraw.setText("￥" + entity.dCanValue);
                    break;
                case 1:
                    // The counter advances only after a successful response: the first load sends
                    // 1, clears the list and leaves the counter at 2 for the next pull-up.
                    if (retrofitPageNum == 1)
                        retrofitList.clear();
                    retrofitPageNum++;
                    List<WithdrawEntity> lists = UtilJSONHelper
                            .getList(object.getString("data"),
                                    new TypeToken<ArrayList<WithdrawEntity>>() {
                                    }.getType());
                    retrofitList.addAll(lists);
                    retrofitAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Same paging as tag 1, applied to the member list and its own counter.
                    if (lowerPageNum == 1)
                        inSertList.clear();
                    lowerPageNum++;
                    List<InsertListEntity> list = UtilJSONHelper
                            .getList(object.getString("data"),
                                    new TypeToken<ArrayList<InsertListEntity>>() {
                                    }.getType());
                    inSertList.addAll(list);
                    inserAdapter.notifyDataSetChanged();
                    break;
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // Only an empty error text produces the generic toast; a non-empty one is not shown here.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
        // Refresh completes on every failure so the pull indicator does not stay spinning.
        mPullToRefresh.onRefreshComplete();
    }
}
