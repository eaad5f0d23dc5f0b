package com.evritor.workform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
 * Completes a ticket (TICKET_CODE, TICKET_ACTION) with a remark; result 10 once the server took it.
 */
public class TicketCompleteActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {

    private EditText et_remark;
    private LoadingDialog mLoadingDialog;
    private TicketActionElement mTicketActionElement = new TicketActionElement();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_complete);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
        ((TextView) findViewById(R.id.tv_title)).setText("竣工");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_remark = (EditText) findViewById(R.id.et_remark);
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mTicketActionElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        mTicketActionElement.setParams(getIntent().getStringExtra("TICKET_CODE"),
                getIntent().getStringExtra("TICKET_ACTION"));
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDialog.show();
                mTicketActionElement.setExtendParams(et_remark.getText().toString().trim(), "", "");
                new HttpDownload(TicketCompleteActivity.this).downloadTask(mTicketActionElement);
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
        RetTicketAction item = mTicketActionElement.getRet();
        if (item.getCode().equals("000")) {
            ErrorUtils.showToastLong(this, R.string.info_ticket_action_ok, null);
            setResult(10);
            finish();
        } else if (item.getCode().equals("002")) {
            ErrorUtils.showToastLong(this, R.string.error_ticket_action_002, item.getCode());
        } else if (item.getCode().equals("10000")) {
            ErrorUtils.showToastLong(this, R.string.error_login_timeout, item.getCode());
            Utils.loginTimeout(this);
        } else if (!Utils.checkVersionUpdate(this, item)) {
            ErrorUtils.showToastLong(this, R.string.error_ticket_action, item.getCode());
        }
    }
}
