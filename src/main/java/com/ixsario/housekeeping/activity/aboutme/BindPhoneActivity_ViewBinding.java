/*
 * Fills a BindPhoneActivity's fields with the title, the phone, code and two password inputs, and
 * the agreement, agree and get-code views. It then routes clicks from those last three plus the
 * back and action buttons to one onViewClicked method through debounced listeners. Each listened
 * view is also kept in this object so unbind can remove the listener, clear the activity's fields
 * and drop its reference; a second unbind throws.
 */
package com.ixsario.housekeeping.activity.aboutme;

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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * The views kept here, from this one through btnActionView, are the click sources; unbind uses
   * them to remove listeners, including for mBack and btnAction, which have no field on the
   * activity.
   */
  private View mAgreementView;

  private View mAgreeView;

  private View mGetCodeView;

  private View mBackView;

  private View btnActionView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.mTel, "field 'mTel'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.mCode, "field 'mCode'", EditText.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.etPassWord, "field 'etPassWord'", EditText.class);
    target.etPassWord2 = Utils.findRequiredViewAsType(source, R.id.etPassWord2, "field 'etPassWord2'", EditText.class);
    // One lookup serves both the field and the listener: findRequiredView fails if the id is
    // absent, castView then checks that the view is a TextView, and the quoted text names the
    // member in the error message.
    view = Utils.findRequiredView(source, R.id.mAgreement, "field 'mAgreement' and method 'onViewClicked'");
    target.mAgreement = Utils.castView(view, R.id.mAgreement, "field 'mAgreement'", TextView.class);
    mAgreementView = view;
    // Debounced, so a second tap that arrives before the listener re-enables itself on the main
    // thread is dropped rather than calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, which is what lets the single onViewClicked tell these five
        // sources apart.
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
    view = Utils.findRequiredView(source, R.id.mGetCode, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.mGetCode, "field 'mGetCode'", TextView.class);
    mGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    BindPhoneActivity target = this.target;
    // Reading target into a local and nulling the field first means a repeated unbind hits this
    // check instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTel = null;
    target.mCode = null;
    target.etPassWord = null;
    target.etPassWord2 = null;
    target.mAgreement = null;
    target.mAgree = null;
    target.mGetCode = null;

    mAgreementView.setOnClickListener(null);
    mAgreementView = null;
    mAgreeView.setOnClickListener(null);
    mAgreeView = null;
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    btnActionView.setOnClickListener(null);
    btnActionView = null;
  }
}
