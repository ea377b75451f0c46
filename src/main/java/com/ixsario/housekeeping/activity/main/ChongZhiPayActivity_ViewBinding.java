/*
 * Binds ChongZhiPayActivity's views: the title and two payment-option images go into activity
 * fields. The back view, the two option rows and the pay action button get debounced listeners
 * that pass the clicked view to onViewClicked(View). None of those four clickable views is stored
 * on the activity, so only this object holds them for unbind.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ChongZhiPayActivity_ViewBinding implements Unbinder {
  private ChongZhiPayActivity target;

  private View mBackView;

  private View llPayWeixinView;

  private View llPayAlipayView;

  private View btnPayActionView;

  @UiThread
  public ChongZhiPayActivity_ViewBinding(ChongZhiPayActivity target) {
    // Looks up views from the decor view, so this must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChongZhiPayActivity_ViewBinding(final ChongZhiPayActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // The two images get no listener; only the four views bound with listeners below ever reach
    // onViewClicked.
    target.ivPayAlipay = Utils.findRequiredViewAsType(source, R.id.iv_pay_alipay, "field 'ivPayAlipay'", ImageView.class);
    target.ivPayWx = Utils.findRequiredViewAsType(source, R.id.iv_pay_wx, "field 'ivPayWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each listener passes its own view, so onViewClicked can tell the two rows, the button and
    // back apart by ID.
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
    view = Utils.findRequiredView(source, R.id.btn_pay_action, "method 'onViewClicked'");
    btnPayActionView = view;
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
    ChongZhiPayActivity target = this.target;
    // A second unbind throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.ivPayAlipay = null;
    target.ivPayWx = null;

    // Removing each listener drops the activity reference it captured.
    mBackView.setOnClickListener(null);
    mBackView = null;
    llPayWeixinView.setOnClickListener(null);
    llPayWeixinView = null;
    llPayAlipayView.setOnClickListener(null);
    llPayAlipayView = null;
    btnPayActionView.setOnClickListener(null);
    btnPayActionView = null;
  }
}
