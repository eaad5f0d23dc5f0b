package com.example.test.module_commonconstrution.http.okhttp;

import okhttp3.OkHttpClient;

/**
 * Owns the one OkHttp client of the app; the Application hands it to OkGo.
 */
public class OkhttpHelper {
    private static OkhttpHelper mInstence;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static synchronized OkhttpHelper getInstence() {
        if (mInstence == null) {
            mInstence = new OkhttpHelper();
        }
        return mInstence;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
