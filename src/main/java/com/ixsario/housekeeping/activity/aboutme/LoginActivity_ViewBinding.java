/*
 * Wires a LoginActivity to its views: the title, phone and password inputs go straight into
 * fields, while mLogin, mWeixinLogin, mGoRegister, xieYi and mForgetPwd are both stored and made
 * clickable, and mBack is only made clickable. Every click goes through a debounced listener to
 * onViewClicked with the tapped view, so that method branches among six sources. unbind must run
 * at most once; it nulls the eight fields and removes all six listeners.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Private copies of the six click sources, read only by unbind to detach their listeners.
   */
  private View mLoginView;

  private View mWeixinLoginView;

  private View mGoRegisterView;

  private View xieYiView;

  private View mForgetPwdView;

  private View mBackView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor-view root covers the whole window, so lookups succeed only once setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.mTel, "field 'mTel'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.mPwd, "field 'mPwd'", EditText.class);
    // The description string appears in the exception message if mLogin is missing or is not a
    // TextView; the same view object is then used for the listener.
    view = Utils.findRequiredView(source, R.id.mLogin, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.mLogin, "field 'mLogin'", TextView.class);
    mLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWeixinLogin, "field 'mWeixinLogin' and method 'onViewClicked'");
    target.mWeixinLogin = Utils.castView(view, R.id.mWeixinLogin, "field 'mWeixinLogin'", TextView.class);
    mWeixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mGoRegister, "field 'mGoRegister' and method 'onViewClicked'");
    target.mGoRegister = Utils.castView(view, R.id.mGoRegister, "field 'mGoRegister'", TextView.class);
    mGoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieYi, "field 'xieYi' and method 'onViewClicked'");
    target.xieYi = Utils.castView(view, R.id.xieYi, "field 'xieYi'", TextView.class);
    xieYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mForgetPwd, "field 'mForgetPwd' and method 'onViewClicked'");
    target.mForgetPwd = Utils.castView(view, R.id.mForgetPwd, "field 'mForgetPwd'", TextView.class);
    mForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mBack is needed only as a click source, so it is looked up without a cast and with no
    // activity field.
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
    LoginActivity target = this.target;
    // Throws IllegalStateException on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTel = null;
    target.mPwd = null;
    target.mLogin = null;
    target.mWeixinLogin = null;
    target.mGoRegister = null;
    target.xieYi = null;
    target.mForgetPwd = null;

    // Listeners are removed after the fields are nulled; each listener still reaches the activity
    // through the captured final parameter, so removing them is what frees the activity from these
    // views.
    mLoginView.setOnClickListener(null);
    mLoginView = null;
    mWeixinLoginView.setOnClickListener(null);
    mWeixinLoginView = null;
    mGoRegisterView.setOnClickListener(null);
    mGoRegisterView = null;
    xieYiView.setOnClickListener(null);
    xieYiView = null;
    mForgetPwdView.setOnClickListener(null);
    mForgetPwdView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
