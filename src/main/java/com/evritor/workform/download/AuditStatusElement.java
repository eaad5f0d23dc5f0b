package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetAuditStatus;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks how far the identity audit is (data.identity).
 */
public class AuditStatusElement extends BaseElement {

    private final String TAG = "AuditStatus";
    private RetAuditStatus mRet;
    private String mAction = "Action.AuditStatus";
    private String mUrl;
    private String mToken;

    public void setFixedParams(String token) {
        mToken = token;
    }

    public RetAuditStatus getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_IDENTITY + "/identity/getAuditStatus";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", mToken));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetAuditStatus();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);
            JSONObject data = ret.optJSONObject("data");
            if (data != null) {
                mRet.setIdentity(data.optString("identity"));
            }
            mRet.print();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAction() {
        return mAction + getId();
    }

}
