/*
 * Connects the review screen's fields to its layout views and routes taps on the back and submit
 * buttons to onViewClicked. It keeps both button views so unbind can detach their listeners. Views
 * are looked up under a given root, and the lookup throws if one is missing.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.view.NoScrollGridView;
import com.example.weight.view.RatingBar;

public class PingLunActionActivity_ViewBinding implements Unbinder {
  private PingLunActionActivity target;

  private View view2131165241;

  private View view2131165487;

  @UiThread
  public PingLunActionActivity_ViewBinding(PingLunActionActivity target) {
    // Uses the window's decor view as root, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingLunActionActivity_ViewBinding(final PingLunActionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.ivPinglunIcon = Utils.findRequiredViewAsType(source, R.id.iv_pinglun_icon, "field 'ivPinglunIcon'", ImageView.class);
    target.rbPinglunBar = Utils.findRequiredViewAsType(source, R.id.rb_pinglun_bar, "field 'rbPinglunBar'", RatingBar.class);
    target.etPinglunMiaosu = Utils.findRequiredViewAsType(source, R.id.et_pinglun_miaosu, "field 'etPinglunMiaosu'", EditText.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.nsgv_pinglun_picture, "field 'mImageLayout'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    view2131165487 = view;
    // DebouncingOnClickListener drops further clicks until its reset runs, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pinglun_action, "method 'onViewClicked'");
    view2131165241 = view;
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
    PingLunActionActivity target = this.target;
    // A second unbind throws instead of touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.ivPinglunIcon = null;
    target.rbPinglunBar = null;
    target.etPinglunMiaosu = null;
    target.mImageLayout = null;

    // Removing the listeners stops the kept views from calling into the activity.
    view2131165241.setOnClickListener(null);
    view2131165241 = null;
    view2131165487.setOnClickListener(null);
    view2131165487 = null;
  }
}
