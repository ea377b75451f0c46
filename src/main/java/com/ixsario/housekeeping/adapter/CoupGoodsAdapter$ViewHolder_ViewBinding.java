/*
 * Binds the image and three text views of a goods row holder to the views with matching ids in an
 * inflated row, and clears them on unbind. Each lookup is required and cast to its declared type,
 * CornerImageView for the icon and TextView for the rest, so a wrong view type or missing id fails
 * at bind time.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.view.CornerImageView;

public class CoupGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoupGoodsAdapter.ViewHolder target;

  @UiThread
  public CoupGoodsAdapter$ViewHolder_ViewBinding(CoupGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.civItemGoodsIcon = Utils.findRequiredViewAsType(source, R.id.civ_item_goods_icon, "field 'civItemGoodsIcon'", CornerImageView.class);
    target.tvItemGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_name, "field 'tvItemGoodsName'", TextView.class);
    target.tvItemGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_price, "field 'tvItemGoodsPrice'", TextView.class);
    target.tvItemGoodsOldprice = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_oldprice, "field 'tvItemGoodsOldprice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoupGoodsAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the holder stops referencing the row's views.
    target.civItemGoodsIcon = null;
    target.tvItemGoodsName = null;
    target.tvItemGoodsPrice = null;
    target.tvItemGoodsOldprice = null;
  }
}
