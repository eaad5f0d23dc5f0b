package com.evritor.workform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The home pages. A page whose fragment was swapped in the list is rebuilt on the next
 * notifyDataSetChanged (setRefresh marks it); each fragment keeps its own item id, so a fragment
 * swapped back comes back with its state.
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private int mRefresh = -1;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    public void setRefresh(int index) {
        mRefresh = index;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        return index < 0 || index == mRefresh ? POSITION_NONE : index;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mRefresh = -1;
    }
}
