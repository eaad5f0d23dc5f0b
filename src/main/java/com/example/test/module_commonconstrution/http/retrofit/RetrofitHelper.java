/*
 * Holds one shared Retrofit.Builder behind a singleton that is created on first use. Callers set
 * the base URL and add Gson conversion and RxJava2 call adaptation, then getRetroft builds a
 * Retrofit from the builder's settings at that moment.
 */
package com.example.test.module_commonconstrution.http.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private final Retrofit.Builder mBuilder;
    private static RetrofitHelper mInstence;

    public static RetrofitHelper getInstence() {
        if (mInstence == null) {
            mInstence = new RetrofitHelper();
        }
        return mInstence;
    }

    private RetrofitHelper() {
        mBuilder = new Retrofit.Builder();
    }

    public void setBaseUrl(String baseUrl) {
        mBuilder.baseUrl(baseUrl);
    }

    public void setGonsConverter() {
        // Each call adds another factory to the builder's list, so calling it twice registers two.
        mBuilder.addConverterFactory(GsonConverterFactory.create());
    }

    public void setRxjava2Converter() {
        mBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public Retrofit getRetroft() {
        // Each call builds a new Retrofit; Retrofit's build throws if no base URL has been set.
        return mBuilder.build();
    }
}
