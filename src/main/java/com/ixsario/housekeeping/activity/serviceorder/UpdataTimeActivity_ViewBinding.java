/*
 * Connects an UpdataTimeActivity to its layout. The constructor looks up each required view under
 * a root view, stores it in the activity's fields and attaches click listeners, and unbind later
 * reverses all of that. Eight views forward their clicks to the same target.onViewClicked: the six
 * time views that have activity fields, plus mBack and btn_updata_time_action. That method must
 * therefore tell the views apart by the View it receives. Binding can only succeed once the layout
 * holding these ids is in place, and unbind may run only once.
 */
package com.ixsario.housekeeping.activity.serviceorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.view.NoScrollGridView;

public class UpdataTimeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private UpdataTimeActivity target;

  /**
   * The clickable views are kept here, separate from the activity fields, so unbind can detach
   * their listeners, including those of mBack and the action button, which have no activity field.
   */
  private View tvTimeShangwuView;
  private View tvTimeXuawuView;
  private View tvTimeWanshagnView;
  private View tvTimeHour2View;
  private View tvTimeHour3View;
  private View tvTimeHour4View;
  private View mBackView;
  private View btnUpdataTimeActionView;

  @UiThread
  public UpdataTimeActivity_ViewBinding(UpdataTimeActivity target) {
    // Uses the window's decor view as the search root, so this form works only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataTimeActivity_ViewBinding(final UpdataTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing under source or the view has a different
    // type; the quoted string only names the field in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.tvUpdataTime = Utils.findRequiredViewAsType(source, R.id.tv_updata_time, "field 'tvUpdataTime'", TextView.class);
    target.tvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
    target.nsgvTimeDay = Utils.findRequiredViewAsType(source, R.id.nsgv_time_day, "field 'nsgvTimeDay'", NoScrollGridView.class);
    target.tvTimeDay1 = Utils.findRequiredViewAsType(source, R.id.tv_time_day1, "field 'tvTimeDay1'", TextView.class);
    target.nsgvTimeDay1 = Utils.findRequiredViewAsType(source, R.id.nsgv_time_day1, "field 'nsgvTimeDay1'", NoScrollGridView.class);
    // findRequiredView followed by castView is used where one view needs both an activity field
    // and a listener; the raw view is also kept in tvTimeShangwuView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_time_shangwu, "field 'tvTimeShangwu' and method 'onViewClicked'");
    target.tvTimeShangwu = Utils.castView(view, R.id.tv_time_shangwu, "field 'tvTimeShangwu'", TextView.class);
    tvTimeShangwuView = view;
    // Debouncing listeners drop a click that arrives right after another one, so a fast double tap
    // reaches onViewClicked only once.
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
    target.llTimeStart = Utils.findRequiredViewAsType(source, R.id.ll_time_start, "field 'llTimeStart'", LinearLayout.class);
    // mBack and the action button get only a listener; the activity holds no field for either of
    // them.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_updata_time_action, "method 'onViewClicked'");
    btnUpdataTimeActionView = view;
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
    UpdataTimeActivity target = this.target;
    // A second unbind fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mTitle = null;
    target.tvUpdataTime = null;
    target.tvTimeDay = null;
    target.nsgvTimeDay = null;
    target.tvTimeDay1 = null;
    target.nsgvTimeDay1 = null;
    target.tvTimeShangwu = null;
    target.tvTimeXuawu = null;
    target.tvTimeWanshagn = null;
    target.tvTimeHour2 = null;
    target.tvTimeHour3 = null;
    target.tvTimeHour4 = null;
    target.llTimeStart = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity through the anonymous listener classes.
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
    mBackView.setOnClickListener(null);
    mBackView = null;
    btnUpdataTimeActionView.setOnClickListener(null);
    btnUpdataTimeActionView = null;
  }
}
