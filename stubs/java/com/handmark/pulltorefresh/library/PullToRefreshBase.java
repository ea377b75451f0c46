// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase
// (not served by Maven here). A vertical LinearLayout holding a FrameLayout around the real
// refreshable view. There is no drag gesture: pullDown()/pullUp() do what a user's pull does
// (call the listener, respecting the Mode) so tests can pull.
// The Mode defaults to PULL_FROM_START; an XML attribute ptrMode ("both", "pullFromStart",
// or the flag values 3 / 1) sets it when the layout declares that attribute.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, BOTH;

        boolean allowsPullUp() {
            return this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final FrameLayout wrapper;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mode = readMode(attrs);
        refreshableView = createRefreshableView(context, attrs);
        wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(wrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** XML children go into the refreshable view (the ScrollView takes its one child). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** The FrameLayout around the refreshable view; empty views go here. */
    FrameLayout getRefreshableViewWrapper() {
        return wrapper;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * What a user's pull from the top does: calls onPullDownToRefresh and enters the refreshing
     * state until onRefreshComplete(). Returns false (and calls nothing) while refreshing or
     * with no listener.
     */
    public boolean pullDown() {
        if (refreshing || listener == null) {
            return false;
        }
        refreshing = true;
        listener.onPullDownToRefresh(this);
        return true;
    }

    /** The same from the bottom: only when the Mode is BOTH. */
    public boolean pullUp() {
        if (refreshing || listener == null || !mode.allowsPullUp()) {
            return false;
        }
        refreshing = true;
        listener.onPullUpToRefresh(this);
        return true;
    }

    private static Mode readMode(AttributeSet attrs) {
        if (attrs == null) {
            return Mode.PULL_FROM_START;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("ptrMode".equals(attrs.getAttributeName(i))) {
                String v = String.valueOf(attrs.getAttributeValue(i)).trim();
                if (v.equalsIgnoreCase("both")) {
                    return Mode.BOTH;
                }
                try {
                    int flags = v.startsWith("0x") ? Integer.parseInt(v.substring(2), 16) : Integer.parseInt(v);
                    return (flags & 0x3) == 0x3 ? Mode.BOTH : Mode.PULL_FROM_START;
                } catch (NumberFormatException e) {
                    return Mode.PULL_FROM_START;
                }
            }
        }
        return Mode.PULL_FROM_START;
    }
}
