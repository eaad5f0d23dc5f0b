/*
 * Keeps one X5WebView for the process, created with the first caller's context and returned to
 * every later caller. Each call logs whether it was new.
 */
package com.telvator.client.app.utils;

import android.content.Context;

import com.telvator.client.app.ui.views.X5WebView;

public class OverallWebview {
    private static X5WebView instance;

    public static X5WebView getInstance(Context context) {
        if (instance == null) {
            instance = new X5WebView(context, null);
            XLog.i("新创建的webview容器");
        } else {
            XLog.i("已有webview容器");
        }
        return instance;

    }
}
