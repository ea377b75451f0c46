/*
 * Lists service phone numbers in a bottom sheet and places a call to the tapped one. The
 * constructor copies the given numbers into its own list, treating null as empty. builder() binds
 * that list to the ListView and wires the buttons, and it must run before show(). Tapping a number
 * closes the sheet, then either dials or, while the call permission is still missing, only
 * requests it.
 */
package com.ixsario.housekeeping.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsario.housekeeping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服电话：列出号码，点击拨打
 */
public class PhoneDialog {
    private Activity context;
    /**
     * Starts empty and is filled only in the constructor, so later changes to the caller's list
     * are not shown.
     */
    private List<String> phones = new ArrayList<>();
    private Dialog dialog;
    private ListView lv_phone;
    private TextView tv_phone_empty;
    private TextView tv_phone_cancel;

    public PhoneDialog(Activity context, List<String> phones) {
        this.context = context;
        if (phones != null) {
            this.phones.addAll(phones);
        }
    }

    public PhoneDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);
        lv_phone = (ListView) view.findViewById(R.id.lv_phone);
        tv_phone_empty = (TextView) view.findViewById(R.id.tv_phone_empty);
        tv_phone_cancel = (TextView) view.findViewById(R.id.tv_phone_cancel);
        lv_phone.setAdapter(new ArrayAdapter<String>(context, R.layout.item_dialog_phone, phones));
        // 号码还没加载时提示暂无
        tv_phone_empty.setVisibility(phones.size() == 0 ? View.VISIBLE : View.GONE);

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

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void setLayout() {
        tv_phone_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lv_phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                // Runtime permission checks exist only from Android 6.0 (API 23); below that, the
                // permission is granted at install and the call goes straight through. The request
                // uses code 1, which the hosting activity receives in its permission result
                // callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 先申请权限，这次点击不拨打
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    callPhone(phones.get(i));
                }
            }
        });
    }

    private void callPhone(String phone) {
        // ACTION_CALL dials immediately, without the dialer's confirm step, which is why
        // CALL_PHONE is required. The number is appended to "tel:" exactly as given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
