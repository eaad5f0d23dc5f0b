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


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
    }

    /**
     * Returns the activity attached last, shared by every fragment because the field is static.
     */
    public AppCompatActivity getSafeActivity() {
        return mActivity;
    }

}
