package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

/**
 * Stand-in for OkGo 3: collects tag, params and headers, then runs the call on OkHttp's workers.
 * A cancelled call reports nothing; a bad url, a failure, a non-2xx answer or a throwing
 * convertResponse ends in onError, else onSuccess, then onFinish, all on the main thread.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request.Builder build(okhttp3.Request.Builder builder);

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public void execute(final Callback<T> callback) {
        HttpUtils.runOnUiThread(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            request = build(new okhttp3.Request.Builder().tag(tag).headers(headers.build())).build();
        } catch (IllegalArgumentException badUrl) {
            deliver(null, callback, new Response<T>(null, null), false);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, new Response<T>(null, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                T body = null;
                boolean ok = false;
                try {
                    if (raw.isSuccessful()) {
                        body = callback.convertResponse(raw);
                        ok = true;
                    }
                } catch (Throwable ignored) {
                    // reported as onError below
                } finally {
                    raw.close();
                }
                deliver(call, callback, new Response<>(body, raw), ok);
            }
        });
    }

    private void deliver(Call call, Callback<T> callback, Response<T> result, boolean success) {
        HttpUtils.runOnUiThread(() -> {
            if (call != null && call.isCanceled()) return;
            if (success) callback.onSuccess(result);
            else callback.onError(result);
            callback.onFinish();
        });
    }
}
