package com.evritor.workform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.models.LoginModel;
import com.evritor.workform.data.RetRegistger;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.RegisterElement;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

/**
 * Last step of a registration (ACTION_TYPE 1): the user names the project, the account (ACCOUNT,
 * TYPE, PASSWORD) is registered with it and signed in, and the home screen opens.
 */
public class ProjectActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {

    private EditText et_project;
    private LoadingDialog mLoadingDialog;
    private RegisterElement mRegisterElement = new RegisterElement();
    private String mAccount, mPassword;

    private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(int before, int after, String describe) {
            LoginModel.getInstance().removeLoginStatusChangedListener(listener);
            mLoadingDialog.dismiss();
            if (LoginModel.getInstance().isLogin()) {
                Utils.savePassword(ProjectActivity.this, mAccount, mPassword);
                Utils.setLoginStatus(ProjectActivity.this, true);
                ActivityUtils.getInstance().exitAllExcept(ProjectActivity.this);
                ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.HomeActivity).navigation();
            } else {
                ErrorUtils.showToastLong(ProjectActivity.this, R.string.error_login, "");
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_project);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAccount = getIntent().getStringExtra("ACCOUNT");
        mPassword = getIntent().getStringExtra("PASSWORD");
        String type = getIntent().getStringExtra("TYPE");
        mRegisterElement.setType(false);
        mRegisterElement.setParams("1".equals(type) ? mAccount : "", "2".equals(type) ? mAccount : "",
                mPassword, type);
        et_project = (EditText) findViewById(R.id.et_project);
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String project = et_project.getText().toString().trim();
                if (project.equals("")) {
                    ErrorUtils.showToastLong(ProjectActivity.this, R.string.area_project_none, null);
                    return;
                }
                mLoadingDialog.show();
                mRegisterElement.setExtraParams(project);
                new HttpDownload(ProjectActivity.this).downloadTask(mRegisterElement);
            }
        });
    }

    @Override
    protected void onDestroy() {
        LoginModel.getInstance().removeLoginStatusChangedListener(listener);
        super.onDestroy();
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        mLoadingDialog.dismiss();
        if (ret != 0) {
            ErrorUtils.showToastLong(this, R.string.error_failed, "");
            return;
        }
        RetRegistger item = mRegisterElement.getRet();
        if (item.getCode().equals("000")) {
            ErrorUtils.showToastShort(this, R.string.password_register_ok, null);
            mLoadingDialog.show();
            LoginModel.getInstance().addLoginStatusChangedListener(listener);
            LoginModel.getInstance().login(mAccount, mPassword, false);
        } else if (item.getCode().equals("101")) {
            ErrorUtils.showToastLong(this, R.string.error_tel_exsit, "");
        } else if (!Utils.checkVersionUpdate(this, item)) {
            ErrorUtils.showToastLong(this, R.string.error_password, "");
        }
    }
}
