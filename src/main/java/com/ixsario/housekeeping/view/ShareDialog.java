/*
 * Bottom share sheet with four share targets and a cancel button. The caller builds it with
 * builder(activity) and then calls showDialog(). Each target click dismisses the sheet and passes
 * a fixed type code to the ShareCallback, while cancel only dismisses. The callback alone decides
 * what each code does.
 */
package com.ixsario.housekeeping.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsario.housekeeping.R;

public class ShareDialog {
    private Dialog dialog;
    private LinearLayout ll_share_wxhy;
    private LinearLayout ll_share_pyq;
    private LinearLayout ll_share_qqkj;
    private LinearLayout ll_share_qqhy;
    private TextView tv_cancel;

    /**
     * Receives the type codes 1 to 4; it is never called for cancel.
     */
    private ShareCallback shareCallback;

    public ShareDialog(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Inflates dialog_share, finds the four targets and cancel, and sets up a full-width,
     * wrap-content window with the menu animation. Must run before showDialog(), which silently
     * does nothing while dialog is null.
     */
    public ShareDialog builder(Activity activity){

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        tv_cancel = (TextView)view. findViewById(R.id.tv_cancel);
        ll_share_wxhy = (LinearLayout) view.findViewById(R.id.ll_share_wxhy);
        ll_share_pyq = (LinearLayout) view.findViewById(R.id.ll_share_pyq);
        ll_share_qqkj = (LinearLayout) view.findViewById(R.id.ll_share_qqkj);
        ll_share_qqhy = (LinearLayout) view.findViewById(R.id.ll_share_qqhy);

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window by the full display height in pixels; where that lands depends on the
        // gravity from transparentFrameWindowStyle.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        setLayout();
        return this;
    }
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭Dialog
     */
    public void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dialog是否显示
     */
    public boolean isShowing(){
        // Does not check for null, so calling it before builder() throws.
        return dialog.isShowing();
    }

    /**
     * 设置监听事件
     */
    private void setLayout() {
        // Codes by view: ll_share_wxhy gives 1, ll_share_pyq 2, ll_share_qqkj 3 and ll_share_qqhy
        // 4. Each listener dismisses first, so the sheet is closed before the callback starts any
        // share flow.
        ll_share_wxhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
                shareCallback.shareClick(1);
            }
        });
        ll_share_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
                shareCallback.shareClick(2);
            }
        });
        ll_share_qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
                shareCallback.shareClick(3);
            }
        });
        ll_share_qqhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
                shareCallback.shareClick(4);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
            }
        });

    }



    /**
     * Single-method callback; type is one of 1, 2, 3 or 4 as set in setLayout.
     */
    public interface  ShareCallback{
        void shareClick(int type);
    }
}
