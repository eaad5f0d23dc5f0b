/*
 * Looks up an image URI off the UI thread through ImageUtils.getImageURI, using the first execute
 * argument and the stored image name. On the UI thread it then shows the URI in the optional
 * ImageView.
 */
package com.telvator.client.app.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * 设置图片异步线程
 * */
public class AsyncImageTask extends AsyncTask<String, Integer, Uri> {

	private String imageName;
	/**
	 * Left null by the two-argument constructor, in which case the task only performs the lookup
	 * and displays nothing.
	 */
	private ImageView iv_header;
	private Context context;
	
	public AsyncImageTask (Context context ,String imageName){
		this.imageName = imageName;
		this.context = context;
	}
	
	public AsyncImageTask (Context context ,String imageName, ImageView iv_header){
		this.imageName = imageName;
		this.context = context;
		this.iv_header = iv_header;
	}
	
	@Override
    protected Uri doInBackground(String... params) {
		Uri imageURI = null;
		try {
			// Only params[0] is read; any failure, including a missing argument, is caught and
			// yields a null result.
			imageURI = ImageUtils.getImageURI(context, params[0], imageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageURI;
	}
	
    @Override
    protected void onPostExecute(Uri result)
    {
        super.onPostExecute(result);
        //判断设置头像背景和更新activity头像图片
        if( iv_header != null){
        	// A null URI leaves the view's current image unchanged.
        	if(result != null)
        		iv_header.setImageURI(result);
	    }
    }
	
}
