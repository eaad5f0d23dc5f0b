package com.evritor.workform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.InputStream;

/**
 * Photo from the camera (its preview picture) or the gallery, scaled to fit w x h.
 */
public class TakePhotoUtils {
    private static final int REQUEST_CAMERA = 0x601;
    private static final int REQUEST_GALLERY = 0x602;
    private Activity mActivity;
    private Fragment mFragment;
    private int mWidth;
    private int mHeight;

    public TakePhotoUtils(Activity activity) {
        mActivity = activity;
    }

    public TakePhotoUtils(Fragment fragment) {
        mFragment = fragment;
    }

    private void start(Intent intent, int request, int w, int h) {
        mWidth = w;
        mHeight = h;
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, request);
        } else {
            mActivity.startActivityForResult(intent, request);
        }
    }

    public void takePhoto(int w, int h) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA, w, h);
    }

    public void selectPhoto(int w, int h) {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"),
                REQUEST_GALLERY, w, h);
    }

    /**
     * True when this is a photo result that brought a picture.
     */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        return (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY)
                && resultCode == Activity.RESULT_OK && data != null;
    }

    public Bitmap getBitmap(Intent data) {
        Bitmap bitmap = null;
        if (data.getData() != null) {
            Context context = mFragment != null ? mFragment.getActivity() : mActivity;
            try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) mWidth / bitmap.getWidth(), (float) mHeight / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
