/*
 * Binds ClassActivity's views by id from a given root view into the activity's fields, and sends
 * clicks on the share and back views to onViewClicked through debouncing listeners. unbind
 * reverses this by clearing the fields and the listeners. A second unbind call throws because the
 * target has already been cleared.
 */
package com.ixsario.housekeeping.activity.main;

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
import com.example.weight.view.NoScrollGridView;

public class ClassActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the binding as already cleared.
   */
  private ClassActivity target;

  /**
   * Kept so that unbind can detach the click listeners. The back view has no field in the
   * activity, so this is its only reference.
   */
  private View mOtherView;
  private View mBackView;

  @UiThread
  public ClassActivity_ViewBinding(ClassActivity target) {
    // Searches the window's decor view, so it must run after setContentView, as inintView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassActivity_ViewBinding(final ClassActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // Looked up first as a plain View because it serves both as a field and as a click source,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_class_icon = Utils.findRequiredViewAsType(source, R.id.iv_class_icon, "field 'iv_class_icon'", ImageView.class);
    target.lisvClass = Utils.findRequiredViewAsType(source, R.id.lisv_class, "field 'lisvClass'", ListInScrollView.class);
    target.tv_about_service = Utils.findRequiredViewAsType(source, R.id.tv_about_service, "field 'tv_about_service'", TextView.class);
    target.nsgv_class_service = Utils.findRequiredViewAsType(source, R.id.nsgv_class_service, "field 'nsgv_class_service'", NoScrollGridView.class);
    target.tv_about_goods = Utils.findRequiredViewAsType(source, R.id.tv_about_goods, "field 'tv_about_goods'", TextView.class);
    target.nsgv_class_goods = Utils.findRequiredViewAsType(source, R.id.nsgv_class_goods, "field 'nsgv_class_goods'", NoScrollGridView.class);
    // The back view is looked up only to attach the click handler.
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
    ClassActivity target = this.target;
    // Guards against double unbinding before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOther = null;
    target.iv_class_icon = null;
    target.lisvClass = null;
    target.tv_about_service = null;
    target.nsgv_class_service = null;
    target.tv_about_goods = null;
    target.nsgv_class_goods = null;

    mOtherView.setOnClickListener(null);
    mOtherView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
