/*
 * Shows the member's profile screen (name, avatar, balances, discount and VIP state), or a
 * logged-out placeholder when no member id is stored. Login state is judged throughout by whether
 * PreUtils holds a non-empty id. entify holds the last profile fetched from member.get with
 * request tag 0. View creation, pull-down and the REFRESH_ABOUTME event all call getUserInforTask,
 * and the reply lands in successCallback, which fills entify and calls setDataToView. Menu taps
 * open other screens, and confirming the logout dialog clears the stored id, discount and entify,
 * then returns to MainControlActivity.
 */
package com.ixsario.housekeeping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseFragment;
import com.ixsario.housekeeping.activity.aboutme.AboutUsActivity;
import com.ixsario.housekeeping.activity.aboutme.AddressActivity;
import com.ixsario.housekeeping.activity.aboutme.ChongZhiActivity;
import com.ixsario.housekeeping.activity.aboutme.HelpCenterActivity;
import com.ixsario.housekeeping.activity.aboutme.LoginActivity;
import com.ixsario.housekeeping.activity.aboutme.MakePartnerActivity;
import com.ixsario.housekeeping.activity.aboutme.MessageListActivity;
import com.ixsario.housekeeping.activity.aboutme.MyAwartActivity;
import com.ixsario.housekeeping.activity.aboutme.MyCommentsActivity;
import com.ixsario.housekeeping.activity.aboutme.MyCouponsActivity;
import com.ixsario.housekeeping.activity.aboutme.MyWalletActivity;
import com.ixsario.housekeeping.activity.aboutme.PersonInforActivity;
import com.ixsario.housekeeping.activity.aboutme.PromoCodeActivity;
import com.ixsario.housekeeping.activity.aboutme.ShopOrderActivity;
import com.ixsario.housekeeping.activity.main.MainControlActivity;
import com.ixsario.housekeeping.entity.UserInforEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.jpush.JpushUtil;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.alertview.AlertView;
import com.example.weight.alertview.OnItemClickListener;
import com.example.weight.utils.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的
 */

public class AboutMeFragment extends BaseFragment implements OnItemClickListener, HttpClientPost.HttpUtilHelperCallback, PullToRefreshBase.OnRefreshListener2<ScrollView> {
    @BindView(R.id.mPullToRefreshScrollView)
    PullToRefreshScrollView mPullToRefreshScrollView;
    @BindView(R.id.mOutLogin)
    TextView mOutLogin;
    @BindView(R.id.mHeadUrl)
    ImageView mHeadUrl;
    @BindView(R.id.imgVip)
    ImageView imgVip;
    @BindView(R.id.mNickName)
    TextView mNickName;
    @BindView(R.id.mNowDiscount)
    TextView mNowDiscount;
    @BindView(R.id.mCanUserMoney)
    TextView mCanUserMoney;
    @BindView(R.id.mTotalMoney)
    TextView mTotalMoney;
    @BindView(R.id.vipType)
    TextView vipType;
    @BindView(R.id.vipTime)
    TextView vipTime;
    @BindView(R.id.vipRenew)
    TextView vipRenew;
    @BindView(R.id.mAwart)
    LinearLayout mAwart;
    @BindView(R.id.mMakePartner)
    LinearLayout mMakePartner;
    @BindView(R.id.llTime)
    LinearLayout llTime;

