package com.evritor.workform.utils;

import android.util.Log;

import com.evritor.workform.configSetting.ConfigUtils;

/**
 * Module log, written only while ConfigUtils.LOG_ENABLE is on.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        if (ConfigUtils.LOG_ENABLE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (ConfigUtils.LOG_ENABLE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (ConfigUtils.LOG_ENABLE) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
