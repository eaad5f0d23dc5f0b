/*
 * Feeds a pager from a map keyed by page position: getItem looks up the fragment for a position,
 * and getCount is the map size.
 */
package com.example.test.module_commonconstrution.viewpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.HashMap;

public class BaseFragmentpageAdapter extends FragmentStatePagerAdapter{
    HashMap<Integer, Fragment> mFragmentHashMap;

    public BaseFragmentpageAdapter(FragmentManager fm, HashMap<Integer, Fragment> mFragmentMap) {
        super(fm);
        // The map is kept by reference, so later changes to it are seen here.
        this.mFragmentHashMap = mFragmentMap;
    }

    @Override
    public Fragment getItem(int position) {
        // Keys must run from 0 to size-1; a position with no key returns null.
        return mFragmentHashMap.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentHashMap.size();
    }
}
