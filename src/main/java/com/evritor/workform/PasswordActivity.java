/*
 * Collects a new password and its confirmation, either to continue registration or to reset an
 * existing account's password. The two text fields and, when registering, the agreement checkbox
 * each set a slot in a shared flag array that enables or disables the submit button. On submit,
 * registration hands the account, type and password to ProjectActivity. A reset sends a
 * RegisterElement request through HttpDownload; on code "000" its callback starts an auto-login
 * through LoginModel, whose listener stores the credentials and navigates home on success.
 */
package com.evritor.workform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.models.LoginModel;
import com.evritor.workform.data.RetLogin;
import com.evritor.workform.data.RetRegistger;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.LoginElement;
import com.evritor.workform.download.RegisterElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

public class PasswordActivity extends SwipeBackActivity  implements HttpDownload.OnDownloadFinishedListener{
	private Context mContext;
	private EditText et_pwd, et_confirm;
	private Button btn_commit;
	private CheckBox cb_agreement;
        private TextView tv_agreement;
	private LinearLayout lly_agreement;
	private RegisterElement mRegisterElement;
	private LoginElement mLoginElement;
	private LoadingDialog mLoadingDialog;
	private HttpDownload mHttpDownload;
	private boolean isRegister;
	private String mAccount, mAccountType, mPasscode;
	private String mConfirm;
	/**
	 * Slot 0 is true when the password field has non-blank text, slot 1 the same for the
	 * confirmation field, slot 2 when the agreement box is checked; checkNext reads only slots 0
	 * and 1 in reset mode.
	 */
	private boolean[] mFlag = { false, false, false };
	private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {
		
		@Override
		public void onLoginStatusChanged(int resultCode, int loginType, String describe) {
			// The listener removes itself before handling, so each autoLogin call gets at most one
			// navigation or toast; onDestroy also removes it in case the activity closes before
			// the callback arrives.
			LoginModel.getInstance().removeLoginStatusChangedListener(listener);
			if (LoginModel.getInstance().isLogin()) {
				mLoadingDialog.dismiss();
				Utils.savePassword(PasswordActivity.this, mAccount, mPasscode);
				Utils.setLoginStatus(PasswordActivity.this, true);
				gotoHomePage();
			}else {
				mLoadingDialog.dismiss();
				String result = getString(R.string.error_user_or_pwd);
				// Only a describe text exactly equal to the localized user-or-password message
				// gets that specific toast; any other failure text shows the generic login error.
				if (result.equals(describe)) {
					ErrorUtils.showToastLong(PasswordActivity.this, R.string.error_user_or_pwd, "");
				}else {
					ErrorUtils.showToastLong(PasswordActivity.this, R.string.error_login, "");
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this precedes
		// setContentView, and the custom title layout can only be applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
		mContext = this;
		// With no intent, or no REGISTER extra, the screen behaves as registration.
		isRegister = true;
		Intent intent = getIntent();
		if (intent != null) {
			isRegister = intent.getBooleanExtra("REGISTER", true);
			mAccount = intent.getStringExtra("ACCOUNT");
			mAccountType = intent.getStringExtra("TYPE");
		}
		inintTitleBar();
		init();
	}

	@Override
	protected void onDestroy() {
		LoginModel.getInstance().removeLoginStatusChangedListener(listener);
		super.onDestroy();
	}

	private void inintTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		if (isRegister) {
			tv_title.setText(getResources().getString(R.string.password_title));
		} else {
			tv_title.setText(getResources().getString(R.string.password_reset));
		}
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		et_pwd = (EditText) findViewById(R.id.et_password);
		et_confirm = (EditText) findViewById(R.id.et_confirm);
		btn_commit = (Button) findViewById(R.id.btn_submit);
		lly_agreement = (LinearLayout) findViewById(R.id.id_agreement);
		cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
               tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

                tv_agreement.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(PasswordActivity.this,TosActivity.class);
                        startActivity(intent);
                    }
                });
		if (isRegister) {
			lly_agreement.setVisibility(View.VISIBLE);
			btn_commit.setText(getResources().getString(R.string.password_next));
		} else {
			lly_agreement.setVisibility(View.GONE);
			btn_commit.setText(getResources().getString(R.string.password_submit));
		}
		mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mHttpDownload =  new HttpDownload(this);
		mRegisterElement = new RegisterElement();
		// The element's type flag is the inverse of isRegister, so it is true when this screen
		// resets a password.
		mRegisterElement.setType(!isRegister);
		mLoginElement = new LoginElement();
		mLoginElement.setFixedParams(Utils.getVersionName(this));
		// 监听文本变化
		btn_commit.setEnabled(false);
		et_pwd.addTextChangedListener(new MyTextWatcher(0));
		et_confirm.addTextChangedListener(new MyTextWatcher(1));
		cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mFlag[2] = isChecked;
				checkNext();
			}
		});
	}

	private void submit() {
		mPasscode = et_pwd.getText().toString().trim();
		mConfirm = et_confirm.getText().toString().trim();
		// getText().toString() never yields null, so in practice only an empty trimmed password
		// reaches the "none" message.
		if (mPasscode != null && !mPasscode.equals("") && mConfirm != null) {
			// Length is checked after trimming, and contains(" ") catches interior spaces: "abc"
			// fails on length, "ab cdef" fails on the space, "abcdefg" passes.
			if (mPasscode.length() < 6 || mPasscode.length() > 12 || mPasscode.contains(" ")) {
				ErrorUtils.showToastLong(this, R.string.password_pwd_format, null);
			} else if (!mPasscode.equals(mConfirm)) {
				ErrorUtils.showToastLong(this, R.string.password_pwd_different, null);
			} else if (isRegister && !cb_agreement.isChecked()) {
				ErrorUtils.showToastLong(this, R.string.password_agree_tos, null);
			} else {
				// Registration makes no network call here; the password travels onward to
				// ProjectActivity with ACTION_TYPE 1.
				if (isRegister) {
					Intent intent = new Intent(this, ProjectActivity.class);
					intent.putExtra("ACTION_TYPE", 1);
					intent.putExtra("ACCOUNT", mAccount);
					intent.putExtra("TYPE", mAccountType);
					intent.putExtra("PASSWORD", mPasscode);
					startActivity(intent);
				} else {
					mLoadingDialog.show();
					// Type "1" puts the account in the first parameter slot and type "2" in the
					// second; the password and type are passed in both cases.
					if (mAccountType.equals("1")) {
						mRegisterElement.setParams(mAccount, "", mPasscode, mAccountType);
					} else if (mAccountType.equals("2")) {
						mRegisterElement.setParams("", mAccount, mPasscode, mAccountType);
					}
					mHttpDownload.downloadTask(mRegisterElement);
				}
			}
		} else {
			ErrorUtils.showToastLong(this, R.string.password_pwd_none, null);
		}
	}

	@Override
	public void onDownloadFinished(String action, int result, String describe) {
		LogUtils.d("Download", "finished:" + action + "," + result + "," + describe);
		mLoadingDialog.dismiss();
		if (result != 0) {
			ErrorUtils.showToastLong(this, R.string.error_failed, "");
		} else {
			if (mRegisterElement.getAction().equals(action)) {
				RetRegistger ret = mRegisterElement.getRet();
				// Code "000" toasts success and starts autoLogin, "101" means the phone number
				// already exists, and any other code first goes to checkVersionUpdate, which
				// suppresses the error toast when it returns true.
				if (ret.getCode().equals("000")) {
					if (isRegister) {
						ErrorUtils.showToastShort(this, R.string.password_register_ok, null);
					} else {
						ErrorUtils.showToastShort(this, R.string.password_reset_ok, null);
					}
					autoLogin();
				} else if (ret.getCode().equals("101")) {
					ErrorUtils.showToastLong(this, R.string.error_tel_exsit, "");
				} else {
					if (!Utils.checkVersionUpdate(this, ret)) {
						ErrorUtils.showToastLong(this, R.string.error_password, "");
					}
				}
			}else if (mLoginElement.getAction().equals(action)) {
				RetLogin ret = mLoginElement.getRet();
				// On "000" the login info is cached and both the password and the private pass
				// code values are saved before going home; "100" reports a bad user or password.
				if (ret.getCode().equals("000")) {
					CacheUtils.setLoginInfo(ret.getLoginInfo());
					Utils.savePassword(this, mAccount, mPasscode);
					Utils.savePassCode(this, ret.getLoginInfo().getPrivateVal(),ret.getLoginInfo().getPrivateNum());
					gotoHomePage();
				} else if (ret.getCode().equals("100")) {
					ErrorUtils.showToastLong(this, R.string.error_user_or_pwd, "");
				} else {
					if (!Utils.checkVersionUpdate(this, ret)) {
						ErrorUtils.showToastLong(this, R.string.error_login, "");
					}
				}
			}
		}
	}

    public void gotoHomePage() {
		// Every other tracked activity is closed first, then this one finishes after routing, so
		// Back cannot return into the password flow.
		ActivityUtils.getInstance().exitAllExcept(this);
		ARouter.getInstance()
				.build(Arouter_Old_Qwy_Module_Path.Workfrom.HomeActivity)
				.navigation();
		finish();
    }
	
	/**
	 * The listener is registered before login is called so a quick status change is not missed;
	 * the listener dismisses the dialog shown here.
	 */
	public void autoLogin() {
		mLoadingDialog.show();
		LoginModel.getInstance().addLoginStatusChangedListener(listener);
		LoginModel.getInstance().login(mAccount, mPasscode, false);
	}

	/**
	 * In registration all three flags must be true; in reset only the two text flags count, so
	 * filling both fields enables the button even though the hidden checkbox is unchecked.
	 */
	private void checkNext() {
		int len = mFlag.length;
		if (!isRegister) {
			len = 2;
		}
		boolean isFlag = true;
		for (int i = 0; i < len; i++) {
			if (!mFlag[i]) {
				isFlag = false;
				break;
			}
		}
		btn_commit.setEnabled(isFlag);
	}

	/*
	 * 密码，确认 监听文本变化
	 * */
	public class MyTextWatcher implements TextWatcher {
		/**
		 * Index into mFlag that this watcher updates: 0 for the password field, 1 for the
		 * confirmation field.
		 */
		private int mIndex;

		public MyTextWatcher(int index) {
			mIndex = index;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Whitespace-only text counts as empty, matching the trim that submit applies before
			// validating.
			if (s.toString().trim().equals("")) {
				mFlag[mIndex] = false;
			} else {
				mFlag[mIndex] = true;
			}
			checkNext();
		}
	}
	
}
