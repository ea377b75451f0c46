/*
 * Connects the icon and name fields of the category-cell view holder to their views in a cell
 * layout, and clears them on unbind. Each lookup is by resource id with a type check and fails if
 * the view is missing or of another type. unbind throws if it is called again after the bindings
 * have been cleared.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class IndexClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexClassAdapter.ViewHolder target;

  @UiThread
  public IndexClassAdapter$ViewHolder_ViewBinding(IndexClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivItemIndexClassIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_index_class_icon, "field 'ivItemIndexClassIcon'", ImageView.class);
    target.tvItemIndexClassName = Utils.findRequiredViewAsType(source, R.id.tv_item_index_class_name, "field 'tvItemIndexClassName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexClassAdapter.ViewHolder target = this.target;
    // A null target means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemIndexClassIcon = null;
    target.tvItemIndexClassName = null;
  }
}
