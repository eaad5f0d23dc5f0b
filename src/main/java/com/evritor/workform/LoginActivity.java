/*
 * Shows the login form, filling in the saved user name and password and enabling the login button
 * only while both fields hold text. Tapping login checks the fields, shows a loading dialog and
 * asks the shared LoginModel to sign in, listening for one status change. On success it saves the
 * credentials and the login flag and jumps to the home screen through ARouter; otherwise it shows
 * a wrong-credentials or general error toast. onDownloadFinished handles HttpDownload replies for
 * the LoginElement action by response code. The register and forgot-password links both open
 * RegisterActivity, told apart by a boolean extra.
 */
package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.models.LoginModel;
import com.evritor.workform.configSetting.ChangeConfigUtil;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetLogin;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.LoginElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

/**
 * ARouter finds this activity by this path.
 */
@Route(path = "/moduleOldOplus/workform/LoginActivity")
public class LoginActivity extends BaseActivity
        implements HttpDownload.OnDownloadFinishedListener {

    private EditText et_user;
    private EditText et_pwd;
    private Button btn_login;
    /**
     * Set from the fields in clickLogin before login is called, because the status listener saves
     * exactly these values on success.
     */
    private String mUser, mPwd;
    private LoadingDialog mLoadingDialog;
    private LoginElement mLoginElement;
    private HttpDownload mHttpDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The special layout replaces getLayoutResId, which is public and non-final, so a subclass
        // can supply its own layout.
        if (ConfigUtils.isSpecLoginForm()) {
            setContentView(R.layout.activity_login_spec);
        } else {
            setContentView(getLayoutResId());
        }
        init();
        // Must run after setContentView, because it looks up the config link in the inflated
        // layout.
        configChange();
    }

    @Override
    protected void onDestroy() {
        // The listener is detached so that the LoginModel singleton does not keep calling into
        // this activity if a login is still pending.
        LoginModel.getInstance().removeLoginStatusChangedListener(listener);
        super.onDestroy();
    }

    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    public void init() {
        et_user = (EditText) findViewById(R.id.et_name);
        et_pwd = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mHttpDownload = new HttpDownload(this);
        mLoginElement = new LoginElement();
        mLoginElement.setFixedParams(Utils.getVersionName(this));

        // Index 0 is read as the user name and index 1 as the password; both are later compared
        // with equals, so neither may be null.
        String[] str = Utils.getPassword(this);
        mUser = str[0];
        mPwd = str[1];
        // When the layout has no name field, prefill and watchers are skipped; the password field
        // is assumed to exist whenever the name field does.
        if (null != et_user) {
            et_user.setText(mUser);
            et_pwd.setText(mPwd);

            // The button starts disabled unless both saved values are non-empty.
            if (mUser.equals("") || mPwd.equals("")) {
                btn_login.setEnabled(false);
            } else {
                btn_login.setEnabled(true);
            }

            et_user.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the user name also clears the password, which in turn fires the
                    // password watcher; either way the button ends up disabled.
                    if (s.toString().equals("")) {
                        et_pwd.setText("");
                        btn_login.setEnabled(false);
                    } else {
                        // The other field is trimmed, so whitespace alone counts as empty and
                        // keeps the button disabled.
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
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable s) {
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
        }
    }


    public void clickLogin(View v) {
        // Both values are trimmed before validation and sending, so a name or password of spaces
        // is rejected by the empty check below.
        mUser = et_user.getText().toString().trim();
        mPwd = et_pwd.getText().toString().trim();

        if (mUser == null || mUser.equals("")) {
            ErrorUtils.showToastLong(this, R.string.login_username_none, null);
        } else if (mPwd == null || mPwd.equals("")) {
            ErrorUtils.showToastLong(this, R.string.login_password_none, null);
        } else {
            mLoadingDialog.show();

            // The listener is added just before login so the status change this call causes is
            // caught; it removes itself on the first callback, and the next click adds it again.
            LoginModel.getInstance().addLoginStatusChangedListener(listener);
            LoginModel.getInstance().login(mUser, mPwd, false);

        }
    }

    private LoginModel.LoginStatusChangedListener listener =
            new LoginModel.LoginStatusChangedListener() {
                @Override
                public void onLoginStatusChanged(int before, int after, String describe) {
                    // The listener detaches first, so each attempt is handled once even if
                    // LoginModel reports more changes later.
                    LoginModel.getInstance().removeLoginStatusChangedListener(listener);
                    if (LoginModel.getInstance().isLogin()) {
                        mLoadingDialog.dismiss();
                        // Credentials are saved only after a successful sign-in, so a failed
                        // attempt leaves the previously stored pair in place.
                        Utils.savePassword(LoginActivity.this, mUser, mPwd);
                        // LogoActivity signs in by itself next time only when this is set.
                        Utils.setLoginStatus(LoginActivity.this, true);
                        gotoHomePage();
                    } else {
                        mLoadingDialog.dismiss();
                        String errorUserOfPwd = getString(R.string.error_user_or_pwd);
                        // describe is compared with the localized wrong-credentials text to choose
                        // the specific toast; any other text, null included, gets the general
                        // login error.
                        if (errorUserOfPwd.equals(describe)) {
                            ErrorUtils.showToastLong(LoginActivity.this,
                                    R.string.error_user_or_pwd, "");
                        } else {
                            ErrorUtils.showToastLong(LoginActivity.this, R.string.error_login, "");
                        }
                    }
                }
            };

    public void clickRegister(View v) {
        Intent it = new Intent(this, RegisterActivity.class);
        it.putExtra("REGISTER", true);
        startActivity(it);
    }

    public void clickForget(View v) {
        Intent it = new Intent(this, RegisterActivity.class);
        it.putExtra("REGISTER", false);
        startActivity(it);
    }

    public void gotoHomePage() {
        //退出除了LoginActivity之外的其他所有Activity之后再打开HomeActivity
        ActivityUtils.getInstance().exitAllExcept(this);
        // Order matters: every other activity is closed first, then home opens, then this one
        // finishes, leaving home as the only screen.
        ARouter.getInstance()
                .build(Arouter_Old_Qwy_Module_Path.Workfrom.HomeActivity)
                .navigation();
        finish();
    }

    /**
     * Reply path for HttpDownload requests: ret other than 0 means the request failed. Otherwise
     * code "000" is success, "100" is a wrong user name or password, and any other code goes to
     * Utils.checkVersionUpdate, with the login error toast shown only when that returns false.
     */
    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
        mLoadingDialog.dismiss();
        if (ret != 0) {//请求错误
            ErrorUtils.showToastLong(this, R.string.error_failed, "");
        } else {
            // Replies for any other action are ignored apart from closing the dialog above.
            if (mLoginElement.getAction().equals(action)) {
                RetLogin item = mLoginElement.getRet();
                if (item.getCode().equals("000")) {//登录成功
                    CacheUtils.setLoginInfo(item.getLoginInfo());
                    Utils.savePassword(this, mUser, mPwd);
                    // The private value and number from the login reply are stored alongside the
                    // saved password.
                    Utils.savePassCode(this, item.getLoginInfo().getPrivateVal(),
                            item.getLoginInfo().getPrivateNum());
                    gotoHomePage();
                } else if (item.getCode().equals("100")) {//密码或者用户名错误
                    ErrorUtils.showToastLong(this, R.string.error_user_or_pwd, "");
                } else if (!Utils.checkVersionUpdate(this, item)) {//登录失败
                    ErrorUtils.showToastLong(this, R.string.error_login, "");
                }
            }
        }
    }

    public void configChange() {
        // The config link must exist in both login layouts; setOnClickListener on a null view
        // would throw.
        TextView tv_change = (TextView) findViewById(R.id.tv_change_config);
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeConfigUtil.changeConfig(LoginActivity.this);
            }
        });
    }

    /**
     * Static so other code can open the login screen without holding an activity.
     */
    public static void startLoginActivity(){
        ARouter.getInstance()
                .build(Arouter_Old_Qwy_Module_Path.Workfrom.LoginActivity)
                .navigation();
    }
}
