/*
 * Routed screen that reads a URL and a Cordova flag from its intent and shows one web fragment in
 * fl_root. With the flag, which defaults to true, it adds a CordovaSystemWebViewFragment2 that
 * loads through Cordova; otherwise it adds an X5WebViewFragment and loads the URL without Cordova.
 */
package ui.webView;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.test.module_commonconstrution.Base.activity.BaseQuickWorkActivity;
import com.module.cordova.module_cordova_plugs.R;

/**
 * ARouter opens this activity by this path string.
 */
@Route(path = "/ModuleCordovaPlugs/webView/CordovaWebActivity")
public class CordovaWebActivity extends BaseQuickWorkActivity {
    private static final String TAG = "CordovaWebActivity";
    private CordovaX5WebViewFragment mCordovaX5WebViewFragment;
    private FragmentTransaction mFragmentTransaction;
    private X5WebViewFragment mX5WebViewFragment;
    private WebviewFragmentInterface mWebView;

    private CordovaSystemWebViewFragment2 mCordovaSystemWebViewFragment2;

    @Override
    protected int getLayouRes() {
        return R.layout.activity_cordova_only_frame_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Begun here and committed in initData, so initData must follow initView and run only
        // once, since a transaction cannot be committed twice.
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        boolean isUrlWithCordova = intent.getBooleanExtra("key_is_with_cordova",true);
        Log.d(TAG, "initData: url :"+url);
        if (isUrlWithCordova) {
            // Either SDK branch adds a system-WebView fragment that loads through Cordova.
            if (Build.VERSION.SDK_INT < 24) {
                mCordovaSystemWebViewFragment2 = new CordovaSystemWebViewFragment2();
                mWebView = mCordovaSystemWebViewFragment2;
                mCordovaSystemWebViewFragment2.setIsUrlWithCordova(true);
                mFragmentTransaction.replace(R.id.fl_root, mCordovaSystemWebViewFragment2);
                mFragmentTransaction.commit();
                // commit is asynchronous, so the fragment's views do not exist yet; this call only
                // stores the URL, and the fragment loads it from its own initData.
                mWebView.setUrlWithCordova(url);
            } else {
                mCordovaSystemWebViewFragment2 = new CordovaSystemWebViewFragment2();
                mWebView = mCordovaSystemWebViewFragment2;
                mCordovaSystemWebViewFragment2.setIsUrlWithCordova(true);
                mFragmentTransaction.replace(R.id.fl_root, mCordovaSystemWebViewFragment2);
                mFragmentTransaction.commit();
                mWebView.setUrlWithCordova(url);
            }
        } else {
            mCordovaX5WebViewFragment = new CordovaX5WebViewFragment();
            mX5WebViewFragment = new X5WebViewFragment();
            mWebView = mX5WebViewFragment;
            mFragmentTransaction.replace(R.id.fl_root, mX5WebViewFragment);
            mFragmentTransaction.commit();
            // Called through WebviewFragmentInterface, so only that interface's loader is used
            // here.
            mWebView.setUrlWithoutCordova(url);
        }
    }

    @Override
    protected void initListener() {

    }
}
