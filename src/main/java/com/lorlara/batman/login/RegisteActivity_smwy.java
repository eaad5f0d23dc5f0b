/*
 * Runs a two-step phone verification: the user enters an 11-digit mobile number, requests a code
 * through GetAuthElement, then submits the code through VerifyAuthElement and, when it is
 * accepted, opens SetPasswordActivity_smwy with the account, its type and the register flag. Both
 * requests share one HttpDownload, whose single onDownloadFinished callback tells them apart by
 * action string. Button states come from a two-slot mFlag array kept by MyTextWatcher and from
 * mGetAuthBusy, which stays set while a code request is pending and during the 180-second resend
 * countdown.
 */
package com.lorlara.batman.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.workform.SwipeBackActivity;
import com.evritor.workform.data.RetGetAuth;
import com.evritor.workform.data.RetVerifyAuth;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.GetAuthElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.VerifyAuthElement;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;

import module.newe.qwy.R;

/**
 * 功能：注册页
 */
@Route(path = "/appSmwy/login/RegisteActivity_smwy")
public class RegisteActivity_smwy extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {
    /**
     * Set from the "key_code_is_register" extra in onCreate, defaulting to true. It must be set before init,
     * which passes its inverse to GetAuthElement.
     */
    private boolean isRegister = true;
    private Button btn_getauth, btn_next;
    private ImageView iv_close;
    private TextView tv_register;
    private EditText et_account, et_auth;
    private GetAuthElement mGetAuthElement;
    private VerifyAuthElement mVerifyAuthElement;
    private HttpDownload mHttpDownload;
    private String mAccount, mAccountType;
    private String mAuthCode;
    private Context mContext;
    private LoadingDialog mLoadingDialog;
    /**
     * Set true once the server confirms a code was sent.
     */
    private boolean isGetAuth;
    /**
     * True from a code request until its reply, and again from a successful send until the timer
     * finishes; checkGetAuth keeps the get-code button off while it is set.
     */
    private boolean mGetAuthBusy;
    /**
     * Slot 0 means the account field holds exactly 11 non-blank characters, slot 1 that the code
     * field is non-blank; the next button needs both.
     */
    private boolean[] mFlag = {
            false, false
    };

