/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature and bound phone or
 * email accounts, all seeded from a PersonalInfo passed in the launching intent. Avatar edits run
 * as a chain: the action sheet picks camera or album, onActivityResult receives the bitmap, save
 * uploads it, onUploadFinished sends the returned value in an update request, and
 * onDownloadFinished applies the server reply. Nickname, signature and account edits come back
 * from child screens through onActivityResult. Changes are recorded in mChangeType, and the back
 * button reports them to the caller with the current account fields.
 */
package com.evritor.workform;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.models.LoginModel;
import com.evritor.upload.UploadAdapter;
import com.evritor.upload.UploadAdapter.UploadFinishedListener;
import com.evritor.workform.data.RetPersonalInfo.PersonalInfo;
import com.evritor.workform.data.RetUpdatePersonalInfo;
import com.evritor.workform.dialog.ActionSheet;
import com.evritor.workform.dialog.ActionSheet.OnItemSelectedListener;
import com.evritor.workform.dialog.ExitDialog;
import com.evritor.workform.dialog.ExitDialog.OnExitClickListener;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.HttpDownload.OnDownloadFinishedListener;
import com.evritor.workform.download.UpdateAccountInfoElement;
import com.evritor.workform.download.UpdatePersonInfoElement;
import com.evritor.workform.popupwindow.pic.OplusSelectPicPopupWindow;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.ImageLoadUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.TakePhotoUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.CircularImage;
import com.module.workform.R;

/**
 * 个人中心Activity
 */
