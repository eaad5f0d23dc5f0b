package com.telvator.client.app.utils;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts through one Toast, so a new message replaces the shown one.
 */
public class ToastMgr {
    private static Application context;
    private static Toast toast;

    public static void init(Application application) {
        context = application;
    }

    public static void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(int resId) {
        show(context.getString(resId));
    }
}
