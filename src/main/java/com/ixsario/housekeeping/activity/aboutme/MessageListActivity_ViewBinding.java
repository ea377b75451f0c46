/*
 * Wires MessageListActivity's views. ButterKnife.bind(this) in that activity builds this class,
 * which finds three views by id, puts them into the activity's fields and makes the back button
 * call onViewClicked. unbind undoes both steps and may run only once.
 */
package com.ixsario.housekeeping.activity.aboutme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View view2131165487;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout has no view with that id or it is of
    // another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.ll_msg_nothing = Utils.findRequiredViewAsType(source, R.id.ll_msg_nothing, "field 'll_msg_nothing'", LinearLayout.class);
    target.ptrlvMsg = Utils.findRequiredViewAsType(source, R.id.ptrlv_msg, "field 'ptrlvMsg'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.mBack, "method 'onViewClicked'");
    // The back view is kept in a field so unbind can remove its click listener later.
    view2131165487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.ll_msg_nothing = null;
    target.ptrlvMsg = null;

    view2131165487.setOnClickListener(null);
    view2131165487 = null;
  }
}
