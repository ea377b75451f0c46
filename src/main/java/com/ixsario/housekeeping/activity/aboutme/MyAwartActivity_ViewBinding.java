/*
 * Connects MyAwartActivity's view fields to the layout and sends clicks on the withdraw and back
 * views to onViewClicked. The constructor looks up each id under a root view and casts it to the
 * field's type, and Butterknife's required lookups fail if an id is missing. unbind reverses this
 * by clearing the fields and detaching both click listeners, and it may run only once.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.view.ListInScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyAwartActivity_ViewBinding implements Unbinder {
  private MyAwartActivity target;

  /**
   * Keeps the withdraw view so that unbind can remove its click listener.
   */
  private View view2131165618;
  /**
   * Keeps the back view, which has no field on the activity, for the same purpose.
   */
  private View view2131165487;

  @UiThread
  public MyAwartActivity_ViewBinding(MyAwartActivity target) {
    // Uses the window's decor view as root so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAwartActivity_ViewBinding(final MyAwartActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mAwart = Utils.findRequiredViewAsType(source, R.id.mAwart, "field 'mAwart'", TextView.class);
    target.mCanWithdraw = Utils.findRequiredViewAsType(source, R.id.mCanWithdraw, "field 'mCanWithdraw'", TextView.class);
    // Fetched as a plain View first because the same view both fills mWithdraw and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.mWithdraw, "field 'mWithdraw' and method 'onViewClicked'");
    target.mWithdraw = Utils.castView(view, R.id.mWithdraw, "field 'mWithdraw'", TextView.class);
    view2131165618 = view;
    // A debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRetrofitDetails = Utils.findRequiredViewAsType(source, R.id.mRetrofitDetails, "field 'mRetrofitDetails'", RadioButton.class);
    target.mInsertDetails = Utils.findRequiredViewAsType(source, R.id.mInsertDetails, "field 'mInsertDetails'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListInScrollView.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mPullToRefresh, "field 'mPullToRefresh'", PullToRefreshScrollView.class);
    // The back view is needed only for its click, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    view2131165487 = view;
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
    MyAwartActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAwart = null;
    target.mCanWithdraw = null;
    target.mWithdraw = null;
    target.mRetrofitDetails = null;
    target.mInsertDetails = null;
    target.mRadioGroup = null;
    target.mListView = null;
    target.mPullToRefresh = null;

    // Listeners are cleared so the views no longer call into the activity after unbinding.
    view2131165618.setOnClickListener(null);
    view2131165618 = null;
    view2131165487.setOnClickListener(null);
    view2131165487 = null;
  }
}