public class PersonalActivity extends SwipeBackActivity implements
		OnDownloadFinishedListener, OnItemSelectedListener,
		OnExitClickListener, UploadFinishedListener {
	/**
	 * Result code sent by the back button; a logout returns result code 2 instead.
	 */
	public final static int RESULT_PERSONAL_INFO = 1; // 返回个人信息时的结果码
	private final static String TAG = "PersonalActivity";

	private HttpDownload mHttpDownload;
	private UpdatePersonInfoElement mUpdatePersonInfoElement;
	private UpdateAccountInfoElement mUpdateAccountInfoElement;
	private UploadAdapter mUploadAdapter;
	private TakePhotoUtils mTakePhotoUtils;

	private ActionSheet mActionSheet;

	private PersonalInfo mPersonalInfo;
	private Bitmap mBitmapHead; // 头像图片
	private TextView et_name;
	private TextView mTvSignature;
	private CircularImage iv_headPhoto;
	private TextView tv_account;
	private TextView tv_phone;
	private TextView tv_personal_mail;
	private TextView tv_company_mail;
	private Button btn_save;

	/**
	 * Bit flags for what changed: 1 is a saved avatar, 2 is a new nickname, so both together give
	 * 3.
	 */
	private int mChangeType = 0;
	private LoadingDialog mLoadingDialog;
	private boolean mHeadChanged; // 头像是否修改过
	private boolean mNameChanged; // 昵称是否修改过
	private String mName; // 昵称
	/**
	 * Read from the "CHANGED" extra; when true, init shows the avatar bitmap cached in CacheUtils
	 * instead of loading the avatar URL.
	 */
	private boolean mChanged; // 是否修改过
	private int mAccountType; // 修改账号类型（1：手机 2：个人邮箱 3：企业邮箱）
	private ExitDialog mExitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is added, so this precedes
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar_normal);
		// Both initTitleBar and init read this object, so it has to be set before they run.
		mPersonalInfo = (PersonalInfo) getIntent().getSerializableExtra(
				"PERSONALINFO");
		mChanged = getIntent().getBooleanExtra("CHANGED", false);
		initTitleBar();
		init();
	}

	/**
	 * 初始化TitleBar
	 */
	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_save = (Button) findViewById(R.id.btn_save);
		mTvSignature = (TextView) findViewById(R.id.tv_signature);
		LogUtils.i(TAG, "个性签名" + mPersonalInfo.getPersonalitySignature());

		mTvSignature.setText(mPersonalInfo.getPersonalitySignature());

		tv_title.setText(getResources().getString(R.string.title_personal));
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the result from mChangeType; with value 3, for example, the new avatar is
				// stored in CacheUtils and the nickname is put in the "NAME" extra.
				Intent intent = new Intent();
				intent.putExtra("CHANGETYPE", mChangeType);
				if (mChangeType == 1) {
					// The avatar bitmap is handed over through CacheUtils, not as an intent extra.
					CacheUtils.setHeadBitmap(mBitmapHead);
				} else if (mChangeType == 2) {
					intent.putExtra("NAME", mName);
				} else if (mChangeType == 3) {
					CacheUtils.setHeadBitmap(mBitmapHead);
					intent.putExtra("NAME", mName);
				}
				// Account fields, server ids and the signature are always returned, whether or not
				// they changed, so the caller can refresh from them.
				intent.putExtra("TEL", mPersonalInfo.getTel());
				intent.putExtra("PEMAIL", mPersonalInfo.getPEmail());
				intent.putExtra("CEMAIL", mPersonalInfo.getCEmail());
				intent.putExtra("IMGID", mPersonalInfo.getImgId());
				intent.putExtra("REGID", mPersonalInfo.getRegId());
				intent.putExtra("DOCCODE", mPersonalInfo.getDocCode());

				intent.putExtra("RESULT_SAVE_SIGNATURE",
						mPersonalInfo.getPersonalitySignature());

				setResult(RESULT_PERSONAL_INFO, intent);
				finish();
			}
		});

		// The save button stays hidden and disabled; saving starts automatically from
		// onActivityResult once a new avatar arrives.
		btn_save.setVisibility(View.GONE);
		btn_save.setEnabled(false);
		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save(); // 保存头像、名称
			}
		});
	}

	/** 初始化 */
	private void init() {
		RelativeLayout rtly_headPhoto = (RelativeLayout) findViewById(R.id.id_headpic); // 点击头像按钮
		LinearLayout llSignature = (LinearLayout) findViewById(R.id.rl_signature_activity_personal_detail);
		iv_headPhoto = (CircularImage) findViewById(R.id.iv_headpic); // 头像
		et_name = (TextView) findViewById(R.id.et_name); // 昵称
		RelativeLayout rtly_name = (RelativeLayout) findViewById(R.id.id_name); // 点击昵称按钮

		OplusSelectPicPopupWindow mOplusSelectPicPopupWindow = new OplusSelectPicPopupWindow(
				this);
		mOplusSelectPicPopupWindow.setNeedCrop(true);
		mOplusSelectPicPopupWindow.setCropRate(1, 1);

		rtly_headPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Item order matters: onItemSelected treats index 0 as taking a photo and index 1
				// as choosing from the album.
				mActionSheet.setTitle("选择图片");
				mActionSheet.clearItem();
				mActionSheet.addItem("拍照");
				mActionSheet.addItem("从相册选取");
				mActionSheet.show();
			}
		});
		rtly_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PersonalActivity.this,
						ModifyNameActivity.class);
				intent.putExtra("NAME", et_name.getText().toString().trim());
				// Request code 2 is matched in onActivityResult to read the new nickname.
				startActivityForResult(intent, 2);
			}
		});

		tv_account = (TextView) findViewById(R.id.tv_account); // 账号
		tv_phone = (TextView) findViewById(R.id.tv_phone); // 手机
		tv_personal_mail = (TextView) findViewById(R.id.tv_personal_mail); // 个人邮箱
		tv_company_mail = (TextView) findViewById(R.id.tv_company_mail); // 企业邮箱

		RelativeLayout rtly_phone = (RelativeLayout) findViewById(R.id.id_phone);
		RelativeLayout rtly_pEmail = (RelativeLayout) findViewById(R.id.id_personal_mail);
		RelativeLayout rtly_cEmail = (RelativeLayout) findViewById(R.id.id_company_mail);
		RelativeLayout rtly_logout = (RelativeLayout) findViewById(R.id.id_logout);
		rtly_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// mAccountType records which field is being edited, because onActivityResult gets
				// only a plain "ACCOUNT" string and uses this value to pick the field to update.
				mAccountType = 1;
				Intent intent = new Intent(PersonalActivity.this,
						BindActivity.class);
				intent.putExtra("ACCOUNTTYPE", mAccountType);
				intent.putExtra("ACCOUNT", mPersonalInfo.getTel());
				// Phone and both email screens share request code 1.
				startActivityForResult(intent, 1);
			}
		});
		rtly_pEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAccountType = 2;
				Intent intent = new Intent(PersonalActivity.this,
						BindActivity.class);
				intent.putExtra("ACCOUNTTYPE", mAccountType);
				intent.putExtra("ACCOUNT", mPersonalInfo.getPEmail());
				startActivityForResult(intent, 1);
			}
		});
		rtly_cEmail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAccountType = 3;
				Intent intent = new Intent(PersonalActivity.this,
						BindActivity.class);
				intent.putExtra("ACCOUNTTYPE", mAccountType);
				intent.putExtra("ACCOUNT", mPersonalInfo.getCEmail());
				startActivityForResult(intent, 1);
			}
		});
		rtly_logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mExitDialog.show();
			}
		});

		tv_account.setText(mPersonalInfo.getSysAccount());
		tv_phone.setText(mPersonalInfo.getTel());
		tv_personal_mail.setText(mPersonalInfo.getPEmail());
		tv_company_mail.setText(mPersonalInfo.getCEmail());

		if (mPersonalInfo != null) {
			et_name.setText(mPersonalInfo.getIndividualName());
			if (!mChanged) {
				ImageLoadUtils.getInstance().asyncLoadImage(
						mPersonalInfo.getHeadPhotoUrl(), iv_headPhoto,
						R.drawable.pic_headplaceholder);
			} else {
				iv_headPhoto.setImageBitmap(CacheUtils.getHeadBitmap());
			}
		} else {
			et_name.setText("");
		}

		// Listeners set up above use mActionSheet and mExitDialog, which are only created here;
		// this works because clicks can only happen after init returns.
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mHttpDownload = new HttpDownload(this);
		mUpdatePersonInfoElement = new UpdatePersonInfoElement();
		mActionSheet = new ActionSheet(this);
		mActionSheet.setOnItemSelectedListener(this);
		mActionSheet.setCanceledOnTouchOutside(true);
		mUploadAdapter = new UploadAdapter(this, this);
		mTakePhotoUtils = new TakePhotoUtils(this);

		mUpdateAccountInfoElement = new UpdateAccountInfoElement();

		// Both request elements get the logged-in user's id and token once; later calls set only
		// their per-request parameters.
		mUpdatePersonInfoElement.setFixedParams(CacheUtils.getLoginInfo()
				.getId(), CacheUtils.getLoginInfo().getToken());
		mUpdateAccountInfoElement.setFixedParams(CacheUtils.getLoginInfo()
				.getId(), CacheUtils.getLoginInfo().getToken());
		mExitDialog = new ExitDialog(this);
		mExitDialog.setCanceledOnTouchOutside(true);
		mExitDialog.setOnExitClickListener(this);


		llSignature.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.ChangeSignatureActivity)
						.withString(ChangeSignatureActivity.INTENT_SIGNATURE_STRING, mPersonalInfo.getPersonalitySignature())
						.navigation(PersonalActivity.this, 0);

			}
		});
	}

	/** 下载完成 */
	@Override
	public void onDownloadFinished(String action, int ret, String describe) {
		LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
		// Called at the end of each network request, so the loading dialog shown by save or left
		// open by onUploadFinished is closed here.
		mLoadingDialog.dismiss();
		if (ret != 0) { // 表示失败
			ErrorUtils.showToastLong(this, R.string.error_failed, describe);
		} else if (mUpdatePersonInfoElement.getAction().equals(action)) {
			RetUpdatePersonalInfo retUpdatePersonalInfo = mUpdatePersonInfoElement
					.getRet();
			if (retUpdatePersonalInfo.getCode().equals("000")) {
				ErrorUtils.showToastLong(this, "保存成功！", null);
				if (mHeadChanged) {
					mHeadChanged = false;
					// Bit 1 is set only after the server confirms the save, so an upload that
					// fails or is rejected does not report an avatar change.
					mChangeType = mChangeType | 1;
				}
				PersonalInfo newPersonalInfo = retUpdatePersonalInfo
						.getPersonalInfo();
				// The server may return new image, registration and document ids; they are kept so
				// the next avatar update and the back-button result use them.
				if (newPersonalInfo != null) {
					mPersonalInfo.setImgId(newPersonalInfo.getImgId());
					mPersonalInfo.setRegId(newPersonalInfo.getRegId());
					mPersonalInfo.setDocCode(newPersonalInfo.getDocCode());
				}
			} else if (retUpdatePersonalInfo.getCode().equals("10000")) {
				ErrorUtils.showToastLong(this, R.string.error_login_timeout,
						retUpdatePersonalInfo.getCode());
				Utils.loginTimeout(this);
			} else {
				// Any other code is first offered to the version-update check; the save error
				// toast appears only when that check returns false.
				if (!Utils.checkVersionUpdate(this, retUpdatePersonalInfo))
					ErrorUtils.showToastLong(this, R.string.error_save,
							retUpdatePersonalInfo.getCode());
			}
		}
	}

	// 保存个人信息：头像，昵称
	private void save() {
		// Only one path runs per call: a pending avatar wins, and a nickname is sent here only
		// when the avatar has not changed.
		if (mHeadChanged) {
			mLoadingDialog.show();
			// Upload task 1 is matched by index in onUploadFinished, which then sends the update
			// request.
			mUploadAdapter.addUploadTask(1, "headphoto.jpg", mBitmapHead);
		} else if (mNameChanged) {
			// The first parameter, the avatar value, is left empty, so this request changes only
			// the nickname.
			mUpdatePersonInfoElement.setParams("", mName, "");
			mLoadingDialog.show();
			mHttpDownload.downloadTask(mUpdatePersonInfoElement);
		}
	}

	/** 点击拍照或从相册选取 */
	@Override
	public void onItemSelected(int index) {
		if (index == 0) {
			// Both options ask TakePhotoUtils for a 100 by 100 image.
			mTakePhotoUtils.takePhoto(100, 100);
		} else if (index == 1) {
			mTakePhotoUtils.selectPhoto(100, 100);
		}
	}

	/** 拍照、相册选取及各修改页面返回结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.d("home", "result1:" + requestCode + "," + resultCode);
		// TakePhotoUtils is asked first whether this result belongs to the camera or album; only
		// other results fall through to the request-code checks below.
		if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
			mBitmapHead = mTakePhotoUtils.getBitmap(data);
			iv_headPhoto.setImageBitmap(mBitmapHead);
			mHeadChanged = true;
			// Marks the avatar as changed and starts the upload straight away.
			save();
		} else if (requestCode == 1 && resultCode == 1) {
			String account = data.getStringExtra("ACCOUNT");
			if (mAccountType == 1) {
				mPersonalInfo.setTel(account);
				tv_phone.setText(account);
			} else if (mAccountType == 2) {
				mPersonalInfo.setPEmail(account);
				tv_personal_mail.setText(account);
			} else if (mAccountType == 3) {
				mPersonalInfo.setCEmail(account);
				tv_company_mail.setText(account);
			}
		} else if (requestCode == 2 && resultCode == 1) {
			String name = data.getStringExtra("NAME");
			et_name.setText(name);
			// The nickname is not sent to the server here; bit 2 is set at once and the name is
			// returned to the caller through the back button.
			mNameChanged = true;
			if (mNameChanged) {
				mNameChanged = false;
				mChangeType = mChangeType | 2;
			}
			mName = name;

		} else if (requestCode == 0 && resultCode == ChangeSignatureActivity.RESULT_CODE_SIGNATURE) { //修改个性签名后返回的结果

			String result_save_signature = data.getStringExtra(ChangeSignatureActivity.INTENT_RESULT_KEY_SAVE_SIGNATURE);
			mTvSignature.setText(result_save_signature);
			// The signature is changed only on the local PersonalInfo and label, and is returned
			// by the back button in "RESULT_SAVE_SIGNATURE".
			mPersonalInfo.setPersonalitySignature(result_save_signature);
		}
	}

	/** 退出账号回调 */
	@Override
	public void onExitClick(boolean ok) {
		// Only a confirmed exit logs out, clears the saved login status and closes with result
		// code 2; cancelling leaves everything as it is.
		if (ok) {
			LoginModel.getInstance().logout();
			Utils.setLoginStatus(this, false);
			setResult(2);
			finish();
		}
	}

	/** 上传头像回调 */
	@Override
	public void onUploadFinished(int index, int ret, String describe) {
		LogUtils.d("onUploadFinished", ":" + index + "," + describe);
		// Index 1 is the avatar task queued in save.
		if (index == 1) {
			// A positive ret means the upload failed, so the dialog is closed here because no
			// update request will follow.
			if (ret > 0) {
				mLoadingDialog.dismiss();
				ErrorUtils.showToastLong(this, R.string.error_upload_headpic,
						null);
			} else {
				// On success, describe is used as the avatar value in the update request; the
				// loading dialog stays open until onDownloadFinished.
				mUpdatePersonInfoElement.setParams(describe, "", "");
				// The current ids go with the request, and the reply may replace them in
				// onDownloadFinished.
				mUpdatePersonInfoElement.setExtraParams(
						mPersonalInfo.getImgId(), mPersonalInfo.getRegId(),
						mPersonalInfo.getDocCode());
				mHttpDownload.downloadTask(mUpdatePersonInfoElement);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the upload adapter when the screen is destroyed.
		mUploadAdapter.destroy();
	}
}
