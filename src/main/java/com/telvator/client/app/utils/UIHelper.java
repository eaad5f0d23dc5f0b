package com.telvator.client.app.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Process;
import android.widget.Toast;

import com.telvator.client.app.app.AppManager;

public class UIHelper {
    /**
     * After an uncaught exception: tells the user, then closes the app. Runs on a looper thread.
     */
    public static void sendAppCrashReport(Activity activity) {
        Toast.makeText(activity, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppManager.getAppManager().finishAllActivity();
                Process.killProcess(Process.myPid());
            }
        }, 3000);
    }
}
