/*
 * Connects a WXPayEntryActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields and routes clicks on three views to onViewClicked; unbind later clears
 * those fields and listeners. The lookups are required, so a layout lacking one of these ids fails
 * at binding time with an error naming the field or method. The one-argument constructor searches
 * the window's decor view, so the activity must already have set its content view.
 */
package com.ixsario.housekeeping.wxapi;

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

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  /**
   * These references are kept only so unbind can detach the click listeners set here.
   */
  private View tvPayBackOrderView;

  private View lookActionView;

  private View mBackView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.tvPay1 = Utils.findRequiredViewAsType(source, R.id.tvPay1, "field 'tvPay1'", TextView.class);
    target.tvPayValues = Utils.findRequiredViewAsType(source, R.id.tvPayValues, "field 'tvPayValues'", TextView.class);
    target.ivPayValues = Utils.findRequiredViewAsType(source, R.id.ivPayValues, "field 'ivPayValues'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvPayBackOrder, "field 'tvPayBackOrder' and method 'onViewClicked'");
    target.tvPayBackOrder = Utils.castView(view, R.id.tvPayBackOrder, "field 'tvPayBackOrder'", TextView.class);
    tvPayBackOrderView = view;
    // The listener is debounced, so a second click arriving before the main thread's next pass is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
    // lookAction and mBack have no field in the activity; only their clicks are bound.
    view = Utils.findRequiredView(source, R.id.lookAction, "method 'onViewClicked'");
    lookActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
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
    WXPayEntryActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tvPay1 = null;
    target.tvPayValues = null;
    target.ivPayValues = null;
    target.tvPayBackOrder = null;
    target.bottom = null;
    target.llPay = null;

    tvPayBackOrderView.setOnClickListener(null);
    tvPayBackOrderView = null;
    lookActionView.setOnClickListener(null);
    lookActionView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
