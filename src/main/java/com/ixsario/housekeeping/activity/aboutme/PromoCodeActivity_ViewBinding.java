/*
 * Binds a PromoCodeActivity's title text and mScan image into its fields and attaches debounced
 * listeners to mBack and mShare, both forwarding the tapped view to onViewClicked. unbind clears
 * the two fields and both listeners and throws if repeated.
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

public class PromoCodeActivity_ViewBinding implements Unbinder {
  private PromoCodeActivity target;

  private View mBackView;

  private View mShareView;

  @UiThread
  public PromoCodeActivity_ViewBinding(PromoCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoCodeActivity_ViewBinding(final PromoCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // mScan must be an ImageView; a missing id or a wrong type throws IllegalStateException naming
    // field 'mScan'.
    target.mScan = Utils.findRequiredViewAsType(source, R.id.mScan, "field 'mScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mShare is only a click source, so its view is kept here rather than on the activity.
    view = Utils.findRequiredView(source, R.id.mShare, "method 'onViewClicked'");
    mShareView = view;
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
    PromoCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mScan = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    // Removing the last listener leaves no reference from these views to the activity through this
    // binding.
    mShareView.setOnClickListener(null);
    mShareView = null;
  }
}
