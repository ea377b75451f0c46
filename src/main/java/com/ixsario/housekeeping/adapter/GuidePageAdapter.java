/*
 * Serves a fixed list of ImageViews as ViewPager pages. Each view is also its page's key, so
 * isViewFromObject compares by identity, and destroyItem removes the same view that
 * instantiateItem returned.
 */
package com.ixsario.housekeeping.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Guide pages: one page per given image view.
 */
public class GuidePageAdapter extends PagerAdapter {

    private List<ImageView> views;

    public GuidePageAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view left attached to an earlier pager is detached first.
        if (views.get(position).getParent() != null) {
            ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
        }
        // The same view object is added and returned, which is what isViewFromObject matches
        // against.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
