/*
 * Runs one screen in two modes, chosen by the boolean extra "key_code_is_register" (default true):
 * registering a new account or resetting a forgotten password, both keyed by a mobile number. The
 * user asks for a verification code, then submits the code and a password. All three requests go
 * through one HttpDownload, and its single onDownloadFinished callback routes each reply by
 * matching its action against the get-code, verify-code and register elements. Once the code is
 * verified, register mode hands account and password to ProjectActivity; reset mode sends the
 * register request, then logs in through LoginModel and opens the home page. Button enabling
 * depends on the shared mFlag array, the mCounting flag and a resend countdown.
 */
package com.lorlara.batman.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.models.LoginModel;
import com.evritor.workform.TosActivity;
import com.evritor.workform.ProjectActivity;
import com.evritor.workform.SwipeBackActivity;
import com.evritor.workform.data.RetGetAuth;
import com.evritor.workform.data.RetRegistger;
import com.evritor.workform.data.RetVerifyAuth;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.GetAuthElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.RegisterElement;
import com.evritor.workform.download.VerifyAuthElement;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;

import module.newe.qwy.R;

/**
 * 注册 / 忘记密码界面
 */
@Route(path = "/appSmwy/login/ForgotPwdActivitySmwy")
public class ForgotPwdActivitySmwy extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {
    /**
     * One downloader is shared by all three requests, and every reply comes back to
     * onDownloadFinished with this activity as the listener.
     */
    private HttpDownload mHttpDownload;
    private GetAuthElement mGetAuthElement;
    private VerifyAuthElement mVerifyAuthElement;
    private RegisterElement mRegisterElement;

    private EditText et_account;
    private EditText et_auth;
    private EditText et_pwd;
    private EditText et_confirm;
    private Button btn_getauth;
    private Button btn_next;

    private LinearLayout lly_agreement;
    private CheckBox cb_agreement;
    private TextView tv_agreement;
    private LoadingDialog mLoadingDialog;

    /**
     * These are filled by getAccount and getAuthCode at click time and reused by later steps (the
     * requests, ProjectActivity extras, auto-login), so they hold the values from the last
     * validation that got that far.
     */
    private String mAccount;
    /**
     * getAccount only ever assigns "1" (mobile number); gotoPasswordPage also has a branch for
     * "2".
     */
    private String mAccountType;
    private String mAuthCode;
    private String mPasscode;
    private String mConfirm;
    private Context mContext;

