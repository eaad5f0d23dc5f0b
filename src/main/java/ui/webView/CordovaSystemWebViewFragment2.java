/*
 * Hosts a Cordova web view built on the platform's system WebView inside a fragment, and loads
 * pages either through Cordova or straight into the WebView. initView builds the view, its
 * settings, a JavaScript bridge named client_qwy and the Cordova runtime. initData then loads
 * whatever URL is held in mUrl, so a caller can hand over a URL before the view exists. Fragment
 * lifecycle callbacks are forwarded to Cordova, and a chrome client drives a progress bar and
 * records each fully loaded URL in shared preferences.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;
import com.module.cordova.module_cordova_plugs.R;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

import utils.SPUtils;

public class CordovaSystemWebViewFragment2 extends BaseWorkFragment implements WebviewFragmentInterface {
    private static final String TAG = "CordovaSystemWebViewFra";
    private SystemWebView mSystemWebView;
    private CordovaWebView mCordovaWebView;
    private SystemWebViewEngine mSystemWebViewEngine;
    /**
     * Passed to Cordova's pause and resume handlers; true asks Cordova not to pause the engine
     * when the fragment pauses.
     */
    private boolean keepRunning = true;

    /**
     * Read by initData and setUrl at call time to choose the loader, so set it with
     * setIsUrlWithCordova before either runs.
     */
    private boolean mIsUrlWithCordova = true;
    /**
     * Holds the last URL handed in, so initData can load a URL given before the views existed; it
     * is also the key written by putCacheUrl.
     */
    String mUrl;
    private SystemWebChromeClient mSystemWebChromeClient;
    private ProgressBar mProgressBar;
    private boolean showActionBar;

    /**
     * Created on the thread that builds the fragment; bridge methods post to it so that finish
     * runs there rather than on the WebView's JavaScript thread.
     */
    private Handler mHandler = new Handler(){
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
        mSystemWebView = rootView.findViewById(R.id.cordova_webview);

        // Reads the app's Cordova config for the plugin entries and preferences passed to init
        // below; the preference is changed before init so the web view starts with it.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getSafeActivity());
        parser.getPreferences().set("willShowSplashScrenn",false);

        WebSettings settings = mSystemWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        //允许JS弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 注入JS调用 Java 函数的接口
        mSystemWebView.addJavascriptInterface(new BaseJavaScriptInterface(), "client_qwy");

        // The engine wraps the layout's WebView and the Cordova web view drives it; the
        // CordovaInterfaceImpl hands every Cordova message to this fragment's onMessage.
        mSystemWebViewEngine = new SystemWebViewEngine(mSystemWebView);
        mCordovaWebView = new CordovaWebViewImpl(mSystemWebViewEngine);
        mCordovaWebView.init(new CordovaInterfaceImpl(getSafeActivity()){
            @Override
            public Object onMessage(String id, Object data) {
                return CordovaSystemWebViewFragment2.this.onMessage(id, data);
            }
        },parser.getPluginEntries(),parser.getPreferences());
        initWebViewClient();

    }

    /**
     * An onReceivedError payload is a JSONObject with errorCode, description and url and is only
     * logged; exit finishes the host activity; other ids are ignored, and null is returned in each
     * case.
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
        // Loads the URL stored earlier by setUrl or setUrlWithCordova; a null mUrl is ignored by
        // both loaders.
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        if (mIsUrlWithCordova){
            setUrlWithCordova(mUrl);
        } else {
            setUrlWithoutCordova(mUrl);
        }
        initWebViewClient();
    }


    @Override
    public void onResume() {
        super.onResume();
        mCordovaWebView.handleResume(keepRunning);

    }

    @Override
    public void onPause() {
        super.onPause();
        mCordovaWebView.handlePause(keepRunning);

    }

    @Override
    public void onStart() {
        super.onStart();
        mCordovaWebView.handleStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mCordovaWebView.handleStop();

    }

    public void setIsUrlWithCordova(boolean isUrlWithCordova) {
        mIsUrlWithCordova = isUrlWithCordova;
    }


    /**
     * Installs a SystemWebChromeClient subclass that mirrors load progress on mProgressBar; the
     * call to super keeps Cordova's own progress handling.
     */
    private void initWebViewClient() {
        mSystemWebChromeClient = new SystemWebChromeClient(mSystemWebViewEngine) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Both branches show the bar below 100 and hide it at 100, recording mUrl as
                // loaded; only the false branch first resizes the bar to 3dp high with a top
                // margin equal to the status bar height.
                if (!showActionBar) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(getSafeActivity(), 3.0F));
                    lp.setMargins(0, ScreenUtils.getStatuBarHeight(getActivity()), 0, 0);
                    mProgressBar.setLayoutParams(lp);
                    if (newProgress == 100) {
                        Log.i(TAG, "newProgress:" + newProgress);
                        mProgressBar.setVisibility(View.GONE);
                        putCacheUrl(getActivity(), mUrl);
                    } else {
                        if (View.GONE == mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                } else {
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                        putCacheUrl(getActivity(), mUrl);
                    } else {
                        if (View.GONE == mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }};
        mSystemWebView.setWebChromeClient(mSystemWebChromeClient);
    }

    /**
     * Stores true under the URL itself as key in the key_cache_url preferences file; commit writes
     * synchronously and returns whether the write succeeded, and repeating a URL rewrites the same
     * entry.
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
     * 根据 mIsUrlWithCordova 选择是否通过cordova加载url
     * @param url
     */
    public void setUrl(String url) {
        // Unlike the loaders, this assigns mUrl even when url is null.
        mUrl = url;
        if (mIsUrlWithCordova){
            setUrlWithCordova(mUrl);
        } else {
            setUrlWithoutCordova(mUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCordovaWebView != null) {
            mCordovaWebView.handleDestroy();
        }
    }

    /**
     * 加载 带有cordova的url 分割url 放入 SharedPreferents
     * @param url
     */
    @Override
    public void setUrlWithCordova(String url) {
        if (url != null) {
            mUrl = url;
            // Before initView this is null, so the URL is only kept in mUrl and initData loads it
            // later.
            if (mCordovaWebView != null) {
                /*注意使用cordova调用的路径是里www/index.html加载 ，原路径www/*/
                int enterPartStart = url.indexOf("www/");
                int enterPartEnd = url.indexOf("html", enterPartStart);
                if(enterPartStart != -1 && enterPartEnd !=-1){
                    String enterPartUrl = url.substring(enterPartStart, enterPartEnd + 4).replace("www/","");
                    SPUtils.setPrefString(SPUtils.KEY_ENTER_URL,enterPartUrl );
                    // The route part runs from the first "#/" to the end, #/home in the example;
                    // without "#/" an empty string is stored.
                    int secondpartStart = url.indexOf("#/");
                    int secondpartEnd = url.length();
                    if(secondpartStart != -1 && secondpartEnd !=-1){
                        String secondePartUrl = url.substring(secondpartStart, secondpartEnd);
                        SPUtils.setPrefString(SPUtils.KEY_SECOND_PART_URL,secondePartUrl);
                    }else{
                        SPUtils.setPrefString(SPUtils.KEY_SECOND_PART_URL,"");
                    }
                }
                // Loading does not depend on the split above: any non-empty URL is loaded through
                // Cordova.
                if (!TextUtils.isEmpty(mUrl)) {
                    mCordovaWebView.loadUrl(mUrl);
                }
            }
        }
    }

    /**
     * 不带cordova的直接用WebView加载
     * @param url
     */
    @Override
    public void setUrlWithoutCordova(String url) {
        // A null url is ignored; an empty one is stored but not loaded.
        if (url != null) {
            mUrl = url;
            if (!TextUtils.isEmpty(url)
                    && mSystemWebView != null) {
                mSystemWebView.loadUrl(url);
            }
        }
    }


    /**
     * Exposed to page JavaScript as client_qwy; only methods marked JavascriptInterface can be
     * called from the page.
     */
    private final class BaseJavaScriptInterface {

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
                    // Finishes the host activity rather than stepping back in WebView history,
                    // then logs whether that history allows going back.
                    getSafeActivity().finish();
                    Log.i(TAG, "是否可以返回2：" + mSystemWebView.canGoBack());
                }
            });
        }
    }
}
