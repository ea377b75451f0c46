/*
 * A horizontally scrolling tab bar. It creates one TitleView per title string inside an inner
 * horizontal LinearLayout, using colors, text size and underline sizes read from the
 * MoveTitleBarView styled attributes. addTitles first widens the shared underline width to fit the
 * widest title and only then creates the views, so every title gets the same line width. A tap is
 * reported by its index to the listener given to setListener. setCurrentTitle moves the checked
 * state between views and scrolls the bar to whichever end is nearer the selected title.
 */
package com.example.weight.movetitlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.example.weight.R;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class TitleLayout extends HorizontalScrollView {
    private Context context;
    LinearLayout linearLayout;
    private List<TitleView> titleViews = new ArrayList<>();
    private  int currentTitlePosition;
    private int offset = 0;
    private   int checkedTextColor;
    private  int lineColor;
    private  float lineHeight;
    private float lineWidth;
    private float lineWidthAlw;
    private int noCheckedTextColor;
    private float textSize;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        // The defaults apply when an attribute is absent: red for the checked text and the line,
        // black for unchecked text, a line height of 5, a padding of 2 on each side of the line,
        // and a text size of 15. getDimension returns these in pixels.
        TypedArray style= context.obtainStyledAttributes(attrs,R.styleable.MoveTitleBarView);
         checkedTextColor = style.getColor(R.styleable.MoveTitleBarView_checkedTextColor, 0xffff0000);
         lineColor = style.getColor(R.styleable.MoveTitleBarView_lineColor,0xffff0000);
         lineHeight = style.getDimension(R.styleable.MoveTitleBarView_lineHeight,5);
         lineWidthAlw = style.getDimension(R.styleable.MoveTitleBarView_lineWidthAlw,2);
         noCheckedTextColor = style.getColor(R.styleable.MoveTitleBarView_noCheckedTextColor, 0xff000000);
         textSize = style.getDimension(R.styleable.MoveTitleBarView_textSize, 15);
        style.recycle();
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(linearLayout, layoutParams);

    }

    /**
     * 添加标题
     */
    public void addTitles(String[] titles) {
         // Must run before setTitles, because each TitleView receives lineWidth when it is
         // constructed.
         getLineWidth(titles);//重新计算线的宽度
        setTitles(titles);
    }


    /**
     * Calling this again appends to titleViews and the inner layout; it does not replace the
     * titles already there.
     */
    private void setTitles(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            TitleView tv = new TitleView(getContext(),noCheckedTextColor,checkedTextColor,textSize,lineWidth,lineHeight,
                    lineColor,titles[i]);
            final int index=i;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            tv.setPadding(20, 0, 20, 0);
            linearLayout.addView(tv, layoutParams);

            titleViews.add(tv);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The listener must be set before any title is tapped, because it is called
                  // without a null check.
                  listener.onMoveTitleBarClick(index);
                }
            });
            // currentTitlePosition starts at 0, so the first view is checked as soon as it is
            // added, and later iterations re-check the same view.
            setCurrentTitle(currentTitlePosition);

        }


    }

    /**
     * 重新计算线的宽度
     */
    private void getLineWidth(String[] titles) {
        // lineWidth carries over from earlier calls and is never reset, so it only grows.
        float lineWidthCurlent = 0.0f;
        Paint paint = null;
        for (String title : titles) {
            if (paint == null) paint = new Paint();
            paint.setTextSize(textSize);
            lineWidthCurlent = paint.measureText(title);
            if ( lineWidthCurlent> lineWidth) lineWidth = lineWidthCurlent;
        }
        // Adds the padding to both sides. For example, titles measuring 40 and 60 px with a
        // padding of 2 give 60 + 4 = 64.
        lineWidth += lineWidthAlw*2;
    }

    /**
     * position must lie between 0 and size minus 1, or the list lookup throws.
     */
    public void setCurrentTitle(int position) {
        if (titleViews.size() == 0) return;
        getWidth();
        titleViews.get(position).setChecked(true);
        if (position != currentTitlePosition) {
            titleViews.get(currentTitlePosition).setChecked(false);
        }
        currentTitlePosition = position;
        // With 5 titles, size / 2 is 2, so positions 2 to 4 scroll fully right and positions 0 and
        // 1 scroll fully left.
        if (position >= titleViews.size() / 2) {
            fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        } else {
            fullScroll(HorizontalScrollView.FOCUS_LEFT);
        }
    }

    private TitleLayout.OnMoveTitleBarClickListener listener;

    public void setListener(TitleLayout.OnMoveTitleBarClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoveTitleBarClickListener {
        void onMoveTitleBarClick(int index);

    }
}
