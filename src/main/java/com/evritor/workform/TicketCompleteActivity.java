package com.evritor.workform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evritor.workform.data.RetTicketAction;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.TicketActionElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

/**
 * Completes ticket TICKET_CODE with action TICKET_ACTION and the typed remark; done returns
 * result 10.
 */
public class TicketCompleteActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {

    private EditText et_remark;
    private LoadingDialog mLoadingDialog;
    private HttpDownload mHttpDownload;
    private TicketActionElement mTicketActionElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_complete);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_ticket_complete);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setText(R.string.title_ok);
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        et_remark = (EditText) findViewById(R.id.et_remark);
        mLoadingDialog = new LoadingDialog(this);
        mHttpDownload = new HttpDownload(this);
        mTicketActionElement = new TicketActionElement();
        mTicketActionElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
    }

    private void complete() {
        mTicketActionElement.setParams(getIntent().getStringExtra("TICKET_CODE"), getIntent().getStringExtra("TICKET_ACTION"));
        mTicketActionElement.setExtendParams("", "", et_remark.getText().toString().trim());
        mLoadingDialog.show();
        mHttpDownload.downloadTask(mTicketActionElement);
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        mLoadingDialog.dismiss();
        if (ret != 0) {
            ErrorUtils.showToastLong(this, R.string.error_failed, describe);
            return;
        }
        RetTicketAction retAction = mTicketActionElement.getRet();
        if (retAction.getCode().equals("000")) {
            ErrorUtils.showToastLong(this, R.string.info_ticket_action_ok, null);
            setResult(10);
            finish();
        } else if (retAction.getCode().equals("10000")) {
            ErrorUtils.showToastLong(this, R.string.error_login_timeout, retAction.getCode());
            Utils.loginTimeout(this);
        } else if (!Utils.checkVersionUpdate(this, retAction)) {
            ErrorUtils.showToastLong(this, R.string.error_ticket_action, retAction.getCode());
        }
    }
}
