/*
 * Defines a pluggable request contract. An implementation takes a parameter of type R and reports
 * a result of type B, or an exception, through Callback.
 */
package com.example.test.module_commonconstrution.http.base;

public interface OplusHttpClient {

    final static int REQUEST_METHOD_GET = 101;
    final static int REQUEST_METHOD_POST = 102;


    interface request<R, B> {

        void request(R parmenter, Callback<B, Exception> callback);

        void setPostMethod(int requestMethod);
    }

    interface Callback<B, E extends Exception> {
        void onRespons(B b);

        void onFail(E e);
    }
}
