/*
 * Connects a WaiteReceiveFragment to its inflated layout. The constructor looks up llNothing and
 * mListView in source and stores them in the fragment's fields, and unbind sets them back to null.
 * findRequiredViewAsType throws if an id is absent or has the wrong type. A second unbind finds
 * target null and throws.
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

public class WaiteReceiveFragment_ViewBinding implements Unbinder {
  private WaiteReceiveFragment target;

  @UiThread
  public WaiteReceiveFragment_ViewBinding(WaiteReceiveFragment target, View source) {
    this.target = target;

    target.llNothing = Utils.findRequiredViewAsType(source, R.id.llNothing, "field 'llNothing'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaiteReceiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNothing = null;
    target.mListView = null;
  }
}
