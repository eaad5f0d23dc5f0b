package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.DepositBean;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches a page of the user's withdrawal records, the whole response mapped onto DepositBean.
 */
public class DepositElement extends BaseElement {

    private final String TAG = "DepositElement";
    private DepositBean mDepositBean;
    private String mAction = "Action.Deposit";
    private String mUrl;
    private String pageIndex;
    private String pageSize;

    public void setParams(String pageIndex, String pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public DepositBean getRet() {
        return mDepositBean;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_PERSONAL + "/reward/getMyDepositList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageIndex", pageIndex));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        mDepositBean = new Gson().fromJson(response, DepositBean.class);
        LogUtils.i(TAG, mDepositBean.toString());
    }

    @Override
    public String getAction() {
        return mAction + getId();
    }

}
