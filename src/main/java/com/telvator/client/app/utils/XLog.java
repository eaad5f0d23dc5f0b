/*
 * Wraps android.util.Log behind the static debugMode switch, which starts true. The info variants
 * add a timestamp and a divider line and take the tag from the calling class found in the stack
 * trace. When the "open_start_mode" preference is on, they also write the entry through MJLog, and
 * H5Log also writes "error" entries through MJLog even with that preference off.
 */
package com.telvator.client.app.utils;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

public class XLog {
    public static boolean debugMode = true;

    /**
     * This switch gates every method here except Error.
     */
    public static void setDebugMode(boolean debugMode) {
        XLog.debugMode = debugMode;
    }

    public static void e(String tag, String msg) {
        if (debugMode) {
            Log.e(tag, msg);
        }
    }

    public static void i(String msg, Context context) {
        if (debugMode) {

            String string = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", System.currentTimeMillis())
                    + "---->   " + msg + "\n===========================================分割线==============================================";
            // On Android, element 3 of the stack trace is the caller of this method, so the tag
            // names the calling class; calling through another wrapper method would shift it.
            Log.i(Thread.currentThread().getStackTrace()[3].getClassName(), string);
            // Writing through MJLog happens only when the "open_start_mode" preference is true,
            // and it defaults to false.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("open_start_mode", false))
                MJLog.getInstance(context).info(Thread.currentThread().getStackTrace()[3].getClassName(), "日志级别：info:" + msg);
        }
    }

    public static void i(String msg) {
        if (debugMode) {
            String string = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", System.currentTimeMillis())
                    + "---->   " + msg + "\n===========================================分割线==============================================";
            // Same tag and format as the Context version, but this version never writes through
            // MJLog.
            Log.i(Thread.currentThread().getStackTrace()[3].getClassName(), string);
        }
    }

    public static void H5Log(String tag, String msg, Context context) {
        if (debugMode) {
            String string = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", System.currentTimeMillis())
                    + "---->   " + msg + "\n===========================================分割线==============================================";
            Log.i(Thread.currentThread().getStackTrace()[3].getClassName(), "android端H5的网络日志 " + tag + ":---" + string);
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("open_start_mode", false))
                MJLog.getInstance(context).info(Thread.currentThread().getStackTrace()[3].getClassName(), "日志级别：" + tag + ":---android端H5的网络日志---" + msg);
            else {
                // With the preference off, only entries whose tag is "error", in any letter case,
                // are written through MJLog.
                if (tag.equalsIgnoreCase("error"))
                    MJLog.getInstance(context).info(Thread.currentThread().getStackTrace()[3].getClassName(), "日志级别：" + tag + ":---android端H5的网络日志---" + msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (debugMode) {
            Log.w(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    /**
     * Not gated by debugMode, so the MJLog error entry is written in every mode; the message
     * passed to sendLog is prefixed with the IMEI, device model and Android release.
     */
    public static void Error(Context context, String tag, String msg) {
        sendLog(context, tag, "【手机序列号：" + Utility.getIMEI(context) + "，手机型号：" + Build.MODEL + "，系统版本：" + Build.VERSION.RELEASE +
                "】" + msg, "error");
        MJLog.getInstance(context).error("异常", "日志级别：error:" + msg);
    }

    private static void sendLog(Context appContext, String tag, String message, String level) {
    }
}
