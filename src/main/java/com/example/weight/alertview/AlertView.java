package com.example.weight.alertview;

import android.content.Context;

/**
 * 提示框 (Alert, 居中) 或底部选择框 (ActionSheet).
 * destructive[i] 回调位置 i, others[j] 回调 destructive 个数 + j, 取消回调 -1.
 */
public class AlertView extends AlertBase {

    public enum Style {
        ActionSheet,
        Alert
    }

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener itemClickListener) {
        super(title, msg, cancel, destructive, others, context, style == Style.ActionSheet,
                false, itemClickListener);
    }
}
