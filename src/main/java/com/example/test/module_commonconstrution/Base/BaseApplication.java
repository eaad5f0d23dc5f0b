package com.example.test.module_commonconstrution.Base;

import android.app.Application;

/**
 * Holds the running Application for the shared module; the app's Application sets it in onCreate.
 */
public class BaseApplication {
    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }
}
