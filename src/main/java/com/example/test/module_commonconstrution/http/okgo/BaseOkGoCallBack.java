package com.example.test.module_commonconstrution.http.okgo;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Empty bodies for every OkGo callback hook, so a caller overrides only the hooks it needs
 * (usually convertResponse, onSuccess and onError).
 */
public abstract class BaseOkGoCallBack<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    /** The body is not read and null is returned; callers that need a value override this. */
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return null;
    }
}
