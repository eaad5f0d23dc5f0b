/*
 * Presents a login screen prefilled with saved credentials, keeps the login button enabled only
 * while both fields hold text, and on click starts a login through the LoginModel singleton after
 * attaching a one-shot status listener. On success that listener saves the credentials and calls
 * gotoHomePage; on failure it closes the loading dialog and picks a toast from the returned
 * description. While the activity exists it is registered with EventBus, so LoginEvent posts close
 * the dialog and record the login status on the main thread. onDownloadFinished reads LoginElement
 * replies by response code and ends in the same gotoHomePage step. Links open registration,
 * password recovery and an environment switcher.
 */
package com.lorlara.batman.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.example.test.module_commonconstrution.event.LoginEvent;
import com.evritor.models.LoginCacheUtil;
import com.evritor.models.LoginModel;
import com.evritor.workform.BaseActivity;
import com.evritor.workform.RegisterActivity;
import com.evritor.workform.configSetting.ChangeConfigUtil;
import com.evritor.workform.data.RetLogin;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.LoginElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.telvator.client.app.utils.LoginFactory;
import com.telvator.client.app.utils.Utility;

import module.newe.qwy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/appSmwy/login/LoginActivity_Smwy")
public class LoginActivity_Smwy extends BaseActivity implements HttpDownload.OnDownloadFinishedListener {

