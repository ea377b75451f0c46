/*
 * Finds each view of a comment row by its id in the row's root view and stores it in the matching
 * PingLunAdapter.ViewHolder field, then clears those same fields on unbind. The constructor runs
 * when ButterKnife.bind is called from the holder's constructor, so every field is filled before
 * setView reads it. unbind may run only once per binding; a second call throws.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.view.RatingBar;

public class PingLunAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PingLunAdapter.ViewHolder target;

  @UiThread
  public PingLunAdapter$ViewHolder_ViewBinding(PingLunAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so the row layout must contain all twelve ids with these types. The quoted text
    // names the field in that error.
    target.iv_item_pinglun_head = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun_head, "field 'iv_item_pinglun_head'", ImageView.class);
    target.tv_item_pinglun_name = Utils.findRequiredViewAsType(source, R.id.tv_item_pinglun_name, "field 'tv_item_pinglun_name'", TextView.class);
    target.tv_item_pinglun_time = Utils.findRequiredViewAsType(source, R.id.tv_item_pinglun_time, "field 'tv_item_pinglun_time'", TextView.class);
    target.tv_item_pinglun_content = Utils.findRequiredViewAsType(source, R.id.tv_item_pinglun_content, "field 'tv_item_pinglun_content'", TextView.class);
    target.rb_pinglun = Utils.findRequiredViewAsType(source, R.id.rb_pinglun, "field 'rb_pinglun'", RatingBar.class);
    target.iv_item_pinglun1 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun1, "field 'iv_item_pinglun1'", ImageView.class);
    target.ll_item_pinglun1 = Utils.findRequiredViewAsType(source, R.id.ll_item_pinglun1, "field 'll_item_pinglun1'", LinearLayout.class);
    target.ll_item_pinglun2 = Utils.findRequiredViewAsType(source, R.id.ll_item_pinglun2, "field 'll_item_pinglun2'", LinearLayout.class);
    target.iv_item_pinglun2 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun2, "field 'iv_item_pinglun2'", ImageView.class);
    target.iv_item_pinglun3 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun3, "field 'iv_item_pinglun3'", ImageView.class);
    target.iv_item_pinglun4 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun4, "field 'iv_item_pinglun4'", ImageView.class);
    target.iv_item_pinglun5 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun5, "field 'iv_item_pinglun5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingLunAdapter.ViewHolder target = this.target;
    // Copying to a local and nulling the field before clearing means a second call fails on this
    // check instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder outlive the row's views without keeping them
    // reachable.
    target.iv_item_pinglun_head = null;
    target.tv_item_pinglun_name = null;
    target.tv_item_pinglun_time = null;
    target.tv_item_pinglun_content = null;
    target.rb_pinglun = null;
    target.iv_item_pinglun1 = null;
    target.ll_item_pinglun1 = null;
    target.ll_item_pinglun2 = null;
    target.iv_item_pinglun2 = null;
    target.iv_item_pinglun3 = null;
    target.iv_item_pinglun4 = null;
    target.iv_item_pinglun5 = null;
  }
}
