package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetAccountInfo;
import com.evritor.workform.data.RetPersonalInfo;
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
 * Fetches the user's account bindings (account, phone, mails).
 */
public class AccountInfoElement extends BaseElement {

    private final String TAG = "AccountInfo";
    private RetAccountInfo mRet;
    private String mAction = "Action.AccountInfo";
    private String mUrl;
    private String mUserId;
    private String mToken;

    public void setFixedParams(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    public RetAccountInfo getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/accountInfo";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", mUserId));
        params.add(new BasicNameValuePair("token", mToken));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetAccountInfo();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);
            mRet.setAccountInfo(new Gson().fromJson(ret.optString("data", "null"), RetPersonalInfo.PersonalInfo.class));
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
