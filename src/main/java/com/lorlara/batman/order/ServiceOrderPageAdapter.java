/*
 * Fragment pager adapter that hands the fragment map to its base class and takes each page title
 * from the given array.
 */
package com.lorlara.batman.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.test.module_commonconstrution.viewpage.BaseFragmentpageAdapter;

import java.util.HashMap;

class ServiceOrderPageAdapter extends BaseFragmentpageAdapter {
    String[] mTitles;

    public ServiceOrderPageAdapter(FragmentManager fm, HashMap<Integer, Fragment> mFragmentMap, String[] titles) {
        super(fm, mFragmentMap);
        mTitles=titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position indexes mTitles directly, so the array needs an entry for every page, or this
        // throws.
        return mTitles[position];
    }
}
