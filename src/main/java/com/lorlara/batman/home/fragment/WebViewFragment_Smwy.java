/*
 * Shows a page in a Cordova SystemWebView. initView reads the Cordova config and wraps the view in
 * a SystemWebViewEngine and CordovaWebViewImpl set up with the config's plugins and preferences.
 * It then turns on JavaScript, storage and related WebSettings. The URL comes from setUrl: if set
 * before the view exists it is loaded in initData, and if set afterwards it is loaded at once.
 */
package com.lorlara.batman.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;
import com.shimaowy.maoguanjia.R;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebViewFragment_Smwy extends BaseWorkFragment{

    private SystemWebView mSystemWebView;
    /**
     * Stored by setUrl and read by initData, which loads whatever value it holds at that time.
     */
    private String mUrl;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cordova_system_webview;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mSystemWebView = (SystemWebView) rootView.findViewById(R.id.cordova_webview);

        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getSafeActivity());
        CordovaWebView cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(mSystemWebView));
        cordovaWebView.init(new CordovaInterfaceImpl(getSafeActivity()), parser.getPluginEntries(), parser.getPreferences());

        WebSettings webSettings = mSystemWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mSystemWebView.loadUrl(mUrl);
    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

    }

    public void setUrl(String url) {
        mUrl = url;
        // Before initView the view is null, so the URL is only stored and initData loads it later.
        if (mSystemWebView != null) {
            mSystemWebView.loadUrl(mUrl);
        }
    }
}
