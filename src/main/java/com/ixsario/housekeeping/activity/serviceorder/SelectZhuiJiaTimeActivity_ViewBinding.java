/*
 * Binds the views of SelectZhuiJiaTimeActivity's layout to the activity's fields and attaches its
 * listeners, then undoes both in unbind. The constructor looks up each view by id under a source
 * view and sets the matching field. It adds a text watcher that calls moneyChanged on each edit of
 * the time field, and debounced click listeners that send both clicks to onViewClicked. unbind
 * clears the fields and detaches every listener it added; a second call throws.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class SelectZhuiJiaTimeActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null there, which is how a
   * repeated unbind is detected.
   */
  private SelectZhuiJiaTimeActivity target;

  /**
   * The views that carry listeners are kept here because unbind sets the activity's fields to null
   * and still needs these same instances to detach from.
   */
  private View etZhuijiaTimeView;
  private TextWatcher etZhuijiaTimeTextWatcher;
  private View btnZhuijiaActionView;
  private View mBackView;

  @UiThread
  public SelectZhuiJiaTimeActivity_ViewBinding(SelectZhuiJiaTimeActivity target) {
    // Searches under the window's decor view, so the layout must already be set on the activity,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectZhuiJiaTimeActivity_ViewBinding(final SelectZhuiJiaTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the watcher, and the description names both uses so a
    // missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.et_zhuijia_time, "field 'etZhuijiaTime' and method 'moneyChanged'");
    target.etZhuijiaTime = Utils.castView(view, R.id.et_zhuijia_time, "field 'etZhuijiaTime'", EditText.class);
    etZhuijiaTimeView = view;
    // Only onTextChanged forwards, so moneyChanged runs once per text change, including changes
    // made by setText.
    etZhuijiaTimeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.moneyChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etZhuijiaTimeTextWatcher);
    target.tvZhuijiaDmoney = Utils.findRequiredViewAsType(source, R.id.tv_zhuijia_dmoney, "field 'tvZhuijiaDmoney'", TextView.class);
    target.tvZhuijiaMoney = Utils.findRequiredViewAsType(source, R.id.tv_zhuijia_money, "field 'tvZhuijiaMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_zhuijia_action, "field 'btnZhuijiaAction' and method 'onViewClicked'");
    target.btnZhuijiaAction = Utils.castView(view, R.id.btn_zhuijia_action, "field 'btnZhuijiaAction'", TextView.class);
    btnZhuijiaActionView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mBack has no field on the activity; only its click is bound, so only this local reference is
    // kept.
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
    SelectZhuiJiaTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.etZhuijiaTime = null;
    target.tvZhuijiaDmoney = null;
    target.tvZhuijiaMoney = null;
    target.btnZhuijiaAction = null;

    ((TextView) etZhuijiaTimeView).removeTextChangedListener(etZhuijiaTimeTextWatcher);
    etZhuijiaTimeTextWatcher = null;
    etZhuijiaTimeView = null;

    btnZhuijiaActionView.setOnClickListener(null);
    btnZhuijiaActionView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
