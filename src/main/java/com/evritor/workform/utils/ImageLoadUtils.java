package com.evritor.workform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads pictures off the UI thread, keeping each downloaded file in the cache folder.
 */
public class ImageLoadUtils {
    private static final ImageLoadUtils sInstance = new ImageLoadUtils();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();
    private String mCacheDir;

    /**
     * ret 0 loaded, 1 failed.
     */
    public interface OnImageLoadListener {
        void onLoadFinished(int ret);
    }

    public static ImageLoadUtils getInstance() {
        return sInstance;
    }

    public void setCacheDir(String dir) {
        mCacheDir = dir;
    }

    public void asyncLoadImage(String url, ImageView view, int placeholder) {
        asyncLoadImage(url, view, placeholder, null);
    }

    /**
     * Shows the placeholder at once and the picture when it is there; the view keeps the last
     * url asked for, so a recycled row shows its own picture.
     */
    public void asyncLoadImage(final String url, final ImageView view, int placeholder, final OnImageLoadListener l) {
        view.setImageResource(placeholder);
        view.setTag(url);
        if (url == null || url.isEmpty()) {
            if (l != null) {
                l.onLoadFinished(1);
            }
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                        if (l != null) {
                            l.onLoadFinished(bitmap == null ? 1 : 0);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url) {
        File file = mCacheDir == null ? null : new File(mCacheDir, "img_" + Integer.toHexString(url.hashCode()));
        if (file != null && file.exists()) {
            Bitmap cached = BitmapFactory.decodeFile(file.getPath());
            if (cached != null) {
                return cached;
            }
        }
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] bytes = response.body().bytes();
            if (!response.isSuccessful()) {
                return null;
            }
            if (file != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            LogUtils.e("ImageLoad", url + ":" + e);
            return null;
        }
    }
}
