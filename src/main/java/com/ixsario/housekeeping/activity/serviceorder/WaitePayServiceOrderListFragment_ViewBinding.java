/*
 * Binds the single view WaitePayServiceOrderListFragment needs, the pull-to-refresh list, from the
 * fragment's inflated layout, and clears it again on unbind. The lookup throws if the id is
 * missing or has a different type. A second unbind throws because target is nulled after the first
 * one.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WaitePayServiceOrderListFragment_ViewBinding implements Unbinder {
  private WaitePayServiceOrderListFragment target;

  @UiThread
  public WaitePayServiceOrderListFragment_ViewBinding(WaitePayServiceOrderListFragment target,
      View source) {
    this.target = target;

    target.ptrlvServiceOrder = Utils.findRequiredViewAsType(source, R.id.ptrlv_service_order, "field 'ptrlvServiceOrder'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitePayServiceOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlvServiceOrder = null;
  }
}
