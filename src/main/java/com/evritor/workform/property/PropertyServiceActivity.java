package com.evritor.workform.property;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evritor.workform.BaseActivity;

/**
 * Property service: the web page named by the extra key_html_url, links opening in place.
 */
public class PropertyServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("key_html_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
