/*
 * Connects each view field of a ServiceOrderAllAdapter.ViewHolder to the matching view inside a
 * list-row layout, and later clears those fields. The constructor looks up every id under the
 * source view and stores the result on the target holder. unbind releases the same set of fields
 * and can succeed only once per binding.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.view.CornerImageView;

/**
 * Implements ButterKnife's Unbinder so the object returned by ButterKnife.bind can release the
 * holder's view references.
 */
public class ServiceOrderAllAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being populated; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  private ServiceOrderAllAdapter.ViewHolder target;

  @UiThread
  public ServiceOrderAllAdapter$ViewHolder_ViewBinding(ServiceOrderAllAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. The quoted field name
    // appears in the error raised when the view is absent or of another type, so every id listed
    // here must exist in the row layout.
    target.civItemServiceOrderIcon = Utils.findRequiredViewAsType(source, R.id.civ_item_service_order_icon, "field 'civItemServiceOrderIcon'", CornerImageView.class);
    target.tvItemServiceOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_item_service_order_1, "field 'tvItemServiceOrder1'", TextView.class);
    target.tvItemServiceOrder2 = Utils.findRequiredViewAsType(source, R.id.tv_item_service_order_2, "field 'tvItemServiceOrder2'", TextView.class);
    target.tvItemServiceOrder3 = Utils.findRequiredViewAsType(source, R.id.tv_item_service_order_3, "field 'tvItemServiceOrder3'", TextView.class);
    target.tvItemServiceOrder4 = Utils.findRequiredViewAsType(source, R.id.tv_item_service_order_4, "field 'tvItemServiceOrder4'", TextView.class);
    target.llItemServiceOrder2 = Utils.findRequiredViewAsType(source, R.id.ll_item_service_order_2, "field 'llItemServiceOrder2'", LinearLayout.class);
    target.llItemServiceOrder1 = Utils.findRequiredViewAsType(source, R.id.ll_item_service_order_1, "field 'llItemServiceOrder1'", LinearLayout.class);
    target.tvItemServiceOrderType = Utils.findRequiredViewAsType(source, R.id.tv_item_service_order_type, "field 'tvItemServiceOrderType'", TextView.class);
    target.tvItemServiceOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_service_order_price, "field 'tvItemServiceOrderPrice'", TextView.class);
    target.llItemServiceTime = Utils.findRequiredViewAsType(source, R.id.ll_item_service_time, "field 'llItemServiceTime'", LinearLayout.class);
    target.tvItemServiceOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_item_service_order_time, "field 'tvItemServiceOrderTime'", TextView.class);
    target.rlItemServiceBottom = Utils.findRequiredViewAsType(source, R.id.rl_item_service_bottom, "field 'rlItemServiceBottom'", LinearLayout.class);
    // view1 is kept as a plain View, so no cast is applied.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tvItemServiceOrderLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_service_order_left, "field 'tvItemServiceOrderLeft'", TextView.class);
    target.tvItemServiceOrderRight = Utils.findRequiredViewAsType(source, R.id.tv_item_service_order_right, "field 'tvItemServiceOrderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceOrderAllAdapter.ViewHolder target = this.target;
    // Clearing the reference before the fields makes a repeated call fail here instead of touching
    // the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.civItemServiceOrderIcon = null;
    target.tvItemServiceOrder1 = null;
    target.tvItemServiceOrder2 = null;
    target.tvItemServiceOrder3 = null;
    target.tvItemServiceOrder4 = null;
    target.llItemServiceOrder2 = null;
    target.llItemServiceOrder1 = null;
    target.tvItemServiceOrderType = null;
    target.tvItemServiceOrderPrice = null;
    target.llItemServiceTime = null;
    target.tvItemServiceOrderTime = null;
    target.rlItemServiceBottom = null;
    target.view1 = null;
    target.tvItemServiceOrderLeft = null;
    target.tvItemServiceOrderRight = null;
  }
}
