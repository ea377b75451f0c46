/*
 * Connects a ConfirmOrderActivity to its layout. The constructor looks up each view by resource id
 * and stores it in the activity's fields. It also sends clicks on five views to the activity's
 * single onViewClicked handler through debouncing listeners. It keeps its own references to those
 * five clickable views so that unbind can detach their listeners later. The constructor needs the
 * layout to be in place, and unbind may be called only once; afterwards the activity's view fields
 * are null.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private ConfirmOrderActivity target;

  /**
   * Clickable views are held here and not only in the activity because mBack, copuonAction and
   * btn_confirm_action have no activity field, yet unbind still has to clear their listeners.
   */
  private View mOtherView;

  private View tvConfirmOrderChongzhiView;

  private View mBackView;

  private View copuonActionView;

  private View btnConfirmActionView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the whole
    // window; the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    // The debouncing listener drops a click that comes right after another one, so a double tap
    // does not run onViewClicked twice; the handler tells the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConfirmOrderName = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_name, "field 'tvConfirmOrderName'", TextView.class);
    target.tvConfirmOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_address, "field 'tvConfirmOrderAddress'", TextView.class);
    target.tvConfirmOrderAnutnum = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_anutnum, "field 'tvConfirmOrderAnutnum'", TextView.class);
    target.tvConfirmOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_time, "field 'tvConfirmOrderTime'", TextView.class);
    target.tvConfirmOrderZhouqi = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_zhouqi, "field 'tvConfirmOrderZhouqi'", TextView.class);
    target.tvConfirmOrderFymx = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_fymx, "field 'tvConfirmOrderFymx'", TextView.class);
    target.tvConfirmOrderCishu = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_cishu, "field 'tvConfirmOrderCishu'", TextView.class);
    target.tvConfirmOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_price, "field 'tvConfirmOrderPrice'", TextView.class);
    target.et_confirm_sDescription = Utils.findRequiredViewAsType(source, R.id.et_confirm_sDescription, "field 'et_confirm_sDescription'", EditText.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_order_chongzhi, "field 'tv_confirm_order_chongzhi' and method 'onViewClicked'");
    target.tv_confirm_order_chongzhi = Utils.castView(view, R.id.tv_confirm_order_chongzhi, "field 'tv_confirm_order_chongzhi'", TextView.class);
    tvConfirmOrderChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.couponMoney, "field 'couponMoney'", TextView.class);
    // mBack, copuonAction and btn_confirm_action are looked up only to attach the listener; the
    // activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copuonAction, "method 'onViewClicked'");
    copuonActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_action, "method 'onViewClicked'");
    btnConfirmActionView = view;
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
    ConfirmOrderActivity target = this.target;
    // A second call fails here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so that the check above catches any later call.
    this.target = null;

    target.mTitle = null;
    target.mOther = null;
    target.tvConfirmOrderName = null;
    target.tvConfirmOrderAddress = null;
    target.tvConfirmOrderAnutnum = null;
    target.tvConfirmOrderTime = null;
    target.tvConfirmOrderZhouqi = null;
    target.tvConfirmOrderFymx = null;
    target.tvConfirmOrderCishu = null;
    target.tvConfirmOrderPrice = null;
    target.et_confirm_sDescription = null;
    target.tvSetting = null;
    target.tv_confirm_order_chongzhi = null;
    target.couponName = null;
    target.couponMoney = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer reach it through this binding.
    mOtherView.setOnClickListener(null);
    mOtherView = null;
    tvConfirmOrderChongzhiView.setOnClickListener(null);
    tvConfirmOrderChongzhiView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    copuonActionView.setOnClickListener(null);
    copuonActionView = null;
    btnConfirmActionView.setOnClickListener(null);
    btnConfirmActionView = null;
  }
}
