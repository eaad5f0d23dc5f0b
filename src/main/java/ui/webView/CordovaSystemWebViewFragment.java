/*
 * Hosts web content in an X5 WebView, either through a Cordova view built on an X5 engine or by
 * loading the URL straight into the X5 view, as mIsUrlWithCordova chooses. initView parses the
 * Cordova config, registers the client_qwy JavaScript bridge and, in Cordova mode, creates the
 * Cordova view; initData then loads mUrl. In Cordova mode lifecycle callbacks are forwarded to the
 * Cordova view, and a chrome client drives a thin progress bar and records each fully loaded mUrl
 * in preferences.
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
import android.widget.LinearLayout;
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

public class CordovaSystemWebViewFragment extends BaseWorkFragment implements
        WebviewFragmentInterface {

    private static final String TAG            = "CordovaSystemWebViewFra";
    private X5WebView mX5WebView;

    /**
     * Passed to the Cordova view on pause and resume; nothing here changes it, so it stays true.
     */
    private boolean keepRunning                = true;
    /**
     * Never assigned here, so it stays false and onProgressChanged takes the branch that
     * repositions the bar on every event.
     */
    private boolean                 showActionBar;
    private CordovaWebView          mCordovaWebView;
    private X5WebViewEngine         mX5WebViewEngine;
    private ProgressBar             mProgressBar;
    private X5WebChromeClient mX5WebChromeClient;

    String                                   mUrl;
    /**
     * Must be set before initView and left alone afterward, since the lifecycle callbacks use
     * mCordovaWebView whenever this is true.
     */
    private boolean                          mIsUrlWithCordova = true;

    /**
     * Bound to the thread that constructs the fragment; bridge methods post to it so that finish
     * runs there rather than on the bridge call's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cordova_system_webview;
    }

	@Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        mX5WebView = (X5WebView) rootView.findViewById(R.id.x5_webview);

        // android 直接配置
        ConfigXmlParser parser = new ConfigXmlParser();
        // Reads the app's Cordova config for plugin entries and preferences; the splash preference
        // is forced off before the Cordova view receives them.
        parser.parse(getSafeActivity());
        parser.getPreferences().set("willShowSplashScrenn", false);

        mX5WebView.getSettings();

        // 开启js注入功能
        mX5WebView.addJavascriptInterface(new BaseJavaScriptInterface(),
                "client_qwy");

        // Created in both modes, because the chrome client set up in initWebViewClient needs the
        // engine even without Cordova.
        mX5WebViewEngine = new X5WebViewEngine(mX5WebView);
        if (mIsUrlWithCordova) {
           mCordovaWebView = new CordovaWebViewImpl(mX5WebViewEngine);
            // Plugin messages are routed from this interface into the fragment's own onMessage.
            mCordovaWebView.init(new CordovaInterfaceImpl(getSafeActivity()) {

                @Override
                public Object onMessage(String id, Object data) {
                   return CordovaSystemWebViewFragment.this.onMessage(id, data);
                }
            }, parser.getPluginEntries(), parser.getPreferences());

        }
        initWebViewClient();
    }

    /**
     * Handles two ids: onReceivedError expects a JSONObject with errorCode, description and url
     * and logs them, while exit finishes the activity. A missing key is caught and printed, and
     * every id returns null.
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

    private void onReceivedError(int errorCode, String description, String url) {
        Log.d(TAG, "onReceivedError: errorCode : " + errorCode + "description： " + description + "url ：" + url);
    }

    /**
     * A null mUrl makes either setter return without loading anything.
     */
    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        if (mIsUrlWithCordova) {
            setUrlWithCordova(mUrl);
        } else {
            setUrlWithoutCordova(mUrl);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsUrlWithCordova) {
            mCordovaWebView.handleResume(keepRunning);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsUrlWithCordova) {
            mCordovaWebView.handlePause(keepRunning);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsUrlWithCordova) {
            mCordovaWebView.handleStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mIsUrlWithCordova) {
            mCordovaWebView.handleStop();
        }
    }

    private void initWebViewClient() {

        mX5WebChromeClient = new X5WebChromeClient(mX5WebViewEngine) {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (!showActionBar) {
                    // Full width and 3 dp high, pushed down by the status bar height so the bar
                    // sits just below it.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(getSafeActivity(), 3));
                    lp.setMargins(0, ScreenUtils.getStatuBarHeight(getSafeActivity()), 0, 0);
                    mProgressBar.setLayoutParams(lp);
                    // At 100 the bar hides and mUrl is marked in the cache preferences; any other
                    // value shows the bar again and sets it, so a reload reporting 10 shows it at
                    // 10.
                    if (newProgress == 100) {
                        Log.i(TAG, "newProgress:" + newProgress);
                        mProgressBar.setVisibility(View.GONE);
                        //记录硬缓存的首页面地址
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
                        //记录硬缓存的首页面地址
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
     * Stores url as a key with the value true in the private key_cache_url file; commit writes
     * synchronously and returns false if the write failed.
     */
    public static boolean putCacheUrl(Context context, String url) {
        SharedPreferences settings = context.getSharedPreferences(
                "key_cache_url", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(url, true);
        return editor.commit();
    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

    }

    /**
     * Loads only when mCordovaWebView exists and the URL has www/ before #/. Example:
     * a/www/index.html#/home saves index.html as the entry part and #/home as the second part,
     * then loads the full URL. A URL without both markers is kept in mUrl but not loaded.
     */
    @Override
    public void setUrlWithCordova(String url) {
        if (url == null) {
            return;
        }
        mUrl = url;
        if (mCordovaWebView != null) {
            int enterPartStart = url.indexOf("www/");
            int enterPartEnd = url.indexOf("#/");
            if (enterPartStart != -1 && enterPartEnd != -1 && enterPartStart < enterPartEnd) {
                String enterPartUrl = url.substring(enterPartStart, enterPartEnd).replace("www/", "");
                SPUtils.setPrefString(SPUtils.KEY_ENTER_URL, enterPartUrl);
                int secondpartStart = url.indexOf("#/");
                int secondpartEnd = url.length();
                String secondePartUrl = url.substring(secondpartStart, secondpartEnd);
                SPUtils.setPrefString(SPUtils.KEY_SECOND_PART_URL, secondePartUrl);
                if (!TextUtils.isEmpty(mUrl)) {
                    mCordovaWebView.loadUrl(mUrl);
                }
            }
        }
    }

    /**
     * Stores any non-null URL but loads it only when it is non-empty and the X5 view exists, so an
     * early call just records it for initData.
     */
    @Override
    public void setUrlWithoutCordova(String url) {
        if (url == null) {
            return;
        }
        mUrl = url;
        if (!TextUtils.isEmpty(url) && mX5WebView != null) {
            mX5WebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The X5 view is destroyed whether or not a Cordova view was created.
        if (mCordovaWebView != null) {
            mCordovaWebView.handleDestroy();
        }
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
    }

    /**
     * Takes effect only if called before initView, where the Cordova view is or is not created.
     */
    public void setIsUrlWithCordova(boolean isUrlWithCordova) {
        mIsUrlWithCordova = isUrlWithCordova;
    }

    /**
     * Exposed to page scripts as client_qwy; the methods that finish the activity post to mHandler
     * instead of finishing directly.
     */
    private final class BaseJavaScriptInterface {

        public BaseJavaScriptInterface() {
        }

        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void jumpCallPhone(String tel) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + tel));
            startActivity(intent);
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void closeActivity() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getSafeActivity().finish();
                }
            });

        }


        private String mPayUrl;

        @JavascriptInterface
        public void Back() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getSafeActivity().finish();
                    Log.i(TAG, "是否可以返回2：" + mX5WebView.canGoBack());
                }
            });
        }

    }
}
