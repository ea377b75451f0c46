/*
 * Looks up the required PullToRefreshListView by id ptrlv_service_order in the given root and
 * stores it in CancelServiceOrderListFragment's field; unbind undoes this.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CancelServiceOrderListFragment_ViewBinding implements Unbinder {
  private CancelServiceOrderListFragment target;

  @UiThread
  public CancelServiceOrderListFragment_ViewBinding(CancelServiceOrderListFragment target,
      View source) {
    this.target = target;

    target.ptrlvServiceOrder = Utils.findRequiredViewAsType(source, R.id.ptrlv_service_order, "field 'ptrlvServiceOrder'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelServiceOrderListFragment target = this.target;
    // Only the first unbind succeeds: it drops the target and nulls the list field, so calling it
    // again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlvServiceOrder = null;
  }
}
