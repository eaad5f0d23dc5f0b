package ui.webView;

/**
 * A web page fragment that loads a url through Cordova or as a plain page.
 */
public interface WebviewFragmentInterface {
    void setUrlWithCordova(String url);

    void setUrlWithoutCordova(String url);
}
