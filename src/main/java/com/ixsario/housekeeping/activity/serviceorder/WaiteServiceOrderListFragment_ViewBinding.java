/*
 * Connects the fragment's ptrlvServiceOrder field to the pull-to-refresh list in the given view
 * and clears it on unbind. A missing view or a view of the wrong type fails in the constructor.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WaiteServiceOrderListFragment_ViewBinding implements Unbinder {
    private WaiteServiceOrderListFragment target;

    @UiThread
    public WaiteServiceOrderListFragment_ViewBinding(WaiteServiceOrderListFragment target, View source) {
        this.target = target;

        target.ptrlvServiceOrder = Utils.findRequiredViewAsType(source, R.id.ptrlv_service_order, "field 'ptrlvServiceOrder'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaiteServiceOrderListFragment target = this.target;
        // Unbinding a second time throws instead of passing silently, because the target was set
        // to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrlvServiceOrder = null;
    }
}
