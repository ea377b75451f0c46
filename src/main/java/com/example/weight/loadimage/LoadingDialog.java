/*
 * Shows a centered loading dialog and counts its show and dismiss calls, so that overlapping loads
 * keep it open until the last one ends. createDialog builds a new instance with the
 * ProgressDialogStyle theme and the loading layout, and stores it in a static field that replaces
 * any earlier one. show increments the count and only displays the dialog when it is not already
 * showing. dismiss decrements the count and closes the dialog once the count is zero or less.
 * allDismiss resets the count to force a close.
 */
package com.example.weight.loadimage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.example.weight.R;

public class LoadingDialog extends Dialog {

    private static LoadingDialog progressDialog;

    /**
     * Number of show calls not yet matched by dismiss. Extra dismiss calls push it below zero, and
     * the dialog still closes.
     */
    int showCount;

    private Context context;
    static ProgressBar image;
    static Animation operatingAnim;


    private LoadingDialog(Context context) {
        super(context);
        this.context = context;

    }

    private LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    public static LoadingDialog createDialog(Context context) {
        progressDialog = new LoadingDialog(context, R.style.ProgressDialogStyle);
        progressDialog.setCanceledOnTouchOutside(false);
        View view= LayoutInflater.from(context).inflate(R.layout.loading_layout,null,false);
        image=(ProgressBar) view.findViewById(R.id.loadingImageView);
        progressDialog.setContentView(view);
        progressDialog.setCancelable(true);
        progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return progressDialog;
    }


    /**
     * Ignores the title and returns the instance last built by createDialog, which may not be this
     * one.
     */
    public LoadingDialog setTitle(String title) {
        return progressDialog;
    }

    @Override
    public void show() {
        Log.e("TAG",showCount+"fff");
        showCount++;
        if (!isShowing()){
            super.show();
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void dismiss() {
        Log.e("TAG",showCount+"ggg");
        showCount--;
        if (showCount<=0){
            super.dismiss();
        }

    }

    /**
     * Zeroing first means the following dismiss takes the count to -1, which always reaches the
     * close branch.
     */
    public void allDismiss() {
        showCount=0;
        dismiss();
    }


}
