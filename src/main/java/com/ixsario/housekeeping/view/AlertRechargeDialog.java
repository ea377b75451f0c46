/*
 * Asks for a top-up amount in a centred dialog and passes it to the caller as a double once it
 * parses to a positive number. builder(cancelable) creates the views and wires both buttons
 * through setLayout, and it must run before show() has anything to display. Invalid input keeps
 * the dialog open with a toast, so the user can correct it.
 */
package com.ixsario.housekeeping.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsario.housekeeping.R;

/**
 * 余额充值：输入充值金额，确定后回调金额
 */
public class AlertRechargeDialog {
    private Activity context;
    private OnClickRechargeListener onClickRechargeListener;
    private Dialog dialog;
    private EditText et_recharge_money;
    private TextView tv_recharge_cancel;
    private TextView tv_recharge_confirm;

    public AlertRechargeDialog(Activity context, OnClickRechargeListener onClickRechargeListener) {
        this.context = context;
        this.onClickRechargeListener = onClickRechargeListener;
    }

    /**
     * @param cancelable 能否点外围或返回键取消
     */
    public AlertRechargeDialog builder(boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge, null);
        et_recharge_money = (EditText) view.findViewById(R.id.et_recharge_money);
        tv_recharge_cancel = (TextView) view.findViewById(R.id.tv_recharge_cancel);
        tv_recharge_confirm = (TextView) view.findViewById(R.id.tv_recharge_confirm);

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        // The content width is 80% of the screen width, so a 720 px wide screen gives 576 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        setLayout();
        return this;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void setLayout() {
        tv_recharge_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_recharge_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strMoney = et_recharge_money.getText().toString().trim();
                // Blank or whitespace-only input is caught here with its own message, before any
                // parsing.
                if (strMoney.length() == 0) {
                    Toast.makeText(context, "请输入充值金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Text that does not parse becomes 0, so it falls into the same rejection as zero
                // or negative amounts. For example, "abc" and "-5" both show the second toast,
                // while " 12.5 " is trimmed and passes as 12.5.
                double money;
                try {
                    money = Double.parseDouble(strMoney);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    Toast.makeText(context, "请输入正确的充值金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is dismissed before the callback, so the caller receives the amount
                // with the dialog already closed.
                dialog.dismiss();
                onClickRechargeListener.editMoney(money);
            }
        });
    }

    public interface OnClickRechargeListener {
        void editMoney(double money);
    }
}
