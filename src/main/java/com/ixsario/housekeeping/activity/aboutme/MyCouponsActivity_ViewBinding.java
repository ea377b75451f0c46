/*
 * Binds the coupon screen's views into the activity's fields and sends clicks on the back icon and
 * the coupon icon to the activity's one click handler. The constructor looks up each required id
 * under the source view and casts it to the field's declared type. It keeps the two clickable
 * views so that unbind can later detach their listeners. Unbind clears the fields and listeners
 * and may run only once.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.movetitlebar.TitleLayout1;

public class MyCouponsActivity_ViewBinding implements Unbinder {
  private MyCouponsActivity target;

  private View mBackView;
  private View imgCouponsView;

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
    // With no source given, the activity's window decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponsActivity_ViewBinding(final MyCouponsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    mBackView = view;
    // Both listeners forward to the same onViewClicked, so the activity must tell the two views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgCoupons, "field 'imgCoupons' and method 'onViewClicked'");
    target.imgCoupons = Utils.castView(view, R.id.imgCoupons, "field 'imgCoupons'", ImageView.class);
    imgCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mTitleLayout, "field 'mTitleLayout'", TitleLayout1.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponsActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.imgCoupons = null;
    target.mTitleLayout = null;
    target.mViewPager = null;

    // Each listener holds the target through its closure, so removing it stops the kept view from
    // reaching the activity after unbinding.
    mBackView.setOnClickListener(null);
    mBackView = null;
    imgCouponsView.setOnClickListener(null);
    imgCouponsView = null;
  }
}
