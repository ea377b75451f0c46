/*
 * Binds the empty-state layout and pull-to-refresh order list of a WaitePayFragment from its
 * layout into its fields, then nulls them on unbind. unbind throws if it is called after the
 * bindings were already cleared.
 */
package com.ixsario.housekeeping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WaitePayFragment_ViewBinding implements Unbinder {
  private WaitePayFragment target;

  @UiThread
  public WaitePayFragment_ViewBinding(WaitePayFragment target, View source) {
    this.target = target;

    target.llNothing = Utils.findRequiredViewAsType(source, R.id.llNothing, "field 'llNothing'", LinearLayout.class);
    // Throws if mListView is absent or is not a PullToRefreshListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitePayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNothing = null;
    target.mListView = null;
  }
}