    /**
     * Last profile parsed from member.get; it is null when logged out or before the first reply,
     * and several menu taps are ignored while it is null.
     */
    UserInforEntity entify;
    /**
     * Created in initView with this fragment as the callback, so replies arrive in successCallback
     * or errorCallback.
     */
    private HttpClientPost httpClientPost;
    /**
     * Released in onDestroyView.
     */
    Unbinder bind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_aboume, null);
        // Views must be bound before initView runs, because initView touches them.
        bind = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    void initView() {

        // Paired with the unregister in onDestroyView; each newly created view registers again.
        EventBus.getDefault().register(this);

        httpClientPost = new HttpClientPost(this, getActivity());

        mPullToRefreshScrollView.setOnRefreshListener(this);

        // A non-empty stored member id counts as logged in, and the profile is then fetched with
        // the loading indicator shown.
        if (!StringUtils.isEmpty(PreUtils.getId(getActivity()))) {//已经登录
            mOutLogin.setVisibility(View.VISIBLE);
            getUserInforTask(PreUtils.getId(getActivity()), true);
        } else {
            setWithOutLoginData();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // When logged out there is nothing to fetch, so the refresh header is closed at once
        // instead of waiting for a callback that will not come.
        if (!StringUtils.isEmpty(PreUtils.getId(getActivity()))) {
            getUserInforTask(PreUtils.getId(getActivity()), true);
        } else {
            mPullToRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @OnClick({R.id.mHeadUrl,
            R.id.mWallet,
            R.id.mDaiJinQuan,
            R.id.mJoinUs,
            R.id.mOutLogin,
            R.id.mVipPay,
            R.id.vipRenew,
            R.id.mXieYi,
            R.id.mGeneralize,
            R.id.mMessage,
            R.id.mAwart,
            R.id.mMakePartner,
            R.id.mHelp,
            R.id.mComments,
            R.id.mAboutUs,
            R.id.mShopOrder,
            R.id.mAddress})
    public void onViewClicked(View view) {
        // Every listed view checks the stored id first; with no id, any tap opens LoginActivity
        // instead of the row's own screen.
        if (StringUtils.isEmpty(PreUtils.getId(getActivity()))) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.mShopOrder://商品订单
                    startActivity(new Intent(getActivity(), ShopOrderActivity.class));
                    break;
                case R.id.mComments://我的评论
                    startActivity(new Intent(getActivity(), MyCommentsActivity.class));
                    break;
                case R.id.mDaiJinQuan://我的代金券
                    startActivity(new Intent(getActivity(), MyCouponsActivity.class));
                    break;
                case R.id.mHeadUrl://头像
                    startActivity(new Intent(getActivity(), PersonInforActivity.class));
                    break;
                case R.id.mXieYi://用户协议
                    // AboutUsActivity receives a type extra: 0 here, 1 for about us and 2 for join
                    // us, matching the row comments.
                    startActivity(new Intent(getActivity(), AboutUsActivity.class).putExtra("type", 0));
                    break;
                case R.id.mJoinUs://加入我们
                    startActivity(new Intent(getActivity(), AboutUsActivity.class).putExtra("type", 2));
                    break;
                case R.id.mAboutUs://关于我们
                    startActivity(new Intent(getActivity(), AboutUsActivity.class).putExtra("type", 1));
                    break;
                case R.id.mWallet:
                    // The wallet, award, promo code, message and logout rows do nothing until
                    // entify is loaded, since they pass or need its fields.
                    if (entify != null)
                        startActivity(new Intent(getActivity(), MyWalletActivity.class).putExtra("entity", entify));
                    break;
                case R.id.mAwart:
                    if (entify != null)
                        startActivity(new Intent(getActivity(), MyAwartActivity.class).putExtra("openId", entify.sOpenID));
                    break;
                case R.id.mAddress:
                    startActivity(new Intent(getActivity(), AddressActivity.class));
                    break;
                case R.id.mGeneralize:
                    if (entify != null)
                        startActivity(new Intent(getActivity(), PromoCodeActivity.class).putExtra("code", entify.sQRCode));
                    break;
                case R.id.mMessage:
                    if (entify != null)
                        startActivity(new Intent(getActivity(), MessageListActivity.class));
                    break;
                case R.id.mHelp:
                    startActivity(new Intent(getActivity(), HelpCenterActivity.class));
                    break;
                case R.id.mMakePartner:
                    startActivity(new Intent(getActivity(), MakePartnerActivity.class));
                    break;
                case R.id.mOutLogin:
                    if (entify != null) {
                        // The dialog's button reply comes back through onItemClick on this
                        // fragment.
                        AlertView alertView = new AlertView("温馨提示", "您确定要退出登录嘛？", "确定", null, new String[]{"取消"}, getActivity(), AlertView.Style.Alert, this);
                        alertView.show();
                    }
                    break;
                case R.id.vipRenew:
                case R.id.mVipPay:
                    startActivity(new Intent(getActivity(), ChongZhiActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only position -1 runs the logout; any other button closes the dialog without changes.
        if (position == -1) {
            //退出登录
            //刷新首页
            EventBus.getDefault().post(new Object(), "REFRESH_INDEX_AD");

            llTime.setVisibility(View.GONE);
            imgVip.setVisibility(View.GONE);

            EventBus.getDefault().post(new Object(), "REFRESH_INDEX_EXIT");

            // The push alias is deleted using the stored id, so this must run before saveId
            // replaces that id with an empty string.
            JpushUtil.setJpush(getActivity(), JpushUtil.ACTION_DELETE, true, PreUtils.getId(getActivity()));
            PreUtils.saveId(getActivity(), "");
            // Resets the stored discount that successCallback saved from the profile.
            PreUtils.putDiscount(getActivity(), 0.0F);
            entify = null;

            // Resets the visible fields to the logged-out look after entify has been dropped.
            setWithOutLoginData();

            Intent mIntent = new Intent(getActivity(), MainControlActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings back an existing MainControlActivity and
            // drops the activities stacked above it, instead of starting another copy.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
        }
    }

    /**
     * Hides the logout button and shows zero balances, the default avatar and the login prompt;
     * the VIP row and icon are not touched here.
     */
    void setWithOutLoginData() {
        mOutLogin.setVisibility(View.GONE);
        mNickName.setText("登录/注册");
        mCanUserMoney.setText("￥0.00");
        mTotalMoney.setText("￥0.00");
        mHeadUrl.setImageResource(R.mipmap.defaultimg);

        mNowDiscount.setText("");
        mNowDiscount.setVisibility(View.GONE);
    }

    /**
     * Requires a non-null entify; successCallback calls it only right after assigning entify.
     */
    void setDataToView() {
        mOutLogin.setVisibility(View.VISIBLE);
        mNickName.setText(StringUtils.isEmpty(entify.sNickname) ? "" : entify.sNickname);
        // Both balances go through PreUtils.doubleTwo and get a yuan sign in front.
        mCanUserMoney.setText("￥" + PreUtils.doubleTwo(entify.dAccountBalance));
        mTotalMoney.setText("￥" + PreUtils.doubleTwo(entify.dCommissionValue));

        Glide.with(getActivity()).load(entify.sImageSrc).apply(RequestOptionsUtils.getDefaultImgRequestOptions()).into(mHeadUrl);

        // dDiscount is a fraction scaled by ten for the label, so 0.8 prints as 8.0折; zero or less
        // hides the line.
        if (entify.dDiscount > 0) {
            mNowDiscount.setVisibility(View.VISIBLE);
            mNowDiscount.setText("当前折扣：除福利商品外所有商品" + (entify.dDiscount * 10.0) + "折");
        } else {
            mNowDiscount.setVisibility(View.GONE);
        }

        vipType.setText(entify.sExpriedDay);

        // A partner audit status of 1 shows the award row and hides the become-partner row; any
        // other value does the reverse.
        mAwart.setVisibility(entify.iPartnerAuditStatus == 1 ? View.VISIBLE : View.GONE);
        mMakePartner.setVisibility(entify.iPartnerAuditStatus == 1 ? View.GONE : View.VISIBLE);

        // There are three VIP cases. A member gets the vip_1 icon and the time row, with renew
        // shown per bIsShowRenew. A non-member with bIsShowRenew gets vip_2, the time row and the
        // renew button. Any other non-member gets vip_2 with the time row hidden.
        if (entify.bIsVipMember) {
            imgVip.setImageResource(R.mipmap.vip_1);
            imgVip.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.VISIBLE);
            vipRenew.setVisibility(entify.bIsShowRenew ? View.VISIBLE : View.GONE);
        } else {
            if (!entify.bIsVipMember && entify.bIsShowRenew) {
                llTime.setVisibility(View.VISIBLE);
                imgVip.setVisibility(View.VISIBLE);
                imgVip.setImageResource(R.mipmap.vip_2);
                vipRenew.setVisibility(entify.bIsShowRenew ? View.VISIBLE : View.GONE);
            } else {
                llTime.setVisibility(View.GONE);
                imgVip.setVisibility(View.VISIBLE);
                imgVip.setImageResource(R.mipmap.vip_2);
            }
        }
    }

    /**
     * The tag and the int parameter set this apart from the PAUSE_ABOUTME overload;
     * AllOrderFragment posts this tag after an order is cancelled.
     */
    @Subscriber(tag = "REFRESH_ABOUTME")
    void refresh(int tag) {
        // Fetches the profile for whatever id is stored, with the loading indicator shown.
        getUserInforTask(PreUtils.getId(getActivity()), true);
    }

    /**
     * Clears the displayed account data and drops entify; the stored id is left for the main
     * screen, which clears it when reopened.
     */
    @Subscriber(tag = "PAUSE_ABOUTME")
    void refresh(Object tag) {
        setWithOutLoginData();
        entify = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, and the unregister below stops
        // EventBus deliveries to this fragment.
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears the shared request map inherited from BaseFragment and refills it, so only iMemberID
     * is sent; tag 0 tells successCallback to parse a profile. Exceptions thrown while posting are
     * swallowed without any message.
     */
    void getUserInforTask(String iMemberID, boolean isShowing) {
        try {
            map.clear();
            map.put("iMemberID", iMemberID);
            if (isShowing)
                showLoading();
            httpClientPost.post(0, "member.get", map);
        } catch (Exception e) {
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            // The refresh header and loading indicator are closed before parsing, so they stop
            // even when a malformed reply is swallowed by the catch below.
            mPullToRefreshScrollView.onRefreshComplete();
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            // A reply with success set to false shows the server's message and leaves entify
            // unchanged.
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        entify = UtilJSONHelper.getSingleBean(jsonObject.getString("data"), UserInforEntity.class);
                        // The discount is stored as a float before the view is updated; logout
                        // later resets it to zero.
                        PreUtils.putDiscount(getActivity(), (float) entify.dDiscount);
                        setDataToView();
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
            // A toast appears only when the error text is empty; a non-empty error just closes the
            // loading state.
            if (StringUtils.isEmpty(error)) {
                showToast("服务请求异常，请稍后再试！");
            }
            mPullToRefreshScrollView.onRefreshComplete();
        } catch (Exception e) {
        }
    }
}
