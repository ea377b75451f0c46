package com.example.weight.movetitlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 标题栏里的一个标题: 选中时文字用选中色, 底部画一条下划线
 */
public class TitleView extends TextView {

    private int noCheckedTextColor;
    private int checkedTextColor;
    private float lineWidth;
    private float lineHeight;
    private Paint linePaint;
    private boolean checked;

    public TitleView(Context context, int noCheckedTextColor, int checkedTextColor, float textSize,
                     float lineWidth, float lineHeight, int lineColor, String title) {
        super(context);
        this.noCheckedTextColor = noCheckedTextColor;
        this.checkedTextColor = checkedTextColor;
        this.lineWidth = lineWidth;
        this.lineHeight = lineHeight;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        setText(title);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(noCheckedTextColor);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setTextColor(checked ? checkedTextColor : noCheckedTextColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            // 下划线居中, 宽度不超过自身
            float width = Math.min(lineWidth, getWidth());
            float left = (getWidth() - width) / 2;
            canvas.drawRect(left, getHeight() - lineHeight, left + width, getHeight(), linePaint);
        }
    }
}
