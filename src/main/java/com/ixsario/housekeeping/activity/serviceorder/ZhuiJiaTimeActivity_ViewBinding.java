/*
 * Binds ZhuiJiaTimeActivity's title and routes taps on the cancel, next and back views to its
 * single onViewClicked method. Only the title becomes an activity field, and the three clickable
 * views are kept locally so unbind can remove their listeners. unbind must follow construction
 * exactly once.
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

public class ZhuiJiaTimeActivity_ViewBinding implements Unbinder {
  private ZhuiJiaTimeActivity target;

  private View btnZhuijiaCancelView;

  private View btnZhuijiaNextView;

  private View mBackView;

  @UiThread
  public ZhuiJiaTimeActivity_ViewBinding(ZhuiJiaTimeActivity target) {
    // Uses the decor view as the root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuiJiaTimeActivity_ViewBinding(final ZhuiJiaTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // The cancel, next and back views are found by id only for their listeners, and a missing id
    // throws during construction.
    view = Utils.findRequiredView(source, R.id.btn_zhuijia_cancel, "method 'onViewClicked'");
    btnZhuijiaCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhuijia_next, "method 'onViewClicked'");
    btnZhuijiaNextView = view;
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
    ZhuiJiaTimeActivity target = this.target;
    // Refuses a second unbind, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    // Dropping the listeners frees the views from the anonymous objects that capture the activity.
    btnZhuijiaCancelView.setOnClickListener(null);
    btnZhuijiaCancelView = null;
    btnZhuijiaNextView.setOnClickListener(null);
    btnZhuijiaNextView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
