/*
 * Binds PayServiceActivity's title and four amount texts and routes taps on the back view and the
 * pay button to the activity's onViewClicked. The constructor finds and casts each view under the
 * source root, failing with IllegalStateException for a missing or mistyped one. unbind nulls the
 * five fields, removes both listeners and can run only once.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class PayServiceActivity_ViewBinding implements Unbinder {
  private PayServiceActivity target;

  private View mBackView;

  private View btnPayActionView;

  @UiThread
  public PayServiceActivity_ViewBinding(PayServiceActivity target) {
    // Takes the decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayServiceActivity_ViewBinding(final PayServiceActivity target, View source) {
    this.target = target;

    View view;
    // These five text views are fields only; the activity fills in the amounts, and none of them
    // reacts to taps.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.tvPayServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_service_money, "field 'tvPayServiceMoney'", TextView.class);
    target.tvPayServiceMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_service_money1, "field 'tvPayServiceMoney1'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvPayServiceOrdermoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_service_ordermoney, "field 'tvPayServiceOrdermoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay button is debounced, so rapid repeated taps reach onViewClicked once rather than
    // starting payment twice.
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
    PayServiceActivity target = this.target;
    // After the first unbind, target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.tvPayServiceMoney = null;
    target.tvPayServiceMoney1 = null;
    target.tv1 = null;
    target.tvPayServiceOrdermoney = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    btnPayActionView.setOnClickListener(null);
    btnPayActionView = null;
  }
}
