/*
 * Forwards activity lifecycle and page events to the Baidu Mobstat StatService, but only when the
 * STAT_ENABLE configuration flag is true. The flag is read once, when the class loads.
 */
package com.evritor.workform.utils;

import android.app.Activity;

import com.baidu.mobstat.StatService;
import com.evritor.workform.configSetting.ConfigUtils;

public class StatUtils {
    private static final boolean ENABLE = ConfigUtils.STAT_ENABLE;

    public static void onResume(Activity activity) {
        if (ENABLE) {
            StatService.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (ENABLE) {
            StatService.onPause(activity);
        }
    }

    public static void onPageStart(Activity activity, String pageName) {
        if (ENABLE) {
            StatService.onPageStart(activity, pageName);
        }
    }

    public static void onPageEnd(Activity activity, String pageName) {
        if (ENABLE) {
            StatService.onPageEnd(activity, pageName);
        }
    }
}
