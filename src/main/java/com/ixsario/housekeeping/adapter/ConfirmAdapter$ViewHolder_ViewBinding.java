/*
 * Binds the seven text views of an order confirmation row holder to the views with matching ids in
 * an inflated row, and releases them on unbind. Each lookup is required and cast to TextView, so a
 * layout missing any of the seven ids fails when the holder is built.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ConfirmAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConfirmAdapter.ViewHolder target;

  @UiThread
  public ConfirmAdapter$ViewHolder_ViewBinding(ConfirmAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemConfir1 = Utils.findRequiredViewAsType(source, R.id.itemConfir1, "field 'itemConfir1'", TextView.class);
    target.itemConfir2 = Utils.findRequiredViewAsType(source, R.id.itemConfir2, "field 'itemConfir2'", TextView.class);
    target.itemConfir3 = Utils.findRequiredViewAsType(source, R.id.itemConfir3, "field 'itemConfir3'", TextView.class);
    target.itemConfir4 = Utils.findRequiredViewAsType(source, R.id.itemConfir4, "field 'itemConfir4'", TextView.class);
    target.itemConfir5 = Utils.findRequiredViewAsType(source, R.id.itemConfir5, "field 'itemConfir5'", TextView.class);
    target.itemConfir6 = Utils.findRequiredViewAsType(source, R.id.itemConfir6, "field 'itemConfir6'", TextView.class);
    target.itemConfir7 = Utils.findRequiredViewAsType(source, R.id.itemConfir7, "field 'itemConfir7'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmAdapter.ViewHolder target = this.target;
    // Unbind is one-shot: after the first call target is null and a repeat call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the row's views.
    target.itemConfir1 = null;
    target.itemConfir2 = null;
    target.itemConfir3 = null;
    target.itemConfir4 = null;
    target.itemConfir5 = null;
    target.itemConfir6 = null;
    target.itemConfir7 = null;
  }
}
