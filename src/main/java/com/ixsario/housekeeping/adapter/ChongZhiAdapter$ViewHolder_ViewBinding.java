/*
 * Binds the three text views of a recharge row holder to the views with matching ids inside an
 * inflated row, and clears them on unbind. The constructor looks up each view as a required
 * TextView, so a missing id fails at bind time rather than later in the adapter.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ChongZhiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChongZhiAdapter.ViewHolder target;

  @UiThread
  public ChongZhiAdapter$ViewHolder_ViewBinding(ChongZhiAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvItemChongzhiMoney = Utils.findRequiredViewAsType(source, R.id.tv_item_chongzhi_money, "field 'tvItemChongzhiMoney'", TextView.class);
    target.tvItemChongzhiMiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_item_chongzhi_miaoshu, "field 'tvItemChongzhiMiaoshu'", TextView.class);
    target.tvItemChongzhiAction = Utils.findRequiredViewAsType(source, R.id.tv_item_chongzhi_action, "field 'tvItemChongzhiAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChongZhiAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so the holder is no longer reachable from this binding
    // once unbind starts.
    this.target = null;

    target.tvItemChongzhiMoney = null;
    target.tvItemChongzhiMiaoshu = null;
    target.tvItemChongzhiAction = null;
  }
}
