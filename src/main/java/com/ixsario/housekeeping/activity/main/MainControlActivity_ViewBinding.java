/*
 * Connects MainControlActivity's seven view fields to their layout views and clears them again.
 * The one-argument constructor uses the activity window's decor view as the source, and the other
 * looks up each id inside the given view. unbind sets the same seven fields back to null and may
 * run only once.
 */
package com.ixsario.housekeeping.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.jude.rollviewpager.RollPagerView;

public class MainControlActivity_ViewBinding implements Unbinder {
  private MainControlActivity target;

  @UiThread
  public MainControlActivity_ViewBinding(MainControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainControlActivity_ViewBinding(MainControlActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, naming the field
    // in the message.
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.mIndex, "field 'mIndex'", CheckBox.class);
    target.mServiceOrder = Utils.findRequiredViewAsType(source, R.id.mServiceOrder, "field 'mServiceOrder'", CheckBox.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.mShare, "field 'mShare'", CheckBox.class);
    target.mAboutMe = Utils.findRequiredViewAsType(source, R.id.mAboutMe, "field 'mAboutMe'", CheckBox.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.rollPagerView = Utils.findRequiredViewAsType(source, R.id.rollViewpager_index, "field 'rollPagerView'", RollPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainControlActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndex = null;
    target.mServiceOrder = null;
    target.mShare = null;
    target.mAboutMe = null;
    target.llTop = null;
    target.imgClose = null;
    target.rollPagerView = null;
  }
}
