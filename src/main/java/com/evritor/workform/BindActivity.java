package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evritor.workform.data.RetBase;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.UpdateAccountInfoElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

/**
 * Binds a new phone (ACCOUNTTYPE 1), personal mail (2) or company mail (3) to the account; the
 * saved value returns as ACCOUNT with result 1.
 */
public class BindActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {
    private int mAccountType;
    private EditText et_account;
    private LoadingDialog mLoadingDialog;
    private HttpDownload mHttpDownload;
    private UpdateAccountInfoElement mUpdateAccountInfoElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        mAccountType = getIntent().getIntExtra("ACCOUNTTYPE", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(mAccountType == 1 ? "绑定手机" : mAccountType == 2 ? "绑定个人邮箱" : "绑定企业邮箱");
        et_account = (EditText) findViewById(R.id.et_account);
        et_account.setText(getIntent().getStringExtra("ACCOUNT"));
        mLoadingDialog = new LoadingDialog(this);
        mHttpDownload = new HttpDownload(this);
        mUpdateAccountInfoElement = new UpdateAccountInfoElement();
        mUpdateAccountInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = et_account.getText().toString().trim();
                boolean valid = mAccountType == 1 ? Utils.isMobileNO(account)
                        : !TextUtils.isEmpty(account) && Patterns.EMAIL_ADDRESS.matcher(account).matches();
                if (!valid) {
                    ErrorUtils.showToastLong(BindActivity.this, mAccountType == 1 ? "手机号码格式不正确" : "邮箱格式不正确", null);
                    return;
                }
                mUpdateAccountInfoElement.setParams(mAccountType, account);
                mLoadingDialog.show();
                mHttpDownload.downloadTask(mUpdateAccountInfoElement);
            }
        });
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        mLoadingDialog.dismiss();
        if (ret != 0) {
            ErrorUtils.showToastLong(this, R.string.error_failed, describe);
            return;
        }
        RetBase retBase = mUpdateAccountInfoElement.getRet();
        if (retBase.getCode().equals("000")) {
            setResult(1, new Intent().putExtra("ACCOUNT", et_account.getText().toString().trim()));
            finish();
        } else if (retBase.getCode().equals("10000")) {
            ErrorUtils.showToastLong(this, R.string.error_login_timeout, retBase.getCode());
            Utils.loginTimeout(this);
        } else if (!Utils.checkVersionUpdate(this, retBase)) {
            ErrorUtils.showToastLong(this, R.string.error_save, retBase.getCode());
        }
    }
}
