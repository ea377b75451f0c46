/*
 * Gives a MyWalletActivity its title, mExpandablelistview list, mCanUserMoney and mDiscount text
 * views and its pull-to-refresh scroll view, then sends debounced taps on mBack and mPay to
 * onViewClicked with the tapped view. The two click sources are held here only so unbind can
 * remove their listeners after clearing the five fields; unbind throws on a second call.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weight.view.ListInScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsario.housekeeping.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View mBackView;

  private View mPayView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // The view must be a ListInScrollView; the lookup throws if the id maps to another type.
    target.mExpandablelistview = Utils.findRequiredViewAsType(source, R.id.mExpandablelistview, "field 'mExpandablelistview'", ListInScrollView.class);
    target.mCanUserMoney = Utils.findRequiredViewAsType(source, R.id.mCanUserMoney, "field 'mCanUserMoney'", TextView.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mPullToRefresh, "field 'mPullToRefresh'", PullToRefreshScrollView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.mDiscount, "field 'mDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mPay has no activity field and is looked up only to receive a listener.
    view = Utils.findRequiredView(source, R.id.mPay, "method 'onViewClicked'");
    mPayView = view;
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
    MyWalletActivity target = this.target;
    // target is copied to a local before being nulled so the remaining lines can still clear the
    // activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mExpandablelistview = null;
    target.mCanUserMoney = null;
    target.mPullToRefresh = null;
    target.mDiscount = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    mPayView.setOnClickListener(null);
    mPayView = null;
  }
}
