/*
 * Wraps a pluggable OplusHttpClient.request implementation. Build an instance through Builder,
 * then call setOplusHttpClient before request, which passes the URL and callback to that
 * implementation.
 */
package com.example.test.module_commonconstrution.http.base;

public class OplusHttpClientGenrator<T, b> {

    OplusHttpClient.request<String, Object> mOplusHttpClient;

///使用者手动设置传入的框架了

    private OplusHttpClientGenrator(Builder builder) {
    }

    public static class Builder {
        String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public OplusHttpClientGenrator build() {
            return new OplusHttpClientGenrator<>(this);
        }
    }

    public void setOplusHttpClient(OplusHttpClient.request oplusHttpClient) {
        mOplusHttpClient = oplusHttpClient;
    }


    public void request(String Url, OplusHttpClient.Callback callback) {
        // Throws NullPointerException if setOplusHttpClient was never called, since the field has
        // no default.
        mOplusHttpClient.request(Url, callback);
    }
}
