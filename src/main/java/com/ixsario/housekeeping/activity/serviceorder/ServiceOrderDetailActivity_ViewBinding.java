/*
 * Connects all 34 view fields of ServiceOrderDetailActivity to views in its layout and sends five
 * click targets to the activity's onViewClicked. unbind reverses both steps. The constructor
 * resolves each id under a source view, checks the view's type and writes it straight into the
 * activity's field. Five views get a debounced click listener that passes the clicked view on, so
 * onViewClicked has to tell them apart by id: the left, right, back, cancel and pay controls.
 * Those five views are also kept in this object so unbind can detach their listeners after the
 * activity's fields are nulled. unbind runs once; a second call throws.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.view.CornerImageView;
import com.example.weight.view.NoScrollGridView;

public class ServiceOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null so a repeated call is
   * detected.
   */
  private ServiceOrderDetailActivity target;

  /**
   * These views are only stored to detach their click listeners in unbind. Back, cancel and pay
   * have no matching field on the activity.
   */
  private View btnServiceOrderLeftView;
  private View btnServiceOrderRightView;
  private View mBackView;
  private View btnServiceOrderCancelView;
  private View btnServiceOrderPayView;

  @UiThread
  public ServiceOrderDetailActivity_ViewBinding(ServiceOrderDetailActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before this
    // constructor, or the lookups cannot find the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceOrderDetailActivity_ViewBinding(final ServiceOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. If an id is missing or the view has another type, the call throws
    // at that point, and the fields assigned above it stay set while the rest stay unset.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.tvServiceOrderNumbre = Utils.findRequiredViewAsType(source, R.id.tv_service_order_numbre, "field 'tvServiceOrderNumbre'", TextView.class);
    target.tvServiceOrderType = Utils.findRequiredViewAsType(source, R.id.tv_service_order_type, "field 'tvServiceOrderType'", TextView.class);
    // The type check is against the custom CornerImageView, so the layout must use exactly that
    // class or a subclass at this id.
    target.civItemServiceOrderIcon = Utils.findRequiredViewAsType(source, R.id.civ_item_service_order_icon, "field 'civItemServiceOrderIcon'", CornerImageView.class);
    target.tvServiceOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_service_order_1, "field 'tvServiceOrder1'", TextView.class);
    target.tvServiceOrder2 = Utils.findRequiredViewAsType(source, R.id.tv_service_order_2, "field 'tvServiceOrder2'", TextView.class);
    target.tvServiceOrder3 = Utils.findRequiredViewAsType(source, R.id.tv_service_order_3, "field 'tvServiceOrder3'", TextView.class);
    target.tvServiceOrder4 = Utils.findRequiredViewAsType(source, R.id.tv_service_order_4, "field 'tvServiceOrder4'", TextView.class);
    target.mServiceTimes = Utils.findRequiredViewAsType(source, R.id.mServiceTimes, "field 'mServiceTimes'", TextView.class);
    target.llServiceOrder2 = Utils.findRequiredViewAsType(source, R.id.ll_service_order_2, "field 'llServiceOrder2'", LinearLayout.class);
    target.llServiceOrder1 = Utils.findRequiredViewAsType(source, R.id.ll_service_order_1, "field 'llServiceOrder1'", LinearLayout.class);
    target.tvServiceOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_service_order_price, "field 'tvServiceOrderPrice'", TextView.class);
    target.rlServiceOrderDjs = Utils.findRequiredViewAsType(source, R.id.rl_service_order_djs, "field 'rlServiceOrderDjs'", RelativeLayout.class);
    target.tvServiceOrderTiem = Utils.findRequiredViewAsType(source, R.id.tv_service_order_time, "field 'tvServiceOrderTiem'", TextView.class);
    target.tvServiceOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_order_address, "field 'tvServiceOrderAddress'", TextView.class);
    target.tvServiceOrderLxr = Utils.findRequiredViewAsType(source, R.id.tv_service_order_lxr, "field 'tvServiceOrderLxr'", TextView.class);
    target.tvServiceOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_service_order_phone, "field 'tvServiceOrderPhone'", TextView.class);
    target.tvServiceOrderBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_service_order_beizhu, "field 'tvServiceOrderBeizhu'", TextView.class);
    target.mAuntInforLayout = Utils.findRequiredViewAsType(source, R.id.mAuntInforLayout, "field 'mAuntInforLayout'", LinearLayout.class);
    target.mNoAunt = Utils.findRequiredViewAsType(source, R.id.mNoAunt, "field 'mNoAunt'", TextView.class);
    // The check is against NoScrollGridView, so this id must hold that view type.
    target.nsgvServiceOrderAunt = Utils.findRequiredViewAsType(source, R.id.nsgv_service_order_aunt, "field 'nsgvServiceOrderAunt'", NoScrollGridView.class);
    target.tvServiceOrderTtime = Utils.findRequiredViewAsType(source, R.id.tv_service_order_ttime, "field 'tvServiceOrderTtime'", TextView.class);
    target.tvServiceOrderPaytime = Utils.findRequiredViewAsType(source, R.id.tv_service_order_paytime, "field 'tvServiceOrderPaytime'", TextView.class);
    target.mAddTime = Utils.findRequiredViewAsType(source, R.id.mAddTime, "field 'mAddTime'", TextView.class);
    target.tvServiceOrderStarttime = Utils.findRequiredViewAsType(source, R.id.tv_service_order_starttime, "field 'tvServiceOrderStarttime'", TextView.class);
    target.tvServiceOrderEndtime = Utils.findRequiredViewAsType(source, R.id.tv_service_order_endtime, "field 'tvServiceOrderEndtime'", TextView.class);
    target.llServiceOrderTime = Utils.findRequiredViewAsType(source, R.id.ll_service_order_time, "field 'llServiceOrderTime'", LinearLayout.class);
    // This single lookup feeds both the Button field and the click listener, so both refer to the
    // same view instance.
    view = Utils.findRequiredView(source, R.id.btn_service_order_left, "field 'btnServiceOrderLeft' and method 'onViewClicked'");
    target.btnServiceOrderLeft = Utils.castView(view, R.id.btn_service_order_left, "field 'btnServiceOrderLeft'", Button.class);
    btnServiceOrderLeftView = view;
    // Each listener forwards the view it received, so a single onViewClicked handles all five
    // targets by switching on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_order_right, "field 'btnServiceOrderRight' and method 'onViewClicked'");
    target.btnServiceOrderRight = Utils.castView(view, R.id.btn_service_order_right, "field 'btnServiceOrderRight'", Button.class);
    btnServiceOrderRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These plain field lookups fall between the listener bindings, but their order has no effect
    // on the result; each is independent.
    target.llServiceOrder = Utils.findRequiredViewAsType(source, R.id.ll_service_order, "field 'llServiceOrder'", LinearLayout.class);
    target.llServiceOrderDfk = Utils.findRequiredViewAsType(source, R.id.ll_service_order_dfk, "field 'llServiceOrderDfk'", LinearLayout.class);
    target.tvServiceOrderTotalPric = Utils.findRequiredViewAsType(source, R.id.tv_service_order_totalprice, "field 'tvServiceOrderTotalPric'", TextView.class);
    target.mServiceKind = Utils.findRequiredViewAsType(source, R.id.mServiceKind, "field 'mServiceKind'", TextView.class);
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.couponMoney, "field 'couponMoney'", TextView.class);
    // The back, cancel and pay controls are bound only for clicks. The activity never holds
    // references to them.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_order_cancel, "method 'onViewClicked'");
    btnServiceOrderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Pay is the last binding. If it throws, the earlier four listeners are already attached while
    // this object's reference to the pay view stays null.
    view = Utils.findRequiredView(source, R.id.btn_service_order_pay, "method 'onViewClicked'");
    btnServiceOrderPayView = view;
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
    // The target is read into a local and the field is cleared before any other work, so the guard
    // on the next line fires on any later call.
    ServiceOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no view references
    // after unbind.
    target.mTitle = null;
    target.tvServiceOrderNumbre = null;
    target.tvServiceOrderType = null;
    target.civItemServiceOrderIcon = null;
    target.tvServiceOrder1 = null;
    target.tvServiceOrder2 = null;
    target.tvServiceOrder3 = null;
    target.tvServiceOrder4 = null;
    target.mServiceTimes = null;
    target.llServiceOrder2 = null;
    target.llServiceOrder1 = null;
    target.tvServiceOrderPrice = null;
    target.rlServiceOrderDjs = null;
    target.tvServiceOrderTiem = null;
    target.tvServiceOrderAddress = null;
    target.tvServiceOrderLxr = null;
    target.tvServiceOrderPhone = null;
    target.tvServiceOrderBeizhu = null;
    target.mAuntInforLayout = null;
    target.mNoAunt = null;
    target.nsgvServiceOrderAunt = null;
    target.tvServiceOrderTtime = null;
    target.tvServiceOrderPaytime = null;
    target.mAddTime = null;
    target.tvServiceOrderStarttime = null;
    target.tvServiceOrderEndtime = null;
    target.llServiceOrderTime = null;
    target.btnServiceOrderLeft = null;
    target.btnServiceOrderRight = null;
    target.llServiceOrder = null;
    target.llServiceOrderDfk = null;
    target.tvServiceOrderTotalPric = null;
    target.mServiceKind = null;
    target.couponMoney = null;

    // Each listener is removed through the view kept at binding time, and then that reference is
    // dropped.
    btnServiceOrderLeftView.setOnClickListener(null);
    btnServiceOrderLeftView = null;
    btnServiceOrderRightView.setOnClickListener(null);
    btnServiceOrderRightView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    btnServiceOrderCancelView.setOnClickListener(null);
    btnServiceOrderCancelView = null;
    btnServiceOrderPayView.setOnClickListener(null);
    btnServiceOrderPayView = null;
  }
}