    /**
     * Shown while a login is pending and set in init so outside touches do not close it.
     */
    private LoadingDialog mLoadingDialog;
    private HttpDownload mHttpDownload;
    /**
     * Request element whose action string and parsed RetLogin are read in onDownloadFinished; init
     * gives it the app version name.
     */
    private LoginElement mLoginElement;
    private EditText et_user;
    private EditText et_pwd;
    private Button btn_login;
    private TextView tv_forgetpwd;
    private TextView mTvRegist;
    /**
     * Prefilled from saved credentials, then replaced with the trimmed field text on each login
     * click; the status listener saves these two fields, so they must hold the submitted values
     * before login is called.
     */
    private String mUser;
    private String mPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.shimaowy.maoguanjia.R.layout.activity_smwy_login);
        // Paired with unregister in onDestroy so onEvent receives LoginEvent posts only while this
        // activity exists.
        EventBus.getDefault().register(this);
        init();
        configChange();
    }

    public void init() {

        et_user = findViewById(com.telvator.client.app.R.id.et_name);
        et_pwd = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        tv_forgetpwd = findViewById(R.id.tv_forgetpwd);
        mTvRegist = findViewById(R.id.tv_register);
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mHttpDownload = new HttpDownload(this);
        mLoginElement = new LoginElement();
        mLoginElement.setFixedParams(Utils.getVersionName(this));
        // getPassword yields username at index 0 and password at index 1; both are dereferenced by
        // equals below, so neither may be null.
        String[] user = Utils.getPassword(this);
        mUser = user[0];
        mPwd = user[1];
        et_user.setText(mUser);
        et_pwd.setText(mPwd);

        // Matches the watchers' rule at startup: a saved user with an empty saved password leaves
        // the button disabled.
        if (mUser.equals("") || mPwd.equals("")) {
            btn_login.setEnabled(false);
        } else {
            btn_login.setEnabled(true);
        }
        ImageView iv_close = findViewById(com.shimaowy.maoguanjia.R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        et_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The user text is tested untrimmed but the password trimmed, so a password of
                // only spaces keeps the button off while a user of only spaces does not; the click
                // handler trims both and shows the matching toast. Clearing the user also clears
                // the password, which fires the password watcher as well.
                if (s.toString().equals("")) {
                    et_pwd.setText("");
                    btn_login.setEnabled(false);
                } else {
                    if (et_pwd.getText().toString().trim().equals("")) {
                        btn_login.setEnabled(false);
                    } else {
                        btn_login.setEnabled(true);
                    }
                }
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the user watcher: own text untrimmed, the other field trimmed.
                if (s.toString().equals("")) {
                    btn_login.setEnabled(false);
                } else {
                    if (et_user.getText().toString().trim().equals("")) {
                        btn_login.setEnabled(false);
                    } else {
                        btn_login.setEnabled(true);
                    }
                }
            }
        });

        mTvRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true as the register flag, which the register screen reads under
                // "key_code_is_register".
                RegisteActivity_smwy.startRegisterActivity(true);

            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Kept in fields because the status listener saves them after a successful login.
                mUser = et_user.getText().toString().trim();
                mPwd = et_pwd.getText().toString().trim();
                if (mUser != null && !mUser.equals("")) {
                    if (mPwd != null && !mPwd.equals("")) {
                        mLoadingDialog.show();
                        // The listener is attached before login so a status change reported during
                        // the call is not missed; it detaches itself on its first callback.
                        LoginModel.getInstance().addLoginStatusChangedListener(listener);
                        LoginModel.getInstance().login(mUser, mPwd, false);
                    } else {
                        ErrorUtils.showToastLong(LoginActivity_Smwy.this, R.string.login_password_none, null);
                    }
                } else {
                    ErrorUtils.showToastLong(LoginActivity_Smwy.this, R.string.login_username_none, null);
                }
            }
        });

        tv_forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity_Smwy.this, ForgotPwdActivitySmwy.class);
                // Marks the recovery screen as not being a registration flow.
                intent.putExtra("key_code_is_register", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Has the View-parameter signature Android needs for an XML onClick handler, and opens
     * RegisterActivity by class with REGISTER true instead of going through ARouter.
     */
    public void clickRegister(View target) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("REGISTER", true);
        startActivity(intent);
    }

    public void gotoHomePage() {
        // With other ids present, only the first is passed to LoginFactory, and the dialog stays
        // up on that path. Without them, Fmc data is deleted and the login kept before routing to
        // HomeActivity.
        if (LoginCacheUtil.getLoginInfo().getOtherIds() != null && !LoginCacheUtil.getLoginInfo().getOtherIds().isEmpty()) {
            LoginFactory.getFactory().login(LoginCacheUtil.getLoginInfo().getOtherIds().get(0), this);
        } else {
            Utility.deleteFmcData();
            mLoadingDialog.dismiss();
            Utils.setLoginStatus(this, true);
            ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.HomeActivity).navigation();
        }
    }
    /**
     * Runs on the main thread so the dialog can be dismissed safely from a background post; both
     * branches dismiss it and differ only in the stored login flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent){
        if(loginEvent.isLoginSuccessful()){
            mLoadingDialog.dismiss();
            Utils.setLoginStatus(LoginActivity_Smwy.this, true);
        }else{
            mLoadingDialog.dismiss();
            Utils.setLoginStatus(LoginActivity_Smwy.this, false);
        }
    }

    /**
     * One-shot: removes itself on the first callback whatever the status, so later status changes
     * do not re-run this handler. Success is read from isLogin(), not from the previous and now
     * arguments.
     */
    private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(int previous, int now, String describe) {
            LoginModel.getInstance().removeLoginStatusChangedListener(listener);
            if (LoginModel.getInstance().isLogin()) {
                Utils.savePassword(LoginActivity_Smwy.this, mUser, mPwd);
                gotoHomePage();
            } else {
                mLoadingDialog.dismiss();
                final String error = getString(R.string.error_user_or_pwd);
                // The description is compared with the localized wrong-credentials text; any other
                // text, null included, gives the general login error.
                if (error.equals(describe)) {
                    ErrorUtils.showToastLong(LoginActivity_Smwy.this, R.string.error_user_or_pwd, "");
                } else {
                    ErrorUtils.showToastLong(LoginActivity_Smwy.this, R.string.error_login, "");
                }
            }

        }
    };

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
        mLoadingDialog.dismiss();
        // A non-zero ret is a request failure; with ret 0 only a reply for mLoginElement's action
        // is acted on, others just close the dialog.
        if (ret != 0) {
            ErrorUtils.showToastLong(this, R.string.error_failed, "");
        } else {
            if (mLoginElement.getAction().equals(action)) {
                RetLogin retLogin = mLoginElement.getRet();
                // "000" stores login info, credentials and pass code before leaving; "100" means
                // wrong user or password; any other code goes to checkVersionUpdate, and the
                // general error shows only when that returns false.
                if (retLogin.getCode().equals("000")) {
                    CacheUtils.setLoginInfo(retLogin.getLoginInfo());
                    Utils.savePassword(this, mUser, mPwd);
                    Utils.savePassCode(this, retLogin.getLoginInfo().getPrivateVal(), retLogin.getLoginInfo().getPrivateNum());
                    gotoHomePage();
                } else if (retLogin.getCode().equals("100")) {
                    ErrorUtils.showToastLong(this, R.string.error_user_or_pwd, "");
                } else {
                    if (!Utils.checkVersionUpdate(this, retLogin)) {
                        ErrorUtils.showToastLong(this, R.string.error_login, "");
                    }
                }
            }
        }
    }

    /**
     * 点击改环境
     */
    public void configChange() {
        // Tapping tv_change_config hands this activity to ChangeConfigUtil.changeConfig.
        TextView tv_change = (TextView) findViewById(R.id.tv_change_config);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeConfigUtil.changeConfig(LoginActivity_Smwy.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the listener here covers leaving the screen before a login result arrives, so
        // the callback cannot reach this destroyed activity's dialog.
        LoginModel.getInstance().removeLoginStatusChangedListener(listener);
    }
}
