package com.example.weight.alertview;

/**
 * 弹框按钮点击回调: o 是弹出的那个 AlertView / AlertViews, position 是按钮位置, 取消为 -1
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
