/*
 * Runs a phone-number verification screen that serves both registration and password recovery. The
 * user types an 11-character mobile number, asks for a code, types the code, and on a successful
 * check moves on to PasswordActivity with the account and mode. Text watchers fill a two-slot flag
 * array, and the two check methods work out each button's enabled state from those flags and a
 * countdown flag. Both requests go through one HttpDownload, whose single callback tells them
 * apart by action name. A 180-second CountDownTimer blocks asking for another code after one is
 * sent.
 */
package com.evritor.workform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.workform.data.RetGetAuth;
import com.evritor.workform.data.RetVerifyAuth;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.GetAuthElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.VerifyAuthElement;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

/**
 * 注册界面
 */
@Route(path = "/moduleOldOplus/workform/RegisterActivity")
public class RegisterActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {

    /**
     * Opens this screen through the ARouter path and passes the mode under "key_code_is_register";
     * onCreate uses that key only when no "REGISTER" extra is present.
     */
    public static void startRegisterActivity(boolean isRegister) {
        ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.RegisterActivity)
                .withBoolean("key_code_is_register", isRegister)
                .navigation();
    }


    private Button btn_getauth;

        private Button btn_next;

        private EditText et_account;

        private EditText et_auth;

    
        private Context mContext;

        private LoadingDialog mLoadingDialog;

        private HttpDownload mHttpDownload;

        private GetAuthElement mGetAuthElement;

        private VerifyAuthElement mVerifyAuthElement;

        /**
         * Slot 0 is true when the account field holds exactly 11 trimmed characters, slot 1 when
         * the code field is non-blank; checkNext needs every slot true.
         */
        private boolean[] mFlag = {false, false}; //输入账号和验证码


        /**
         * True for registration, false for password recovery; it picks the title and the code
         * request type, and is passed on to PasswordActivity.
         */
        private boolean isRegister;

        /**
         * Set to true only after the server confirms a code was sent.
         */
        private boolean isGetAuth;

        /**
         * True while the resend countdown runs; as long as it is set, checkGetAuth keeps the code
         * button disabled even if the account is valid.
         */
        private boolean mCounting;

    
        private String mAccount;
        private String mAuthCode;
        private String mAccountType;

    /**
     * 180000 ms in 1000 ms ticks gives a three-minute lockout, shown on the get-code button as a
     * seconds count.
     */
    private CountDownTimer mTimer = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 179400 ms remaining shows as 179 followed by the wait
            // text.
            btn_getauth.setText(millisUntilFinished / 1000
                    + getResources().getString(R.string.register_getauth_wait));
        }

        @Override
        public void onFinish() {
            // The flag must be cleared here, because a later edit to the account runs
            // checkGetAuth, which would otherwise disable the button again.
            mCounting = false;
            btn_getauth.setEnabled(true);
            btn_getauth.setText(getResources().getString(R.string.register_getauth));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView; the custom title layout is
        // installed with setFeatureInt once the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_normal);
        mContext = this;
        // Registration is the default when the intent carries neither extra.
        isRegister = true;
        Intent intent = getIntent();
        if (intent != null) {
            // 兼容通过路由传入的参数
            isRegister = intent.getBooleanExtra("REGISTER",
                    intent.getBooleanExtra("key_code_is_register", true));
        }
        // Both calls read isRegister, so they must run after it is resolved above.
        initTitleBar();
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        mTimer.cancel();
        super.onDestroy();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        if(isRegister){
            tv_title.setText(getResources().getString(R.string.register_title));
        }else{
            tv_title.setText(getResources().getString(R.string.password_getpwd));            
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void init(){
        btn_getauth = (Button) findViewById(R.id.btn_getauth);
        btn_next = (Button) findViewById(R.id.btn_next);
        et_account = (EditText) findViewById(R.id.et_account);
        et_auth = (EditText) findViewById(R.id.et_authcode);
        btn_getauth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getAccount()){
                    // The listeners use the dialog, downloader and elements created at the end of
                    // init; this works because the buttons start disabled, so no click can happen
                    // before they exist.
                    mGetAuthElement.setParams(mAccount, mAccountType);
                    mLoadingDialog.show();
                    mHttpDownload.downloadTask(mGetAuthElement);
                    // The button stays disabled until onDownloadFinished enables it again, which
                    // blocks duplicate requests while one is in flight.
                    btn_getauth.setEnabled(false);
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getAccount()){
                    if(!isGetAuth){
                    }
                    // Verification is sent once the account passes getAccount and the code field
                    // is non-blank.
                    if(getAuthCode()){
                        mLoadingDialog.show();
                        mVerifyAuthElement.setParams(mAccount,mAuthCode);
                        mHttpDownload.downloadTask(mVerifyAuthElement);
                    }                
                }
            }
        });
        
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mHttpDownload = new HttpDownload(this);
        mGetAuthElement = new GetAuthElement();
        mVerifyAuthElement = new VerifyAuthElement();
        // Passes true in password-recovery mode and false in registration mode.
        mGetAuthElement.setType(!isRegister);
        isGetAuth = false;
        // Both buttons start disabled; the text watchers enable them as input arrives.
        btn_getauth.setEnabled(false);
        btn_next.setEnabled(false);
        // The index ties each watcher to its mFlag slot: 0 for the account field, 1 for the code
        // field.
        et_account.addTextChangedListener(new MyTextWatcher(0));
        et_auth.addTextChangedListener(new MyTextWatcher(1));
    }

    /**
     * 获取输入的账号
     */
    private boolean getAccount(){
        // Trims the field and returns true only when the text is non-blank and Utils.isMobileNO
        // accepts it, setting mAccountType to "1"; any other input shows a toast and returns
        // false.
        boolean result = false;
        mAccount = et_account.getText().toString().trim();
        if(mAccount==null || mAccount.equals("")){
            ErrorUtils.showToastLong(RegisterActivity.this,R.string.register_account_none,null);            
        }else{
            if(Utils.isMobileNO(mAccount)){
                mAccountType = "1"; //手机号码
                result = true;
            }else{
                ErrorUtils.showToastLong(RegisterActivity.this,R.string.register_tel_error,null);                
            }
        }
        return result;
    }

    /**
     * 获取输入的验证码
     */
    private boolean getAuthCode(){
        boolean result = false;
        // Only checks that the code is non-blank; whether it is correct is left to the server's
        // verify response.
        mAuthCode = et_auth.getText().toString().trim();
        if(mAuthCode==null || mAuthCode.equals("")){
            ErrorUtils.showToastLong(RegisterActivity.this,R.string.register_code_none,null);            
        }else{
            result = true;
        }
        return result;
    }

    /**
     * 跳转到下一个界面
     */
    private void gotoPasswordPage(){
        // The next screen gets the mode under "REGISTER", the verified account and its type; this
        // activity is not finished, so it stays in the back stack.
        Intent intent = new Intent(RegisterActivity.this, PasswordActivity.class);
        intent.putExtra("REGISTER",isRegister);
        intent.putExtra("ACCOUNT",mAccount);
        intent.putExtra("TYPE",mAccountType);
        startActivity(intent);        
    }
    
    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);

        // Non-zero ret is a request failure and its describe text goes into the toast; zero means
        // the server answered, and the result code decides what happens next.
        if(action.equals(mGetAuthElement.getAction())){
            mLoadingDialog.dismiss();
            // Enabling the button first lets a failed or rejected request be retried; on success
            // it is disabled again below while the countdown runs.
            btn_getauth.setEnabled(true);
            if(ret!=0){ 
                ErrorUtils.showToastLong(RegisterActivity.this,R.string.error_failed,describe);                
            }else{
                RetGetAuth retGetAuth = mGetAuthElement.getRet();
                // Only "000" starts the countdown and marks a code as sent.
                if(retGetAuth.getCode().equals("000")){
                    ErrorUtils.showToastLong(RegisterActivity.this,R.string.register_send_code_ok,null);                    
                    mCounting = true;
                    mTimer.start();
                    btn_getauth.setEnabled(false);
                    isGetAuth = true;
                }else if(retGetAuth.getCode().equals("101")){               //帐号已注册
                    ErrorUtils.showToastLong(RegisterActivity.this,R.string.error_user_exsit,"");                    
                }else if(retGetAuth.getCode().equals("105")){               //帐号不存在
                    ErrorUtils.showToastLong(RegisterActivity.this,R.string.error_user_not_exsit,"");                    
                }else{
                    // Unmatched codes go to Utils.checkVersionUpdate first, and the generic error
                    // toast shows only when it returns false.
                    if(!Utils.checkVersionUpdate(RegisterActivity.this,retGetAuth)){
                        ErrorUtils.showToastLong(RegisterActivity.this,R.string.error_get_auth,"");                        
                    }
                }
            }
        }else if(action.equals(mVerifyAuthElement.getAction())) {
            mLoadingDialog.dismiss();
            if (ret != 0) {
                ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_failed, describe);
            } else {
                RetVerifyAuth retVerifyAuth = mVerifyAuthElement.getRet();
                // Only "000" moves on to the password page; the activity stays put for every other
                // code.
                if (retVerifyAuth.getCode().equals("000")) {
                    gotoPasswordPage();
                } else if (retVerifyAuth.getCode().equals("112")){   //验证码错误
                    ErrorUtils.showToastLong(RegisterActivity.this,R.string.error_code_error,"");
                }else if (retVerifyAuth.getCode().equals("113")){   //验证码超时
                    ErrorUtils.showToastLong(RegisterActivity.this,R.string.error_code_timeout,"");
                } else {
                    if (!Utils.checkVersionUpdate(RegisterActivity.this, retVerifyAuth)) {
                        ErrorUtils.showToastLong(RegisterActivity.this, R.string.error_verify_auth, "");
                    }
                }
            }
        }

    }


    /**
     * 检测是否可以点击下一步按钮
     */
    private void checkNext(){
        // Starts true and drops to false at the first unset slot, e.g. {true, false} disables the
        // next button.
        boolean flag = true;
        for(int i=0;i<mFlag.length;i++){
            if(!mFlag[i]){
                flag = false;
                break;
            }
        }
        btn_next.setEnabled(flag);
    }

    /**
     * 检测获取验证码按钮
     */
    private void checkGetAuth(){
        // Only the account flag and the resend countdown control the get-code button, so it can
        // enable before any code is typed.
        btn_getauth.setEnabled(mFlag[0] && !mCounting);
    }

    /**
     * Updates its own slot in mFlag after every edit and then re-runs the button checks.
     */
    public class MyTextWatcher implements TextWatcher {
        private int mIndex;
        public MyTextWatcher(int index){
            mIndex = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().trim().equals("")){
                mFlag[mIndex] = false;
            }else{
                mFlag[mIndex] = true;
            }
            if(mIndex==0){
                // Only the ends are trimmed, so "12345678901" passes with length 11, while
                // "1234567890" (10) or text with inner spaces does not.
                if(s.toString().trim().length()!=11){
                    mFlag[mIndex] = false;
                }
                // Only the account watcher refreshes the get-code button; both watchers refresh
                // the next button.
                checkGetAuth();
            }
            checkNext();
        }
    }    

}
