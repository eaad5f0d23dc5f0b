package com.evritor.workform.download;

import android.os.Handler;
import android.os.Looper;

import com.evritor.workform.utils.LogUtils;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends an element as a form POST to its url; the reply is parsed by the element on the
 * worker thread and reported on the UI thread: ret 0 parsed, 1 no connection, 2 HTTP error,
 * 3 unreadable reply.
 */
public class HttpDownload {
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private final OnDownloadFinishedListener mListener;
    // calls of an earlier generation were cleared: their answers are dropped
    private int mGeneration;

    public interface OnDownloadFinishedListener {
        void onDownloadFinished(String action, int ret, String describe);
    }

    public HttpDownload(OnDownloadFinishedListener listener) {
        mListener = listener;
    }

    public void downloadTask(final BaseElement element) {
        final String action = element.getAction();
        final int generation = mGeneration;
        FormBody.Builder form = new FormBody.Builder();
        String url = element.getUrl();
        for (NameValuePair p : element.generateParams()) {
            form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
        }
        sClient.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(generation, action, 1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        finish(generation, action, 2, "HTTP " + response.code());
                        return;
                    }
                    element.parseResponse(body);
                    finish(generation, action, 0, null);
                } catch (Exception e) {
                    finish(generation, action, 3, e.toString());
                }
            }
        });
    }

    private void finish(final int generation, final String action, final int ret, final String describe) {
        LogUtils.d("HttpDownload", action + ":" + ret + "," + describe);
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration) {
                    mListener.onDownloadFinished(action, ret, describe);
                }
            }
        });
    }

    /**
     * Drops the answers of the requests sent so far.
     */
    public void clear() {
        mGeneration++;
    }
}
