package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the identity (name, work unit, areas) for checking; the reply is the pass certificate,
 * read as QRInfoElement reads it.
 */
public class AuthenticateElement extends QRInfoElement {

    private final String TAG = "Authenticate";
    private String mUrl;
    private String mName;
    private String mEnterpriseId;
    private String mAreaIds;

    public void setParams(String name, String enterpriseId, String areaIds) {
        mName = name;
        mEnterpriseId = enterpriseId;
        mAreaIds = areaIds;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_IDENTITY + "/identity/submitAuth";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("name", mName));
        params.add(new BasicNameValuePair("enterpriseId", mEnterpriseId));
        params.add(new BasicNameValuePair("areaIds", mAreaIds));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public String getAction() {
        return "Action.Authenticate" + getId();
    }
}
