/*
 * Wires the registration screen's views into its activity: the constructor finds each view by
 * resource ID, stores the ones the activity uses in its fields, and gives four of them debounced
 * click listeners that all call onViewClicked(View). The views that get listeners are also kept in
 * this object's fields so that unbind can detach them. unbind clears the activity's fields and
 * these listeners, and may run only once per binding.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View mGetCodeView;

  private View mNextView;

  private View mOperatorView;

  private View mBackView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set; a missing or wrongly typed view throws IllegalStateException naming the field or method
    // it was meant for.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.mTel, "field 'mTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mGetCode, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.mGetCode, "field 'mGetCode'", TextView.class);
    mGetCodeView = view;
    // Every listener passes the clicked view to the same handler, so onViewClicked must tell the
    // views apart from that argument, for example by its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCode = Utils.findRequiredViewAsType(source, R.id.mCode, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mNext, "field 'mNext' and method 'onViewClicked'");
    target.mNext = Utils.castView(view, R.id.mNext, "field 'mNext'", TextView.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOperator, "field 'mOperator' and method 'onViewClicked'");
    target.mOperator = Utils.castView(view, R.id.mOperator, "field 'mOperator'", TextView.class);
    mOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no activity field, so mBackView is its only reference here for unbind.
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
    RegisterActivity target = this.target;
    // A second unbind finds target null and throws here, before it could call setOnClickListener
    // on view fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTel = null;
    target.mGetCode = null;
    target.mCode = null;
    target.mNext = null;
    target.mOperator = null;

    // Each anonymous listener captures the activity, so detaching them stops the views from
    // keeping the activity reachable.
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;
    mOperatorView.setOnClickListener(null);
    mOperatorView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
