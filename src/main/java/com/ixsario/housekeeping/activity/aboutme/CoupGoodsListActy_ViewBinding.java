/*
 * Attaches CoupGoodsListActy's four view fields and its two click handlers to the layout, and
 * detaches them in unbind. Each id is looked up under the source view. mOther and mBack get
 * DebouncingOnClickListeners that forward to onViewClicked, and both views are kept so their
 * listeners can be removed later.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class CoupGoodsListActy_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind call throws.
   */
  private CoupGoodsListActy target;

  private View mOtherView;

  private View mBackView;

  @UiThread
  public CoupGoodsListActy_ViewBinding(CoupGoodsListActy target) {
    // Searches from the window's decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoupGoodsListActy_ViewBinding(final CoupGoodsListActy target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is missing or has the wrong
    // type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    // Rapid repeat clicks are dropped until the main thread re-enables the listener, so a double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.prrgvGoods = Utils.findRequiredViewAsType(source, R.id.prrgv_goods, "field 'prrgvGoods'", PullToRefreshGridView.class);
    target.nothingGoods = Utils.findRequiredViewAsType(source, R.id.nothingGoods, "field 'nothingGoods'", LinearLayout.class);
    // mBack is bound only for its click handler and has no activity field.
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
    CoupGoodsListActy target = this.target;
    // A second unbind fails here rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOther = null;
    target.prrgvGoods = null;
    target.nothingGoods = null;

    // Detaching the listeners drops the views' references to the activity.
    mOtherView.setOnClickListener(null);
    mOtherView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
