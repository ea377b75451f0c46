/*
 * Connects ModifyBindTelActivity to its layout. The constructor looks up each required view by id
 * and stores the text and edit views on the activity's fields. It sends clicks on the get-code,
 * binding and back views to the activity's single onViewClicked, which tells them apart by view
 * id. unbind undoes this and may run only once after construction; a second call throws.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ModifyBindTelActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled and later cleared; set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private ModifyBindTelActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View mGetCodeView;

  private View mBindingView;

  /**
   * The back view has no field on the activity, so this reference is the only handle unbind has on
   * it.
   */
  private View mBackView;

  @UiThread
  public ModifyBindTelActivity_ViewBinding(ModifyBindTelActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyBindTelActivity_ViewBinding(final ModifyBindTelActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.mTel, "field 'mTel'", TextView.class);
    target.mNewTel = Utils.findRequiredViewAsType(source, R.id.mNewTel, "field 'mNewTel'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.mCode, "field 'mCode'", EditText.class);
    // A required lookup fails instead of returning null when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.mGetCode, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.mGetCode, "field 'mGetCode'", TextView.class);
    mGetCodeView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBinding, "field 'mBinding' and method 'onViewClicked'");
    target.mBinding = Utils.castView(view, R.id.mBinding, "field 'mBinding'", TextView.class);
    mBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click method is bound here, with no field assignment.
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
    ModifyBindTelActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTel = null;
    target.mNewTel = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mBinding = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mBindingView.setOnClickListener(null);
    mBindingView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
