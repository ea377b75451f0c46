/*
 * Shows the given coupons in a bottom-anchored dialog and hands the tapped row's position to the
 * caller. The constructor wraps the list in a CouponAdapter straight away. builder() inflates the
 * views, configures the window and wires the clicks, and it must run before showDialog(), which
 * does nothing while no dialog exists. The list is held by reference and read again after each
 * tap, so changes the caller makes to its entries show up here.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.adapter.CouponAdapter;
import com.ixsario.housekeeping.entity.CouponEntity;

import java.util.List;

/**
 * 选择代金券：列出可用的代金券，点击一张回调它在列表中的位置
 */
public class AlertCouponDialog {
    private Activity context;
    private OnClickSelectCouponListener onClickSelectCouponListener;
    private List<CouponEntity> allList;
    private Dialog dialog;
    private ListView lv_coupon;
    private TextView tv_coupon_cancel;
    private CouponAdapter adapter;

    public AlertCouponDialog(Activity context, OnClickSelectCouponListener onClickSelectCouponListener, List<CouponEntity> allList) {
        this.context = context;
        this.onClickSelectCouponListener = onClickSelectCouponListener;
        this.allList = allList;
        // The adapter shares allList, so the notifyDataSetChanged after a tap redraws whatever the
        // listener changed in those same entries.
        adapter = new CouponAdapter(context, allList);
    }

    public AlertCouponDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_select, null);
        lv_coupon = (ListView) view.findViewById(R.id.lv_coupon);
        tv_coupon_cancel = (TextView) view.findViewById(R.id.tv_coupon_cancel);
        lv_coupon.setAdapter(adapter);

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes full width and content height onto the window, so the sheet spans the bottom edge
        // instead of taking the dialog style's default size.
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

    /**
     * 关闭Dialog
     */
    public void dissmiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setLayout() {
        tv_coupon_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dissmiss();
            }
        });
        lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onClickSelectCouponListener.selectCoupon(i);
                // 调用方接受时会把该券设为isSelect；拒绝时（已提示）对话框留着重选
                adapter.notifyDataSetChanged();
                // The dialog closes only when the tapped coupon is flagged after the callback. For
                // example, if the caller rejects position 2 and leaves allList.get(2).isSelect
                // false, the list stays open.
                if (allList.get(i).isSelect) {
                    dissmiss();
                }
            }
        });
    }

    public interface OnClickSelectCouponListener {
        void selectCoupon(int position);
    }
}
