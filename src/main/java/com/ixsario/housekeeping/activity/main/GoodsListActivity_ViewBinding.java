/*
 * Connects GoodsListActivity's fields to the views of its layout and sends taps on mOther and
 * mBack to the activity's single onViewClicked method. The constructor looks each view up by id in
 * the source view, casts it to the declared type, stores it in the activity and attaches debounced
 * click listeners. unbind later clears those activity fields and listeners, and it can run only
 * once per binding.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixsario.housekeeping.R;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  private View mOtherView;

  private View mBackView;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view first;
    // otherwise every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // mOther is both a field and a click source, so it is found once, cast for the field and also
    // kept in mOtherView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.prrgvGoods = Utils.findRequiredViewAsType(source, R.id.prrgv_goods, "field 'prrgvGoods'", PullToRefreshGridView.class);
    target.nothingGoods = Utils.findRequiredViewAsType(source, R.id.nothingGoods, "field 'nothingGoods'", LinearLayout.class);
    // mBack only takes clicks and has no activity field, so the activity can reach it only through
    // the View passed to onViewClicked.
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
    GoodsListActivity target = this.target;
    // Clearing target before anything else makes a second unbind call fail here instead of
    // touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOther = null;
    target.mTitle = null;
    target.prrgvGoods = null;
    target.nothingGoods = null;

    mOtherView.setOnClickListener(null);
    mOtherView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
