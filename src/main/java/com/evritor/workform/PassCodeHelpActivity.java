/*
 * Collects a free-text help suggestion and submits it as feedback. init wires a text watcher that
 * enables the submit button only while text is present and shows a character count out of 500.
 * submit trims the text, adds it to a FeedbackElement that already holds the cached user id, user
 * name and token, shows a blocking loading dialog and sends the request through HttpDownload.
 * onDownloadFinished dismisses the dialog and turns the reply code into a toast: it closes the
 * screen on success and starts the login-timeout flow when the login has expired.
 */
package com.evritor.workform;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evritor.workform.data.RetBase;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.FeedbackElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

public class PassCodeHelpActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {
    private EditText et_suggest;
    private Button btn_submit;
    private TextView tvCount;
    private LoadingDialog mLoadingDialog;
    private HttpDownload mHttpDownload;
    private FeedbackElement mFeedbackElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code_help);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
        initTitleBar();
        init();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) this.findViewById(R.id.btn_back);
        tv_title.setText("使用帮助");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        et_suggest = (EditText) findViewById(R.id.et_suggest);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tvCount = (TextView) findViewById(R.id.tv_count);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mLoadingDialog = new LoadingDialog(this);
        // Touching outside the dialog does not dismiss it, so the user waits for the reply.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mHttpDownload = new HttpDownload(this);
        mFeedbackElement = new FeedbackElement();
        // The identity fields are set once from the cached login; each submit adds only the
        // suggestion text.
        mFeedbackElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getLoginInfo().getUserName(), CacheUtils.getToken());
        et_suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    btn_submit.setEnabled(false);
                    tvCount.setText("0/500");
                } else {
                    btn_submit.setEnabled(true);
                    // The counter shows the raw text length, for example "12/500"; the 500 limit
                    // is only displayed here and is not checked in this code.
                    tvCount.setText(text.length() + "/500");
                }
            }
        });
        // The button starts disabled because the watcher runs only after the text changes.
        btn_submit.setEnabled(false);

    }

    private void submit() {
        // The watcher tests the untrimmed text, so input made only of spaces enables the button;
        // the trim here catches that case and shows the prompt toast.
        String suggest = et_suggest.getText().toString().trim();
        if (suggest == null || suggest.equals("")) {
            ErrorUtils.showToastLong(this, "请输入您的建议!", null);
        } else {
            mFeedbackElement.setParams(suggest);
            mLoadingDialog.show();
            mHttpDownload.downloadTask(mFeedbackElement);
        }
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        Log.d("Download", "finished:" + action + "," + ret + "," + describe);
        mLoadingDialog.dismiss();
        // A nonzero ret means the request itself failed, and describe is shown with the generic
        // error toast.
        if (ret != 0) {
            ErrorUtils.showToastLong(this, R.string.error_failed, describe);
        } else {
            // Only a reply for the feedback action is handled; replies for other actions are
            // ignored.
            if (mFeedbackElement.getAction().equals(action)) {
                RetBase retBase = mFeedbackElement.getRet();
                // Code "000" means success and closes the screen; "10000" means the login has
                // expired; any other code shows the feedback error with that code.
                if (retBase.getCode().equals("000")) {
                    ErrorUtils.showToastLong(this, R.string.info_feedback_ok, null);
                    this.finish();
                } else {
                    if (retBase.getCode().equals("10000")) {// 登陆过期
                        ErrorUtils.showToastLong(this, R.string.error_login_timeout, retBase.getCode());
                        Utils.loginTimeout(this);// 操作过期
                    } else {
                        ErrorUtils.showToastLong(this, R.string.error_feedback, retBase.getCode());
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The downloader is cleared and the reference dropped before the activity is destroyed.
        mHttpDownload.clear();
        mHttpDownload = null;
        super.onDestroy();
    }


}
