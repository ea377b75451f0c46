/*
 * Connects a MyCommentsAdapter.ViewHolder to the five views of one comment row: time, service
 * name, rating bar, comment text and the container for images. The constructor looks each one up
 * by id in the source view. unbind() clears them again and is allowed only once.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;
import com.example.weight.view.RatingBar;

public class MyCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCommentsAdapter.ViewHolder target;

  @UiThread
  public MyCommentsAdapter$ViewHolder_ViewBinding(MyCommentsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the stated
    // type, here including the custom RatingBar.
    target.mCommentsTime = Utils.findRequiredViewAsType(source, R.id.mCommentsTime, "field 'mCommentsTime'", TextView.class);
    target.mCommentsService = Utils.findRequiredViewAsType(source, R.id.mCommentsService, "field 'mCommentsService'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", RatingBar.class);
    target.mCommentsDetails = Utils.findRequiredViewAsType(source, R.id.mCommentsDetails, "field 'mCommentsDetails'", TextView.class);
    target.mCommentsUrlLayout = Utils.findRequiredViewAsType(source, R.id.mCommentsUrlLayout, "field 'mCommentsUrlLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentsAdapter.ViewHolder target = this.target;
    // Checking and nulling the target first makes a repeated unbind() fail loudly rather than act
    // on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentsTime = null;
    target.mCommentsService = null;
    target.mRatingBar = null;
    target.mCommentsDetails = null;
    target.mCommentsUrlLayout = null;
  }
}
