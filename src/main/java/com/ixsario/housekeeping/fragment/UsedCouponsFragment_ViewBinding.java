/*
 * Binds the pull-to-refresh scroll view, coupon list and empty-state text of a UsedCouponsFragment
 * from its layout. unbind nulls them and the target, so a second unbind throws
 * IllegalStateException.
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

public class UsedCouponsFragment_ViewBinding implements Unbinder {
  private UsedCouponsFragment target;

  @UiThread
  public UsedCouponsFragment_ViewBinding(UsedCouponsFragment target, View source) {
    this.target = target;

    // Throws at bind time if ptrsv_index is missing or is not a PullToRefreshScrollView.
    target.ptrsvIndex = Utils.findRequiredViewAsType(source, R.id.ptrsv_index, "field 'ptrsvIndex'", PullToRefreshScrollView.class);
    target.coupList = Utils.findRequiredViewAsType(source, R.id.coupList, "field 'coupList'", ListInScrollView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.nothing, "field 'nothing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedCouponsFragment target = this.target;
    // Only the first unbind proceeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrsvIndex = null;
    target.coupList = null;
    target.nothing = null;
  }
}
