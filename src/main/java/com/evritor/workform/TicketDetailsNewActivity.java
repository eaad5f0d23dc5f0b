package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.workform.adapter.StepListAdapter;
import com.evritor.workform.data.RetBase;
import com.evritor.workform.data.RetTicketDetails;
import com.evritor.workform.data.RetTicketDetails.TickteStep;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.dialog.RejectDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.TicketActionElement;
import com.evritor.workform.download.TicketDetailsElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.HtmlUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Details of a ticket of the new flow (isNewCreate "1"), loaded by WOID: the steps as a timeline
 * whose first row holds the open actions. A done action returns result 1.
 */
public class TicketDetailsNewActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener,
        View.OnClickListener, RejectDialog.OnRejectClickListener, StepListAdapter.OnHtmlClickListener {

    private String mWoId;
    private String mSubId;
    private String mActionCode;
    private ListView mListView;
    private StepListAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    private RejectDialog mRejectDialog;
    private HttpDownload mHttpDownload;
    private TicketDetailsElement mTicketDetailsElement;
    private TicketActionElement mTicketActionElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_ticket_details);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.id_action).setVisibility(View.GONE);
        findViewById(R.id.iv_ticket_pic).setVisibility(View.GONE);
        findViewById(R.id.id_steps).setVisibility(View.VISIBLE);
        mListView = (ListView) findViewById(R.id.list_steps);
        mAdapter = new StepListAdapter(this);
        mAdapter.setActionListener(this);
        mAdapter.setOnHtmlClickListener(this);
        mListView.setAdapter(mAdapter);

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mRejectDialog = new RejectDialog(this);
        mRejectDialog.setOnRejectClickListener(this);
        mHttpDownload = new HttpDownload(this);
        mTicketDetailsElement = new TicketDetailsElement();
        mTicketDetailsElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        mTicketActionElement = new TicketActionElement();
        mTicketActionElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        mWoId = getIntent().getStringExtra("WOID");
        load();
    }

    private void load() {
        mTicketDetailsElement.setParams(mWoId);
        mLoadingDialog.show();
        mHttpDownload.downloadTask(mTicketDetailsElement);
    }

    private void send(String reason) {
        mTicketActionElement.setParams(mWoId, mActionCode);
        mTicketActionElement.setExtendParams(reason, "", "");
        mLoadingDialog.show();
        mHttpDownload.downloadTask(mTicketActionElement);
    }

    private void show(RetTicketDetails ret) {
        RetTicketDetails.TicketDetail detail = ret.getDetail();
        mSubId = detail.getSubId();
        ((TextView) findViewById(R.id.tv_ticket_number)).setText(detail.getWoCode());
        ((TextView) findViewById(R.id.tv_ticket_name)).setText(detail.getSubject());
        ((TextView) findViewById(R.id.tv_ticket_addr)).setText(detail.getAddress());
        ((TextView) findViewById(R.id.tv_ticket_details)).setText(detail.getDescription());
        ((TextView) findViewById(R.id.tv_ticket_time)).setText(Utils.formatTimeWeek(detail.getPlanStartTime()));

        List<TickteStep> steps = new ArrayList<>();
        if (ret.getSteps() != null) {
            steps.addAll(ret.getSteps().values());
        }
        Collections.sort(steps, new Comparator<TickteStep>() {
            @Override
            public int compare(TickteStep lhs, TickteStep rhs) {
                return rhs.getWoStep().compareTo(lhs.getWoStep());
            }
        });
        boolean hasAction = ret.getOperates() != null && !ret.getOperates().isEmpty();
        if (hasAction) {
            steps.add(0, new TickteStep()); // row 0 holds the buttons
        }
        mAdapter.setAction(hasAction);
        mAdapter.setActionList(ret.getOperates());
        mAdapter.setList(steps);
        mAdapter.notifyDataSetChanged();
        Utils.setListViewHeightBasedOnChildren(mListView);
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        mLoadingDialog.dismiss();
        if (ret != 0) {
            ErrorUtils.showToastLong(this, R.string.error_failed, describe);
            return;
        }
        boolean details = mTicketDetailsElement.getAction().equals(action);
        RetBase result = details ? mTicketDetailsElement.getRet() : mTicketActionElement.getRet();
        if (result.getCode().equals("000")) {
            if (details) {
                show(mTicketDetailsElement.getRet());
            } else {
                ErrorUtils.showToastLong(this, R.string.info_ticket_action_ok, null);
                setResult(1);
                load();
            }
        } else if (result.getCode().equals("002") && !details) {
            ErrorUtils.showToastLong(this, R.string.error_ticket_action_002, result.getCode());
        } else if (result.getCode().equals("10000")) {
            ErrorUtils.showToastLong(this, R.string.error_login_timeout, result.getCode());
            Utils.loginTimeout(this);
        } else if (!Utils.checkVersionUpdate(this, result)) {
            ErrorUtils.showToastLong(this, details ? R.string.error_ticket_details : R.string.error_ticket_action, result.getCode());
        }
    }

    @Override
    public void onClick(View v) {
        mActionCode = ((RetTicketDetails.TicketActionNew) v.getTag()).getOperateCode();
        if ("04".equals(mActionCode) || "08".equals(mActionCode)) { // reject or transfer: ask the reason
            mRejectDialog.setType("04".equals(mActionCode) ? 0 : 1);
            mRejectDialog.show();
        } else if ("07".equals(mActionCode)) {
            Intent intent = new Intent(this, TicketCompleteActivity.class);
            intent.putExtra("TICKET_CODE", mWoId);
            intent.putExtra("TICKET_ACTION", mActionCode);
            intent.putExtra("TICKET_SUBID", mSubId);
            startActivityForResult(intent, 4);
        } else {
            send("");
        }
    }

    @Override
    public void onRejectClick(int action, String reason) {
        if (action == 1) {
            send(reason);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            setResult(1);
            load();
        }
    }

    @Override
    public void onHtmlClick(String titel, String url) {
        ARouter.getInstance().build("/ModuleCordovaPlugs/webView/CordovaWebActivity")
                .withString("url", HtmlUtils.getLogisticsInfoUrl(url)).navigation();
    }
}
