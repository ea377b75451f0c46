/*
 * Binds the second registration screen's views to its activity. The constructor fills nine
 * activity fields by resource ID and registers debounced click listeners on four views: register,
 * agree, agreement and back. Each listener forwards the clicked view to onViewClicked(View), and
 * those four views are also kept in this object's fields. unbind reverses both steps and throws if
 * it is called again.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class RegisterNextActivity_ViewBinding implements Unbinder {
  private RegisterNextActivity target;

  private View mRegisterView;

  private View mAgreeView;

  private View mAgreementView;

  private View mBackView;

  @UiThread
  public RegisterNextActivity_ViewBinding(RegisterNextActivity target) {
    // Uses the window's decor view as the search root, so this only works after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterNextActivity_ViewBinding(final RegisterNextActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // mTel is cast to TextView here, so the view with this ID must be a TextView or a subclass,
    // otherwise the cast throws IllegalStateException.
    target.mTel = Utils.findRequiredViewAsType(source, R.id.mTel, "field 'mTel'", TextView.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.mPwd, "field 'mPwd'", EditText.class);
    target.mMorePwd = Utils.findRequiredViewAsType(source, R.id.mMorePwd, "field 'mMorePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mRegister, "field 'mRegister' and method 'onViewClicked'");
    target.mRegister = Utils.castView(view, R.id.mRegister, "field 'mRegister'", TextView.class);
    mRegisterView = view;
    // The debouncing base drops a click that arrives before the main thread has finished with the
    // previous one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAgree, "field 'mAgree' and method 'onViewClicked'");
    target.mAgree = Utils.castView(view, R.id.mAgree, "field 'mAgree'", ImageView.class);
    mAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAgreement, "field 'mAgreement' and method 'onViewClicked'");
    target.mAgreement = Utils.castView(view, R.id.mAgreement, "field 'mAgreement'", TextView.class);
    mAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAgreenLayout = Utils.findRequiredViewAsType(source, R.id.mAgreenLayout, "field 'mAgreenLayout'", LinearLayout.class);
    // On this screen mOperator is a plain field with no listener, so clicks on it never reach
    // onViewClicked.
    target.mOperator = Utils.findRequiredViewAsType(source, R.id.mOperator, "field 'mOperator'", TextView.class);
    // The back view gets a listener but no activity field.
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
    RegisterNextActivity target = this.target;
    // This guards against a second call: target is nulled right after the check, so a later unbind
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTel = null;
    target.mPwd = null;
    target.mMorePwd = null;
    target.mRegister = null;
    target.mAgree = null;
    target.mAgreement = null;
    target.mAgreenLayout = null;
    target.mOperator = null;

    // Removing the listeners drops the references from each view to the activity that the
    // anonymous listeners hold.
    mRegisterView.setOnClickListener(null);
    mRegisterView = null;
    mAgreeView.setOnClickListener(null);
    mAgreeView = null;
    mAgreementView.setOnClickListener(null);
    mAgreementView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
