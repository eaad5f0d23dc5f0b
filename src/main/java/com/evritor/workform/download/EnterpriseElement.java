package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetEnterprise;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the enterprises of one kind (code).
 */
public class EnterpriseElement extends BaseElement {

    private final String TAG = "Enterprise";
    private RetEnterprise mRet;
    private String mAction = "Action.Enterprise";
    private String mUrl;
    private String mToken;
    private String mType;

    public void setFixedParams(String token) {
        mToken = token;
    }

    public void setType(String type) {
        mType = type;
    }

    public RetEnterprise getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_IDENTITY + "/dataSync/getEnterpriseByType";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", mToken));
        params.add(new BasicNameValuePair("type", mType));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetEnterprise();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);
            List<RetEnterprise.EnterpriseInfo> list = new Gson().fromJson(ret.optString("data", "[]"), new TypeToken<List<RetEnterprise.EnterpriseInfo>>() {
            }.getType());
            mRet.setList(list == null ? new ArrayList<RetEnterprise.EnterpriseInfo>() : list);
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
