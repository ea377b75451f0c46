/*
 * Connects CarConfirmOrderActivity to its layout. The constructor looks up each required view by
 * ID, stores it in the activity's fields, and routes clicks on the four action views to
 * onViewClicked. The four clickable views are also kept in fields here so that unbind can remove
 * their listeners. unbind then clears the activity's fields and its own. Construction runs on the
 * UI thread, and unbind may be called only once.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.view.ListInScrollView;

public class CarConfirmOrderActivity_ViewBinding implements Unbinder {
  private CarConfirmOrderActivity target;

  private View chongZhiActionView;
  private View mBackView;
  private View selectAddressView;
  private View confirmActionView;

  @UiThread
  public CarConfirmOrderActivity_ViewBinding(CarConfirmOrderActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarConfirmOrderActivity_ViewBinding(final CarConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.userNamePhone = Utils.findRequiredViewAsType(source, R.id.userNamePhone, "field 'userNamePhone'", TextView.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.userAddress, "field 'userAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goodsList, "field 'goodsList'", ListInScrollView.class);
    target.beiZhu = Utils.findRequiredViewAsType(source, R.id.beiZhu, "field 'beiZhu'", EditText.class);
    // chongZhiAction is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.chongZhiAction, "field 'chongZhiAction' and method 'onViewClicked'");
    target.chongZhiAction = Utils.castView(view, R.id.chongZhiAction, "field 'chongZhiAction'", TextView.class);
    chongZhiActionView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before passing a click on to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
    target.youHuiMoney = Utils.findRequiredViewAsType(source, R.id.youHuiMoney, "field 'youHuiMoney'", TextView.class);
    // mBack, selectAddress and confirmAction are only click targets, so they are kept in this
    // class and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectAddress, "method 'onViewClicked'");
    selectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmAction, "method 'onViewClicked'");
    confirmActionView = view;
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
    CarConfirmOrderActivity target = this.target;
    // A second call throws because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; any later use of them by the
    // activity would throw a NullPointerException.
    target.mTitle = null;
    target.userNamePhone = null;
    target.userAddress = null;
    target.llAddress = null;
    target.goodsList = null;
    target.beiZhu = null;
    target.chongZhiAction = null;
    target.totalMoney = null;
    target.youHuiMoney = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener objects.
    chongZhiActionView.setOnClickListener(null);
    chongZhiActionView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    confirmActionView.setOnClickListener(null);
    confirmActionView = null;
  }
}
