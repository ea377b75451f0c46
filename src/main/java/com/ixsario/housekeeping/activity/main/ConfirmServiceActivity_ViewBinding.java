/*
 * Binds ConfirmServiceActivity's layout views to its fields and sends their clicks to its single
 * onViewClicked handler. The second constructor looks up each required view by id and casts it to
 * the field's type where the activity holds a field. It also gives each clickable view a
 * debouncing listener and keeps a private reference to it. unbind is the matching teardown: it
 * nulls the activity's fields and detaches every listener, and calling it a second time throws.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ConfirmServiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ConfirmServiceActivity target;

  /**
   * These private references exist only so unbind can remove the listeners later; they are plain
   * View because nothing but setOnClickListener is called on them.
   */
  private View mOtherView;

  private View rlConfirmAddressView;

  private View rlConfirmTimeView;

  private View rlConfirmAnutnumView;

  private View rlConfirmZhouqiView;

  private View rlConfirmNumView;

  private View mBackView;

  private View carActionView;

  private View addCarActionView;

  private View btnConfirmActionView;

  /**
   * Uses the window's decor view as the lookup root, so ids anywhere in the activity's content are
   * found; it has to run after setContentView, or the required lookups below throw.
   */
  @UiThread
  public ConfirmServiceActivity_ViewBinding(ConfirmServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmServiceActivity_ViewBinding(ConfirmServiceActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    // findRequiredView throws when the id is absent, and the quoted description goes into that
    // error; looking up a plain View and then casting lets one lookup serve both the field and the
    // listener.
    View view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    // Every clickable view gets its own listener instance, but all of them call the same
    // onViewClicked, so that method must tell the views apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that only need a field and no click handler use findRequiredViewAsType, which does the
    // lookup and cast in one step.
    target.carNum = Utils.findRequiredViewAsType(source, R.id.carNum, "field 'carNum'", TextView.class);
    target.etConfirmAddress = Utils.findRequiredViewAsType(source, R.id.et_confirm_address, "field 'etConfirmAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_confirm_address, "field 'rlConfirmAddress' and method 'onViewClicked'");
    target.rlConfirmAddress = Utils.castView(view, R.id.rl_confirm_address, "field 'rlConfirmAddress'", RelativeLayout.class);
    rlConfirmAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etConfirmTime = Utils.findRequiredViewAsType(source, R.id.et_confirm_time, "field 'etConfirmTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_confirm_time, "field 'rlConfirmTime' and method 'onViewClicked'");
    target.rlConfirmTime = Utils.castView(view, R.id.rl_confirm_time, "field 'rlConfirmTime'", RelativeLayout.class);
    rlConfirmTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etConfirmAnutnum = Utils.findRequiredViewAsType(source, R.id.et_confirm_anutnum, "field 'etConfirmAnutnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_confirm_anutnum, "field 'rlConfirmAnutnum' and method 'onViewClicked'");
    target.rlConfirmAnutnum = Utils.castView(view, R.id.rl_confirm_anutnum, "field 'rlConfirmAnutnum'", RelativeLayout.class);
    rlConfirmAnutnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etConfirmZhouqi = Utils.findRequiredViewAsType(source, R.id.et_confirm_zhouqi, "field 'etConfirmZhouqi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_confirm_zhouqi, "field 'rlConfirmZhouqi' and method 'onViewClicked'");
    target.rlConfirmZhouqi = Utils.castView(view, R.id.rl_confirm_zhouqi, "field 'rlConfirmZhouqi'", RelativeLayout.class);
    rlConfirmZhouqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etConfirmNum = Utils.findRequiredViewAsType(source, R.id.et_confirm_num, "field 'etConfirmNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_confirm_num, "field 'rlConfirmNum' and method 'onViewClicked'");
    target.rlConfirmNum = Utils.castView(view, R.id.rl_confirm_num, "field 'rlConfirmNum'", RelativeLayout.class);
    rlConfirmNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvQrddTitle = Utils.findRequiredViewAsType(source, R.id.tv_qrdd_title, "field 'tvQrddTitle'", TextView.class);
    target.tvQrddPrice = Utils.findRequiredViewAsType(source, R.id.tv_qrdd_price, "field 'tvQrddPrice'", TextView.class);
    // mBack has no field on the activity; the view is looked up only to attach a listener, and the
    // same holds for carAction, addCarAction and btn_confirm_action below.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.carAction, "method 'onViewClicked'");
    carActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.addCarAction, "method 'onViewClicked'");
    addCarActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_action, "method 'onViewClicked'");
    btnConfirmActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this one, or the fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second call hits the exception above
    // instead of clearing fields twice.
    this.target = null;

    target.mTitle = null;
    target.mOther = null;
    target.carNum = null;
    target.etConfirmAddress = null;
    target.rlConfirmAddress = null;
    target.etConfirmTime = null;
    target.rlConfirmTime = null;
    target.etConfirmAnutnum = null;
    target.rlConfirmAnutnum = null;
    target.etConfirmZhouqi = null;
    target.rlConfirmZhouqi = null;
    target.etConfirmNum = null;
    target.rlConfirmNum = null;
    target.tvQrddTitle = null;
    target.tvQrddPrice = null;

    // Each anonymous listener captures the activity, so detaching it here stops the view hierarchy
    // from keeping the activity reachable after unbinding.
    mOtherView.setOnClickListener(null);
    mOtherView = null;
    rlConfirmAddressView.setOnClickListener(null);
    rlConfirmAddressView = null;
    rlConfirmTimeView.setOnClickListener(null);
    rlConfirmTimeView = null;
    rlConfirmAnutnumView.setOnClickListener(null);
    rlConfirmAnutnumView = null;
    rlConfirmZhouqiView.setOnClickListener(null);
    rlConfirmZhouqiView = null;
    rlConfirmNumView.setOnClickListener(null);
    rlConfirmNumView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    carActionView.setOnClickListener(null);
    carActionView = null;
    addCarActionView.setOnClickListener(null);
    addCarActionView = null;
    btnConfirmActionView.setOnClickListener(null);
    btnConfirmActionView = null;
  }
}
