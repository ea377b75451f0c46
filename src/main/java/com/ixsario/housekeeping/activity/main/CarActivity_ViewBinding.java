/*
 * Binds CarActivity's views to the activity. The constructor fills seven fields, among them
 * carList, the money text and the bottom bar. It also sets debounced click listeners on the
 * operator, select-all, carAction and back views, and each listener forwards the clicked view to
 * onViewClicked(View). unbind clears those fields and listeners and throws if it is repeated.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class CarActivity_ViewBinding implements Unbinder {
  private CarActivity target;

  private View mOperatorView;

  private View selectAllView;

  private View carActionView;

  private View mBackView;

  @UiThread
  public CarActivity_ViewBinding(CarActivity target) {
    // Requires the content view to be set, because lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarActivity_ViewBinding(final CarActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mOperator, "field 'mOperator' and method 'onViewClicked'");
    target.mOperator = Utils.castView(view, R.id.mOperator, "field 'mOperator'", TextView.class);
    mOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // carList is only found and cast to ListView here; no listener or adapter is attached by this
    // binding.
    target.carList = Utils.findRequiredViewAsType(source, R.id.carList, "field 'carList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.selectAll, "field 'selectAll' and method 'onViewClicked'");
    target.selectAll = Utils.castView(view, R.id.selectAll, "field 'selectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carAction, "field 'carAction' and method 'onViewClicked'");
    // carAction is cast to Button, so the layout must use a Button or a subclass for this ID,
    // otherwise construction throws IllegalStateException.
    target.carAction = Utils.castView(view, R.id.carAction, "field 'carAction'", Button.class);
    carActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    // The back view has only a listener, so mBackView is its sole reference here for unbind.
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
    CarActivity target = this.target;
    // Throws if unbind runs again, since target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOperator = null;
    target.carList = null;
    target.selectAll = null;
    target.money = null;
    target.carAction = null;
    target.llBottom = null;

    // Listeners are cleared after the fields; each one captured the activity, so clearing them
    // cuts the views' link to it.
    mOperatorView.setOnClickListener(null);
    mOperatorView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    carActionView.setOnClickListener(null);
    carActionView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
