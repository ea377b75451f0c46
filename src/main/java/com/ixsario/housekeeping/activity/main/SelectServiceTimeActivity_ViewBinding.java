/*
 * Binds SelectServiceTimeActivity's views for choosing a service day and time: two day grids with
 * their labels, time-slot and hour-count text views, scroll and layout containers, and a
 * change-day control. Six slot and hour views, the change-day view and the back view are both
 * clickable and stored so their listeners can be removed later. All eight listeners call the same
 * onViewClicked(View), so the activity tells the sources apart from the View it is passed. The
 * constructor runs once on the UI thread after the layout exists, and unbind reverses it exactly
 * once, first clearing the twenty activity fields and then the eight listeners.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weight.view.MyScrollView;
import com.example.weight.view.NoScrollGridView;
import com.ixsario.housekeeping.R;

public class SelectServiceTimeActivity_ViewBinding implements Unbinder {
  private SelectServiceTimeActivity target;

  private View tvTimeShangwuView;

  private View tvTimeXuawuView;

  private View tvTimeWanshagnView;

  private View tvTimeHour2View;

  private View tvTimeHour3View;

  private View tvTimeHour4View;

  private View mChangeDayView;

  private View mBackView;

  @UiThread
  public SelectServiceTimeActivity_ViewBinding(SelectServiceTimeActivity target) {
    // The one-argument form takes the window's decor view as the search root, which holds the
    // whole inflated layout only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServiceTimeActivity_ViewBinding(final SelectServiceTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from the layout or the view is not of the given class, so layout and field types must change
    // together.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mDutyHour = Utils.findRequiredViewAsType(source, R.id.mDutyHour, "field 'mDutyHour'", TextView.class);
    // nsgvTimeDay and nsgvTimeDay1 are two separate grids, each paired with its own label,
    // tvTimeDay and tvTimeDay1; both have to be present in the layout.
    target.nsgvTimeDay = Utils.findRequiredViewAsType(source, R.id.nsgv_time_day, "field 'nsgvTimeDay'", NoScrollGridView.class);
    target.tvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
    target.nsgvTimeDay1 = Utils.findRequiredViewAsType(source, R.id.nsgv_time_day1, "field 'nsgvTimeDay1'", NoScrollGridView.class);
    target.tvTimeDay1 = Utils.findRequiredViewAsType(source, R.id.tv_time_day1, "field 'tvTimeDay1'", TextView.class);
    // The slot views are looked up as plain Views first, because the same object is needed three
    // times: cast into the activity field, kept in the local field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_time_shangwu, "field 'tvTimeShangwu' and method 'onViewClicked'");
    target.tvTimeShangwu = Utils.castView(view, R.id.tv_time_shangwu, "field 'tvTimeShangwu'", TextView.class);
    tvTimeShangwuView = view;
    // Taps are debounced, so a quick double tap on a slot reaches onViewClicked once instead of
    // toggling the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_xuawu, "field 'tvTimeXuawu' and method 'onViewClicked'");
    target.tvTimeXuawu = Utils.castView(view, R.id.tv_time_xuawu, "field 'tvTimeXuawu'", TextView.class);
    tvTimeXuawuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_wanshagn, "field 'tvTimeWanshagn' and method 'onViewClicked'");
    target.tvTimeWanshagn = Utils.castView(view, R.id.tv_time_wanshagn, "field 'tvTimeWanshagn'", TextView.class);
    tvTimeWanshagnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three hour views use the same find, cast, store and listen sequence as the slot views,
    // so all six are both readable by the activity and clickable.
    view = Utils.findRequiredView(source, R.id.tv_time_hour2, "field 'tvTimeHour2' and method 'onViewClicked'");
    target.tvTimeHour2 = Utils.castView(view, R.id.tv_time_hour2, "field 'tvTimeHour2'", TextView.class);
    tvTimeHour2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_hour3, "field 'tvTimeHour3' and method 'onViewClicked'");
    target.tvTimeHour3 = Utils.castView(view, R.id.tv_time_hour3, "field 'tvTimeHour3'", TextView.class);
    tvTimeHour3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_hour4, "field 'tvTimeHour4' and method 'onViewClicked'");
    target.tvTimeHour4 = Utils.castView(view, R.id.tv_time_hour4, "field 'tvTimeHour4'", TextView.class);
    tvTimeHour4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The containers and the custom scroll view are bound without listeners; any scrolling or
    // visibility handling belongs to the activity.
    target.llTimeStart = Utils.findRequiredViewAsType(source, R.id.ll_time_start, "field 'llTimeStart'", LinearLayout.class);
    target.msvSelectTime = Utils.findRequiredViewAsType(source, R.id.msvSelectTime, "field 'msvSelectTime'", MyScrollView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    // mChangeDay sits among the plain field bindings but also gets a listener, so it has a local
    // field for cleanup like the slot views.
    view = Utils.findRequiredView(source, R.id.mChangeDay, "field 'mChangeDay' and method 'onViewClicked'");
    target.mChangeDay = Utils.castView(view, R.id.mChangeDay, "field 'mChangeDay'", TextView.class);
    mChangeDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.mDutyLayout = Utils.findRequiredViewAsType(source, R.id.mDutyLayout, "field 'mDutyLayout'", LinearLayout.class);
    // mBack is bound for clicks only, so the activity never holds a reference to it.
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
    SelectServiceTimeActivity target = this.target;
    // Throws if unbind was already called, which makes the binding single use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to views that belong to a layout no longer
    // in use.
    target.mTitle = null;
    target.mDutyHour = null;
    target.nsgvTimeDay = null;
    target.tvTimeDay = null;
    target.nsgvTimeDay1 = null;
    target.tvTimeDay1 = null;
    target.tvTimeShangwu = null;
    target.tvTimeXuawu = null;
    target.tvTimeWanshagn = null;
    target.tvTimeHour2 = null;
    target.tvTimeHour3 = null;
    target.tvTimeHour4 = null;
    target.llTimeStart = null;
    target.msvSelectTime = null;
    target.ll1 = null;
    target.ll2 = null;
    target.mChangeDay = null;
    target.tv2 = null;
    target.tv3 = null;
    target.mDutyLayout = null;

    // Each listener wraps a reference to the activity, so it is removed before the local reference
    // is dropped.
    tvTimeShangwuView.setOnClickListener(null);
    tvTimeShangwuView = null;
    tvTimeXuawuView.setOnClickListener(null);
    tvTimeXuawuView = null;
    tvTimeWanshagnView.setOnClickListener(null);
    tvTimeWanshagnView = null;
    tvTimeHour2View.setOnClickListener(null);
    tvTimeHour2View = null;
    tvTimeHour3View.setOnClickListener(null);
    tvTimeHour3View = null;
    tvTimeHour4View.setOnClickListener(null);
    tvTimeHour4View = null;
    mChangeDayView.setOnClickListener(null);
    mChangeDayView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
  }
}
