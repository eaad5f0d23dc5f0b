/*
 * Downloads enterprises for the type code in the CODE extra and lets the user pick one. init binds
 * the searchable, letter-indexed SortBaseAdapter to the list, the search box and the side bar,
 * then shows a loading dialog and starts the download. onDownloadFinished fills the adapter on
 * success. Tapping a row returns the chosen RetEnterprise.EnterpriseInfo as a serializable
 * ENTERPRISE extra with result code 1.
 */
package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.view.sortlistview.SortBaseAdapter;
import com.custom.view.sortlistview.SortSideBar;
import com.evritor.workform.data.RetEnterprise;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.EnterpriseElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.ClearEditText;
import com.module.workform.R;

public class ChooseCompanyActivity extends SwipeBackActivity implements
		AdapterView.OnItemClickListener, HttpDownload.OnDownloadFinishedListener {

	private String mCode;

	private ClearEditText mClearEditText;
	private TextView mSideBarDialog;
	private ListView mListView;
	private SortSideBar mSortSideBar;

	private SortBaseAdapter mAdapter;
	private LoadingDialog mLoadingDialog;
	private HttpDownload mHttpDownload;
	private EnterpriseElement mEnterpriseElement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_company);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_normal);
		Intent intent = getIntent();
		// Null if the caller left the extra out; it is passed unchanged to setType.
		mCode = intent.getStringExtra("CODE");
		initTitleBar();
		init();
	}

	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText("工作单位");
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.list_company);
		mClearEditText = (ClearEditText) findViewById(R.id.et_search);
		mSortSideBar = (SortSideBar) findViewById(R.id.sidebar);
		mSideBarDialog = (TextView) findViewById(R.id.sidebar_dialog);

		mAdapter = new SortBaseAdapter(this, mListView);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);

		mSortSideBar.setOnTouchingChangedListener(new SortSideBar.OnTouchingChangedListener() {

			@Override
			public void onTouchingChanged(String s, boolean touching) {
				// While a finger is on the side bar, the overlay shows the touched letter and the
				// list scrolls to it. On release the overlay is only hidden.
				if (touching) {
					mSideBarDialog.setVisibility(View.VISIBLE);
					mSideBarDialog.setText(s);
					mAdapter.scrollToLetter(s);
				} else {
					mSideBarDialog.setVisibility(View.INVISIBLE);
				}
			}
		});

		mClearEditText.addTextChangedListener(new TextWatcher() {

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
				// Each edit re-filters with the trimmed text and then refreshes the side bar,
				// because the available letters depend on which items remain.
				String str = s.toString().trim();
				mAdapter.searchList(str);
				mSortSideBar.setLetters(mAdapter.getLetters());
			}

		});
		
		mLoadingDialog = new LoadingDialog(this);
    	// Outside taps cannot dismiss the dialog, so it stays up until onDownloadFinished
    	// dismisses it.
    	mLoadingDialog.setCanceledOnTouchOutside(false);
    	
    	mHttpDownload = new HttpDownload(this);
    	mEnterpriseElement = new EnterpriseElement();
    	// The token is set as a fixed parameter and the type code as the request type, and only
    	// then is the request issued.
    	mEnterpriseElement.setFixedParams(CacheUtils.getToken());
    	mLoadingDialog.show();
    	mEnterpriseElement.setType(mCode);
		mHttpDownload.downloadTask(mEnterpriseElement);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RetEnterprise.EnterpriseInfo item = (RetEnterprise.EnterpriseInfo) mAdapter.getItem(position);
		// Rows for which getItem returns null are ignored and the screen stays open.
		if (item != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("ENTERPRISE", item);
			intent.putExtras(bundle);
			setResult(1, intent);
			finish();
		}
	}

	@Override
	public void onDownloadFinished(String action, int ret, String describe) {
		LogUtils.d("Download", "finished:"+action+","+ret+","+describe);
		// Dismissed before any branch, so the dialog closes on failure as well as on success.
		mLoadingDialog.dismiss();
		if(ret != 0){
			ErrorUtils.showToastLong(this, R.string.error_failed, describe);
			return;
		}
		// Results are applied only when the finished action matches this screen's enterprise
		// request.
		if(mEnterpriseElement.getAction().equals(action)){
			RetEnterprise ret_enterprise = mEnterpriseElement.getRet();
			// "000" fills the list and letters, and "10000" takes the login-timeout path. Any
			// other code goes first to checkVersionUpdate, and the company error toast appears
			// only if that returns false.
			if(ret_enterprise.getCode().equals("000")){
				mAdapter.setList(ret_enterprise.getList());
				mSortSideBar.setLetters(mAdapter.getLetters());
			}else if(ret_enterprise.getCode().equals("10000")){
				ErrorUtils.showToastLong(this, R.string.error_login_timeout, ret_enterprise.getCode());
				Utils.loginTimeout(this);
			}else{
				if(!Utils.checkVersionUpdate(this, ret_enterprise)){
					ErrorUtils.showToastLong(this, R.string.error_company, ret_enterprise.getCode());
				}
			}
		}
	}
}
