/*
 * Declares a one-method callback that hands implementers a String id; with one abstract method, a
 * lambda can implement it.
 */
package utils;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String id);
}
