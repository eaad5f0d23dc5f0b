/*
 * Shows a full-screen image for the URL extra, first swapping a thumbnail or medium path segment
 * for the large one. A loading dialog stays up until ImageLoadUtils calls onLoadFinished, and
 * tapping the image closes the screen.
 */
package com.evritor.workform;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.utils.ImageLoadUtils;
import com.module.workform.R;

public class ImageShowerActivity extends SwipeBackActivity implements ImageLoadUtils.OnImageLoadListener{

    private ImageView iv_pic;
    private String mUrl;
    
    private LoadingDialog mLoadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_shower);
		mUrl = getIntent().getStringExtra("URL");
		init();
	}
	
	private void init(){
		iv_pic = (ImageView)findViewById(R.id.iv_pic);
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		iv_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String largeUrl = getLargeUrl(mUrl);
		mLoadingDialog.show();
		ImageLoadUtils.getInstance().asyncLoadImage(largeUrl, iv_pic, R.drawable.pic_smallpicplaceholder, ImageShowerActivity.this);
	}

	@Override
	public void onLoadFinished(int ret) {
		// Dismisses whatever the value of ret, so a failed load also clears the dialog.
		mLoadingDialog.dismiss();
	}

	public String getLargeUrl(String url){
		if(url == null || url.equals("")){
			return url;
		}
		// Only the first matching rule applies, and it replaces every occurrence of the segment.
		// For example, ".../thumbnail/a.jpg" becomes ".../large/a.jpg". Null, empty or unmatched
		// URLs are returned unchanged.
		if(url.contains("/thumbnail/")){
			return url.replace("/thumbnail/", "/large/");
		}else if(url.contains("/medium/")){
			return url.replace("/medium/", "/large/");
		}
		return url;
	}
}
