/*
 * Connects a MsgAdapter.ViewHolder to the views of one inflated message row. The constructor looks
 * up each view by id in the source view and stores it in the holder's fields. unbind() clears
 * those fields again and may be called only once per binding.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class MsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgAdapter.ViewHolder target;

  @UiThread
  public MsgAdapter$ViewHolder_ViewBinding(MsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing from the layout or the view has
    // another type, so a changed layout shows up when the holder is created rather than later.
    target.tvItemMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_title, "field 'tvItemMsgTitle'", TextView.class);
    target.tvItemMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_time, "field 'tvItemMsgTime'", TextView.class);
    target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields are, so a second unbind() call hits this check and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemMsgTitle = null;
    target.tvItemMsgTime = null;
    target.itemView = null;
  }
}
