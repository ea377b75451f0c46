/*
 * Fills a goods row holder's icon and name fields from the row view and sets them back to null on
 * unbind. The lookup fails when either view is missing or has the wrong type.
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

public class AboutGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AboutGoodsAdapter.ViewHolder target;

    @UiThread
    public AboutGoodsAdapter$ViewHolder_ViewBinding(AboutGoodsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivItemAboutIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_about_icon, "field 'ivItemAboutIcon'", ImageView.class);
        target.tvItemAboutName = Utils.findRequiredViewAsType(source, R.id.tv_item_about_name, "field 'tvItemAboutName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutGoodsAdapter.ViewHolder target = this.target;
        // Once the target is cleared, a second unbind call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemAboutIcon = null;
        target.tvItemAboutName = null;
    }
}
