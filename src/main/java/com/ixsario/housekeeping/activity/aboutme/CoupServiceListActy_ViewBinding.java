/*
 * Connects CoupServiceListActy's annotated fields to views found under a source view, and routes
 * clicks on both the share icon and the back button to its onViewClicked. Every lookup is
 * required, so a missing ID fails during construction. The two clicked views are kept in fields so
 * that unbind can detach their listeners. unbind also nulls every bound field on the target and
 * clears the target reference.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.view.ListInScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class CoupServiceListActy_ViewBinding implements Unbinder {
  private CoupServiceListActy target;

  private View mOtherView;
  private View mBackView;

  @UiThread
  public CoupServiceListActy_ViewBinding(CoupServiceListActy target) {
    // With no explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoupServiceListActy_ViewBinding(final CoupServiceListActy target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivServiceDetail = Utils.findRequiredViewAsType(source, R.id.iv_service_detail, "field 'ivServiceDetail'", ImageView.class);
    target.serviceList = Utils.findRequiredViewAsType(source, R.id.serviceList, "field 'serviceList'", ListInScrollView.class);
    target.ptrsv = Utils.findRequiredViewAsType(source, R.id.ptrsv, "field 'ptrsv'", PullToRefreshScrollView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoupServiceListActy target = this.target;
    // target is cleared just below, so a second unbind call fails here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOther = null;
    target.ivServiceDetail = null;
    target.serviceList = null;
    target.ptrsv = null;

    mOtherView.setOnClickListener(null);
    mOtherView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
