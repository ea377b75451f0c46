/*
 * Binds the seven views of a coupon list row to the fields of CouponAdapter.ViewHolder and later
 * clears them again. The constructor looks up each view by id in the row's root view and stores it
 * on the holder. unbind drops the holder and nulls the same fields, and it can succeed only once
 * per binding.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the given class. The
    // quoted text names the field in that error.
    target.rl11 = Utils.findRequiredViewAsType(source, R.id.rl11, "field 'rl11'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.coupMoney = Utils.findRequiredViewAsType(source, R.id.coupMoney, "field 'coupMoney'", TextView.class);
    target.coupManJian = Utils.findRequiredViewAsType(source, R.id.coupManJian, "field 'coupManJian'", TextView.class);
    target.coupTime = Utils.findRequiredViewAsType(source, R.id.coupTime, "field 'coupTime'", TextView.class);
    target.coupProject = Utils.findRequiredViewAsType(source, R.id.coupProject, "field 'coupProject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the reference is cleared here, any later unbind call throws at the check above.
    this.target = null;

    target.rl11 = null;
    target.tvName = null;
    target.ivSelect = null;
    target.coupMoney = null;
    target.coupManJian = null;
    target.coupTime = null;
    target.coupProject = null;
  }
}
