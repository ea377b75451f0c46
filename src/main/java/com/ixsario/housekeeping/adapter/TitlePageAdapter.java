package com.ixsario.housekeeping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixsario.housekeeping.activity.BaseFragment;

import java.util.List;

/**
 * One page per fragment, in list order. The tab titles come from TitleLayout, not from here.
 */
public class TitlePageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public TitlePageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
