/*
 * Declares a package-private class that joins OkHttp's interceptor chain through the Interceptor
 * interface.
 */
package com.example.test.module_commonconstrution.http.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}
