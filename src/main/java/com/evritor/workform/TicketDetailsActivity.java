/*
 * Shows one work ticket's details, its step history and up to three action buttons, and sends the
 * chosen action to the server. The ticket, steps, actions and appraisal come from intent extras,
 * or from a details request by work-order id when no detail extra is given. A button click either
 * sends an action request at once, opens the reject dialog whose callback sends the request with a
 * reason, or starts a completion screen whose result is read in onActivityResult. After a
 * successful action the activity sets result 1 and reloads the details, and the reply handler
 * refills the fields and rebuilds the steps and buttons. Both request elements share one
 * HttpDownload that reports to this activity, and each reply is matched to its element by action
 * name.
 */
package com.evritor.workform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evritor.workform.adapter.StepListAdapter1;
import com.evritor.workform.data.RetTicketAction;
import com.evritor.workform.data.RetTicketDetails;
import com.evritor.workform.data.RetTicketDetails.TicketAction;
import com.evritor.workform.data.RetTicketDetails.TicketAppraisal;
import com.evritor.workform.data.RetTicketDetails.TicketDetail;
import com.evritor.workform.data.RetTicketDetails.TickteStep;
import com.evritor.workform.dialog.ConfirmDialog;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.dialog.RejectDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.TicketActionElement;
import com.evritor.workform.download.TicketDetailsElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.ImageLoadUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketDetailsActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener, RejectDialog.OnRejectClickListener {

    /**
     * Ticket state from the intent, replaced by each successful details reply except the
     * appraisal, which only the intent supplies.
     */
    private TicketDetail mTicketDetail;
    /**
     * Keys are never read; only the values are collected and sorted for display.
     */
    private HashMap<String, TickteStep> mTicketSteps;
    private List<TicketAction> mTicketActions;
    private TicketAppraisal mTicketAppraisal;

    private RelativeLayout rtly_container;
    private TextView tv_id;
    private TextView tv_name;
    private TextView tv_addr;
    private TextView tv_desc;
    private TextView tv_subcode;
    private TextView tv_tiem_label;
    private TextView tv_time;
    private TextView tv_issuer;
    private TextView tv_phone;
    private ImageView iv_pic;

    private ScrollView mScrollView;
    private ListView mListView;
    private StepListAdapter1 mAdapter;

    private View v_actions;
    /**
     * Fixed set of three buttons; any action after the third gets no button.
     */
    private Button[] btn_action;

    private LoadingDialog mLoadingDialog;
    private HttpDownload mHttpDownload;
    private RejectDialog mRejectDialog;

    /**
     * Action code waiting on the reject dialog; set just before the dialog opens and read in
     * onRejectClick.
     */
    private String mActionCode;

    /**
     * Request elements reused for every call; login id and token are set once in init, and
     * per-call parameters are set before each send.
     */
    private TicketActionElement mTicketActionElement;
    private TicketDetailsElement mTicketDetailsElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);

        // DETAIL, STEPS, ACTIONS and APPRAISAL are optional; a missing extra is null and is
        // handled by the init methods.
        mTicketDetail = (TicketDetail) getIntent().getSerializableExtra("DETAIL");
        mTicketSteps = (HashMap<String, TickteStep>) getIntent().getSerializableExtra("STEPS");
        mTicketActions = (List<TicketAction>) getIntent().getSerializableExtra("ACTIONS");
        mTicketAppraisal = (TicketAppraisal) getIntent().getSerializableExtra("APPRAISAL");

        // init fills the view fields and may start the details request, and the step and action
        // views then draw from whatever the intent gave until a reply redraws them.
        initTitleBar();
        init();
        initStepsView();
        initActionView();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        tv_title.setText(getResources().getString(R.string.title_ticket_details));
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        rtly_container = (RelativeLayout) findViewById(R.id.id_container);
        tv_id = (TextView) findViewById(R.id.tv_ticket_number);
        iv_pic = (ImageView) findViewById(R.id.iv_ticket_pic);
        tv_name = (TextView) findViewById(R.id.tv_ticket_name);
        tv_addr = (TextView) findViewById(R.id.tv_ticket_addr);
        tv_desc = (TextView) findViewById(R.id.tv_ticket_details);
        tv_subcode = (TextView) findViewById(R.id.tv_ticket_subcode);
        tv_tiem_label = (TextView) findViewById(R.id.tv_ticket_time_tag);
        tv_time = (TextView) findViewById(R.id.tv_ticket_time);
        tv_issuer = (TextView) findViewById(R.id.tv_ticket_issuer);
        tv_phone = (TextView) findViewById(R.id.tv_ticket_phone);

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mHttpDownload = new HttpDownload(this);
        mTicketActionElement = new TicketActionElement();
        mTicketDetailsElement = new TicketDetailsElement();
        mRejectDialog = new RejectDialog(this);
        mRejectDialog.setOnRejectClickListener(this);

        // Login id and token from the cache go onto both elements here, so later requests only set
        // their own parameters.
        mTicketActionElement.setFixedParams(CacheUtils.getLoginInfo().getId(), CacheUtils.getLoginInfo().getToken());
        mTicketDetailsElement.setFixedParams(CacheUtils.getLoginInfo().getId(), CacheUtils.getLoginInfo().getToken());
        if (mTicketDetail != null) {
            showDetail();
        } else { // started with WOID only: load the ticket, updateView shows it
            mTicketDetailsElement.setParams(getIntent().getStringExtra("WOID"));
            // The loading dialog is dismissed in onDownloadFinished whatever the outcome.
            mLoadingDialog.show();
            mHttpDownload.downloadTask(mTicketDetailsElement);
        }
    }

    /**
     * Copies the ticket into the header views; called from init and again from updateView after
     * each reload, so it only sets values and replaces the phone listener.
     */
    private void showDetail() {
        tv_id.setText(mTicketDetail.getWoCode());
        tv_name.setText(mTicketDetail.getSubject());
        tv_addr.setText(mTicketDetail.getAddress());
        tv_desc.setText(mTicketDetail.getDescription());
        tv_subcode.setText(mTicketDetail.getSubCode());
        tv_time.setText(Utils.formatTimeWeek(mTicketDetail.getPlanStartTime()));
        tv_issuer.setText(mTicketDetail.getContactor());
        // The parentheses are for display only; the click passes the raw number on to callUp.
        tv_phone.setText("(" + mTicketDetail.getMobileNumber() + ")");

        String imgUrl = mTicketDetail.getImages();
        // A null, empty or literal "null" URL hides the image view instead of showing the
        // placeholder.
        if (imgUrl != null && !imgUrl.equals("") && !imgUrl.equals("null")) {
            ImageLoadUtils.getInstance().asyncLoadImage(mTicketDetail.getImages(), iv_pic, R.drawable.pic_smallpicplaceholder);
        } else {
            iv_pic.setVisibility(View.GONE);
        }
        // With an empty label the time tag keeps its layout text; otherwise the label gets a
        // full-width colon, so a label X shows as X：.
        if (!mTicketDetail.getLabel().equals("")) {
            tv_tiem_label.setText(mTicketDetail.getLabel() + "：");
        }
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUp(mTicketDetail.getMobileNumber());
            }
        });
    }

    /**
     * Builds a fresh adapter on every call, so a reload replaces the previous step list instead of
     * adding to it.
     */
    private void initStepsView() {
        mScrollView = (ScrollView) findViewById(R.id.id_root);
        mListView = (ListView) findViewById(R.id.list_steps);
        mAdapter = new StepListAdapter1(this);
        mListView.setAdapter(mAdapter);

        View v_step = findViewById(R.id.id_steps);
        v_step.setVisibility(View.VISIBLE);

        // With no steps the list stays empty and no appraisal row is added, even if an appraisal
        // exists.
        if (mTicketSteps == null) {
            LogUtils.d("TAG", "step:null");
        } else {
            List<TickteStep> list = new ArrayList<TickteStep>();
            for (Map.Entry<String, TickteStep> entry : mTicketSteps.entrySet()) {
                entry.getValue().print();
                list.add(entry.getValue());
            }
            // 由大到小排序
            Collections.sort(list, new Comparator<TickteStep>() {
                @Override
                public int compare(TickteStep lhs, TickteStep rhs) {
                    // Arguments are swapped so the order is descending: steps whose getWoStep
                    // values compare as 1, 3, 2 come out as 3, 2, 1.
                    return rhs.getWoStep().compareTo(lhs.getWoStep());
                }
            });

            // The appraisal becomes a synthetic step inserted at index 0 after sorting, so it
            // heads the list above the highest step.
            if (mTicketAppraisal != null) {
                TickteStep step = new TickteStep();
                step.setStepName("已评价");
                step.setDescription(mTicketAppraisal.getComment());
                step.setTime(mTicketAppraisal.getCreateTime());
                step.setImg(mTicketAppraisal.getImg());
                step.setScore(mTicketAppraisal.getScore());

                list.add(0, step);
            }

            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
            // Called after the adapter holds the new list, so it works on the current rows.
            Utils.setListViewHeightBasedOnChildren(mListView);
            // Posted so the scroll to the top runs after the new list height is laid out;
            // scrolling at once would act on the old layout.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Rebuilds the button bar; called again after each reload.
     */
    private void initActionView() {
        v_actions = findViewById(R.id.id_action);
        btn_action = new Button[3];
        btn_action[0] = (Button) findViewById(R.id.btn_op_1);
        btn_action[1] = (Button) findViewById(R.id.btn_op_2);
        btn_action[2] = (Button) findViewById(R.id.btn_op_3);

        if (mTicketActions != null) {
            for (int i = 0; i < mTicketActions.size(); i++) {
                mTicketActions.get(i).print();
            }
        }

        if (mTicketActions == null || mTicketActions.size() == 0) {
            v_actions.setVisibility(View.GONE);
        } else {
            int i;
            v_actions.setVisibility(View.VISIBLE);
            // All buttons are hidden first so a reload with fewer actions leaves no buttons from
            // the previous load.
            for (i = 0; i < btn_action.length; i++) {
                btn_action[i].setVisibility(View.GONE);
            }

            for (i = 0; i < mTicketActions.size(); i++) {
                TicketAction mTicketAction = mTicketActions.get(i);
                // Only the first three actions get buttons: with five actions, those at index 3
                // and 4 are skipped; with two, the third button stays hidden.
                if (i < btn_action.length) {
                    btn_action[i].setVisibility(View.VISIBLE);
                    btn_action[i].setText(mTicketAction.getActionName());
                    // Each button gets its own listener holding that action's code.
                    btn_action[i].setOnClickListener(new ActionOnClickListener(mTicketAction.getActionCode()));
                }
            }
        }
    }

    /**
     * The argument is passed straight to setResult; every caller here passes 1 to report a changed
     * ticket.
     */
    private void dealTicket(int action) {
        setResult(action);
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {

        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
        // Dismissed before any branch, so every reply, failed or not, closes the loading dialog.
        mLoadingDialog.dismiss();

        // A non-zero ret is a transport-level failure; the describe text goes into the toast and
        // neither element's result is read.
        if (ret != 0) {
            ErrorUtils.showToastLong(this, R.string.error_failed, describe);
            return;
        }

        // Replies are routed by comparing the action name with each element's; a name matching
        // neither is ignored.
        if (mTicketActionElement.getAction().equals(action)) {

            RetTicketAction actionRet = mTicketActionElement.getRet();

            // Code 000 reports the change through setResult(1) and fetches the details again so
            // the view shows the new state. 10000 runs the login-timeout flow, and any other code
            // is first offered to checkVersionUpdate and shows an error toast only if that returns
            // false.
            if (actionRet.getCode().equals("000")) {
                ErrorUtils.showToastLong(this, R.string.info_ticket_action_ok, null);
                dealTicket(1);
                updateDetails();
            } else if (actionRet.getCode().equals("002")) {
                ErrorUtils.showToastLong(this, R.string.error_ticket_action_002, actionRet.getCode());
            } else if (actionRet.getCode().equals("10000")) {
                ErrorUtils.showToastLong(this, R.string.error_login_timeout, actionRet.getCode());
                Utils.loginTimeout(this);
            } else if (!Utils.checkVersionUpdate(this, actionRet)) {
                ErrorUtils.showToastLong(this, R.string.error_ticket_action, actionRet.getCode());
            }
        } else if (mTicketDetailsElement.getAction().equals(action)) {
            RetTicketDetails detailsRet = mTicketDetailsElement.getRet();

            if (detailsRet.getCode().equals("000")) {
                // The fields are replaced before redrawing because updateView reads only them.
                mTicketDetail = detailsRet.getDetail();
                mTicketSteps = detailsRet.getSteps();
                mTicketActions = detailsRet.getActions();
                updateView();
            } else if (detailsRet.getCode().equals("10000")) {
                ErrorUtils.showToastLong(this, R.string.error_login_timeout, detailsRet.getCode());
                Utils.loginTimeout(this);
            } else if (!Utils.checkVersionUpdate(this, detailsRet)) {
                ErrorUtils.showToastLong(this, R.string.error_ticket_details, detailsRet.getCode());
            }
        }
    }

    @Override
    public void onRejectClick(int action, String reason) {
        LogUtils.d("REJECT", ":" + action + "," + reason);
        if (action == 1) {  // confirm
            mLoadingDialog.show();
            // mActionCode was set by the button that opened the dialog; the reason goes as the
            // first extended parameter and the other two are empty.
            mTicketActionElement.setParams(mTicketDetail.getWoId(), mActionCode);
            mTicketActionElement.setExtendParams(reason, "", "");
            mHttpDownload.downloadTask(mTicketActionElement);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10 from the completion screen counts; any other result, including a
        // cancel, leaves the ticket as shown.
        if (resultCode != 10) {
            return;
        }

        dealTicket(1);
        updateDetails();
    }

    /**
     * Binds one action code to a button: 04 and 08 open the reject dialog as types 0 and 1, 07
     * opens the completion screen with request code 4, and any other code sends the action at
     * once.
     */
    private class ActionOnClickListener implements View.OnClickListener {

        private String mAction;

        public ActionOnClickListener(String action) {
            mAction = action;
        }

        @Override
        public void onClick(View v) {

            if (mAction.equals("04")) { // 驳回
                mActionCode = mAction;
                mRejectDialog.setType(0);
                mRejectDialog.show();
            } else if (mAction.equals("08")) {  // 转派
                mActionCode = mAction;
                mRejectDialog.setType(1);
                mRejectDialog.show();
            } else if (mAction.equals("07")) {  // 竣工
                Intent intent = new Intent(TicketDetailsActivity.this, TicketCompleteActivity.class);
                intent.putExtra("TICKET_CODE", mTicketDetail.getWoId());
                intent.putExtra("TICKET_ACTION", mAction);
                intent.putExtra("TICKET_SUBID", mTicketDetail.getSubId());
                startActivityForResult(intent, 4);
            } else {
                mLoadingDialog.show();
                mTicketActionElement.setParams(mTicketDetail.getWoId(), mAction);
                mHttpDownload.downloadTask(mTicketActionElement);
            }
        }
    }

    /**
     * Asks for confirmation before dialling; only a confirm answer reaches the overload that
     * starts the call.
     */
    private void callUp(final String phoneNo) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent("您是否需要拨打以下电话？\n" + phoneNo);
        dialog.setButton("取消", "拨打");
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(boolean is) {
                if (is) {
                    TicketDetailsActivity.this.callUp(TicketDetailsActivity.this, phoneNo);
                }
            }
        });
        dialog.show();

    }

    private void callUp(Context context, String phoneNo) {
        // ACTION_CALL places the call directly instead of opening the dialer with the number
        // filled in.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
        context.startActivity(intent);
    }

    /**
     * Reloads by work-order id, so mTicketDetail must already be set; the reply is handled in
     * onDownloadFinished.
     */
    private void updateDetails() {
        mTicketDetailsElement.setParams(mTicketDetail.getWoId());
        mLoadingDialog.show();

        mHttpDownload.downloadTask(mTicketDetailsElement);
    }

    /**
     * Redraws all three sections from the fields set by the details reply; the step list and
     * buttons are rebuilt, not patched.
     */
    private void updateView() {
        showDetail();
        initStepsView();
        initActionView();
    }

}
