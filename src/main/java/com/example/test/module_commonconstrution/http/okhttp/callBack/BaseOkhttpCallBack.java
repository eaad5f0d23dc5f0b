/*
 * Callback contract with a success hook that gets the raw OkHttp Response and a failed hook for
 * I/O errors.
 */
package com.example.test.module_commonconstrution.http.okhttp.callBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface BaseOkhttpCallBack {
    void success (Call call, Response response) throws IOException;
    void failed (Call call, IOException e);
}
