/*
 * Connects AddAddressActivity's layout to its fields and handlers. Each required view is found
 * under the source view, cast and stored in the activity. Text watchers call nameChanged,
 * telChanged or detailsAddressChanged on every text change. Debouncing click listeners send
 * address, default, save and back clicks to onViewClicked. The binder keeps its own references to
 * each listener-bearing view and listener so that unbind can detach them. Unbind works only once,
 * because a second call throws.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ixsario.housekeeping.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the "already unbound" marker checked on the next
   * call.
   */
  private AddAddressActivity target;

  /**
   * Each view is paired with its watcher so unbind can remove that exact watcher from the same
   * view instance.
   */
  private View mNameView;
  private TextWatcher mNameWatcher;
  private View mTelView;
  private TextWatcher mTelWatcher;
  private View mAddressView;
  private View mDefaultView;
  private View mDetailsAddressView;
  private TextWatcher mDetailsAddressWatcher;
  private View mSaveView;
  private View mBackView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view is not a TextView,
    // so a layout change shows up at bind time rather than as a later null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.mLocation, "field 'mLocation'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.mMessage, "field 'mMessage'", TextView.class);
    // The local view is reused for each listener-bearing lookup, and the view is also saved in a
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.mName, "field 'mName' and method 'nameChanged'");
    target.mName = Utils.castView(view, R.id.mName, "field 'mName'", EditText.class);
    mNameView = view;
    mNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged fires on every edit, including programmatic setText, so nameChanged runs
        // once per change and not once per focus loss.
        target.nameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mNameWatcher);
    view = Utils.findRequiredView(source, R.id.mTel, "field 'mTel' and method 'telChanged'");
    target.mTel = Utils.castView(view, R.id.mTel, "field 'mTel'", EditText.class);
    mTelView = view;
    mTelWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.telChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mTelWatcher);
    view = Utils.findRequiredView(source, R.id.mAddress, "field 'mAddress' and method 'onViewClicked'");
    target.mAddress = Utils.castView(view, R.id.mAddress, "field 'mAddress'", TextView.class);
    mAddressView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Address, default, save and back all share onViewClicked, and the activity tells them
        // apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.mDefault, "field 'mDefault' and method 'onViewClicked'");
    target.mDefault = Utils.castView(view, R.id.mDefault, "field 'mDefault'", ImageView.class);
    mDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDetailsAddress, "field 'mDetailsAddress' and method 'detailsAddressChanged'");
    target.mDetailsAddress = Utils.castView(view, R.id.mDetailsAddress, "field 'mDetailsAddress'", EditText.class);
    mDetailsAddressView = view;
    mDetailsAddressWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.detailsAddressChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mDetailsAddressWatcher);
    view = Utils.findRequiredView(source, R.id.mSave, "field 'mSave' and method 'onViewClicked'");
    target.mSave = Utils.castView(view, R.id.mSave, "field 'mSave'", TextView.class);
    mSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back has no field in the activity and only gets a click listener, so unbind only clears its
    // listener.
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
    AddAddressActivity target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views after unbind.
    target.mTitle = null;
    target.mLocation = null;
    target.mMessage = null;
    target.mName = null;
    target.mTel = null;
    target.mAddress = null;
    target.mMapView = null;
    target.mDefault = null;
    target.mDetailsAddress = null;
    target.mSave = null;

    ((TextView) mNameView).removeTextChangedListener(mNameWatcher);
    // Watchers are removed before the references are dropped; otherwise the EditTexts would keep
    // calling into the activity after unbind.
    mNameWatcher = null;
    mNameView = null;
    ((TextView) mTelView).removeTextChangedListener(mTelWatcher);
    mTelWatcher = null;
    mTelView = null;
    mAddressView.setOnClickListener(null);
    mAddressView = null;
    mDefaultView.setOnClickListener(null);
    mDefaultView = null;
    ((TextView) mDetailsAddressView).removeTextChangedListener(mDetailsAddressWatcher);
    mDetailsAddressWatcher = null;
    mDetailsAddressView = null;
    mSaveView.setOnClickListener(null);
    mSaveView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
