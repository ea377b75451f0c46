/*
 * Binds ExpiredCouponsFragment's scroll view, coupon list and empty-state text to views of the
 * inflated layout, and clears those fields on unbind.
 */
package com.ixsario.housekeeping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.view.ListInScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class ExpiredCouponsFragment_ViewBinding implements Unbinder {
  private ExpiredCouponsFragment target;

  @UiThread
  public ExpiredCouponsFragment_ViewBinding(ExpiredCouponsFragment target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing or the view has another type, so binding stops at
    // the first mismatch.
    target.ptrsvIndex = Utils.findRequiredViewAsType(source, R.id.ptrsv_index, "field 'ptrsvIndex'", PullToRefreshScrollView.class);
    target.coupList = Utils.findRequiredViewAsType(source, R.id.coupList, "field 'coupList'", ListInScrollView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.nothing, "field 'nothing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpiredCouponsFragment target = this.target;
    // Unbinding twice throws. The first call nulls target, and afterwards the fragment's three
    // view fields read as null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrsvIndex = null;
    target.coupList = null;
    target.nothing = null;
  }
}
