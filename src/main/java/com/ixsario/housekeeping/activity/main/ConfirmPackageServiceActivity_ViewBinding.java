/*
 * Binds ConfirmPackageServiceActivity's views. Six views go into activity fields, including the
 * carNum, address, package name and price texts, and six views get debounced click listeners that
 * all call onViewClicked(View) with the clicked view. Only mOther is both a field and clickable;
 * the other five clickable views are held only by this object. unbind clears the fields first,
 * then the listeners, and allows just one call.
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

public class ConfirmPackageServiceActivity_ViewBinding implements Unbinder {
  private ConfirmPackageServiceActivity target;

  private View mOtherView;

  private View mBackView;

  private View carActionView;

  private View rlActionSelectAddressView;

  private View addCarActionView;

  private View tvActionConfirmView;

  @UiThread
  public ConfirmPackageServiceActivity_ViewBinding(ConfirmPackageServiceActivity target) {
    // Relies on the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPackageServiceActivity_ViewBinding(final ConfirmPackageServiceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // Found once with a message naming both the field and the method, so a missing view reports
    // both of its uses.
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four text views are display-only in this binding: no listener is attached to them.
    target.carNum = Utils.findRequiredViewAsType(source, R.id.carNum, "field 'carNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // carAction, rlActionSelectAddress, addCarAction and tvActionConfirm have no activity field
    // from here on, so onViewClicked must recognize them from the view passed in.
    view = Utils.findRequiredView(source, R.id.carAction, "method 'onViewClicked'");
    carActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlActionSelectAddress, "method 'onViewClicked'");
    rlActionSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addCarAction, "method 'onViewClicked'");
    addCarActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvActionConfirm, "method 'onViewClicked'");
    tvActionConfirmView = view;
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
    ConfirmPackageServiceActivity target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOther = null;
    target.carNum = null;
    target.tvAddress = null;
    target.tvPackageName = null;
    target.tvPrice = null;

    // Each of the six listeners captured the activity, so removing them lets the views drop that
    // reference.
    mOtherView.setOnClickListener(null);
    mOtherView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    carActionView.setOnClickListener(null);
    carActionView = null;
    rlActionSelectAddressView.setOnClickListener(null);
    rlActionSelectAddressView = null;
    addCarActionView.setOnClickListener(null);
    addCarActionView = null;
    tvActionConfirmView.setOnClickListener(null);
    tvActionConfirmView = null;
  }
}
