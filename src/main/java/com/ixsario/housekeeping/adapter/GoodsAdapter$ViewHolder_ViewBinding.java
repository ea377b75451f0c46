/*
 * Binds the four views of a goods list row to GoodsAdapter.ViewHolder and clears them again. The
 * constructor looks up each view by id in the row's root and stores it on the holder. unbind nulls
 * those fields and the held reference, after which a second call throws.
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

public class GoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsAdapter.ViewHolder target;

  @UiThread
  public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // class, such as CornerImageView here.
    target.civItemGoodsIcon = Utils.findRequiredViewAsType(source, R.id.civ_item_goods_icon, "field 'civItemGoodsIcon'", CornerImageView.class);
    target.tvItemGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_name, "field 'tvItemGoodsName'", TextView.class);
    target.tvItemGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_price, "field 'tvItemGoodsPrice'", TextView.class);
    target.tvItemGoodsOldprice = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_oldprice, "field 'tvItemGoodsOldprice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civItemGoodsIcon = null;
    target.tvItemGoodsName = null;
    target.tvItemGoodsPrice = null;
    target.tvItemGoodsOldprice = null;
  }
}
