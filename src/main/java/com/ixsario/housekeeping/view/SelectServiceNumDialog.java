/*
 * Lets the user pick a service count from 1 to 12 in a bottom sheet list and reports it on
 * confirm. The constructor builds the labels, and builder() binds them to a single-choice list and
 * wires the buttons; showDialog() only works after builder(). It uses the same layout as the
 * staff-count dialog and sets its own title.
 */
package com.ixsario.housekeeping.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsario.housekeeping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务次数：1到12次
 */
public class SelectServiceNumDialog {
    /**
     * Upper bound of the list; changing it changes both the labels and the largest count that can
     * be reported.
     */
    private static final int MAX_SERVICE_NUM = 12;
    private Activity context;
    private OnClickSelectServiceListener onClickSelectServiceListener;
    private Dialog dialog;
    private TextView tv_canel;
    private TextView tv_confirm;
    private TextView tv_title;
    private ListView lv_dialog;

    /**
     * Position p in this list stands for p + 1 services, so position 11 is the last label and
     * reports 12.
     */
    private List<String> num = new ArrayList<>();

    public SelectServiceNumDialog(Activity context, OnClickSelectServiceListener onClickSelectServiceListener) {
        this.context = context;
        this.onClickSelectServiceListener = onClickSelectServiceListener;
        for (int i = 1; i <= MAX_SERVICE_NUM; i++) {
            num.add("服务" + i + "次");
        }
    }

    public SelectServiceNumDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_num, null);
        tv_canel = (TextView) view.findViewById(R.id.tv_canel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("服务次数");
        lv_dialog = (ListView) view.findViewById(R.id.lv_dialog);
        // Single-choice mode is what lets getCheckedItemPosition return the tapped row on confirm;
        // in other modes it reports no selection.
        lv_dialog.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_dialog.setAdapter(new ArrayAdapter<String>(context, R.layout.item_dialog_num, num));

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies full width and content height to the window, so the sheet spans the bottom edge.
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        setLayout();
        return this;
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void setLayout() {
        tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 没选时不回调，保留原来的次数
                int position = lv_dialog.getCheckedItemPosition();
                // The listener therefore only receives values from 1 to MAX_SERVICE_NUM, and the
                // dialog is already closed either way.
                if (position != ListView.INVALID_POSITION) {
                    onClickSelectServiceListener.selectServiceNum(position + 1);
                }
            }
        });
    }

    public interface OnClickSelectServiceListener {
        void selectServiceNum(int serviceNum);
    }
}
