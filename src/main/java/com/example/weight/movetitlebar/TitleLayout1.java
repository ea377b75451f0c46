/*
 * A fixed-width tab bar that does not scroll. It builds one TitleView per title inside an inner
 * horizontal LinearLayout, using the MoveTitleBarView styled attributes. Each title receives an
 * equal share of the screen width. addTitles sets the shared underline width from the widest title
 * before creating the views. Taps are reported by index to the listener given to setListener.
 * setCurrentTitle only moves the checked state, since there is nothing to scroll.
 */
package com.example.weight.movetitlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.example.weight.R;
import com.example.weight.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TitleLayout1 extends LinearLayout {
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

    public TitleLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        TypedArray style= context.obtainStyledAttributes(attrs,R.styleable.MoveTitleBarView);
         checkedTextColor = style.getColor(R.styleable.MoveTitleBarView_checkedTextColor, 0xffff0000);
         lineColor = style.getColor(R.styleable.MoveTitleBarView_lineColor,0xffff0000);
         lineHeight = style.getDimension(R.styleable.MoveTitleBarView_lineHeight,5);
         lineWidthAlw = style.getDimension(R.styleable.MoveTitleBarView_lineWidthAlw,2);
         noCheckedTextColor = style.getColor(R.styleable.MoveTitleBarView_noCheckedTextColor, 0xff000000);
         textSize = style.getDimension(R.styleable.MoveTitleBarView_textSize, 15);
        // Acts as a floor: getLineWidth only replaces lineWidth with a wider measured title, then
        // adds the padding.
        lineWidth= AppUtils.dip2px(context,15);//最小宽度
        style.recycle();
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(linearLayout, layoutParams);

    }

    /**
     * 添加标题
     */
    public void addTitles(String[] titles) {
         getLineWidth(titles);//重新计算线的宽度
        setTitles(titles);
    }


    /**
     * Calling this again appends views after the existing ones, and the new ones are sized by the
     * new titles array length.
     */
    private void setTitles(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            TitleView tv = new TitleView(getContext(),noCheckedTextColor,checkedTextColor,textSize,lineWidth,lineHeight,
                    lineColor,titles[i]);
            // The width is the screen width divided by the title count, using integer division.
            // For example, 1080 px with 4 titles gives 270 each, while 7 titles give 154 each and
            // leave 2 px unused.
            final int index=i;
            // 每个标题平分屏幕宽度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels/titles.length,
                    LayoutParams.MATCH_PARENT);
            tv.setPadding(10, 0, 10, 0);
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
            // With currentTitlePosition at 0, the first view is checked as soon as it exists.
            setCurrentTitle(currentTitlePosition);

        }


    }

    /**
     * 重新计算线的宽度
     */
    private void getLineWidth(String[] titles) {
        // lineWidth keeps its previous value between calls, so repeated calls stack the padding
        // again.
        float lineWidthCurlent = 0.0f;
        Paint paint = null;
        for (String title : titles) {
            if (paint == null) paint = new Paint();
            paint.setTextSize(textSize);
            lineWidthCurlent = paint.measureText(title);
            if ( lineWidthCurlent> lineWidth) lineWidth = lineWidthCurlent;
        }
        lineWidth += lineWidthAlw*2;
    }

    /**
     * position must lie between 0 and size minus 1, or the list lookup throws. The previously
     * checked view is cleared only when it differs from the new one.
     */
    public void setCurrentTitle(int position) {
        if (titleViews.size() == 0) return;
        getWidth();
        titleViews.get(position).setChecked(true);
        if (position != currentTitlePosition) {
            titleViews.get(currentTitlePosition).setChecked(false);
        }
        currentTitlePosition = position;
    }

    private TitleLayout1.OnMoveTitleBarClickListener listener;

    public void setListener(TitleLayout1.OnMoveTitleBarClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoveTitleBarClickListener {
        void onMoveTitleBarClick(int index);

    }
}
