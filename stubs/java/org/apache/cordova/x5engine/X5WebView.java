// Stand-in for the Cordova X5 engine plugin (org.apache.cordova.x5engine): the TBS web view a
// Cordova page runs in, shaped like Cordova's SystemWebView.
package org.apache.cordova.x5engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

public class X5WebView extends WebView implements CordovaWebViewEngine.EngineView {
    private X5WebViewEngine parentEngine;
    private boolean hasChromeClient;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void init(X5WebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
        setWebViewClient(new X5WebViewClient(parentEngine));
        if (!hasChromeClient) {
            setWebChromeClient(new X5WebChromeClient(parentEngine));
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        hasChromeClient = true;
        super.setWebChromeClient(client);
    }

    @Override
    public CordovaWebView getCordovaWebView() {
        return parentEngine != null ? parentEngine.getCordovaWebView() : null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Boolean ret = parentEngine != null && parentEngine.client != null ? parentEngine.client.onDispatchKeyEvent(event) : null;
        return ret != null ? ret : super.dispatchKeyEvent(event);
    }
}
