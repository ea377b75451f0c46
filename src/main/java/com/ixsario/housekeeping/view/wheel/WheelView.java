/*
 * Draws a vertical picker five rows tall whose middle row, between two divider lines, is the
 * current item; the user drags or taps to change it. rebuildItems asks the adapter for seven child
 * views, the current item plus three on each side. onLayout shifts them by scrollingOffset so a
 * drag slides them smoothly. A drag past half a row moves currentItem by one and rebuilds, and
 * release snaps the offset back to zero. Changes made by setCurrentItem or a drag are reported to
 * the listeners, but adapter changes and setViewAdapter rebuild without reporting.
 */
package com.ixsario.housekeeping.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ixsario.housekeeping.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示5项，中间一项为当前项；上下拖动或点击某一项来改变当前项
 */
public class WheelView extends ViewGroup {

    /**
     * The view is this many item heights tall, and the current item sits in row VISIBLE_ITEMS / 2,
     * the third.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int itemHeight;
    /** 拖动中的偏移（像素），向下为正 */
    private int scrollingOffset = 0;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private float downY;
    private float lastY;
    private boolean isScrolling;
    private int touchSlop;
    private Paint linePaint = new Paint();

    /**
     * Rebuilds whenever the adapter's data changes or is invalidated. This also clamps currentItem
     * if the list shrank, and it does not notify listeners.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The item height is 40dp rounded to whole pixels, for example 80 at density 2.0, which
        // makes the wheel 400 pixels tall.
        itemHeight = (int) (40 * density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(getResources().getColor(R.color.views_line));
        linePaint.setStrokeWidth(density);
    }

    /**
     * 设置数据，当前项回到第一项（不回调）
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // The observer is detached from the previous adapter so its later data changes no longer
        // rebuild this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        scrollingOffset = 0;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项，改变时回调OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            notifyChangingListeners(old, currentItem);
        } else {
            // The index did not change; only the drag offset was reset, so a relayout snaps the
            // rows back into place.
            requestLayout();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 重建当前项上下各一半再多一项的子view
     */
    private void rebuildItems() {
        int count = getItemsCount();
        // If the data shrank below the current index, the last item becomes current; with no items
        // the index becomes 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        removeAllViews();
        int half = VISIBLE_ITEMS / 2;
        // There are seven slots, from currentItem - 3 to currentItem + 3. The outer two lie just
        // outside the visible area so a drag can pull them in. Slots beyond either end get the
        // adapter's empty item, and a plain View fills any slot left null, so the child count and
        // positions stay fixed.
        for (int i = currentItem - half - 1; i <= currentItem + half + 1; i++) {
            View item = null;
            if (viewAdapter != null) {
                item = (i >= 0 && i < count) ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            }
            if (item == null) {
                item = new View(getContext());
            }
            addView(item);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the wheel asks for a width of two item heights. Children are always
        // measured to the full width and exactly one item height.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? itemHeight * 2 : MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, itemHeight * VISIBLE_ITEMS);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child 0 lies one row above the top, so child 3, the current item, lands in row 2.
            // For example, with itemHeight 80 and offset 20 it spans 180 to 260.
            int top = (i - 1) * itemHeight + scrollingOffset;
            getChildAt(i).layout(0, top, r - l, top + itemHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // 中间选中项的上下两条线
        int half = VISIBLE_ITEMS / 2;
        canvas.drawLine(0, half * itemHeight, getWidth(), half * itemHeight, linePaint);
        canvas.drawLine(0, (half + 1) * itemHeight, getWidth(), (half + 1) * itemHeight, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 子view（文字）不处理触摸，全部由滚轮处理
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                lastY = y;
                isScrolling = false;
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag that starts here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Until the slop is exceeded lastY still equals downY, so the first scroll step
                // includes the whole slop distance.
                if (!isScrolling && Math.abs(y - downY) > touchSlop) {
                    isScrolling = true;
                }
                if (isScrolling) {
                    doScroll((int) (y - lastY));
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The drag already moved and reported currentItem as it crossed rows, so release
                // only drops the leftover offset.
                if (isScrolling) {
                    // 松手后对齐到当前项
                    scrollingOffset = 0;
                    requestLayout();
                } else {
                    // 点击某一项：该项成为当前项
                    int row = (int) (y / itemHeight);
                    // Row 2 holds the current item, so a tap in row r selects currentItem + r - 2.
                    // For example, itemHeight 80 and y 250 give row 3, the next item. Taps beyond
                    // the item range are dropped by setCurrentItem.
                    setCurrentItem(currentItem + row - VISIBLE_ITEMS / 2);
                    performClick();
                }
                isScrolling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isScrolling = false;
                scrollingOffset = 0;
                requestLayout();
                break;
        }
        return true;
    }

    /**
     * Moves currentItem one step each time the accumulated offset passes half a row, and keeps the
     * remainder. For example, with itemHeight 80, offset 30 plus a 20 pixel drag down gives 50,
     * which exceeds 40, so currentItem goes back one and the offset becomes -30.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        int old = currentItem;
        scrollingOffset += delta;
        while (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            currentItem--;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -itemHeight / 2 && currentItem < count - 1) {
            currentItem++;
            scrollingOffset += itemHeight;
        }
        // 到头后不再拖远
        scrollingOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollingOffset));
        // Listeners hear a single change per scroll step, from the first to the last index, even
        // when several rows were passed.
        if (old != currentItem) {
            rebuildItems();
            notifyChangingListeners(old, currentItem);
        } else {
            requestLayout();
        }
    }
}
