// Stand-in for the Cordova X5 engine plugin (org.apache.cordova.x5engine): answers the prompts
// cordova.js sends to the native bridge, like Cordova's SystemWebChromeClient.
package org.apache.cordova.x5engine;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebChromeClient extends WebChromeClient {
    protected final X5WebViewEngine parentEngine;

    public X5WebChromeClient(X5WebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public boolean onJsPrompt(WebView view, String origin, String message, String defaultValue, JsPromptResult result) {
        String handledRet = parentEngine.bridge == null ? null : parentEngine.bridge.promptOnJsPrompt(origin, message, defaultValue);
        if (handledRet != null) {
            result.confirm(handledRet);
            return true;
        }
        return super.onJsPrompt(view, origin, message, defaultValue, result);
    }
}
