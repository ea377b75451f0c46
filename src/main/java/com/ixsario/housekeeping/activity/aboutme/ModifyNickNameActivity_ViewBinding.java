/*
 * Connects a ModifyNickNameActivity to its title, nickname input and save view, and routes
 * debounced clicks from mSave and mBack to onViewClicked with the tapped view. unbind nulls the
 * three fields, removes both listeners and can run only once.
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

public class ModifyNickNameActivity_ViewBinding implements Unbinder {
  private ModifyNickNameActivity target;

  private View mSaveView;

  private View mBackView;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameActivity_ViewBinding(final ModifyNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mModifyNickName = Utils.findRequiredViewAsType(source, R.id.mModifyNickName, "field 'mModifyNickName'", EditText.class);
    // mSave is both a field and a click source, so the found view is cast into the field and also
    // kept in mSaveView for later cleanup.
    view = Utils.findRequiredView(source, R.id.mSave, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.mSave, "field 'mSave'", TextView.class);
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mBack is a click source only; mBackView is the sole reference to it kept for unbind.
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
    ModifyNickNameActivity target = this.target;
    // A second unbind finds target already null and throws here instead of failing on the nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mModifyNickName = null;
    target.mSave = null;

    mSaveView.setOnClickListener(null);
    mSaveView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
