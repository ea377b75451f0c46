/*
 * Binds GoodsActivity's views. The screen is built from a rolling pager, three GoodsViewGroup
 * views, a web view, a list inside a custom scroll view, and several price, stock and count views.
 * The constructor fills twenty-four activity fields and attaches debounced click listeners to
 * twelve views, and each listener forwards the clicked view to onViewClicked(View). Four of the
 * clickable views are also activity fields, while the other eight are held only in this object's
 * fields. unbind clears all twenty-four fields, then detaches all twelve listeners, and throws if
 * it is called a second time.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weight.view.ListInScrollView;
import com.example.weight.view.MyScrollView;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.view.GoodsViewGroup;
import com.jude.rollviewpager.RollPagerView;

public class GoodsActivity_ViewBinding implements Unbinder {
  private GoodsActivity target;

  private View mOtherView;

  private View btnGoodsDetailView;

  private View btnGoodsPinglunView;

  private View ivGoodsTopView;

  private View addCarActionView;

  private View btnActionGoodsView;

  private View btnGoodsActionView;

  private View carActionView;

  private View mBackView;

  private View tvGoodsJianView;

  private View tvGoodsJiaView;

  private View llGoodesCallphoneView;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // Uses the window's decor view as the root, so this must run after setContentView; if any
    // lookup fails, construction stops with an IllegalStateException naming the field or method
    // involved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.carNum = Utils.findRequiredViewAsType(source, R.id.carNum, "field 'carNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mOther, "field 'mOther' and method 'onViewClicked'");
    target.mOther = Utils.castView(view, R.id.mOther, "field 'mOther'", ImageView.class);
    mOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Library and custom view types, such as RollPagerView, GoodsViewGroup, ListInScrollView and
    // MyScrollView, are bound the same way: the view with the ID must be that class or a subclass,
    // otherwise the cast throws IllegalStateException.
    target.rollViewpagerIndex = Utils.findRequiredViewAsType(source, R.id.rollViewpager_index, "field 'rollViewpagerIndex'", RollPagerView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDprice = Utils.findRequiredViewAsType(source, R.id.tv_goods_dprice, "field 'tvGoodsDprice'", TextView.class);
    target.tvGoodsOldprice = Utils.findRequiredViewAsType(source, R.id.tv_goods_oldprice, "field 'tvGoodsOldprice'", TextView.class);
    target.tlvGoodsGuige1 = Utils.findRequiredViewAsType(source, R.id.tlv_goods_guige1, "field 'tlvGoodsGuige1'", GoodsViewGroup.class);
    target.tlvGoodsGuige2 = Utils.findRequiredViewAsType(source, R.id.tlv_goods_guige2, "field 'tlvGoodsGuige2'", GoodsViewGroup.class);
    target.tlvGoodsGuige3 = Utils.findRequiredViewAsType(source, R.id.tlv_goods_guige3, "field 'tlvGoodsGuige3'", GoodsViewGroup.class);
    // btnGoodsDetail and btnGoodsPinglun are both fields and clickable: the activity keeps the
    // Button references, and their clicks still arrive through onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_goods_detail, "field 'btnGoodsDetail' and method 'onViewClicked'");
    target.btnGoodsDetail = Utils.castView(view, R.id.btn_goods_detail, "field 'btnGoodsDetail'", Button.class);
    btnGoodsDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_pinglun, "field 'btnGoodsPinglun' and method 'onViewClicked'");
    target.btnGoodsPinglun = Utils.castView(view, R.id.btn_goods_pinglun, "field 'btnGoodsPinglun'", Button.class);
    btnGoodsPinglunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WebView is stored like any other view; this binding attaches no listener or settings to
    // it.
    target.webviewGoodsDetail = Utils.findRequiredViewAsType(source, R.id.webview_goods_detail, "field 'webviewGoodsDetail'", WebView.class);
    target.lisvGoods = Utils.findRequiredViewAsType(source, R.id.lisv_goods, "field 'lisvGoods'", ListInScrollView.class);
    target.tvGoodsGuige1 = Utils.findRequiredViewAsType(source, R.id.tv_goods_guige1, "field 'tvGoodsGuige1'", TextView.class);
    target.tvGoodsGuige2 = Utils.findRequiredViewAsType(source, R.id.tv_goods_guige2, "field 'tvGoodsGuige2'", TextView.class);
    target.tvGoodsGuige3 = Utils.findRequiredViewAsType(source, R.id.tv_goods_guige3, "field 'tvGoodsGuige3'", TextView.class);
    target.etGoodsNum = Utils.findRequiredViewAsType(source, R.id.et_goods_num, "field 'etGoodsNum'", EditText.class);
    target.tvGoodsTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_goods_totalprice, "field 'tvGoodsTotalprice'", TextView.class);
    target.tvGoodsKucun = Utils.findRequiredViewAsType(source, R.id.tv_goods_kucun, "field 'tvGoodsKucun'", TextView.class);
    target.msvGoods = Utils.findRequiredViewAsType(source, R.id.msvGoods, "field 'msvGoods'", MyScrollView.class);
    // The field is declared as iv_goods_top, so an error for this view names iv_goods_top, while
    // this object holds the same view in ivGoodsTopView.
    view = Utils.findRequiredView(source, R.id.iv_goods_top, "field 'iv_goods_top' and method 'onViewClicked'");
    target.iv_goods_top = Utils.castView(view, R.id.iv_goods_top, "field 'iv_goods_top'", ImageView.class);
    ivGoodsTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGoodsNothing = Utils.findRequiredViewAsType(source, R.id.llGoodsNothing, "field 'llGoodsNothing'", LinearLayout.class);
    target.rlbottom = Utils.findRequiredViewAsType(source, R.id.rlbottom, "field 'rlbottom'", RelativeLayout.class);
    // From here on, eight views get listeners without activity fields, so this object's fields are
    // their only references for unbind, and onViewClicked can tell them apart only by the view it
    // is passed.
    view = Utils.findRequiredView(source, R.id.addCarAction, "method 'onViewClicked'");
    addCarActionView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_goods_action, "method 'onViewClicked'");
    btnGoodsActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carAction, "method 'onViewClicked'");
    carActionView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_goods_jian, "method 'onViewClicked'");
    tvGoodsJianView = view;
    // The debouncing base drops a second tap, on this view or any other debounced view, that lands
    // before the main thread has run again, so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_jia, "method 'onViewClicked'");
    tvGoodsJiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goodes_callphone, "method 'onViewClicked'");
    llGoodesCallphoneView = view;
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
    GoodsActivity target = this.target;
    // Throws on a repeated unbind; target is nulled right after this check, so the activity's
    // fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twenty-four fields means the activity no longer holds its views once the binding
    // is released.
    target.mTitle = null;
    target.carNum = null;
    target.mOther = null;
    target.rollViewpagerIndex = null;
    target.tvGoodsName = null;
    target.tvGoodsDprice = null;
    target.tvGoodsOldprice = null;
    target.tlvGoodsGuige1 = null;
    target.tlvGoodsGuige2 = null;
    target.tlvGoodsGuige3 = null;
    target.btnGoodsDetail = null;
    target.btnGoodsPinglun = null;
    target.webviewGoodsDetail = null;
    target.lisvGoods = null;
    target.tvGoodsGuige1 = null;
    target.tvGoodsGuige2 = null;
    target.tvGoodsGuige3 = null;
    target.etGoodsNum = null;
    target.tvGoodsTotalprice = null;
    target.tvGoodsKucun = null;
    target.msvGoods = null;
    target.iv_goods_top = null;
    target.llGoodsNothing = null;
    target.rlbottom = null;

    // The listeners must be removed through this object's own references, because eight of the
    // twelve views have no activity field and the other four fields were just nulled above.
    mOtherView.setOnClickListener(null);
    mOtherView = null;
    btnGoodsDetailView.setOnClickListener(null);
    btnGoodsDetailView = null;
    btnGoodsPinglunView.setOnClickListener(null);
    btnGoodsPinglunView = null;
    ivGoodsTopView.setOnClickListener(null);
    ivGoodsTopView = null;
    addCarActionView.setOnClickListener(null);
    addCarActionView = null;
    btnActionGoodsView.setOnClickListener(null);
    btnActionGoodsView = null;
    btnGoodsActionView.setOnClickListener(null);
    btnGoodsActionView = null;
    carActionView.setOnClickListener(null);
    carActionView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    tvGoodsJianView.setOnClickListener(null);
    tvGoodsJianView = null;
    tvGoodsJiaView.setOnClickListener(null);
    tvGoodsJiaView = null;
    llGoodesCallphoneView.setOnClickListener(null);
    llGoodesCallphoneView = null;
  }
}
