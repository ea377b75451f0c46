/*
 * Finds each view that ShopOrderAdapter.ViewHolder needs inside an order row and stores it in the
 * holder's fields, then clears those fields again on unbind. The constructor fills all ten fields
 * from the given source view, and unbind sets the same ten back to null and drops the holder
 * reference, so a second unbind call fails.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ShopOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ShopOrderAdapter.ViewHolder target;

  @UiThread
  public ShopOrderAdapter$ViewHolder_ViewBinding(ShopOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type;
    // the quoted text names the field in that error.
    target.mShopImage = Utils.findRequiredViewAsType(source, R.id.mShopImage, "field 'mShopImage'", ImageView.class);
    target.mOrderDetails = Utils.findRequiredViewAsType(source, R.id.mOrderDetails, "field 'mOrderDetails'", TextView.class);
    target.mOrderStandard = Utils.findRequiredViewAsType(source, R.id.mOrderStandard, "field 'mOrderStandard'", TextView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.mOrderPrice, "field 'mOrderPrice'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.mOrderNum, "field 'mOrderNum'", TextView.class);
    target.mOperatorLayout = Utils.findRequiredViewAsType(source, R.id.mOperatorLayout, "field 'mOperatorLayout'", LinearLayout.class);
    target.mOrderCondition = Utils.findRequiredViewAsType(source, R.id.mOrderCondition, "field 'mOrderCondition'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.mNum, "field 'mNum'", TextView.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.mTotalMoney, "field 'mTotalMoney'", TextView.class);
    // mBottom is looked up as a plain View, so no type check applies to it.
    target.mBottom = Utils.findRequiredView(source, R.id.mBottom, "field 'mBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderAdapter.ViewHolder target = this.target;
    // The reference is read and cleared before the fields are nulled, so any later unbind throws
    // here instead of working on a holder that was already emptied.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShopImage = null;
    target.mOrderDetails = null;
    target.mOrderStandard = null;
    target.mOrderPrice = null;
    target.mOrderNum = null;
    target.mOperatorLayout = null;
    target.mOrderCondition = null;
    target.mNum = null;
    target.mTotalMoney = null;
    target.mBottom = null;
  }
}