    private boolean isRegister;
    private boolean isGetAuth;
    /**
     * True while the resend countdown runs; checkGetAuth reads it, so editing the account field
     * cannot re-enable the code button early.
     */
    private boolean mCounting;
    /**
     * Readiness of each input for the Next button: indexes 0 to 3 are account, code, password and
     * confirmation being non-blank, and index 4 is the agreement. checkNext requires all five.
     * Index 4 starts true, so the agreement row, hidden in reset mode, never blocks it.
     */
    private boolean[] mFlag = new boolean[]{false, false, false, false, true};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.shimaowy.maoguanjia.R.layout.activity_register_new);
        mContext = this;

        // Register mode is the default when there is no intent or no extra.
        isRegister = true;
        Intent intent = getIntent();
        if (intent != null) {
            isRegister = intent.getBooleanExtra("key_code_is_register", true);
        }
        initTitleBar();
        init();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(cn.szx.simplescanner.R.id.tv_title);
        Button btn_back = (Button) findViewById(com.telvator.client.app.R.id.btn_back);

        if (isRegister) {
            tv_title.setText(getResources().getString(R.string.register_title));
        } else {
            tv_title.setText("忘记密码");
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        btn_getauth = (Button) findViewById(R.id.btn_getauth);
        btn_next = (Button) findViewById(R.id.btn_next);
        et_account = (EditText) findViewById(R.id.et_account);
        et_auth = (EditText) findViewById(R.id.et_authcode);
        et_pwd = (EditText) findViewById(R.id.et_password);
        et_confirm = (EditText) findViewById(R.id.et_confirm);

        lly_agreement = (LinearLayout) findViewById(R.id.id_agreement);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);

        // The agreement row appears only when registering; getAuthCode enforces the tick only in
        // that mode too.
        if (isRegister) {
            lly_agreement.setVisibility(View.VISIBLE);
        } else {
            lly_agreement.setVisibility(View.GONE);
        }

        tv_agreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotPwdActivitySmwy.this, TosActivity.class);
                startActivity(intent);
            }
        });

        btn_getauth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getAccount shows its own toast on failure, so the handler only needs to return.
                if (!getAccount()) {
                    return;
                }

                mGetAuthElement.setParams(mAccount, mAccountType);
                mLoadingDialog.show();
                mHttpDownload.downloadTask(mGetAuthElement);
                // The button stays disabled until the reply arrives; onDownloadFinished re-enables
                // it, then disables it again only if the code was sent and the countdown started.
                btn_getauth.setEnabled(false);
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!getAccount()) {
                    return;
                }

                if (!isGetAuth) {
                }

                // Validation runs account first, then code, password, confirmation and agreement.
                // Only when all pass is the code checked with the server, and the reply decides
                // the next step.
                if (getAuthCode()) {
                    mLoadingDialog.show();
                    mVerifyAuthElement.setParams(mAccount, mAuthCode);
                    mHttpDownload.downloadTask(mVerifyAuthElement);
                }
            }
        });

        // These objects are created after the click listeners that use them, which works because
        // the listeners only run on later clicks.
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mHttpDownload = new HttpDownload(this);
        mGetAuthElement = new GetAuthElement();
        mVerifyAuthElement = new VerifyAuthElement();

        mGetAuthElement.setType(!isRegister);
        isGetAuth = false;

        mRegisterElement = new RegisterElement();
        mRegisterElement.setType(!isRegister);

        btn_getauth.setEnabled(true);

        // Both buttons start enabled. The flag-based checks only take effect once a text watcher
        // or the checkbox fires.
        btn_next.setEnabled(true);
        et_account.addTextChangedListener(new MyTextWatcher(0));
        et_auth.addTextChangedListener(new MyTextWatcher(1));
        et_pwd.addTextChangedListener(new MyTextWatcher(2));
        et_confirm.addTextChangedListener(new MyTextWatcher(3));
        // This second watcher on the confirmation field sets the same mFlag[3] as MyTextWatcher(3)
        // and calls checkNext again.
        et_confirm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mFlag[3] = !s.toString().trim().equals("");
                checkNext();
            }
        });

        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets the flag on any change, ticked or not. Whether the box is actually ticked
                // is tested in getAuthCode when Next is pressed.
                mFlag[4] = true;
                checkNext();
            }
        });
    }

    /**
     * Reads and trims the account and accepts it only when Utils.isMobileNO passes, recording type
     * "1". Empty input and non-mobile input each show their own toast and return false, leaving
     * mAccountType as it was.
     */
    private boolean getAccount() {
        boolean flag = false;
        mAccount = et_account.getText().toString().trim();

        if (mAccount != null && !mAccount.equals("")) {
            if (Utils.isMobileNO(mAccount)) {
                mAccountType = "1";
                flag = true;
            } else {
                ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.register_tel_error, null);
            }
        } else {
            ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.register_account_none, null);
        }
        return flag;
    }

    /**
     * Checks in order: code non-empty, password non-empty, password length 6 to 12 with no space,
     * confirmation equal, and in register mode the agreement ticked. The first failing check shows
     * its toast. Example: " abc123 " trims to "abc123" (length 6) and passes, while "abc12" gets
     * the format toast even if the confirmation matches.
     */
    private boolean getAuthCode() {
        boolean flag = false;
        mAuthCode = et_auth.getText().toString().trim();
        if (mAuthCode != null && !mAuthCode.equals("")) {
            mPasscode = et_pwd.getText().toString().trim();
            mConfirm = et_confirm.getText().toString().trim();
            if (mPasscode != null && !mPasscode.equals("")
                    && mConfirm != null) {
                if (mPasscode.length() >= 6 && mPasscode.length() <= 12
                        && !mPasscode.contains(" ")) {
                    if (mPasscode.equals(mConfirm)) {
                        if (isRegister && !cb_agreement.isChecked()) {
                            ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.password_agree_tos, null);
                        } else {
                            flag = true;
                        }
                    } else {
                        ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.password_pwd_different, null);
                    }
                } else {
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.password_pwd_format, null);
                }
            } else {
                ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.password_pwd_none, null);
            }
        } else {
            ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.register_code_none, null);
        }
        return flag;
    }

    /**
     * Called after the server accepts the code. Register mode passes the validated account, type
     * and password to ProjectActivity with ACTION_TYPE 1 and leaves this screen open. Reset mode
     * keeps the loading dialog up and sends the register request, putting the account in the first
     * slot for type "1" and the second for type "2".
     */
    private void gotoPasswordPage() {
        if (isRegister) {
            Intent intent = new Intent(this, ProjectActivity.class);
            intent.putExtra("ACTION_TYPE", 1);
            intent.putExtra("ACCOUNT", mAccount);
            intent.putExtra("TYPE", mAccountType);
            intent.putExtra("PASSWORD", mPasscode);
            startActivity(intent);
        } else {
            mLoadingDialog.show();
            if (mAccountType.equals("1")) {
                mRegisterElement.setParams(mAccount, "", mPasscode, mAccountType);
            } else if (mAccountType.equals("2")) {
                mRegisterElement.setParams("", mAccount, mPasscode, mAccountType);
            }

            mHttpDownload.downloadTask(mRegisterElement);
        }
    }

    // 验证码重新获取倒计时：180 秒
    private CountDownTimer mTimer = new CountDownTimer(180000L, 1000) {
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division, e.g. 179600 ms displays 179.
            btn_getauth.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }

        public void onFinish() {
            // Clearing mCounting lets checkGetAuth enable the button again on later account edits.
            mCounting = false;
            btn_getauth.setEnabled(true);
            btn_getauth.setText(getResources().getString(
                    R.string.register_getauth));
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would write to the button after destroy, and removing the
        // listener covers an auto-login still in flight.
        mTimer.cancel();
        LoginModel.getInstance().removeLoginStatusChangedListener(listener);
        super.onDestroy();
    }

    public void gotoHomePage() {
        ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.HomeActivity).navigation();
        this.finish();
    }

    private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(int before, int after, String describe) {
            // The listener removes itself on the first status change, so one login attempt gets
            // one result. On success the password is saved under the account before the home page
            // opens. On failure, describe is compared with the wrong-credentials string to choose
            // between two toasts.
            LoginModel.getInstance().removeLoginStatusChangedListener(listener);
            if (LoginModel.getInstance().isLogin()) {
                mLoadingDialog.dismiss();
                Utils.savePassword(ForgotPwdActivitySmwy.this, mAccount, mPasscode);
                gotoHomePage();
            } else {
                mLoadingDialog.dismiss();
                String Error = getString(R.string.error_user_or_pwd);
                if (Error.equals(describe)) {
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_user_or_pwd, "100");
                } else {
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_login, "0");
                }
            }
        }
    };

    /**
     * The listener is added before login is called. It dismisses the dialog on the result, and
     * onDestroy also removes it.
     */
    public void autoLogin() {
        mLoadingDialog.show();
        LoginModel.getInstance().addLoginStatusChangedListener(listener);
        LoginModel.getInstance().login(mAccount, mPasscode, false);
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
        // Replies are told apart only by action. The order of the checks matters only if two
        // elements share an action.
        if (action.equals(mGetAuthElement.getAction())) {
            mLoadingDialog.dismiss();
            // Re-enabled on every reply, so a failed request can be retried straight away.
            btn_getauth.setEnabled(true);

            // A nonzero ret shows a generic failure with describe; the element's parsed reply is
            // read only when ret is 0.
            if (ret != 0) {
                ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_failed, describe);
            } else {
                RetGetAuth retGetAuth = mGetAuthElement.getRet();
                // "000" means the code was sent: start the countdown, mark mCounting and lock the
                // button. "101" and "105" show user-exists and user-not-exists toasts.
                if (retGetAuth.getCode().equals("000")) {
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.register_send_code_ok, null);
                    mCounting = true;
                    mTimer.start();
                    btn_getauth.setEnabled(false);
                    isGetAuth = true;
                } else if (retGetAuth.getCode().equals("101")) {
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_user_exsit, "");
                } else if (retGetAuth.getCode().equals("105")) {
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_user_not_exsit, "");
                } else if (!Utils.checkVersionUpdate(this, retGetAuth)) {
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_get_auth, "");
                }
            }
        } else if (action.equals(mVerifyAuthElement.getAction())) {
            if (ret != 0) {
                mLoadingDialog.dismiss();
                ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_failed, describe);
            } else {
                RetVerifyAuth retVerifyAuth = mVerifyAuthElement.getRet();
                if (retVerifyAuth.getCode().equals("000")) {
                    // Register mode dismisses the dialog here because gotoPasswordPage only opens
                    // another screen. Reset mode leaves it showing across the register request,
                    // whose reply dismisses it.
                    if (isRegister) {
                        mLoadingDialog.dismiss();
                    }
                    gotoPasswordPage();
                } else if (retVerifyAuth.getCode().equals("112")) {
                    mLoadingDialog.dismiss();
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_code_error, "");
                } else if (retVerifyAuth.getCode().equals("113")) {
                    mLoadingDialog.dismiss();
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_code_timeout, "");
                } else if (!Utils.checkVersionUpdate(this, retVerifyAuth)) {
                    mLoadingDialog.dismiss();
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_verify_auth, "");
                }
            }
        } else if (mRegisterElement.getAction().equals(action)) {
            // The dialog is dismissed before anything else; on success autoLogin shows it again
            // for the login.
            mLoadingDialog.dismiss();
            if (ret != 0) {
                ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_failed, describe);
            } else {
                RetRegistger retRegistger = mRegisterElement.getRet();
                // The success toast wording follows the mode, and either way the user is then
                // logged in with the same account and password.
                if (retRegistger.getCode().equals("000")) {
                    if (isRegister) {
                        ErrorUtils.showToastShort(ForgotPwdActivitySmwy.this, R.string.password_register_ok, null);
                    } else {
                        ErrorUtils.showToastShort(ForgotPwdActivitySmwy.this, R.string.password_reset_ok, null);
                    }
                    autoLogin();
                } else if (retRegistger.getCode().equals("101")) {
                    // "101" maps to the telephone-already-exists toast. Other codes go through the
                    // same version-update check as above.
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_tel_exsit, "");
                } else if (!Utils.checkVersionUpdate(this, retRegistger)) {
                    ErrorUtils.showToastLong(ForgotPwdActivitySmwy.this, R.string.error_password, "");
                }
            }
        }
    }

    /**
     * Links one input field to its mFlag slot, given by the index passed at construction.
     */
    public class MyTextWatcher implements TextWatcher {
        private int mIndex;

        public MyTextWatcher(int index) {
            mIndex = index;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For the account field, the flag first means "exactly 11 characters" while
            // checkGetAuth reads it, then it is overwritten with "non-blank" for checkNext.
            // Example: 10 digits leave the code button disabled but still count toward enabling
            // Next.
            if (mIndex == 0) {
                mFlag[mIndex] = (s.toString().trim().length() == 11);
                checkGetAuth();
            }
            mFlag[mIndex] = !(s.toString().trim().equals(""));
            checkNext();
        }

    }

    /**
     * Enables Next only when every flag is true, logging the first false index.
     */
    private void checkNext() {
        boolean flag = true;

        for (int i = 0; i < mFlag.length; i++) {
            if (!mFlag[i]) {
                flag = false;
                LogUtils.i("hhh", i + ":" + mFlag[i]);
                break;
            }
        }
        LogUtils.i("hhh", "2222:" + flag);
        btn_next.setEnabled(flag);
    }

    /**
     * The code button needs an 11-character account and no running countdown.
     */
    private void checkGetAuth() {
        btn_getauth.setEnabled(mFlag[0] && !mCounting);
    }
}
