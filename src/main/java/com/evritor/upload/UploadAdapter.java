package com.evritor.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads pictures to ConfigUtils.SERVER_UPLOAD (multipart "file" + token). The listener hears,
 * on the UI thread, ret 0 with the stored picture's reference, or ret 1 with the reason.
 */
public class UploadAdapter {
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UploadFinishedListener mListener;

    public interface UploadFinishedListener {
        void onUploadFinished(int index, int ret, String describe);
    }

    public UploadAdapter(Context context, UploadFinishedListener listener) {
        mListener = listener;
    }

    public void addUploadTask(final int index, String fileName, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", CacheUtils.getToken())
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()))
                .build();
        mClient.newCall(new Request.Builder().url(ConfigUtils.SERVER_UPLOAD).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(index, 1, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject ret = new JSONObject(response.body().string());
                    boolean ok = "000".equals(ret.optString("code"));
                    finish(index, ok ? 0 : 1, ok ? ret.optString("data") : ret.optString("describe"));
                } catch (Exception e) {
                    finish(index, 1, e.toString());
                }
            }
        });
    }

    private void finish(final int index, final int ret, final String describe) {
        LogUtils.d("Upload", index + ":" + ret + "," + describe);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onUploadFinished(index, ret, describe);
                }
            }
        });
    }

    /**
     * Answers still on the way are dropped.
     */
    public void destroy() {
        mListener = null;
    }
}
