/*
 * Image view that clips its drawing to a rounded rectangle with a fixed 6 dp corner radius.
 */
package com.ixsario.housekeeping.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：绘制时按圆角矩形裁剪
 */
public class CornerImageView extends ImageView {

    private Path path = new Path();
    private RectF rect = new RectF();
    private float radius;

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once, so a density of 2.0 gives a 12 px radius.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt from the current size on every draw. The save/restore pair limits the clip to
        // this view's own drawing.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
