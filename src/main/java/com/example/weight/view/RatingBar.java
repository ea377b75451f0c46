package com.example.weight.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.weight.R;

/**
 * 五颗星的评分条. 可点击时点/拖到第几颗就是几分 (1-5) 并回调; setClickable(false) 后只显示.
 * 初始为满分 5 分.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private float star = STAR_COUNT;
    private float defaultStarSize;
    private float starSize;
    private float starPadding;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        defaultStarSize = 18 * density;
        starSize = defaultStarSize;
        starPadding = 4 * density;
        onPaint.setColor(ContextCompat.getColor(context, R.color.weight_star_on));
        offPaint.setColor(ContextCompat.getColor(context, R.color.weight_star_off));
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * 设置显示的分数 (0-5, 可带小数)
     */
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 星的大小: 高度给定时按高度, 再缩到宽度放得下五颗
        float size = defaultStarSize;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            float fit = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
                    - (STAR_COUNT - 1) * starPadding) / STAR_COUNT;
            size = Math.min(size, fit);
        }
        starSize = Math.max(0, size);
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left, top);
            canvas.drawPath(starPath, offPaint);
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // 小数分只画一部分
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, onPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        starPath.reset();
        float r = starSize / 2;
        float cx = left + r;
        float cy = top + r;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy - radius * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            int count = (int) Math.ceil(x / (starSize + starPadding));
            count = Math.max(1, Math.min(STAR_COUNT, count));
            if (count != star) {
                setStar(count);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(count);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
