/*
 * Pager adapter that adds tab titles on top of BaseFragmentpageAdapter, which receives the
 * fragment manager and the position-to-fragment map.
 */
package com.lorlara.batman.productManager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.test.module_commonconstrution.viewpage.BaseFragmentpageAdapter;

import java.util.HashMap;

class ProductManagePageAdapter extends BaseFragmentpageAdapter {
    String[] mTitles;
    public ProductManagePageAdapter(FragmentManager fm, HashMap<Integer, Fragment> mFragmentMap,String[]titles) {
        super(fm, mFragmentMap);
        this.mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position indexes the array directly, so titles needs at least as many entries as there
        // are pages, or this throws.
        return mTitles[position];
    }
}
