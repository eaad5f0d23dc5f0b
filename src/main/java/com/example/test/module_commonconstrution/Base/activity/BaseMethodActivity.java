/*
 * Adds a helper that puts a support-library fragment into a container view of the activity.
 */
package com.example.test.module_commonconstrution.Base.activity;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 *
 * activity做的一些处理和封装方法
 */

public class BaseMethodActivity extends BaseAttributeActivity {

    //安全的添加这个fragemnt
    public void addFragment(@IdRes int lyoutRes, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ts = fm.beginTransaction();
        ts.add(lyoutRes, fragment);
        // Commits even after the activity state is saved, so no exception is thrown, but this add
        // can be lost on restore.
        ts.commitAllowingStateLoss();

    }


}
