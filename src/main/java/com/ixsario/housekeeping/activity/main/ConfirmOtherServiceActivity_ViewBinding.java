/*
 * Connects a ConfirmOtherServiceActivity to its layout. The constructor looks up each required
 * view in the source view and stores it in the activity's fields. It also attaches click
 * listeners, and every one of them forwards to the activity's single onViewClicked handler. Each
 * view that gets a listener is also kept in one of the view… fields, because unbind needs those
 * references to detach the listeners. Unbind may be called at most once; afterwards the activity's
 * view fields are null.
 */
package com.ixsario.housekeeping.activity.main;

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
import com.ixsario.housekeeping.view.GoodsViewGroup;

public class ConfirmOtherServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private ConfirmOtherServiceActivity target;

  private View view2131165487;

  private View view2131165569;

  private View view2131165257;

  private View view2131165213;

  private View view2131165680;

  private View view2131165763;

  @UiThread
  public ConfirmOtherServiceActivity_ViewBinding(ConfirmOtherServiceActivity target) {
    // Uses the window's decor view as the search root, so every id is searched for across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOtherServiceActivity_ViewBinding(final ConfirmOtherServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired… call throws an exception naming the field when the id is absent from
    // source, so binding stops at the first missing view.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // mOther is both a bound field and a click target, so it is looked up once as a plain View,
    // cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    view2131165569 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carNum = Utils.findRequiredViewAsType(source, R.id.carNum, "field 'carNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvShuXingName = Utils.findRequiredViewAsType(source, R.id.tvShuXingName, "field 'tvShuXingName'", TextView.class);
    target.etValues = Utils.findRequiredViewAsType(source, R.id.etValues, "field 'etValues'", EditText.class);
    target.llBuyNub = Utils.findRequiredViewAsType(source, R.id.llBuyNub, "field 'llBuyNub'", LinearLayout.class);
    // viewLine is kept as a plain View since no particular widget type is required of it.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.tvDanWei = Utils.findRequiredViewAsType(source, R.id.tvDanWei, "field 'tvDanWei'", TextView.class);
    target.tvGuiGeName = Utils.findRequiredViewAsType(source, R.id.tvGuiGeName, "field 'tvGuiGeName'", TextView.class);
    target.tvGuiGeName1 = Utils.findRequiredViewAsType(source, R.id.tvGuiGeName1, "field 'tvGuiGeName1'", TextView.class);
    target.tvGuiGeName2 = Utils.findRequiredViewAsType(source, R.id.tvGuiGeName2, "field 'tvGuiGeName2'", TextView.class);
    target.tlvGuiGe = Utils.findRequiredViewAsType(source, R.id.tlvGuiGe, "field 'tlvGuiGe'", GoodsViewGroup.class);
    target.tlvGuiGe1 = Utils.findRequiredViewAsType(source, R.id.tlvGuiGe1, "field 'tlvGuiGe1'", GoodsViewGroup.class);
    target.tlvGuiGe2 = Utils.findRequiredViewAsType(source, R.id.tlvGuiGe2, "field 'tlvGuiGe2'", GoodsViewGroup.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The remaining views are only click targets with no activity field. The local view variable
    // is reused, and each view is saved in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    view2131165487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carAction, "method 'onViewClicked'");
    view2131165257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addCarAction, "method 'onViewClicked'");
    view2131165213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_action, "method 'onViewClicked'");
    view2131165680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvActionConfirm, "method 'onViewClicked'");
    view2131165763 = view;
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
    ConfirmOtherServiceActivity target = this.target;
    // A second unbind call fails here instead of touching already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree, so the views are not
    // used after unbinding.
    target.mTitle = null;
    target.mOther = null;
    target.carNum = null;
    target.tvAddress = null;
    target.tvShuXingName = null;
    target.etValues = null;
    target.llBuyNub = null;
    target.viewLine = null;
    target.tvDanWei = null;
    target.tvGuiGeName = null;
    target.tvGuiGeName1 = null;
    target.tvGuiGeName2 = null;
    target.tlvGuiGe = null;
    target.tlvGuiGe1 = null;
    target.tlvGuiGe2 = null;
    target.tvPrice = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // activity and would otherwise keep it reachable from the views.
    view2131165569.setOnClickListener(null);
    view2131165569 = null;
    view2131165487.setOnClickListener(null);
    view2131165487 = null;
    view2131165257.setOnClickListener(null);
    view2131165257 = null;
    view2131165213.setOnClickListener(null);
    view2131165213 = null;
    view2131165680.setOnClickListener(null);
    view2131165680 = null;
    view2131165763.setOnClickListener(null);
    view2131165763 = null;
  }
}
