/*
 * Shows user-facing error toasts, adding the error code in parentheses only when the ERROR_ENABLE
 * configuration flag is set. The resource-id overloads look up the text and delegate to the string
 * versions. Every method returns quietly on a null context, and toasts use the application
 * context.
 */
package com.evritor.workform.utils;

import android.content.Context;
import android.widget.Toast;

import com.evritor.workform.configSetting.ConfigUtils;

public class ErrorUtils {
    private static final boolean DEBUG = ConfigUtils.ERROR_ENABLE;

    /**
     * For example, "Failed" with code "E01" gives "Failed (E01)" when enabled, and "Failed"
     * otherwise.
     */
    public static String getMessage(String message, String code) {
        if (DEBUG) {
            return message + " (" + code + ")";
        } else {
            return message;
        }
    }

    public static void showToastLong(Context context, String message, String code) {
        if (context == null) {
            return;
        }

        // A null or empty code leaves the message untouched even in debug mode.
        if (code != null && !code.equals("")) {
            message = getMessage(message, code);
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(Context context, String message, String code) {
        if (context == null) {
            return;
        }

        if (code != null && !code.equals("")) {
            message = getMessage(message, code);
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, int resID, String code) {
        if (context == null) {
            return;
        }

        String message = context.getResources().getString(resID);
        showToastLong(context, message, code);
    }

    public static void showToastShort(Context context, int resID, String code) {
        if (context == null) {
            return;
        }

        String message = context.getResources().getString(resID);
        showToastShort(context, message, code);
    }

    /**
     * Returns the toast so that the caller can cancel it; it returns null when there is no
     * context.
     */
    public static Toast showToastLong(Context context, int resID) {
        if (context == null) {
            return null;
        }

        Toast toast = Toast.makeText(context.getApplicationContext(), resID, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }
}
