// Stand-in for Android-PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshGridView
// (not served by Maven here). Wraps a real GridView; item positions are 0-based.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.Arrays;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context);
        // The grid settings the layout gives the outer view apply to the grid inside.
        if (attrs != null) {
            // Only these three grid attributes reach the grid in this stub, while the library
            // builds its inner GridView from the whole attribute set, so there every other
            // GridView attribute given in the layout applies as well.
            int[] ids = {android.R.attr.numColumns, android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing};
            Arrays.sort(ids);
            TypedArray a = context.obtainStyledAttributes(attrs, ids);
            gridView.setNumColumns(a.getInt(Arrays.binarySearch(ids, android.R.attr.numColumns), 1));
            gridView.setHorizontalSpacing(a.getDimensionPixelSize(Arrays.binarySearch(ids, android.R.attr.horizontalSpacing), 0));
            gridView.setVerticalSpacing(a.getDimensionPixelSize(Arrays.binarySearch(ids, android.R.attr.verticalSpacing), 0));
            a.recycle();
        }
        return gridView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
