/*
 * Finds the single day label of a ServiceDayAdapter row by its id, stores it in the holder and
 * clears it on unbind. The lookup throws if the row view has no TextView with that id. A second
 * unbind throws because target is already null.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ServiceDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceDayAdapter.ViewHolder target;

  @UiThread
  public ServiceDayAdapter$ViewHolder_ViewBinding(ServiceDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvItemServiceTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_item_service_time_day, "field 'tvItemServiceTimeDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemServiceTimeDay = null;
  }
}
