/*
 * Binds ServiceDetailActivity's views for a service page: price and discount texts, tab-like
 * texts, a scroll view with a jump-to-top icon, service and goods grids, a web view, a comment
 * list and several action controls. The constructor finds every view by id under the source root,
 * casts fields to their declared types and attaches debounced listeners to eleven clickable views.
 * Each listener calls the same onViewClicked(View), so the activity separates the sources by the
 * View it receives. Five of those clickable views also fill activity fields, and the other six are
 * kept only locally. unbind clears the twenty fields and the eleven listeners, and a second call
 * throws.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weight.view.ListInScrollView;
import com.example.weight.view.MyScrollView;
import com.example.weight.view.NoScrollGridView;
import com.ixsario.housekeeping.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  private ServiceDetailActivity target;

  /**
   * These eleven fields exist only so unbind can reach each clicked view and detach its listener.
   */
  private View mOtherView;

  private View tvServiceFwjsView;

  private View tvServicePinglunView;

  private View ivServiceTopView;

  private View rlServiceChongzhiView;

  private View rlServiceShuomingView;

  private View btnServiceActionView;

  private View llServiceCallphoneView;

  private View mBackView;

  private View btnActionGoodsView;

  private View carActionView;

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    // Uses the decor view, so the activity must have inflated its layout before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
    this.target = target;

    View view;
    // mOther is found once as a View, then cast for the field; if the view is not an ImageView,
    // the cast throws with the field name in the message.
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields bound with findRequiredViewAsType get no listener; a missing id throws during
    // construction, so every one of these ids must exist in the layout.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.tv_zhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tv_zhekou'", TextView.class);
    // tvServiceFwjs and tvServicePinglun are readable by the activity and also clickable, so both
    // take the find, cast, store and listen path.
    view = Utils.findRequiredView(source, R.id.tv_service_fwjs, "field 'tvServiceFwjs' and method 'onViewClicked'");
    target.tvServiceFwjs = Utils.castView(view, R.id.tv_service_fwjs, "field 'tvServiceFwjs'", TextView.class);
    tvServiceFwjsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_pinglun, "field 'tvServicePinglun' and method 'onViewClicked'");
    target.tvServicePinglun = Utils.castView(view, R.id.tv_service_pinglun, "field 'tvServicePinglun'", TextView.class);
    tvServicePinglunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom scroll view is bound before the top icon, and the activity can use both fields
    // together, for example to scroll back up when the icon is tapped.
    target.sv_service = Utils.findRequiredViewAsType(source, R.id.sv_service, "field 'sv_service'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_service_top, "field 'iv_service_top' and method 'onViewClicked'");
    target.iv_service_top = Utils.castView(view, R.id.iv_service_top, "field 'iv_service_top'", ImageView.class);
    ivServiceTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two grids are the same custom grid type, for services and for goods; llGoodsNothing is
    // bound separately so the activity can show it in place of an empty goods grid.
    target.nsgvClassService = Utils.findRequiredViewAsType(source, R.id.nsgv_class_service, "field 'nsgvClassService'", NoScrollGridView.class);
    target.nsgvClassGoods = Utils.findRequiredViewAsType(source, R.id.nsgv_class_goods, "field 'nsgvClassGoods'", NoScrollGridView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'tvService'", TextView.class);
    target.carNum = Utils.findRequiredViewAsType(source, R.id.carNum, "field 'carNum'", TextView.class);
    target.tv_about_goods = Utils.findRequiredViewAsType(source, R.id.tv_about_goods, "field 'tv_about_goods'", TextView.class);
    target.tv_about_service = Utils.findRequiredViewAsType(source, R.id.tv_about_service, "field 'tv_about_service'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_service_chongzhi, "field 'rlServiceChongzhi' and method 'onViewClicked'");
    target.rlServiceChongzhi = Utils.castView(view, R.id.rl_service_chongzhi, "field 'rlServiceChongzhi'", RelativeLayout.class);
    rlServiceChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServiceTaocan = Utils.findRequiredViewAsType(source, R.id.tv_service_taocan, "field 'tvServiceTaocan'", TextView.class);
    target.iv_service_detail = Utils.findRequiredViewAsType(source, R.id.iv_service_detail, "field 'iv_service_detail'", ImageView.class);
    target.llGoodsNothing = Utils.findRequiredViewAsType(source, R.id.llGoodsNothing, "field 'llGoodsNothing'", LinearLayout.class);
    // The web view and comment list are plain field bindings, and their content is loaded by the
    // activity.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pinglunList = Utils.findRequiredViewAsType(source, R.id.pinglunList, "field 'pinglunList'", ListInScrollView.class);
    // From here on, the clickable views have no activity field: the activity can reach them only
    // through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_service_shuoming, "method 'onViewClicked'");
    rlServiceShuomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_action, "method 'onViewClicked'");
    btnServiceActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_callphone, "method 'onViewClicked'");
    llServiceCallphoneView = view;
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
    view = Utils.findRequiredView(source, R.id.btnActionGoods, "method 'onViewClicked'");
    btnActionGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // carAction is the last required lookup, so a missing id here fails construction after all
    // earlier views and listeners are already set.
    view = Utils.findRequiredView(source, R.id.carAction, "method 'onViewClicked'");
    carActionView = view;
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
    ServiceDetailActivity target = this.target;
    // Guards against a double unbind: target becomes null on the first call, so a second call
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOther = null;
    target.mTitle = null;
    target.tvServicePrice = null;
    target.tv_zhekou = null;
    target.tvServiceFwjs = null;
    target.tvServicePinglun = null;
    target.sv_service = null;
    target.iv_service_top = null;
    target.nsgvClassService = null;
    target.nsgvClassGoods = null;
    target.tvService = null;
    target.carNum = null;
    target.tv_about_goods = null;
    target.tv_about_service = null;
    target.rlServiceChongzhi = null;
    target.tvServiceTaocan = null;
    target.iv_service_detail = null;
    target.llGoodsNothing = null;
    target.webview = null;
    target.pinglunList = null;

    // Removing each listener breaks the link from the view to the anonymous listener that holds
    // the activity.
    mOtherView.setOnClickListener(null);
    mOtherView = null;
    tvServiceFwjsView.setOnClickListener(null);
    tvServiceFwjsView = null;
    tvServicePinglunView.setOnClickListener(null);
    tvServicePinglunView = null;
    ivServiceTopView.setOnClickListener(null);
    ivServiceTopView = null;
    rlServiceChongzhiView.setOnClickListener(null);
    rlServiceChongzhiView = null;
    rlServiceShuomingView.setOnClickListener(null);
    rlServiceShuomingView = null;
    btnServiceActionView.setOnClickListener(null);
    btnServiceActionView = null;
    llServiceCallphoneView.setOnClickListener(null);
    llServiceCallphoneView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    btnActionGoodsView.setOnClickListener(null);
    btnActionGoodsView = null;
    carActionView.setOnClickListener(null);
    carActionView = null;
  }
}
