/*
 * Connects a MyWalletAdapter.ViewHolder to the five text views of one wallet row by looking up
 * their ids in the source view. unbind() clears the holder's fields, and a second unbind() call
 * throws.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class MyWalletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyWalletAdapter.ViewHolder target;

  @UiThread
  public MyWalletAdapter$ViewHolder_ViewBinding(MyWalletAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes this lookup throw when the holder is
    // built.
    target.tvWalletYer = Utils.findRequiredViewAsType(source, R.id.tvWalletYer, "field 'tvWalletYer'", TextView.class);
    target.tvWalletDay = Utils.findRequiredViewAsType(source, R.id.tvWalletDay, "field 'tvWalletDay'", TextView.class);
    target.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tvWalletMoney, "field 'tvWalletMoney'", TextView.class);
    target.tvWalletHour = Utils.findRequiredViewAsType(source, R.id.tvWalletHour, "field 'tvWalletHour'", TextView.class);
    target.tvWalletContent = Utils.findRequiredViewAsType(source, R.id.tvWalletContent, "field 'tvWalletContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields means a repeated unbind() is caught by the check above.
    this.target = null;

    target.tvWalletYer = null;
    target.tvWalletDay = null;
    target.tvWalletMoney = null;
    target.tvWalletHour = null;
    target.tvWalletContent = null;
  }
}
