/*
 * Sends the user's free-text suggestion to the server. init builds a FeedbackElement with the
 * logged-in user's id, name and token, and enables the submit button only while the trimmed text
 * is non-empty. submit sets the text as the request parameter and starts the download behind a
 * loading dialog. onDownloadFinished dismisses the dialog and, on success, shows a confirmation
 * and closes the screen.
 */
package com.evritor.workform;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evritor.workform.data.RetBase;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.FeedbackElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.LimitEditText;
import com.module.workform.R;

public class FeedbackActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {

    private Button btn_submit;
    private LimitEditText et_suggest;

    private LoadingDialog mLoadingDialog;
	private HttpDownload mHttpDownload;
    private FeedbackElement mFeedbackElement;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_normal);
		initTitleBar();
		init();
	}
	
	private void initTitleBar(){
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		Button btn_back = (Button)findViewById(R.id.btn_back);
		tv_title.setText(getResources().getString(R.string.title_feedback));
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                finish();
			}
        });
	}
	
	private void init(){
        et_suggest = (LimitEditText)findViewById(R.id.et_suggest);
        btn_submit = (Button)findViewById(R.id.btn_commit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                submit();
			}
        });
        
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        
        mHttpDownload = new HttpDownload(this);
        mFeedbackElement = new FeedbackElement();
        // The login info is read once at screen creation, so these identity values stay fixed for
        // every submission from this screen.
        mFeedbackElement.setFixedParams(CacheUtils.getLoginInfo().getId(), CacheUtils.getLoginInfo().getUserName(), CacheUtils.getLoginInfo().getToken());
        
        // Disabled until the watcher sees non-blank text.
        btn_submit.setEnabled(false);
        et_suggest.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only input counts as empty, which matches the check in submit.
				if(s.toString().trim().equals("")){
					btn_submit.setEnabled(false);
				}else{
					btn_submit.setEnabled(true);
				}
			}
		});
        et_suggest.setCountLimit(500);
        et_suggest.setHint("您在使用产品的过程中，哪些地方有让你觉得用的不爽或有好的建议，请给我们指点一下，谢谢！");
        et_suggest.setMinLines(5);
	}
	
	private void submit(){
		String str = et_suggest.getText().toString().trim();
		// Repeats the button's blank-text rule, so a blank submission shows a toast instead of
		// sending a request.
		if(str == null || str.equals("")){
			ErrorUtils.showToastLong(this, R.string.info_feedback_none, null);
			return;
		}
		// Only the text changes per submission, and the identity fields set in init are reused.
		mFeedbackElement.setParams(str);
		mLoadingDialog.show();
		mHttpDownload.downloadTask(mFeedbackElement);
	}

	@Override
	public void onDownloadFinished(String action, int ret, String describe) {
		LogUtils.d("Download", "finished:"+action+","+ret+","+describe);
		// Dismissed first so the dialog also closes on transport errors. A non-zero ret shows
		// describe and stops there.
		mLoadingDialog.dismiss();
		if(ret != 0){
			ErrorUtils.showToastLong(this, R.string.error_failed, describe);
			return;
		}
		if(mFeedbackElement.getAction().equals(action)){
			RetBase ret_feedback = mFeedbackElement.getRet();
			// "000" confirms and closes, and "10000" takes the login-timeout path. Other codes
			// show the feedback error unless checkVersionUpdate handles them.
			if(ret_feedback.getCode().equals("000")){
                ErrorUtils.showToastLong(this, R.string.info_feedback_ok, null);
				finish();
			}else if(ret_feedback.getCode().equals("10000")){
				ErrorUtils.showToastLong(this, R.string.error_login_timeout, ret_feedback.getCode());
				Utils.loginTimeout(this);
			}else{
				if(!Utils.checkVersionUpdate(this, ret_feedback)){
					ErrorUtils.showToastLong(this, R.string.error_feedback, ret_feedback.getCode());
				}
			}
		}
	}

}
