/*
 * Fills a MakePartnerActivity's title, web view, name and phone inputs and llContext layout by id,
 * then attaches debounced listeners to mBack and btnAction that both call onViewClicked with the
 * tapped view. Neither button has an activity field, so they are kept here for unbind, which
 * clears the five fields and both listeners once.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class MakePartnerActivity_ViewBinding implements Unbinder {
  private MakePartnerActivity target;

  private View mBackView;

  private View btnActionView;

  @UiThread
  public MakePartnerActivity_ViewBinding(MakePartnerActivity target) {
    // Any required view missing from the decor view makes the lookup throw, so a layout without
    // these ids fails at binding rather than later.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakePartnerActivity_ViewBinding(final MakePartnerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.mWebview, "field 'mWebview'", WebView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.llContext = Utils.findRequiredViewAsType(source, R.id.llContext, "field 'llContext'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAction, "method 'onViewClicked'");
    btnActionView = view;
    // The debouncing listener ignores taps made before it re-enables itself after a click, so a
    // quick double tap on btnAction reaches onViewClicked once.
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
    MakePartnerActivity target = this.target;
    // Once cleared, the binder cannot be reused; a new binding object is needed to bind again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mWebview = null;
    target.etName = null;
    target.etPhone = null;
    target.llContext = null;

    mBackView.setOnClickListener(null);
    mBackView = null;
    btnActionView.setOnClickListener(null);
    btnActionView = null;
  }
}
