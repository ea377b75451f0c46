/*
 * Builds a centred confirmation dialog whose title, message and confirm label are set through
 * chained calls. builder(cancelable) must run before setTitle, setMsg, setPositiveButton or show,
 * since they use the views it creates; only show() checks for a missing dialog. Without
 * setPositiveButton, the confirm button only closes the dialog.
 */
package com.ixsario.housekeeping.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsario.housekeeping.R;

/**
 * 提示框：标题、内容和一个确认按钮，可取消时另有“取消”
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView tv_alert_title;
    private TextView tv_alert_msg;
    private TextView tv_alert_cancel;
    private TextView tv_alert_ok;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * @param cancelable 能否取消（返回键、点外围、“取消”按钮）
     */
    public AlertDialog builder(boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_alert, null);
        tv_alert_title = (TextView) view.findViewById(R.id.tv_alert_title);
        tv_alert_msg = (TextView) view.findViewById(R.id.tv_alert_msg);
        tv_alert_cancel = (TextView) view.findViewById(R.id.tv_alert_cancel);
        tv_alert_ok = (TextView) view.findViewById(R.id.tv_alert_ok);

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        // The content is 80% of the screen width, so a 1080 px wide screen gives 864 px; the
        // height follows the content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // A non-cancelable dialog hides the cancel button entirely, so only the confirm button can
        // close it.
        tv_alert_cancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        tv_alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setTitle(String title) {
        tv_alert_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        tv_alert_msg.setText(msg);
        return this;
    }

    /**
     * 确认按钮：先关闭对话框再执行listener
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        tv_alert_ok.setText(text);
        // Replaces the plain dismiss listener set in builder; a null listener gives the same
        // behaviour as that default.
        tv_alert_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        return this;
    }

    public void show() {
        // Ignored before builder() has run, and while the dialog is already open, so a repeated
        // call leaves the open dialog as it is.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
