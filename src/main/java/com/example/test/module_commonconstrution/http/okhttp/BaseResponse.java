/*
 * Base for OkHttp response handlers. onFailure passes straight to failed, and onResponse reads the
 * whole body as a string, then checks that it parses as a JSON object; a parse error reaches
 * failed wrapped in an IOException.
 */
package com.example.test.module_commonconstrution.http.okhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse<T> {
    public abstract void success(Call call, T t) throws IOException;

    public abstract void failed(Call call, IOException e);

    public void onFailure(Call call, IOException e) {
        failed(call, e);
    }

    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body into memory and uses it up, so it can't be read again.
        String result = response.body().string();
        try {
            new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            failed(call, new IOException(e));
        }
    }
}
