/*
 * Lets the user edit a personal signature, prefilled from an intent extra, and save it to the
 * server through HttpDownload with a SignatureElement request. onCreate's order matters:
 * handlerIntent reads the extra before initEvent fills the field, and initData and initView create
 * the request objects and views that initEvent's listeners use. The save button is enabled only
 * while the field has text. When the response code is "000", the activity returns the text under
 * INTENT_RESULT_KEY_SAVE_SIGNATURE with result code RESULT_CODE_SIGNATURE and closes; any other
 * outcome shows a failure toast and keeps the screen open.
 */
package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evritor.workform.data.RetGetAuth;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.SignatureElement;
import com.module.workform.R;

/**
 * Registers this activity under the given path so it can be opened through ARouter navigation, not
 * only by class.
 */
@Route(path = "/moduleOldOplus/Workform/ChangeSignatureActivity")
public class ChangeSignatureActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {
	
	private static final String TAG = "ChangeSignatureActivity";
	
	/**
	 * Result code passed to setResult after a successful save; the caller compares its resultCode
	 * against this value.
	 */
	public static final int RESULT_CODE_SIGNATURE = 4;
	
	static public final String INTENT_SIGNATURE_STRING = "intent_signature_string";
	
	/**
	 * Extra key under which the saved signature text is returned to the caller.
	 */
	static public final String INTENT_RESULT_KEY_SAVE_SIGNATURE = "RESULT_SAVE_SIGNATURE";

	private String mSignatureString;
	
	private Button btnSave;
	
	public EditText et_signature;
	
	//用于携带返回数据
	private Intent resultIntent;
	
	private HttpDownload mHttpDownload;
	
	private LoadingDialog mLoadingDialog;
	
	private SignatureElement mSignatureElement;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//开启自定义标题框
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_signature);
		//设置自定义标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
		// handlerIntent must run before initEvent, which prefills the field from mSignatureString.
		handlerIntent();
		initTitleBar();
		initData();
		initView();
		initEvent();
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		resultIntent = new Intent();
		mHttpDownload = new HttpDownload(this);
		mSignatureElement = new SignatureElement();
	}
	/**
	 * 获取上个页面传递过来的数据
	 */
	public void handlerIntent(){
		mSignatureString = getIntent().getStringExtra(INTENT_SIGNATURE_STRING);
	}
	public void initView(){
		btnSave = (Button) findViewById(R.id.btn_next);
		et_signature = (EditText) findViewById(R.id.et_signature);
		et_signature.requestFocus();//获取到焦点
		et_signature.setFocusableInTouchMode(true);//可以编辑
		mLoadingDialog = new LoadingDialog(this);
	}

	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText("个性签名");
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 初始化事件
	 */
	private void initEvent(){
		//设置edittext监听事件
		et_signature.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the save button disabled whenever the field is empty; the click handler
				// still checks for empty input as a second guard.
				if(TextUtils.isEmpty(s.toString())){
					btnSave.setEnabled(false);
				}
				else{
					btnSave.setEnabled(true);
				}
			}
		});
		
		//界面初始化显示个性签名
		if(!TextUtils.isEmpty(mSignatureString)){
			// The watcher is already attached, so this setText runs afterTextChanged and enables
			// the save button for a non-empty prefill.
			setSignTureText(mSignatureString);
		}
		
		//设置以后光标位于最后
		et_signature.setSelection(et_signature.getText().length());
		
		//保存修改
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String personalitySignature = et_signature.getText().toString();
				if(TextUtils.isEmpty(personalitySignature)){
					Toast.makeText(ChangeSignatureActivity.this, "请输入个性签名", Toast.LENGTH_SHORT).show();
				}
				else{
					mSignatureElement.setParams(personalitySignature);
					// Sends the request; the reply arrives later in onDownloadFinished, which
					// reads it from mSignatureElement.
					mHttpDownload.downloadTask(mSignatureElement);
					mLoadingDialog.show();
				}
				
			}
		});
	}
	
	/**
	 * 设置文本内容
	 */
	public void setSignTureText(String personalitySignature){
		et_signature.setText( TextUtils.isEmpty(personalitySignature) ? "" : personalitySignature);
	}
	
	@Override
	public void onDownloadFinished(String action, int errorCode,
			String errorInfo) {
		// Success is judged only by the response code stored in mSignatureElement; action and
		// errorCode are not consulted, and a null response leads to the failure toast.
		RetGetAuth retValue = mSignatureElement.getRet();
		mLoadingDialog.dismiss();
		String s = retValue == null ? null : retValue.getCode();
		if("000".equals(s)){
			// Returns the field's current text.
			resultIntent.putExtra(INTENT_RESULT_KEY_SAVE_SIGNATURE, et_signature.getText().toString());
			setResult(RESULT_CODE_SIGNATURE, resultIntent);
			finish();
		}
		else{
			Toast.makeText(ChangeSignatureActivity.this, "修改个性签名失败", Toast.LENGTH_SHORT).show();
		}
	}

}
