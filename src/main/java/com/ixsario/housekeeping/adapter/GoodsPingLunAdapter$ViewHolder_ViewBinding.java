/*
 * Connects each field of the comment-row view holder to its view inside a row layout, and later
 * detaches them. The constructor looks up every view by resource id in the given source view and
 * casts it to the field's type. unbind clears the holder's fields and the stored target. The
 * constructor must run before unbind, and unbind works once per instance.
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

public class GoodsPingLunAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and nulled by unbind, which treats null as
   * the sign that bindings are already cleared.
   */
  private GoodsPingLunAdapter.ViewHolder target;

  @UiThread
  public GoodsPingLunAdapter$ViewHolder_ViewBinding(GoodsPingLunAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. If an id is absent from source, or the view has another type, Utils
    // throws an exception that names the field from the quoted description. A layout change that
    // drops or retypes a view therefore fails here, at bind time.
    target.ivItemPinglunHead = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun_head, "field 'ivItemPinglunHead'", ImageView.class);
    target.tvItemPinglunName = Utils.findRequiredViewAsType(source, R.id.tv_item_pinglun_name, "field 'tvItemPinglunName'", TextView.class);
    target.rbPinglun = Utils.findRequiredViewAsType(source, R.id.rb_pinglun, "field 'rbPinglun'", RatingBar.class);
    target.tvItemPinglunContent = Utils.findRequiredViewAsType(source, R.id.tv_item_pinglun_content, "field 'tvItemPinglunContent'", TextView.class);
    target.ivItemPinglun1 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun1, "field 'ivItemPinglun1'", ImageView.class);
    target.ivItemPinglun2 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun2, "field 'ivItemPinglun2'", ImageView.class);
    target.ivItemPinglun3 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun3, "field 'ivItemPinglun3'", ImageView.class);
    target.llItemPinglun1 = Utils.findRequiredViewAsType(source, R.id.ll_item_pinglun1, "field 'llItemPinglun1'", LinearLayout.class);
    target.ivItemPinglun4 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun4, "field 'ivItemPinglun4'", ImageView.class);
    target.ivItemPinglun5 = Utils.findRequiredViewAsType(source, R.id.iv_item_pinglun5, "field 'ivItemPinglun5'", ImageView.class);
    target.llItemPinglun2 = Utils.findRequiredViewAsType(source, R.id.ll_item_pinglun2, "field 'llItemPinglun2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPingLunAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the views of the row it was bound to.
    target.ivItemPinglunHead = null;
    target.tvItemPinglunName = null;
    target.rbPinglun = null;
    target.tvItemPinglunContent = null;
    target.ivItemPinglun1 = null;
    target.ivItemPinglun2 = null;
    target.ivItemPinglun3 = null;
    target.llItemPinglun1 = null;
    target.ivItemPinglun4 = null;
    target.ivItemPinglun5 = null;
    target.llItemPinglun2 = null;
  }
}
