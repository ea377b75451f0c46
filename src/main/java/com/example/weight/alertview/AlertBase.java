package com.example.weight.alertview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.weight.R;

/**
 * AlertView 与 AlertViews 共用的弹框: 标题, 内容, 按钮.
 * 位置: destructive[i] 为 i, others[j] 为 destructive 个数 + j, 取消为 -1.
 * 点任一按钮先关闭弹框, 再回调 listener, o 为弹框对象本身.
 */
abstract class AlertBase {

    private final Context context;
    private final OnItemClickListener listener;
    private final Dialog dialog;

    AlertBase(String title, String msg, String cancel, String[] destructive, String[] others,
              Context context, boolean sheet, boolean stacked, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new Dialog(context, R.style.weight_AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.weight_alert_view, null, false);

        TextView tvTitle = (TextView) view.findViewById(R.id.weight_alert_title);
        TextView tvMsg = (TextView) view.findViewById(R.id.weight_alert_msg);
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (msg != null) {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
        if (msg == null && title != null) {
            // 只有标题时标题下也留白
            tvTitle.setPadding(tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(),
                    tvTitle.getPaddingRight(), tvTitle.getPaddingTop());
        }

        LinearLayout buttons = (LinearLayout) view.findViewById(R.id.weight_alert_buttons);
        int dCount = destructive == null ? 0 : destructive.length;
        int oCount = others == null ? 0 : others.length;
        int total = dCount + oCount + (cancel != null && !sheet ? 1 : 0);
        boolean horizontal = !sheet && !stacked && total <= 2;
        buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        // 提示框横排时取消在左
        if (cancel != null && horizontal) {
            addButton(buttons, cancel, -1, R.color.weight_alert_button, true, horizontal);
        }
        for (int i = 0; i < dCount; i++) {
            addButton(buttons, destructive[i], i, R.color.weight_alert_destructive, false, horizontal);
        }
        for (int i = 0; i < oCount; i++) {
            addButton(buttons, others[i], dCount + i, R.color.weight_alert_button, false, horizontal);
        }
        if (cancel != null && !horizontal) {
            if (sheet) {
                // 底部弹框的取消单独放在下面
                TextView tvCancel = (TextView) view.findViewById(R.id.weight_alert_cancel);
                tvCancel.setText(cancel);
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(clickAt(-1));
            } else {
                addButton(buttons, cancel, -1, R.color.weight_alert_button, true, horizontal);
            }
        }
        if ((title != null || msg != null) && buttons.getChildCount() > 0) {
            view.findViewById(R.id.weight_alert_line).setVisibility(View.VISIBLE);
        }

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(sheet);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (sheet) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
            } else {
                lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
                lp.gravity = Gravity.CENTER;
            }
            window.setAttributes(lp);
        }
    }

    private void addButton(LinearLayout parent, String text, int position, int colorRes,
                           boolean bold, boolean horizontal) {
        if (parent.getChildCount() > 0) {
            // 按钮之间的分隔线
            View line = new View(context);
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.weight_alert_divider));
            parent.addView(line, horizontal
                    ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        if (bold) {
            button.getPaint().setFakeBoldText(true);
        }
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = horizontal
                ? new LinearLayout.LayoutParams(0, height, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        button.setOnClickListener(clickAt(position));
        parent.addView(button, lp);
    }

    private View.OnClickListener clickAt(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertBase.this, position);
                }
            }
        };
    }

    /**
     * 显示; 已显示时不重复弹出, 可多次调用
     */
    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