    /**
     * Needs no Context: navigates through ARouter to the Workfrom.RegisterActivity path, passing
     * the flag under the key that onCreate reads.
     */
    public static void startRegisterActivity(boolean isRegister) {
        ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.RegisterActivity)
                .withBoolean("key_code_is_register", isRegister)
                .navigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mContext = this;
        // Without the extra the default true keeps registration mode.
        if (getIntent() != null) {
            isRegister = getIntent().getBooleanExtra("key_code_is_register", true);
        }
        init();
    }

    private void init() {
        btn_getauth = (Button) findViewById(R.id.btn_getauth);
        btn_next = (Button) findViewById(R.id.btn_next);
        et_account = (EditText) findViewById(R.id.et_account);
        et_auth = (EditText) findViewById(R.id.et_authcode);
        tv_register = (TextView) findViewById(R.id.tv_register);
        iv_close = (ImageView) findViewById(com.shimaowy.maoguanjia.R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        // “获取验证码”按钮
        btn_getauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The listeners use mGetAuthElement, mHttpDownload and mLoadingDialog, which are
                // created later in init; this works because no click can arrive before init
                // returns. The button is disabled and marked busy at once so a second tap cannot
                // send a duplicate request before the reply.
                if (getAccount()) {
                    mGetAuthElement.setParams(mAccount, mAccountType);
                    mLoadingDialog.show();
                    mHttpDownload.downloadTask(mGetAuthElement);
                    btn_getauth.setEnabled(false);
                    mGetAuthBusy = true;
                }
            }
        });
        // “下一步”按钮
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The account is validated again so the verified number matches the field at
                // submit time.
                if (getAccount()) {
                    if (!isGetAuth) {
                    }
                    if (getAuthCode()) {
                        mLoadingDialog.show();
                        mVerifyAuthElement.setParams(mAccount, mAuthCode);
                        mHttpDownload.downloadTask(mVerifyAuthElement);
                    }
                }
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisteActivity_smwy.this, LoginActivity_Smwy.class);
                startActivity(intent);
                finish();
            }
        });
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mHttpDownload = new HttpDownload(this);
        mGetAuthElement = new GetAuthElement();
        mVerifyAuthElement = new VerifyAuthElement();
        mGetAuthElement.setType(!isRegister);
        isGetAuth = false;
        // Both buttons start disabled; the watchers enable them as the fields are filled.
        btn_getauth.setEnabled(false);
        btn_next.setEnabled(false);
        et_account.addTextChangedListener(new MyTextWatcher(0));
        et_auth.addTextChangedListener(new MyTextWatcher(1));
    }

    /**
     * Returns true only for non-empty text that Utils.isMobileNO accepts, then setting
     * mAccountType to "1"; otherwise it shows a toast naming the problem and leaves mAccountType
     * unchanged.
     */
    private boolean getAccount() {
        boolean result = false;
        mAccount = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(mAccount)) {
            ErrorUtils.showToastLong(this, R.string.register_account_none, null);
        } else if (Utils.isMobileNO(mAccount)) {
            mAccountType = "1";
            result = true;
        } else {
            ErrorUtils.showToastLong(this, R.string.register_tel_error, null);
        }
        return result;
    }

    /**
     * Only checks that the trimmed code is non-empty, storing it in mAuthCode for the verify
     * request.
     */
    private boolean getAuthCode() {
        boolean result = true;
        mAuthCode = et_auth.getText().toString().trim();
        if (TextUtils.isEmpty(mAuthCode)) {
            ErrorUtils.showToastLong(this, R.string.register_code_none, null);
            result = false;
        }
        return result;
    }

    /**
     * mIndex picks the mFlag slot it updates: 0 for the account field, 1 for the code field.
     */
    public class MyTextWatcher implements TextWatcher {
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
            if (s.toString().trim().equals("")) {
                mFlag[mIndex] = false;
            } else {
                mFlag[mIndex] = true;
            }
            // The account slot also needs exactly 11 trimmed characters, so a 10-digit entry sets
            // it false though non-empty; only account edits recompute the get-code button.
            if (mIndex == 0) {
                if (s.toString().trim().length() != 11) {
                    mFlag[mIndex] = false;
                }
                checkGetAuth();
            }
            checkNext();
        }
    }

    private void checkNext() {
        boolean enable = true;
        // Enabled only when every flag is true, so {true, false} keeps the next button off.
        for (int i = 0; i < mFlag.length; ++i) {
            if (!mFlag[i]) {
                enable = false;
                break;
            }
        }
        btn_next.setEnabled(enable);
    }

    private void checkGetAuth() {
        // On only with a full-length account and no request or countdown pending.
        btn_getauth.setEnabled(mFlag[0] && !mGetAuthBusy);
    }

    private void gotoPasswordPage() {
        Intent intent = new Intent(this, SetPasswordActivity_smwy.class);
        // Carries the flag, the verified number and its type "1" to the password screen.
        intent.putExtra("REGISTER", isRegister);
        intent.putExtra("ACCOUNT", mAccount);
        intent.putExtra("TYPE", mAccountType);
        startActivity(intent);
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
        // Dispatch by action string; for either request a non-zero ret shows the failure toast
        // with the describe text.
        if (action.equals(mGetAuthElement.getAction())) {
            mLoadingDialog.dismiss();
            // Every code reply first re-enables the button and clears busy; a "000" reply then
            // disables it again and starts the countdown.
            btn_getauth.setEnabled(true);
            mGetAuthBusy = false;
            if (ret != 0) {
                ErrorUtils.showToastLong(this, R.string.error_failed, describe);
            } else {
                RetGetAuth retGetAuth = mGetAuthElement.getRet();
                // "000" means the code was sent, "101" the user exists, "105" the user does not
                // exist; other codes go to checkVersionUpdate.
                if (retGetAuth.getCode().equals("000")) {
                    ErrorUtils.showToastLong(this, R.string.register_send_code_ok, null);

                    mTimer.start();
                    mGetAuthBusy = true;
                    btn_getauth.setEnabled(false);
                    isGetAuth = true;
                } else if (retGetAuth.getCode().equals("101")) {
                    ErrorUtils.showToastLong(this, R.string.error_user_exsit, "");
                } else if (retGetAuth.getCode().equals("105")) {
                    ErrorUtils.showToastLong(this, R.string.error_user_not_exsit, "");
                } else {
                    if (!Utils.checkVersionUpdate(this, retGetAuth)) {
                        ErrorUtils.showToastLong(this, R.string.error_get_auth, "");
                    }
                }

            }
        } else if (action.equals(mVerifyAuthElement.getAction())) {
            mLoadingDialog.dismiss();
            if (ret != 0) {
                ErrorUtils.showToastLong(this, R.string.error_failed, describe);
            } else {
                RetVerifyAuth retVerifyAuth = mVerifyAuthElement.getRet();
                // "000" opens the password page without finishing this screen; "112" is a wrong
                // code and "113" an expired one.
                if (retVerifyAuth.getCode().equals("000")) {
                    gotoPasswordPage();
                } else if (retVerifyAuth.getCode().equals("112")) {
                    ErrorUtils.showToastLong(this, R.string.error_code_error, "");
                } else if (retVerifyAuth.getCode().equals("113")) {
                    ErrorUtils.showToastLong(this, R.string.error_code_timeout, "");
                } else {
                    if (!Utils.checkVersionUpdate(this, retVerifyAuth)) {
                        ErrorUtils.showToastLong(this, R.string.error_verify_auth, "");
                    }
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * 180000 ms total in 1000 ms ticks; integer division shows whole seconds, so 179400 ms left
     * reads 179. onFinish clears busy and restores the label, re-enabling the button without
     * checking mFlag[0].
     */
    private CountDownTimer mTimer = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long l) {
            btn_getauth.setText("剩余" + l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mGetAuthBusy = false;
            btn_getauth.setEnabled(true);
            btn_getauth.setText(getResources().getString(R.string.register_getauth));
        }
    };
}
