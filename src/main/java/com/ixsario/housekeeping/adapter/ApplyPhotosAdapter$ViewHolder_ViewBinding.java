/*
 * Fills a photo cell holder's image and delete-area fields from the cell view and sets them back
 * to null on unbind. The constructor fails when either view is missing or has the wrong type.
 */
package com.ixsario.housekeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.housekeeping.R;

public class ApplyPhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ApplyPhotosAdapter.ViewHolder target;

    @UiThread
    public ApplyPhotosAdapter$ViewHolder_ViewBinding(ApplyPhotosAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mAddImage = Utils.findRequiredViewAsType(source, R.id.mAddImage, "field 'mAddImage'", ImageView.class);
        target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.mDeleteLayout, "field 'mDeleteLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyPhotosAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind throws instead of clearing
        // them again.
        this.target = null;

        target.mAddImage = null;
        target.mDeleteLayout = null;
    }
}
