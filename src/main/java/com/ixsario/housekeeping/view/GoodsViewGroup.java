/*
 * Lays out a set of option labels left to right, wrapping to a new row when the next one would not
 * fit, and keeps at most one of them highlighted. addItemViews creates one TextView per item. Each
 * click highlights that view through chooseItemStyle and then reports the item's position, key and
 * value. onMeasure and onLayout apply the same wrap rule with the same spacing, so the measured
 * height matches where the children are placed. Child views are added in item order, so a click
 * position indexes both the children and items.
 */
package com.ixsario.housekeeping.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.GoodsViewGroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格选项：按行排列、放不下自动换行，每组只选中一个
 */
public class GoodsViewGroup extends ViewGroup {

    /**
     * Copy of the last list given to addItemViews, read by the click handlers to look up the key
     * and value.
     */
    private List<GoodsViewGroupItem> items = new ArrayList<>();
    private OnGroupItemClickListener listener;
    private int spacing;

    public GoodsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same gap is used between items in a row and between rows.
        spacing = dp(10);
    }

    /**
     * 设置选项，替换原有的选项
     */
    public void addItemViews(List<GoodsViewGroupItem> list) {
        // Old views and items are cleared first, so a null list leaves the group empty. New items
        // all start unselected.
        removeAllViews();
        items.clear();
        if (list == null) {
            return;
        }
        items.addAll(list);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(items.get(i).getValue());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dp(14), dp(6), dp(14), dp(6));
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseItemStyle(position);
                    if (listener != null) {
                        listener.onGroupItemClick(position, items.get(position).getKey(), items.get(position).getValue());
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setItemStyle(textView, false);
        }
    }

    /**
     * 选中第index个选项，其余取消；没有该选项时不做任何事
     */
    public void chooseItemStyle(int index) {
        // An out-of-range index, such as -1, leaves every item's current style untouched.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            setItemStyle((TextView) getChildAt(i), i == index);
        }
    }

    public void setGroupClickListener(OnGroupItemClickListener listener) {
        this.listener = listener;
    }

    private void setItemStyle(TextView textView, boolean select) {
        int mainColor = getResources().getColor(R.color.main_color);
        // A fresh drawable on each call gives every child its own background, so recolouring one
        // item does not affect the others.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(4));
        if (select) {
            drawable.setColor(mainColor);
            drawable.setStroke(dp(1), mainColor);
            textView.setTextColor(getResources().getColor(R.color.cffffff));
        } else {
            drawable.setColor(getResources().getColor(R.color.cffffff));
            drawable.setStroke(dp(1), getResources().getColor(R.color.views_line));
            textView.setTextColor(getResources().getColor(R.color.c333333));
        }
        textView.setBackgroundDrawable(drawable);
        textView.setSelected(select);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, rows never wrap; otherwise a row may fill the width minus the
        // horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the row already holds an item, so a single item wider than maxWidth
            // still gets a row of its own. For example, with maxWidth 300, spacing 10 and items
            // 100 px wide, the row grows to 100, then 210, and the third item would make 320 >
            // 300, so it wraps and usedWidth stays 210.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                // 换行
                height += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is taken as given; otherwise the width is the widest row plus padding,
        // capped by an at-most limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Mirrors the measure rule: left already includes the trailing spacing, so left + w >
            // maxRight is the same test as lineWidth + spacing + w > maxWidth.
            if (left > getPaddingLeft() && left + w > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(left, top, left + w, top + h);
            left += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, dp(6) at density 1.75 is 10.5 + 0.5, which
        // gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnGroupItemClickListener {
        void onGroupItemClick(int itemPos, String key, String value);
    }
}
