/*
 * Looks up a HelpDetialsActivity's title, web view, titleName and time views and stores them in
 * its fields, and hooks a debounced listener on the back view that calls the no-argument
 * onViewClicked. unbind nulls those four fields and the listener, and throws if it has already
 * run.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class HelpDetialsActivity_ViewBinding implements Unbinder {
  private HelpDetialsActivity target;

  private View mBackView;

  @UiThread
  public HelpDetialsActivity_ViewBinding(HelpDetialsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpDetialsActivity_ViewBinding(final HelpDetialsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The back view gets no activity field; it is found only to take the listener and is kept in
    // mBackView for unbind.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDetialsActivity target = this.target;
    // After a first unbind, target is null, so a repeated call fails here rather than touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mWebView = null;
    target.titleName = null;
    target.time = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
