/*
 * Shows a centred service-description dialog with a message and an OK button that closes it.
 * builder(activity) creates everything and must run before setMsg or showDialog, since setMsg
 * writes to a view created there. showDialog ignores calls while the dialog is missing or already
 * open.
 */
package com.ixsario.housekeeping.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsario.housekeeping.R;

/**
 * 服务说明
 */
public class SeraviceDialog {
    private Dialog dialog;
    private TextView tv_intro_msg;
    private TextView tv_intro_ok;

    public SeraviceDialog builder(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_service_intro, null);
        tv_intro_msg = (TextView) view.findViewById(R.id.tv_intro_msg);
        tv_intro_ok = (TextView) view.findViewById(R.id.tv_intro_ok);

        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        // The content is 85% of the screen width, so a 1080 px wide screen gives 918 px.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        tv_intro_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public SeraviceDialog setMsg(String msg) {
        // A null message is shown as empty text.
        tv_intro_msg.setText(msg == null ? "" : msg);
        return this;
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
