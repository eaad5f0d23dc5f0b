/*
 * Requests one page of the user's reward list and lets Gson map the whole reply onto a
 * RedFlowerBean in one step. pageIndex and pageSize are sent exactly as the strings given to
 * setParams, together with the cached token and the stat params.
 */
package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RedFlowerBean;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RedFlowerElement extends BaseElement {

    private final String TAG = "RedFlowerElement";
    private RedFlowerBean mRedFlowerBean;
    private String mAction = "Action.Message";
    private String mUrl;
    private String pageIndex;
    private String pageSize;

    /**
     * Both values are sent unchanged, so a caller passes numbers already formatted as text, for
     * example "1" and "20".
     */
    public void setParams(String pageIndex, String pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public RedFlowerBean getRet() {
        return mRedFlowerBean;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_PERSONAL + "/reward/getMyRewardList";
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
        Gson gson = new Gson();
        // Unlike the elements that use org.json, nothing is caught here. A Gson parse failure
        // propagates to whoever called parseResponse.
        mRedFlowerBean = gson.fromJson(response, new TypeToken<RedFlowerBean>() {
        }.getType());
        LogUtils.i(TAG, mRedFlowerBean.toString());

    }

    @Override
    public String getAction() {
        return mAction + getId();
    }

}
