/*
 * Bottom-sheet style picker for a service cycle. The constructor fills six fixed options,
 * builder() inflates the layout and wires the listeners, and showDialog() displays it. Tapping a
 * row marks only that entry as selected and records its index in iNum. Confirm dismisses the
 * dialog and passes that index and entity to the OnClickZhouQiListener, while cancel only
 * dismisses. The options and the selection live in fields, so a later show keeps the last choice.
 */
package com.ixsario.housekeeping.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.adapter.ZhouQiAdapter;
import com.ixsario.housekeeping.entity.ZhouQiEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectZhouQiDialog {
    private Activity context;
    private OnClickZhouQiListener onClickZhouQiListener;
    private Dialog dialog;
    private TextView tv_canel;
    private TextView tv_confirm;
    private TextView tv_title;
    private ListView lv_dialog;
    /**
     * Index of the last tapped row. It stays 0 until a row is tapped, so confirming straight away
     * reports the first option.
     */
    private int iNum = 0;
    private ZhouQiAdapter adapter;

    private List<ZhouQiEntity> zhouQiList = new ArrayList<>();

    public SelectZhouQiDialog(Activity context, OnClickZhouQiListener onClickZhouQiListener) {
        this.context = context;
        this.onClickZhouQiListener = onClickZhouQiListener;

        // Six options in display order, all unselected: once only, once a week, twice a week, once
        // a month, twice a month, three times a month.
        zhouQiList.add(new ZhouQiEntity("仅一次",false));
        zhouQiList.add(new ZhouQiEntity("每周一次",false));
        zhouQiList.add(new ZhouQiEntity("每周两次",false));
        zhouQiList.add(new ZhouQiEntity("每月一次",false));
        zhouQiList.add(new ZhouQiEntity("每月两次",false));
        zhouQiList.add(new ZhouQiEntity("每月三次",false));
        adapter = new ZhouQiAdapter(context, zhouQiList);
    }


    /**
     * Must run before showDialog(); until it does, dialog is null and showDialog() does nothing.
     * It returns this so calls can be chained.
     */
    public SelectZhouQiDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.select_zhouqi, null);
        // 获取自定义Dialog布局中的控件
        tv_canel = (TextView)view. findViewById(R.id.tv_canel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("服务周期");
        lv_dialog = (ListView) view. findViewById(R.id.lv_dialog);

        lv_dialog.setAdapter(adapter);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window by the full display height in pixels; where that places it depends on
        // the gravity set by the dialog style.
        wl.y = context.getWindowManager(). getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Listeners are attached only after the views are found, because setLayout dereferences
        // them.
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
        // Unlike showDialog and dissmiss, this does not check for null, so builder() must have run
        // first.
        return dialog.isShowing();
    }

    /**
     * 设置监听事件
     */
    private void setLayout() {
        tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Fires after the dismiss, so the listener runs with the dialog already closed.
                onClickZhouQiListener.selectZhouQi(iNum,zhouQiList.get(iNum));
            }
        });

        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Updates the selection flags first; notifyDataSetChanged then makes the list
                // redraw from them.
                refreshData(i);
                adapter.notifyDataSetChanged();
            }
        });

    }

    public interface OnClickZhouQiListener {

        void selectZhouQi(int position, ZhouQiEntity entity);
    }
    /**
     * Single-choice update: a tap on row 2 sets the flags to false, false, true, false, false,
     * false and sets iNum to 2. A position outside the list clears every flag and leaves iNum
     * unchanged.
     */
    private void refreshData(int i){
        for(int j=0;j<zhouQiList.size();j++){
            if(j != i){
                zhouQiList.get(j).isSelect = false;
            }else {

                zhouQiList.get(j).isSelect = true;
                iNum = i;
            }

        }

    }
}
