package ui.webView;

/**
 * Plain X5 page without Cordova.
 */
public class X5WebViewFragment extends CordovaX5WebViewFragment {
    public X5WebViewFragment() {
        setIsUrlWithCordova(false);
    }
}
