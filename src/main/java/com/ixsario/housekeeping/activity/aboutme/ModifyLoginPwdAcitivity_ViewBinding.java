/*
 * Connects ModifyLoginPwdAcitivity to its layout. The constructor finds the title view, the three
 * password edit fields and the save view, and stores them on the activity. Clicks on save and back
 * are routed to onViewClicked, which tells them apart by view id. unbind clears these fields and
 * listeners and may be called only once.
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

public class ModifyLoginPwdAcitivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a later unbind sees null and throws.
   */
  private ModifyLoginPwdAcitivity target;

  /**
   * Kept so unbind can remove the save view's listener.
   */
  private View mSaveView;

  /**
   * The back view has no activity field, so this is unbind's only reference to it.
   */
  private View mBackView;

  @UiThread
  public ModifyLoginPwdAcitivity_ViewBinding(ModifyLoginPwdAcitivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLoginPwdAcitivity_ViewBinding(final ModifyLoginPwdAcitivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mNowPwd = Utils.findRequiredViewAsType(source, R.id.mNowPwd, "field 'mNowPwd'", EditText.class);
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.mNewPwd, "field 'mNewPwd'", EditText.class);
    target.mSecondNewPwd = Utils.findRequiredViewAsType(source, R.id.mSecondNewPwd, "field 'mSecondNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mSave, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.mSave, "field 'mSave'", TextView.class);
    mSaveView = view;
    // Debounced, so a fast double tap on save triggers the form checks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click is bound for back; no field receives this view.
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
    ModifyLoginPwdAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNowPwd = null;
    target.mNewPwd = null;
    target.mSecondNewPwd = null;
    target.mSave = null;

    // Clearing the listeners breaks the views' link back to the activity through the anonymous
    // listeners.
    mSaveView.setOnClickListener(null);
    mSaveView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
