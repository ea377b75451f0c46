/*
 * Binds the pull-to-refresh scroll view, coupon list and empty-state text of a NotCouponsFragment
 * from its inflated layout into the fragment's fields, and clears them on unbind.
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

public class NotCouponsFragment_ViewBinding implements Unbinder {
  private NotCouponsFragment target;

  @UiThread
  public NotCouponsFragment_ViewBinding(NotCouponsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so binding fails at once.
    target.ptrsvIndex = Utils.findRequiredViewAsType(source, R.id.ptrsv_index, "field 'ptrsvIndex'", PullToRefreshScrollView.class);
    target.coupList = Utils.findRequiredViewAsType(source, R.id.coupList, "field 'coupList'", ListInScrollView.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.nothing, "field 'nothing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotCouponsFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrsvIndex = null;
    target.coupList = null;
    target.nothing = null;
  }
}
