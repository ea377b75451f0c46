/*
 * Binds the pay-password change screen's views to its activity: seven views go into activity
 * fields, and the get-code, save and back views get debounced click listeners that pass the
 * clicked view to onViewClicked(View). The three clickable views are also held here so that unbind
 * can remove their listeners. After unbind, this binding cannot be used again.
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

public class UpdatePayPwdActivity_ViewBinding implements Unbinder {
  private UpdatePayPwdActivity target;

  private View mGetCodeView;

  private View mSaveView;

  private View mBackView;

  @UiThread
  public UpdatePayPwdActivity_ViewBinding(UpdatePayPwdActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePayPwdActivity_ViewBinding(final UpdatePayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // This is a required lookup: if the layout lacks this ID, construction stops with an
    // IllegalStateException that names the field.
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.mPhoneNum, "field 'mPhoneNum'", EditText.class);
    // A view that needs both a field and a listener is found once, with a message naming both
    // uses, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.mGetCode, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.mGetCode, "field 'mGetCode'", TextView.class);
    mGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCode = Utils.findRequiredViewAsType(source, R.id.mCode, "field 'mCode'", EditText.class);
    target.mNewPayPwd = Utils.findRequiredViewAsType(source, R.id.mNewPayPwd, "field 'mNewPayPwd'", EditText.class);
    target.mSecondPayNewPwd = Utils.findRequiredViewAsType(source, R.id.mSecondPayNewPwd, "field 'mSecondPayNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mSave, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.mSave, "field 'mSave'", TextView.class);
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets only a listener and no activity field.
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
    UpdatePayPwdActivity target = this.target;
    // A repeated unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPhoneNum = null;
    target.mGetCode = null;
    target.mCode = null;
    target.mNewPayPwd = null;
    target.mSecondPayNewPwd = null;
    target.mSave = null;

    // Detaching the listeners means the views no longer reference the activity through them.
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
