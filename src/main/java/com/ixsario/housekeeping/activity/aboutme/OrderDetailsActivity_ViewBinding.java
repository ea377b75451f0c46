/*
 * Binds an OrderDetailsActivity to its layout using ButterKnife. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also attaches debounced click
 * listeners to five views, and every one of them forwards to target.onViewClicked. The five
 * view2131165... fields keep those clicked views so that unbind can detach their listeners. unbind
 * then nulls every field the constructor set, as well as the target reference. Construction runs
 * on the UI thread before the activity uses any bound field, and unbind may run only once, because
 * a second call throws.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private OrderDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the mCancel view. The other four view
   * fields do the same for mPay, mOthers, leftAction and mBack.
   */
  private View view2131165496;

  private View view2131165572;

  private View view2131165570;

  private View view2131165412;

  private View view2131165487;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the root, so each id below is searched across the whole
    // window. The content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted string names the field in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mOrderNumer = Utils.findRequiredViewAsType(source, R.id.mOrderNumer, "field 'mOrderNumer'", TextView.class);
    target.mOrderCondition = Utils.findRequiredViewAsType(source, R.id.mOrderCondition, "field 'mOrderCondition'", TextView.class);
    target.mShopImage = Utils.findRequiredViewAsType(source, R.id.mShopImage, "field 'mShopImage'", ImageView.class);
    target.mOrderDetails = Utils.findRequiredViewAsType(source, R.id.mOrderDetails, "field 'mOrderDetails'", TextView.class);
    target.mOrderStandard = Utils.findRequiredViewAsType(source, R.id.mOrderStandard, "field 'mOrderStandard'", TextView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.mOrderPrice, "field 'mOrderPrice'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.mOrderNum, "field 'mOrderNum'", TextView.class);
    target.mOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.mOrderTotalPrice, "field 'mOrderTotalPrice'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mOrderName = Utils.findRequiredViewAsType(source, R.id.mOrderName, "field 'mOrderName'", TextView.class);
    target.mOrderTel = Utils.findRequiredViewAsType(source, R.id.mOrderTel, "field 'mOrderTel'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.mRemark, "field 'mRemark'", TextView.class);
    target.mRemarkLayout = Utils.findRequiredViewAsType(source, R.id.mRemarkLayout, "field 'mRemarkLayout'", LinearLayout.class);
    target.mSubmitOrderTime = Utils.findRequiredViewAsType(source, R.id.mSubmitOrderTime, "field 'mSubmitOrderTime'", TextView.class);
    target.mOrderPayTime = Utils.findRequiredViewAsType(source, R.id.mOrderPayTime, "field 'mOrderPayTime'", TextView.class);
    target.mSendTime = Utils.findRequiredViewAsType(source, R.id.mSendTime, "field 'mSendTime'", TextView.class);
    target.mReceiveTime = Utils.findRequiredViewAsType(source, R.id.mReceiveTime, "field 'mReceiveTime'", TextView.class);
    target.mOperatorOrder = Utils.findRequiredViewAsType(source, R.id.mOperatorOrder, "field 'mOperatorOrder'", LinearLayout.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.mTotal, "field 'mTotal'", TextView.class);
    // Views that are both stored and clicked are fetched once with findRequiredView. Each is cast
    // into its activity field and also kept in a view field for unbind.
    view = Utils.findRequiredView(source, R.id.mCancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.mCancel, "field 'mCancel'", TextView.class);
    view2131165496 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap calls onViewClicked once. The clicked view is passed
    // on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPay, "field 'mPay' and method 'onViewClicked'");
    target.mPay = Utils.castView(view, R.id.mPay, "field 'mPay'", TextView.class);
    view2131165572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOthers, "field 'mOthers' and method 'onViewClicked'");
    target.mOthers = Utils.castView(view, R.id.mOthers, "field 'mOthers'", TextView.class);
    view2131165570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftAction, "field 'leftAction' and method 'onViewClicked'");
    target.leftAction = Utils.castView(view, R.id.leftAction, "field 'leftAction'", TextView.class);
    view2131165412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.couponMoney, "field 'couponMoney'", TextView.class);
    // mBack has no field in the activity and is looked up only to attach the listener. unbind
    // reaches it only through view2131165487.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    view2131165487 = view;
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
    // Copies target and clears the field first, so a second unbind finds null and throws instead
    // of touching the activity again.
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOrderNumer = null;
    target.mOrderCondition = null;
    target.mShopImage = null;
    target.mOrderDetails = null;
    target.mOrderStandard = null;
    target.mOrderPrice = null;
    target.mOrderNum = null;
    target.mOrderTotalPrice = null;
    target.mAddress = null;
    target.mOrderName = null;
    target.mOrderTel = null;
    target.mRemark = null;
    target.mRemarkLayout = null;
    target.mSubmitOrderTime = null;
    target.mOrderPayTime = null;
    target.mSendTime = null;
    target.mReceiveTime = null;
    target.mOperatorOrder = null;
    target.mTotal = null;
    target.mCancel = null;
    target.mPay = null;
    target.mOthers = null;
    target.leftAction = null;
    target.couponMoney = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer hold it through their listeners.
    view2131165496.setOnClickListener(null);
    view2131165496 = null;
    view2131165572.setOnClickListener(null);
    view2131165572 = null;
    view2131165570.setOnClickListener(null);
    view2131165570 = null;
    view2131165412.setOnClickListener(null);
    view2131165412 = null;
    view2131165487.setOnClickListener(null);
    view2131165487 = null;
  }
}
