// Stand-in for TakePhoto (com.jph.takephoto.app): capture goes to the camera app into a cache
// file, then to the system crop screen, which writes the output uri; the result is compressed
// into a cache file and reported as a TResult.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TException;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 1003;
    private static final int REQUEST_CROP = 1004;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri captureUri;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("captureUri");
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("captureUri", captureUri);
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("cropOptions", cropOptions);
        outState.putSerializable("compressConfig", compressConfig);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        captureUri = Uri.fromFile(new File(activity.getCacheDir(), "takephoto_capture.jpg"));
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri), REQUEST_CAPTURE);
    }

    @Override
    public void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException {
        if (imageUri == null) {
            throw new TException("no image to crop");
        }
        this.outPutUri = outPutUri;
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(imageUri, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", options.getAspectX())
                .putExtra("aspectY", options.getAspectY())
                .putExtra(MediaStore.EXTRA_OUTPUT, outPutUri)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CROP);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new TImage(null, null)), e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
        } else if (requestCode == REQUEST_CAPTURE) {
            try {
                onCrop(captureUri, outPutUri, cropOptions);
            } catch (TException e) {
                listener.takeFail(new TResult(new TImage(null, null)), e.getMessage());
            }
        } else {
            String path = outPutUri.getPath();
            try {
                listener.takeSuccess(new TResult(new TImage(path, compress(path))));
            } catch (IOException e) {
                listener.takeFail(new TResult(new TImage(path, null)), e.toString());
            }
        }
    }

    /** Scales the longest side down to maxPixel, then lowers the quality until maxSize fits. */
    private String compress(String path) throws IOException {
        if (compressConfig == null) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (compressConfig.getMaxPixel() > 0 && longest > compressConfig.getMaxPixel()) {
            float scale = compressConfig.getMaxPixel() / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(activity.getCacheDir(), "takephoto_compress.jpg");
        for (int quality = 90; ; quality -= 10) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            if (quality <= 10 || compressConfig.getMaxSize() <= 0 || file.length() <= compressConfig.getMaxSize()) {
                return file.getPath();
            }
        }
    }
}
