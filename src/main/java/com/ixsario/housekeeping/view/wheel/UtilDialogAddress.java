/*
 * Shows the view of an AddressAlertDialogUtil in a full-width dialog pinned to the bottom of the
 * screen. builder(Activity) must run before showDialog or closeDialog, because both do nothing
 * while no dialog exists. builder returns this so the calls can be chained.
 */
package com.ixsario.housekeeping.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixsario.housekeeping.R;

/**
 * 把AddressAlertDialogUtil的省市区滚轮放在底部弹出的Dialog里
 */
public class UtilDialogAddress {
    private AddressAlertDialogUtil addressAlertDialogUtil;
    private Dialog dialog;

    public UtilDialogAddress(AddressAlertDialogUtil addressAlertDialogUtil) {
        this.addressAlertDialogUtil = addressAlertDialogUtil;
    }

    /**
     * Each call creates a new Dialog holding the same address view. The changed window attributes
     * are pushed back with onWindowAttributesChanged so the full width and wrapped height take
     * effect.
     */
    public UtilDialogAddress builder(Activity activity) {
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(addressAlertDialogUtil.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return this;
    }

    /**
     * The isShowing checks make a second show while open, or a close while hidden, do nothing.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
