/*
 * Builds a screen that creates an X5WebView in code, places it in the web_framlayout container,
 * attaches an H5WebViewClient and a default WebChromeClient, and loads one fixed H5 task URL.
 */
package com.telvator.client.app.ui.activity;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvator.client.app.R;
import com.telvator.client.app.h5.H5WebViewClient;
import com.telvator.client.app.ui.views.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;

public class H5TestActivity extends AppCompatActivity {
    private X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_test);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string, so parsing can throw; the empty catch then skips only
            // the hardware-acceleration flag and setup carries on.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        final ViewGroup content_ll = (ViewGroup) findViewById(R.id.web_framlayout);
        // The view is built with no attribute set, so its size comes only from the MATCH_PARENT
        // params used when it is added below.
        webView = new X5WebView(this, null);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        content_ll.addView(webView, params);
        final H5WebViewClient client = new H5WebViewClient(webView, null, H5TestActivity.this);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("http://192.168.200.18:6001/h5/mytask/?accessToken=YOUR_ACCESS_TOKEN#/");
    }
}
