package com.example.weight.alertview;

import android.content.Context;

/**
 * 与 AlertView 相同, 但提示框的按钮总是竖排 (如一列客服电话), 取消在最下面.
 * destructive[i] 回调位置 i, others[j] 回调 destructive 个数 + j, 取消回调 -1.
 */
public class AlertViews extends AlertBase {

    public enum Style {
        ActionSheet,
        Alert
    }

    public AlertViews(String title, String msg, String cancel, String[] destructive, String[] others,
                      Context context, Style style, OnItemClickListener itemClickListener) {
        super(title, msg, cancel, destructive, others, context, style == Style.ActionSheet,
                true, itemClickListener);
    }
}
