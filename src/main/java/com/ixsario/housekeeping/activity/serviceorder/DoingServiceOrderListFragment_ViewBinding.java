/*
 * ButterKnife binding for DoingServiceOrderListFragment. It looks up R.id.ptrlv_service_order in
 * source, assigns it to ptrlvServiceOrder and fails if that view is missing or has another type.
 * unbind nulls the field. It is created in onCreateView and released from onDestroyView.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DoingServiceOrderListFragment_ViewBinding implements Unbinder {
  private DoingServiceOrderListFragment target;

  @UiThread
  public DoingServiceOrderListFragment_ViewBinding(DoingServiceOrderListFragment target,
      View source) {
    this.target = target;

    target.ptrlvServiceOrder = Utils.findRequiredViewAsType(source, R.id.ptrlv_service_order, "field 'ptrlvServiceOrder'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoingServiceOrderListFragment target = this.target;
    // A second unbind throws because target was already nulled, and the fragment catches this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlvServiceOrder = null;
  }
}
