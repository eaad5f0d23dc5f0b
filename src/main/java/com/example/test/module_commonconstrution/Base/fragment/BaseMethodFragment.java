/*
 * Records the host activity on attach, both per instance and in the static mActivity, which all
 * fragments of this class share.
 */
package com.example.test.module_commonconstrution.Base.fragment;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 *
 *
 *  Fragment 的方法处理
 */

public class BaseMethodFragment  extends BaseAttributeFragment {

    //安全的获取activity

    public static  AppCompatActivity mActivity;

    private AppCompatActivity mHostActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHostActivity = (AppCompatActivity) context;
        mActivity = mHostActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static only while it still points at this fragment's host, so a later attach
        // by another fragment is not undone.
        if (mActivity == mHostActivity) {
            mActivity = null;
        }
    }

    /**
     * Returns the activity this fragment was attached to.
     */
    public AppCompatActivity getSafeActivity() {
        return mHostActivity;
    }

}
