/*
 * WebView client shared by H5 pages. It keeps link navigation inside the given WebView and reports
 * page completion and load errors to an optional listener. It always cancels SSL errors, first
 * calling CertifiUtils.setSSL when the IS_DEBUG_CONNECT metadata reads "MJ_true".
 */
package com.telvator.client.app.h5;

import android.content.Context;

import com.telvator.client.app.utils.Utility;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * h5中webview的公共webclient
 */
public class H5WebViewClient extends WebViewClient {

    private Context context;
    private WebView webView;
    private OnReceivedErrorListener errorListener;

    public interface OnReceivedErrorListener {
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
        void onreceivedSuccess();
    }

    public H5WebViewClient(WebView webView, OnReceivedErrorListener errorListener,Context context){
        super();
        this.webView =webView;
        this.context =context;
        this.errorListener =errorListener;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

        String isLoginCodeDebug = (String) Utility.getMetaData(context, "IS_DEBUG_CONNECT");

        if (isLoginCodeDebug.equals("MJ_true")) {
            try {
                CertifiUtils.setSSL();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancel runs in both branches, so this client never proceeds past a certificate error.
        sslErrorHandler.cancel();
    }

    /**
     * webview内部加载页面
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning true means the client handled the URL by loading it in the stored WebView.
        // With no stored WebView, false leaves loading to the default handling.
        if (this.webView != null) {
            this.webView.loadUrl(url);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        if (this.webView != null) {

        }
        super.onPageFinished(view, url);
        // The listener is optional, and a null one skips the callback here and in onReceivedError.
        if (this.errorListener !=null) {
            this.errorListener.onreceivedSuccess();
        }
    }

    /**
     * 错误信息回调接口
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.errorListener !=null) {
            this.errorListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        super.onScaleChanged(webView, oldScale, newScale);
    }

    /**
     * Replaces the listener given to the constructor. Passing null silences both callbacks.
     */
    public void setReceivedErrorListener(OnReceivedErrorListener errorListener){
        this.errorListener =errorListener;
    }
}
