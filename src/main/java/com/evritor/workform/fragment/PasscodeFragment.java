package com.evritor.workform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evritor.workform.PassCodeHelpActivity;
import com.evritor.workform.data.RetCertificate;
import com.evritor.workform.data.SocketClientInfo;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ConnectUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.ErrorView;
import com.evritor.workform.view.LoadingView;
import com.module.workform.R;

/**
 * Home page 1 once an identity is sent. Status 6 (5 too) opens the pass-code connection for the
 * user and shows each code the server sends; 4 tells that the identity is being checked.
 */
public class PasscodeFragment extends BaseFragment implements ConnectUtils.OnConnectionListener {

    private boolean mFirst;
    private RetCertificate.CertificateInfo mCertificateInfo;
    private int mViewStatus = 0;
    private View v_content;
    private TextView tv_code;
    private TextView tv_hint;
    private ErrorView mErrorView;
    private LoadingView mLoadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passcode, container, false);
    }

    @Override
    public void initView() {
        v_content = getView().findViewById(R.id.id_content);
        tv_code = (TextView) getView().findViewById(R.id.tv_pass_code);
        tv_hint = (TextView) getView().findViewById(R.id.tv_pass_hint);
        mErrorView = (ErrorView) getView().findViewById(R.id.id_error);
        mLoadingView = (LoadingView) getView().findViewById(R.id.id_loading);
        getView().findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PassCodeHelpActivity.class));
            }
        });
        mErrorView.setHint(getString(R.string.error_no_auth), null);
    }

    /** True right after the identity was sent. */
    public void setFirst(boolean first) {
        mFirst = first;
    }

    public void setCertificateInfo(RetCertificate.CertificateInfo info) {
        mCertificateInfo = info;
    }

    /** After a new login the token changed: connect again. */
    public void updateView() {
        if (isShow() && v_content.getVisibility() == View.VISIBLE) {
            showViewByStatus(6);
        }
    }

    @Override
    public void showView() {
        int status = mViewStatus;
        mViewStatus = 0;
        showViewByStatus(status);
    }

    @Override
    public void resetView() {
        ConnectUtils.getInstance().closeConnect();
        v_content.setVisibility(View.GONE);
        mErrorView.hide();
        mLoadingView.show();
    }

    @Override
    public void setViewByStatus(int status) {
        if (isShow()) {
            mViewStatus = 0;
            showViewByStatus(status);
        } else {
            mViewStatus = status;
        }
    }

    private void showViewByStatus(int status) {
        if (status == 1) {
            mLoadingView.show();
        } else if (status == 2) {
            mLoadingView.hide();
            mErrorView.show();
        } else if (status == 3) {
            mLoadingView.hide();
            mErrorView.showError(getString(R.string.error_failed));
        } else if (status == 4) {
            mLoadingView.hide();
            String desc = mCertificateInfo == null ? null : mCertificateInfo.getAuditDesc();
            mErrorView.showError(desc != null && !desc.isEmpty() ? desc
                    : getString(mFirst ? R.string.info_auth_submitted : R.string.error_checking));
            mFirst = false;
        } else if (status == 5 || status == 6) {
            mErrorView.hide();
            mLoadingView.show();
            ConnectUtils.getInstance().closeConnect();
            ConnectUtils.getInstance().createConnect(CacheUtils.getUserId(), CacheUtils.getToken(), this);
        }
    }

    /** Arrives on the connection's thread. */
    @Override
    public void onMessage(String message) {
        final SocketClientInfo info = ConnectUtils.parserMessage(message);
        final Activity activity = getActivity();
        if (info == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                mLoadingView.hide();
                if ("000".equals(info.getCode())) {
                    v_content.setVisibility(View.VISIBLE);
                    tv_code.setText(info.getQrVal());
                    tv_hint.setText(getString(R.string.info_pass_lose_time, info.getLoseTime()));
                    if (info.getPrivateVal() != null) {
                        Utils.savePassCode(activity, info.getPrivateVal(), info.getPrivateNum());
                    }
                } else if ("10000".equals(info.getCode())) {
                    Utils.loginTimeout(activity);
                } else {
                    v_content.setVisibility(View.GONE);
                    mErrorView.showError(info.getDescribe());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        ConnectUtils.getInstance().closeConnect();
        super.onDestroyView();
    }
}
