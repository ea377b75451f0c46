/*
 * Binds the views of the about-me fragment's layout into AboutMeFragment's fields and routes
 * clicks on seventeen views to the fragment's single onViewClicked method, following ButterKnife's
 * Unbinder contract. The constructor finds each view in the source view and stores typed
 * references on the target. It also keeps its own reference to every clickable view, so unbind can
 * detach the listeners later. unbind may run at most once, after the constructor: it nulls the
 * fragment's view fields, clears each listener and drops the binding's references.
 */
package com.ixsario.housekeeping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsario.housekeeping.R;

public class AboutMeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null once unbind has run, which is how a second unbind call is
   * detected.
   */
  private AboutMeFragment target;

  /**
   * Clickable views are held here as well as on the fragment because several, such as the wallet
   * and address rows, have no fragment field, yet their listeners must still be removed in unbind.
   */
  private View mOutLoginView;

  private View mHeadUrlView;

  private View vipRenewView;

  private View mAwartView;

  private View mMakePartnerView;

  private View mWalletView;

  private View mDaiJinQuanView;

  private View mJoinUsView;

  private View mVipPayView;

  private View mXieYiView;

  private View mGeneralizeView;

  private View mMessageView;

  private View mHelpView;

  private View mCommentsView;

  private View mAboutUsView;

  private View mShopOrderView;

  private View mAddressView;

  @UiThread
  public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
    this.target = target;

    View view;
    // The pull-to-refresh container is bound only as a field and gets no click listener here.
    target.mPullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.mPullToRefreshScrollView, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.mOutLogin, "field 'mOutLogin' and method 'onViewClicked'");
    target.mOutLogin = Utils.castView(view, R.id.mOutLogin, "field 'mOutLogin'", TextView.class);
    // Kept so that unbind can still clear the listener after the fragment's field has been nulled.
    mOutLoginView = view;
    // The debouncing listener drops a repeat click that arrives while a previous click is still
    // being handled, then calls doClick. The anonymous class captures the final target, which is
    // why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seventeen listeners forward to the same onViewClicked and pass it the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHeadUrl, "field 'mHeadUrl' and method 'onViewClicked'");
    target.mHeadUrl = Utils.castView(view, R.id.mHeadUrl, "field 'mHeadUrl'", ImageView.class);
    mHeadUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound as fields, with no listener and no reference kept by the
    // binding.
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.imgVip, "field 'imgVip'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.mNickName, "field 'mNickName'", TextView.class);
    target.mNowDiscount = Utils.findRequiredViewAsType(source, R.id.mNowDiscount, "field 'mNowDiscount'", TextView.class);
    target.mCanUserMoney = Utils.findRequiredViewAsType(source, R.id.mCanUserMoney, "field 'mCanUserMoney'", TextView.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.mTotalMoney, "field 'mTotalMoney'", TextView.class);
    target.vipType = Utils.findRequiredViewAsType(source, R.id.vipType, "field 'vipType'", TextView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vipTime, "field 'vipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vipRenew, "field 'vipRenew' and method 'onViewClicked'");
    target.vipRenew = Utils.castView(view, R.id.vipRenew, "field 'vipRenew'", TextView.class);
    vipRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAwart, "field 'mAwart' and method 'onViewClicked'");
    target.mAwart = Utils.castView(view, R.id.mAwart, "field 'mAwart'", LinearLayout.class);
    mAwartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMakePartner, "field 'mMakePartner' and method 'onViewClicked'");
    target.mMakePartner = Utils.castView(view, R.id.mMakePartner, "field 'mMakePartner'", LinearLayout.class);
    mMakePartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    // From here on, views are bound only for clicks: the description names just the method, and
    // the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.mWallet, "method 'onViewClicked'");
    mWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDaiJinQuan, "method 'onViewClicked'");
    mDaiJinQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mJoinUs, "method 'onViewClicked'");
    mJoinUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVipPay, "method 'onViewClicked'");
    mVipPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mXieYi, "method 'onViewClicked'");
    mXieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mGeneralize, "method 'onViewClicked'");
    mGeneralizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMessage, "method 'onViewClicked'");
    mMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mHelp, "method 'onViewClicked'");
    mHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mComments, "method 'onViewClicked'");
    mCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAboutUs, "method 'onViewClicked'");
    mAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShopOrder, "method 'onViewClicked'");
    mShopOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last listener. Adding a clickable view means adding a field, a block like this one and a
    // matching pair in unbind.
    view = Utils.findRequiredView(source, R.id.mAddress, "method 'onViewClicked'");
    mAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the check above instead of hitting
    // a NullPointerException on the already-nulled view references.
    this.target = null;

    // Nulls each of the fourteen fragment view fields set in the constructor; the click-only views
    // never had fields.
    target.mPullToRefreshScrollView = null;
    target.mOutLogin = null;
    target.mHeadUrl = null;
    target.imgVip = null;
    target.mNickName = null;
    target.mNowDiscount = null;
    target.mCanUserMoney = null;
    target.mTotalMoney = null;
    target.vipType = null;
    target.vipTime = null;
    target.vipRenew = null;
    target.mAwart = null;
    target.mMakePartner = null;
    target.llTime = null;

    // Each listener is removed before its reference is dropped, so the view no longer points at a
    // listener that holds the fragment.
    mOutLoginView.setOnClickListener(null);
    mOutLoginView = null;
    mHeadUrlView.setOnClickListener(null);
    mHeadUrlView = null;
    vipRenewView.setOnClickListener(null);
    vipRenewView = null;
    mAwartView.setOnClickListener(null);
    mAwartView = null;
    mMakePartnerView.setOnClickListener(null);
    mMakePartnerView = null;
    mWalletView.setOnClickListener(null);
    mWalletView = null;
    mDaiJinQuanView.setOnClickListener(null);
    mDaiJinQuanView = null;
    mJoinUsView.setOnClickListener(null);
    mJoinUsView = null;
    mVipPayView.setOnClickListener(null);
    mVipPayView = null;
    mXieYiView.setOnClickListener(null);
    mXieYiView = null;
    mGeneralizeView.setOnClickListener(null);
    mGeneralizeView = null;
    mMessageView.setOnClickListener(null);
    mMessageView = null;
    mHelpView.setOnClickListener(null);
    mHelpView = null;
    mCommentsView.setOnClickListener(null);
    mCommentsView = null;
    mAboutUsView.setOnClickListener(null);
    mAboutUsView = null;
    mShopOrderView.setOnClickListener(null);
    mShopOrderView = null;
    mAddressView.setOnClickListener(null);
    mAddressView = null;
  }
}
