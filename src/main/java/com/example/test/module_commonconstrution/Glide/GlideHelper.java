/*
 * Lazily creates one shared helper that holds a Glide RequestManager for the application context.
 * It offers four shortcuts; each loads a URL into an ImageView, adding a placeholder, a center
 * crop or an error drawable.
 */
package com.example.test.module_commonconstrution.Glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.test.module_commonconstrution.Base.BaseApplication;

/**
 *
 * GlideHelper 将提供给子类的是一些处理好的图片加载方案
 */

public class GlideHelper {

    static GlideHelper mInstence;

    private final RequestManager mGlideInstence;

    //限制实例化
    private GlideHelper() {

        Context p_context = BaseApplication.getApplication();
        // The application context ties requests to the app's lifetime, not to any single activity
        // or fragment.
        mGlideInstence = Glide.with(p_context);
    }

    public static GlideHelper getInstance() {

        // The first call creates the instance, and later calls return the same one.
        if (mInstence == null) {
            mInstence = new GlideHelper();
        }

        return mInstence;
    }


    public void loadPicWithUrl(String url, ImageView imageView) {
        mGlideInstence.load(url).into(imageView);
    }

    /**
     * id is a drawable resource shown until the load completes.
     */
    public void loadPicWithPlaceHolder(String url, ImageView imageView, int id) {
        mGlideInstence.load(url).placeholder(id).into(imageView);

    }


    public void loadPicCenterCrop(String url, ImageView imageView) {
        mGlideInstence.load(url).centerCrop().into(imageView);
    }


    public void loadPicCenterCropWithError(String url, ImageView in, Drawable drawable) {
        mGlideInstence.load(url).centerCrop().error(drawable).into(in);
    }


}
