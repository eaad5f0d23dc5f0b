/*
 * Static helper whose getContext calls BaseApplication.getApplication.
 */
package com.example.test.module_commonconstrution.utils;

import com.example.test.module_commonconstrution.Base.BaseApplication;

public class UiUtils {

    public static void getContext() {
        BaseApplication.getApplication();
    }


}
