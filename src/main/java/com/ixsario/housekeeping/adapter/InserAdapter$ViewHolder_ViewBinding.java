/*
 * Connects the name, count, total and avatar fields of the buyer-row view holder to views in a row
 * layout, and releases them on unbind. Every lookup is required and typed, so a missing or
 * mistyped view throws with the field name. unbind works only once, because the null target marks
 * the bindings as cleared.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class InserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InserAdapter.ViewHolder target;

  @UiThread
  public InserAdapter$ViewHolder_ViewBinding(InserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mTimes = Utils.findRequiredViewAsType(source, R.id.mTimes, "field 'mTimes'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.mTotal, "field 'mTotal'", TextView.class);
    target.mHeadUrl = Utils.findRequiredViewAsType(source, R.id.mHeadUrl, "field 'mHeadUrl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind call hit the check above.
    this.target = null;

    target.mName = null;
    target.mTimes = null;
    target.mTotal = null;
    target.mHeadUrl = null;
  }
}
