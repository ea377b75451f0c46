/*
 * Binds PayActivity's title, a balance text, three payment-choice icons and a password field, and
 * routes clicks from the back view, three payment rows and two buttons to the activity.
 * Construction finds each view by id under the source root and fails with IllegalStateException if
 * one is missing or of the wrong type. Every click lands in the same onViewClicked(View), so the
 * activity must tell the sources apart from the View it receives, for example by its id. unbind
 * nulls the six bound fields, removes all six listeners and then refuses to run again.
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

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Each of these six fields holds a clicked view only so unbind can remove its listener; the
   * activity keeps no field for them.
   */
  private View mBackView;

  private View llPayWeixinView;

  private View llPayAlipayView;

  private View llPayXianxiaView;

  private View btnPayActionView;

  private View btnPayChongzhiView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the decor view as the root, so this constructor is valid only after the activity has
    // inflated its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // These six views are bound as fields only and get no listener here; the icons are separate
    // from the clickable rows that contain them.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.tvPayYue = Utils.findRequiredViewAsType(source, R.id.tv_pay_yue, "field 'tvPayYue'", TextView.class);
    target.iv_pay_weixin = Utils.findRequiredViewAsType(source, R.id.iv_pay_weixin, "field 'iv_pay_weixin'", ImageView.class);
    target.iv_pay_alipay = Utils.findRequiredViewAsType(source, R.id.iv_pay_alipay, "field 'iv_pay_alipay'", ImageView.class);
    target.ivPayXianxia = Utils.findRequiredViewAsType(source, R.id.iv_pay_xianxia, "field 'ivPayXianxia'", ImageView.class);
    target.etPayPwd = Utils.findRequiredViewAsType(source, R.id.etPayPwd, "field 'etPayPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    // The debouncing listener collapses rapid repeated taps into one onViewClicked call, which
    // matters on a screen whose buttons start payment or top-up actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_weixin, "method 'onViewClicked'");
    llPayWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_alipay, "method 'onViewClicked'");
    llPayAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_xianxia, "method 'onViewClicked'");
    llPayXianxiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_action, "method 'onViewClicked'");
    btnPayActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_chongzhi, "method 'onViewClicked'");
    btnPayChongzhiView = view;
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
    PayActivity target = this.target;
    // A binding is single use: after the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tvPayYue = null;
    target.iv_pay_weixin = null;
    target.iv_pay_alipay = null;
    target.ivPayXianxia = null;
    target.etPayPwd = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping the closed activity reachable.
    mBackView.setOnClickListener(null);
    mBackView = null;
    llPayWeixinView.setOnClickListener(null);
    llPayWeixinView = null;
    llPayAlipayView.setOnClickListener(null);
    llPayAlipayView = null;
    llPayXianxiaView.setOnClickListener(null);
    llPayXianxiaView = null;
    btnPayActionView.setOnClickListener(null);
    btnPayActionView = null;
    btnPayChongzhiView.setOnClickListener(null);
    btnPayChongzhiView = null;
  }
}
