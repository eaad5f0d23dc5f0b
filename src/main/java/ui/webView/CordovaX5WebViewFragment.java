/*
 * Hosts an X5WebView inside a fragment and loads pages through Cordova or directly into the view.
 * initView always builds the view, the client_qwy JavaScript bridge, the X5 engine and a progress
 * chrome client, but builds the Cordova runtime only when mIsUrlWithCordova is true at that
 * moment. Lifecycle forwarding and Cordova loading depend on that flag, and initData loads the URL
 * that callers stored earlier in mUrl. onDestroy releases both Cordova and the X5 view.
 */
package ui.webView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;
import com.module.cordova.module_cordova_plugs.R;
import com.tencent.smtt.sdk.WebView;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.x5engine.X5WebChromeClient;
import org.apache.cordova.x5engine.X5WebView;
import org.apache.cordova.x5engine.X5WebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

import utils.SPUtils;

public class CordovaX5WebViewFragment extends BaseWorkFragment implements WebviewFragmentInterface {
    private static final String TAG = "CordovaSystemWebViewFra";
    private CordovaWebView mCordovaWebView;
    private X5WebViewEngine mX5WebViewEngine;
    private boolean keepRunning = true;

    /**
     * Set before the view is built and left unchanged: initView uses it to decide whether
     * mCordovaWebView is created, and the lifecycle methods use mCordovaWebView whenever it is
     * true.
     */
    private boolean mIsUrlWithCordova = true;
    String mUrl;
    private X5WebChromeClient mX5WebChromeClient;
    private ProgressBar mProgressBar;
    private boolean showActionBar;
    private X5WebView mX5WebView;

