/*
 * Lets the user choose a password either to finish registering or to reset an existing account, as
 * set by the REGISTER extra. Text watchers and the agreement checkbox fill mFlag, and checkNext
 * turns that into the submit button's enabled state. On submit, register mode forwards the
 * account, type and password to ProjectActivity. Reset mode sends mRegisterElement through
 * mHttpDownload, and onDownloadFinished reacts to the result. A successful reset starts autoLogin,
 * whose one-shot LoginModel listener leads to gotoHomePage.
 */
package com.lorlara.batman.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.models.LoginModel;
import com.evritor.workform.TosActivity;
import com.evritor.workform.ProjectActivity;
import com.evritor.workform.SwipeBackActivity;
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

import module.newe.qwy.R;

public class SetPasswordActivity_smwy extends SwipeBackActivity implements
		HttpDownload.OnDownloadFinishedListener {
	private Context mContext;

	/**
	 * Defaults to true, so a missing intent or missing REGISTER extra means register mode.
	 */
	private boolean isRegister;

	private String mAccount;
	private String mAccountType;
	private String mPasscode;
	private String mConfirm;

	private EditText et_pwd, et_confirm;
	private Button btn_commit;
	/**
	 * Slot 0 means the password field is non-blank, slot 1 the confirm field, and slot 2 the
	 * agreement box is checked.
	 */
	private boolean[] mFlag = { false, false, false };
	private CheckBox cb_agreement;
	private TextView tv_agreement;
	private TextView tv_register;
	private ImageView iv_close;
	private LinearLayout lly_agreement;

	private LoadingDialog mLoadingDialog;
	private HttpDownload mHttpDownload;
	private RegisterElement mRegisterElement;
	private LoginElement mLoginElement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);

		mContext = this;

		isRegister = true;
		Intent intent = getIntent();
		if (intent != null) {
			isRegister = intent.getBooleanExtra("REGISTER", true);
			mAccount = intent.getStringExtra("ACCOUNT");
			mAccountType = intent.getStringExtra("TYPE");
		}

		init();
	}

	private void init() {
		et_pwd = (EditText) findViewById(R.id.et_password);
		et_confirm = (EditText) findViewById(R.id.et_confirm);
		btn_commit = (Button) findViewById(R.id.btn_submit);
		lly_agreement = (LinearLayout) findViewById(R.id.id_agreement);
		cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		iv_close = (ImageView) findViewById(com.shimaowy.maoguanjia.R.id.iv_close);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(SetPasswordActivity_smwy.this,
						LoginActivity_Smwy.class);
				startActivity(intent);
				finish();
			}
		});

		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		tv_agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetPasswordActivity_smwy.this,
						TosActivity.class);
				startActivity(intent);
			}
		});

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Only register mode shows the agreement row, so slot 2 of mFlag can change only there.
		if (isRegister) {
			lly_agreement.setVisibility(View.VISIBLE);
			btn_commit.setText(getResources().getString(R.string.password_next));
		} else {
			lly_agreement.setVisibility(View.GONE);
			btn_commit
					.setText(getResources().getString(R.string.password_submit));
		}

		mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mHttpDownload = new HttpDownload(this);
		mRegisterElement = new RegisterElement();
		// The element receives the negation of isRegister, i.e. true in reset mode, the only mode
		// that submits it.
		mRegisterElement.setType(!isRegister);
		mLoginElement = new LoginElement();
		mLoginElement.setFixedParams(Utils.getVersionName(this));

		// Starts disabled because both fields begin empty; the watchers re-enable it through
		// checkNext.
		btn_commit.setEnabled(false);
		et_pwd.addTextChangedListener(new MyTextWatcher(0));
		et_confirm.addTextChangedListener(new MyTextWatcher(1));
		cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mFlag[2] = isChecked;
				checkNext();
			}
		});
	}

	/*
	 * 提交密码（注册或重置）
	 */
	private void submit() {
		// Both values are trimmed, so leading or trailing blanks never count toward the length
		// rules below.
		mPasscode = et_pwd.getText().toString().trim();
		mConfirm = et_confirm.getText().toString().trim();
		if (mPasscode == null || mPasscode.equals("") || mConfirm == null) {
			ErrorUtils.showToastLong(this, R.string.password_pwd_none,
					null);
			return;
		}
		// Accepts 6 to 12 characters with no inner space: "abc 123" (7 chars) fails on the space,
		// and "abcdefghijklm" (13) fails on length.
		if (mPasscode.length() < 6 || mPasscode.length() > 12
				|| mPasscode.contains(" ")) {
			ErrorUtils.showToastLong(this, R.string.password_pwd_format,
					null);
			return;
		}
		if (!mPasscode.equals(mConfirm)) {
			ErrorUtils.showToastLong(this,
					R.string.password_pwd_different, null);
			return;
		}
		// The button's enabled state already depends on the checkbox, but this check is repeated
		// here before anything is sent.
		if (isRegister) {
			if (!cb_agreement.isChecked()) {
				ErrorUtils.showToastLong(this,
						R.string.password_agree_tos, null);
				return;
			}
		}
		if (isRegister) {
			Intent intent = new Intent(SetPasswordActivity_smwy.this,
					ProjectActivity.class);
			intent.putExtra("ACTION_TYPE", 1);
			intent.putExtra("ACCOUNT", mAccount);
			intent.putExtra("TYPE", mAccountType);
			intent.putExtra("PASSWORD", mPasscode);
			startActivity(intent);
		} else {
			mLoadingDialog.show();
			// Type "1" puts the account in the first parameter slot and type "2" in the second,
			// with the other slot left empty.
			if (mAccountType.equals("1")) {
				mRegisterElement.setParams(mAccount, "", mPasscode, mAccountType);
			} else if (mAccountType.equals("2")) {
				mRegisterElement.setParams("", mAccount, mPasscode, mAccountType);
			}
			mHttpDownload.downloadTask(mRegisterElement);
		}
	}

	@Override
	public void onDownloadFinished(String action, int ret, String describe) {
		LogUtils.d("Download", "finished:" + action + "," + ret + ","
				+ describe);

		mLoadingDialog.dismiss();
		if (ret != 0) {
			ErrorUtils.showToastLong(this, R.string.error_failed, describe);
		} else if (mRegisterElement.getAction().equals(action)) {
			RetRegistger retRegistger = mRegisterElement.getRet();
			if (retRegistger.getCode().equals("000")) {
				if (isRegister) {
					ErrorUtils.showToastShort(this,
							R.string.password_register_ok, null);
				} else {
					ErrorUtils.showToastShort(this,
							R.string.password_reset_ok, null);
				}
				autoLogin();

			} else if (retRegistger.getCode().equals("101")) {
				ErrorUtils.showToastLong(this, R.string.error_tel_exsit,
						retRegistger.getCode());

			} else {
				if (!Utils.checkVersionUpdate(this, retRegistger)) {
					ErrorUtils.showToastLong(this, R.string.error_password,
							retRegistger.getCode());
				}
			}
		} else if (mLoginElement.getAction().equals(action)) {
			RetLogin retLogin = mLoginElement.getRet();
			// On "000" the login info is cached and the account, password and private values are
			// stored before leaving for the home page.
			if (retLogin.getCode().equals("000")) {
				CacheUtils.setLoginInfo(retLogin.getLoginInfo());
				Utils.savePassword(this, mAccount, mPasscode);
				Utils.savePassCode(this, retLogin.getLoginInfo()
						.getPrivateVal(), retLogin.getLoginInfo()
						.getPrivateNum());

				gotoHomePage();

			} else if (retLogin.getCode().equals("100")) {
				ErrorUtils.showToastLong(this, R.string.error_user_or_pwd,
						retLogin.getCode());
			} else {
				if (!Utils.checkVersionUpdate(this, retLogin)) {
					ErrorUtils.showToastLong(this, R.string.error_login,
							retLogin.getCode());
				}
			}
		}
	}

	/**
	 * Closes every other activity that ActivityUtils tracks, opens the home screen through
	 * ARouter, then finishes this one, leaving the home screen as the remaining page.
	 */
	public void gotoHomePage() {
		ActivityUtils.getInstance().exitAllExcept(this);
		ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.HomeActivity).navigation();
		finish();
	}

	/**
	 * The listener is registered before login is called so that the status change is not missed.
	 * The loading dialog stays up until the listener dismisses it.
	 */
	public void autoLogin() {
		mLoadingDialog.show();
		LoginModel.getInstance().addLoginStatusChangedListener(listener);
		LoginModel.getInstance().login(mAccount, mPasscode, false);
	}

	@Override
	protected void onDestroy() {
		// Removes the listener even if no callback arrived, so LoginModel holds no reference to a
		// destroyed activity.
		LoginModel.getInstance().removeLoginStatusChangedListener(listener);
		super.onDestroy();
	}

	private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {
		@Override
		public void onLoginStatusChanged(int before, int after, String describe) {
			// Unregisters on the first callback, so each autoLogin produces at most one navigation
			// or error toast.
			LoginModel.getInstance().removeLoginStatusChangedListener(listener);
			if (LoginModel.getInstance().isLogin()) {
				mLoadingDialog.dismiss();
				Utils.savePassword(SetPasswordActivity_smwy.this, mAccount,
						mPasscode);
				gotoHomePage();
			} else {
				mLoadingDialog.dismiss();
				String error = getString(R.string.error_user_or_pwd);
				// The failure reason is told apart by comparing describe with the localized
				// wrong-credentials string; any other text shows the general login error.
				if (error.equals(describe)) {
					ErrorUtils.showToastLong(SetPasswordActivity_smwy.this,
							R.string.error_user_or_pwd, "100");
				} else {
					ErrorUtils.showToastLong(SetPasswordActivity_smwy.this,
							R.string.error_login, "0");
				}
			}
		}
	};

	/**
	 * Reset mode checks only the first two slots. For example, flags {true, true, false} enable
	 * the button in reset mode but not in register mode.
	 */
	private void checkNext() {
		boolean enable = true;
		int length = mFlag.length;
		if (!isRegister) {
			length = 2;
		}
		for (int i = 0; i < length; i++) {
			if (!mFlag[i]) {
				enable = false;
				break;
			}
		}
		btn_commit.setEnabled(enable);
	}

	/**
	 * Each watcher writes to the mFlag slot given by its index, 0 for the password field and 1 for
	 * the confirm field.
	 */
	public class MyTextWatcher implements TextWatcher {
		private int mIndex;

		public MyTextWatcher(int index) {
			mIndex = index;
		}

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
			// Whitespace-only input counts as empty, matching the trimming done in submit.
			if (s.toString().trim().equals("")) {
				mFlag[mIndex] = false;
			} else {
				mFlag[mIndex] = true;
			}
			checkNext();
		}
	}
}
