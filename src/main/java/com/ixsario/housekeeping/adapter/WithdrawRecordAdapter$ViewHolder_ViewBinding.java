/*
 * Looks up the three text views of a withdrawal record row into WithdrawRecordAdapter.ViewHolder
 * and releases them on unbind. The constructor requires each id to exist with the TextView type,
 * and unbind nulls the fields and the holder reference so a second call throws.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class WithdrawRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WithdrawRecordAdapter.ViewHolder target;

  @UiThread
  public WithdrawRecordAdapter$ViewHolder_ViewBinding(WithdrawRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.mWithdrawMoney, "field 'mWithdrawMoney'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.mStatus, "field 'mStatus'", TextView.class);
    target.mWithdrawTime = Utils.findRequiredViewAsType(source, R.id.mWithdrawTime, "field 'mWithdrawTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWithdrawMoney = null;
    target.mStatus = null;
    target.mWithdrawTime = null;
  }
}
