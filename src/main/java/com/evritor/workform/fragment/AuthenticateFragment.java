package com.evritor.workform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evritor.workform.AreaActivity2;
import com.evritor.workform.ChooseCompanyActivity;
import com.evritor.workform.SearchCompanyActivity;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetAreaList2;
import com.evritor.workform.data.RetCertificate;
import com.evritor.workform.data.RetEnterprise;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.AuthenticateElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.home.HomeActivity;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

/**
 * Home page 1 before an identity is sent: name, work unit (company picker) and areas (AreaActivity2,
 * whose answer the home screen hands over by setAreaListInfo). Sending it shows the pass-code page.
 */
public class AuthenticateFragment extends BaseFragment implements View.OnClickListener, HttpDownload.OnDownloadFinishedListener {

    private RetAreaList2.AreaListInfo2 mAreaListInfo;
    private RetEnterprise.EnterpriseInfo mEnterprise;
    private EditText et_name;
    private TextView tv_company;
    private TextView tv_area;
    private LoadingDialog mLoadingDialog;
    private HttpDownload mHttpDownload;
    private AuthenticateElement mAuthenticateElement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authenticate, container, false);
    }

    @Override
    public void initView() {
        et_name = (EditText) getView().findViewById(R.id.et_name);
        tv_company = (TextView) getView().findViewById(R.id.tv_company);
        tv_area = (TextView) getView().findViewById(R.id.tv_area);
        tv_company.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        getView().findViewById(R.id.btn_submit).setOnClickListener(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        mHttpDownload = new HttpDownload(this);
        mAuthenticateElement = new AuthenticateElement();
        showInfo();
    }

    public void setAreaListInfo(RetAreaList2.AreaListInfo2 info) {
        mAreaListInfo = info;
        if (getView() != null) {
            showInfo();
        }
    }

    @Override
    public void setViewByStatus(int status) {
        if (isShow()) {
            showInfo();
        }
    }

    private void showInfo() {
        if (mEnterprise != null) {
            tv_company.setText(mEnterprise.getEnterpriseName());
        }
        if (mAreaListInfo != null) {
            tv_area.setText(getString(R.string.info_area_chosen, mAreaListInfo.getNum()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_company) {
            Intent intent = new Intent(getActivity(), ConfigUtils.isCodeSearchCompanyEnabled()
                    ? SearchCompanyActivity.class : ChooseCompanyActivity.class);
            intent.putExtra("CODE", "1");
            startActivityForResult(intent, 2);
        } else if (v == tv_area) {
            // the home screen gets the answer (request 1, result 2) and hands it back here
            getActivity().startActivityForResult(new Intent(getActivity(), AreaActivity2.class), 1);
        } else if (TextUtils.isEmpty(et_name.getText().toString().trim()) || mEnterprise == null || mAreaListInfo == null) {
            ErrorUtils.showToastLong(getActivity(), R.string.error_auth_incomplete);
        } else {
            mAuthenticateElement.setParams(et_name.getText().toString().trim(), mEnterprise.getId(), mAreaListInfo.getIds());
            mLoadingDialog.show();
            mHttpDownload.downloadTask(mAuthenticateElement);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 1 && data != null) {
            mEnterprise = (RetEnterprise.EnterpriseInfo) data.getSerializableExtra("ENTERPRISE");
            showInfo();
        }
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        mLoadingDialog.dismiss();
        if (ret != 0) {
            ErrorUtils.showToastLong(getActivity(), R.string.error_failed, describe);
            return;
        }
        RetCertificate retCertificate = mAuthenticateElement.getRet();
        if (retCertificate.getCode().equals("000") && retCertificate.getCertificateInfo() != null) {
            CacheUtils.setStatus(retCertificate.getCertificateInfo().getQrType());
            ((HomeActivity) getActivity()).showPasscode(retCertificate.getCertificateInfo());
        } else if (retCertificate.getCode().equals("10000")) {
            ErrorUtils.showToastLong(getActivity(), R.string.error_login_timeout, retCertificate.getCode());
            Utils.loginTimeout(getActivity());
        } else if (!Utils.checkVersionUpdate(getActivity(), retCertificate)) {
            ErrorUtils.showToastLong(getActivity(), R.string.error_common, retCertificate.getCode());
        }
    }
}
