/*
 * Connects ChongZhiActivity's view fields and click handler to its layout, and releases them
 * again. The constructor looks up each id under the source view and assigns the typed view to its
 * field. For mOther, iv_chongzhi_top and mBack it also attaches a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.view.ListInScrollView;
import com.example.weight.view.MyScrollView;

public class ChongZhiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the binding as released.
   */
  private ChongZhiActivity target;

  /**
   * Views carrying click listeners are kept so unbind can detach them. For mBack, which has no
   * field on the activity, this is the only reference.
   */
  private View mOtherView;

  private View ivChongZhiTopView;

  private View mBackView;

  @UiThread
  public ChongZhiActivity_ViewBinding(ChongZhiActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChongZhiActivity_ViewBinding(final ChongZhiActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing or has the
    // wrong type, so a field is never left null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svChongZhi = Utils.findRequiredViewAsType(source, R.id.sv_chongzhi, "field 'svChongZhi'", MyScrollView.class);
    target.ivChongZhi = Utils.findRequiredViewAsType(source, R.id.ivChongZhi, "field 'ivChongZhi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_chongzhi_top, "field 'iv_chongzhi_top' and method 'onViewClicked'");
    target.iv_chongzhi_top = Utils.castView(view, R.id.iv_chongzhi_top, "field 'iv_chongzhi_top'", ImageView.class);
    ivChongZhiTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lisvChongzhi = Utils.findRequiredViewAsType(source, R.id.lisv_chongzhi, "field 'lisvChongzhi'", ListInScrollView.class);
    target.webviewChongzhi = Utils.findRequiredViewAsType(source, R.id.webview_chongzhi, "field 'webviewChongzhi'", WebView.class);
    // mBack is bound only for its click, so the view is not stored on the activity.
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
    ChongZhiActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOther = null;
    target.svChongZhi = null;
    target.ivChongZhi = null;
    target.iv_chongzhi_top = null;
    target.lisvChongzhi = null;
    target.webviewChongzhi = null;

    // Removing the listeners drops the views' references back to the activity.
    mOtherView.setOnClickListener(null);
    mOtherView = null;
    ivChongZhiTopView.setOnClickListener(null);
    ivChongZhiTopView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
