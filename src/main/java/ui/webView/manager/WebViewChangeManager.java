/*
 * Declares a public class with no fields or methods, so it holds no state and does no work.
 */
package ui.webView.manager;

public class WebViewChangeManager {
}
