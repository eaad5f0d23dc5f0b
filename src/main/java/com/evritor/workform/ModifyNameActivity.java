package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.evritor.workform.data.RetUpdatePersonalInfo;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.UpdatePersonInfoElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

/**
 * Edits the name (extra NAME) and saves it to the profile; the saved name returns as NAME with
 * result 1.
 */
public class ModifyNameActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {
    private EditText et_name;
    private LoadingDialog mLoadingDialog;
    private HttpDownload mHttpDownload;
    private UpdatePersonInfoElement mUpdatePersonInfoElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_use_name);
        et_name = (EditText) findViewById(R.id.et_name);
        final View tv_ok = findViewById(R.id.tv_ok);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_ok.setEnabled(s.toString().trim().length() > 0);
            }
        });
        et_name.setText(getIntent().getStringExtra("NAME"));
        mLoadingDialog = new LoadingDialog(this);
        mHttpDownload = new HttpDownload(this);
        mUpdatePersonInfoElement = new UpdatePersonInfoElement();
        mUpdatePersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdatePersonInfoElement.setParams("", et_name.getText().toString().trim(), "");
                mLoadingDialog.show();
                mHttpDownload.downloadTask(mUpdatePersonInfoElement);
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
        RetUpdatePersonalInfo retInfo = mUpdatePersonInfoElement.getRet();
        if (retInfo.getCode().equals("000")) {
            setResult(1, new Intent().putExtra("NAME", et_name.getText().toString().trim()));
            finish();
        } else if (retInfo.getCode().equals("10000")) {
            ErrorUtils.showToastLong(this, R.string.error_login_timeout, retInfo.getCode());
            Utils.loginTimeout(this);
        } else if (!Utils.checkVersionUpdate(this, retInfo)) {
            ErrorUtils.showToastLong(this, R.string.error_save, retInfo.getCode());
        }
    }
}
