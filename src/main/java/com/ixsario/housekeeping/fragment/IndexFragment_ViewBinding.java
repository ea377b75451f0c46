/*
 * Binds IndexFragment's home-screen views: eight display views become fragment fields, and five
 * click targets are found by id and wired to the fragment's onViewClicked. The binding keeps its
 * own reference to each click target. unbind, allowed once, nulls the fields and removes those
 * listeners.
 */
package com.ixsario.housekeeping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weight.view.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsario.housekeeping.R;
import com.jude.rollviewpager.RollPagerView;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Named after the numeric resource id it is found by, because this view is looked up by a
   * literal id rather than an R.id constant. If that number stops matching a view in the layout,
   * binding fails.
   */
  private View view2131165439;

  private View rlIndexMsgView;

  private View ivIndexShareView;

  private View tvIndexMoreView;

  private View carActionView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // Field-only views get no listener here, and none of the five click targets is also a fragment
    // field.
    target.rollViewpagerIndex = Utils.findRequiredViewAsType(source, R.id.rollViewpager_index, "field 'rollViewpagerIndex'", RollPagerView.class);
    target.tvIndexCity = Utils.findRequiredViewAsType(source, R.id.tv_index_city, "field 'tvIndexCity'", TextView.class);
    target.ivIndexMsg = Utils.findRequiredViewAsType(source, R.id.iv_index_msg, "field 'ivIndexMsg'", ImageView.class);
    target.nsgvIndexClass = Utils.findRequiredViewAsType(source, R.id.nsgv_index_class, "field 'nsgvIndexClass'", NoScrollGridView.class);
    target.nsgvIndexType = Utils.findRequiredViewAsType(source, R.id.nsgv_index_type, "field 'nsgvIndexType'", NoScrollGridView.class);
    target.llIndexGoods = Utils.findRequiredViewAsType(source, R.id.ll_index_goods, "field 'llIndexGoods'", LinearLayout.class);
    target.ptrsvIndex = Utils.findRequiredViewAsType(source, R.id.ptrsv_index, "field 'ptrsvIndex'", PullToRefreshScrollView.class);
    target.carNum = Utils.findRequiredViewAsType(source, R.id.carNum, "field 'carNum'", TextView.class);
    // Literal id lookup. This view is reachable only through the binding's field, not through the
    // fragment.
    view = Utils.findRequiredView(source, 2131165439, "method 'onViewClicked'");
    view2131165439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each click target passes its view to the same onViewClicked, through a debouncing listener
    // that ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.rl_index_msg, "method 'onViewClicked'");
    rlIndexMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_index_share, "method 'onViewClicked'");
    ivIndexShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_index_more, "method 'onViewClicked'");
    tvIndexMoreView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rollViewpagerIndex = null;
    target.tvIndexCity = null;
    target.ivIndexMsg = null;
    target.nsgvIndexClass = null;
    target.nsgvIndexType = null;
    target.llIndexGoods = null;
    target.ptrsvIndex = null;
    target.carNum = null;

    // Listeners are removed before references are dropped, so the views stop holding listeners
    // that capture the fragment.
    view2131165439.setOnClickListener(null);
    view2131165439 = null;
    rlIndexMsgView.setOnClickListener(null);
    rlIndexMsgView = null;
    ivIndexShareView.setOnClickListener(null);
    ivIndexShareView = null;
    tvIndexMoreView.setOnClickListener(null);
    tvIndexMoreView = null;
    carActionView.setOnClickListener(null);
    carActionView = null;
  }
}