    /**
     * Bridge methods post to this handler so that finish runs on the fragment's thread rather than
     * the WebView's JavaScript thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cordova_x5_webview;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mX5WebView = rootView.findViewById(R.id.x5_webview);

        // Parses the app's Cordova config; the preference is set before init so the Cordova web
        // view starts with it.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getSafeActivity());
        parser.getPreferences().set("willShowSplashScrenn",false);

        mX5WebView.getSettings();
        // 注入JS调用 Java 函数的接口
        mX5WebView.addJavascriptInterface(new BaseJavaScriptInterface(), "client_qwy");

        // The engine is built even without Cordova because the chrome client below is constructed
        // on it.
        mX5WebViewEngine = new X5WebViewEngine(mX5WebView);
        // Without Cordova mCordovaWebView stays null, so setUrlWithCordova never loads anything.
        if (mIsUrlWithCordova) {
            mCordovaWebView = new CordovaWebViewImpl(mX5WebViewEngine);
            mCordovaWebView.init(new CordovaInterfaceImpl(getSafeActivity()) {
                @Override
                public Object onMessage(String id, Object data) {
                    return CordovaX5WebViewFragment.this.onMessage(id, data);
                }
            }, parser.getPluginEntries(), parser.getPreferences());
        }
        initWebViewClient();

    }

    /**
     * Logs onReceivedError payloads, which are JSONObjects with errorCode, description and url;
     * exit finishes the host activity; every id yields null.
     */
    private Object onMessage(String id, Object data) {
        if ("onReceivedError".equals(id)) {
            JSONObject d = (JSONObject) data;
            try {
                onReceivedError(d.getInt("errorCode"), d.getString("description"), d.getString("url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("exit".equals(id)) {
            getSafeActivity().finish();
        }
        return null;
    }

    /**
     * 加载网页错误
     *
     * @param errorCode
     * @param description
     * @param url
     */
    private void onReceivedError(int errorCode, String description, String url) {
        Log.d(TAG, "onReceivedError: " + "errorCode : " + errorCode + "description： " + description + "url ：" + url);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Loads the URL held in mUrl with the loader chosen by the flag; a null mUrl is ignored.
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        if (mIsUrlWithCordova){
            setUrlWithCordova(mUrl);
        } else {
            setUrlWithoutCordova(mUrl);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle forward checks the flag because mCordovaWebView exists only when it was
        // true in initView.
        if(mIsUrlWithCordova){
            mCordovaWebView.handleResume(keepRunning);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mIsUrlWithCordova) {
            mCordovaWebView.handlePause(keepRunning);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mIsUrlWithCordova){
            mCordovaWebView.handleStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mIsUrlWithCordova){
            mCordovaWebView.handleStop();

        }
    }

    private void initWebViewClient() {
        // The chrome client mirrors load progress on mProgressBar and calls super so Cordova still
        // sees progress.
        mX5WebChromeClient = new X5WebChromeClient(mX5WebViewEngine) {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Both branches show the bar below 100 and hide it at 100, recording mUrl; only
                // the false branch resizes the bar to 3dp high below the status bar.
                if (!showActionBar) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(getSafeActivity(), 3.0F));
                    lp.setMargins(0, ScreenUtils.getStatuBarHeight(getSafeActivity()), 0, 0);
                    mProgressBar.setLayoutParams(lp);
                    if (newProgress == 100) {
                        Log.i(TAG, "newProgress:" + newProgress);
                        mProgressBar.setVisibility(View.GONE);
                        putCacheUrl(getSafeActivity(), mUrl);
                    } else {
                        if (View.GONE == mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                } else {
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                        putCacheUrl(getSafeActivity(), mUrl);
                    } else {
                        if (View.GONE == mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(webView, newProgress);
            }
        };
        mX5WebView.setWebChromeClient(mX5WebChromeClient);
        mX5WebView.setWebChromeClient(mX5WebChromeClient);
    }

    /**
     * Records url as loaded by storing true under it in key_cache_url; commit is synchronous and
     * returns whether the write succeeded.
     */
    public static boolean putCacheUrl(Context context, String url) {
        SharedPreferences settings = context.getSharedPreferences("key_cache_url", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(url, true);
        return editor.commit();
    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

    }


    /**
     *加载带有cordova的网页
     * @param url
     */
    @Override
    public void setUrlWithCordova(String url) {
        if (url != null) {
            mUrl = url;
            // Before initView, or when built without Cordova, only mUrl is stored.
            if (mCordovaWebView != null) {
                /*注意使用cordova调用的路径是里www/index.html加载 ，原路径www/*/
                int enterPartStart = url.indexOf("www/");
                int enterPartEnd = url.indexOf("#/");
                if(enterPartStart != -1 && enterPartEnd !=-1 && enterPartStart < enterPartEnd){
                    String enterPartUrl = url.substring(enterPartStart, enterPartEnd).replace("www/","");
                    SPUtils.setPrefString(SPUtils.KEY_ENTER_URL,enterPartUrl );
                    int secondpartStart = url.indexOf("#/");
                    int secondpartEnd = url.length();
                    String secondePartUrl = url.substring(secondpartStart, secondpartEnd);
                    SPUtils.setPrefString(SPUtils.KEY_SECOND_PART_URL,secondePartUrl);

                    // Loading sits inside the split check, so a URL without www/ followed by #/ is
                    // kept in mUrl but not loaded.
                    if (!TextUtils.isEmpty(mUrl)) {
                        mCordovaWebView.loadUrl(mUrl);
                    }
                }
            }
        }
    }

    /**
     * WebView加载不带cordova的网页
     * @param url
     */
    @Override
    public void setUrlWithoutCordova(String url) {
        // A null url is ignored; an empty one is stored but not loaded.
        if (url != null) {
            mUrl = url;
            if (!TextUtils.isEmpty(url)
                    && mX5WebView != null) {
                mX5WebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cordova is released when it was created, then the X5 view is destroyed.
        if (mCordovaWebView != null) {
            mCordovaWebView.handleDestroy();
        }
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
    }

    public void setIsUrlWithCordova(boolean isUrlWithCordova) {
        mIsUrlWithCordova = isUrlWithCordova;
    }


    /**
     * Exposed to page JavaScript as client_qwy; only JavascriptInterface methods are callable.
     */
    private final  class BaseJavaScriptInterface {

        private String mPayUrl;
        public BaseJavaScriptInterface() {
        }

        @JavascriptInterface
        public void jumpCallPhone(String number) {
            // ACTION_DIAL opens the dialer with the number filled in and places no call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            startActivity(intent);
        }
        @JavascriptInterface
        public void closeActivity() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getSafeActivity().finish();
                }
            });
        }

        @JavascriptInterface
        public void Back() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Finishes the host activity instead of going back in X5 history, then logs
                    // whether going back was possible.
                    getSafeActivity().finish();
                    Log.i(TAG, "是否可以返回2：" + mX5WebView.canGoBack());
                }
            });
        }
    }
}
