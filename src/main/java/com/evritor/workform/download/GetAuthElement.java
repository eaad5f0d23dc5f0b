package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetGetAuth;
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
 * Asks for an SMS code: for registering ("101" the account exists) or for a forgotten password ("105" no such account).
 */
public class GetAuthElement extends BaseElement {

    private final String TAG = "GetAuth";
    private RetGetAuth mRet;
    private String mAction = "Action.GetAuth";
    private String mUrl;
    private String mAccount;
    private String mAccountType;

    private boolean isForget;

    public void setType(boolean forget) {
        isForget = forget;
    }

    public void setParams(String account, String accountType) {
        mAccount = account;
        mAccountType = accountType;
    }

    public RetGetAuth getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_LOGIN + (isForget ? "/user/getPasswordAuthCode" : "/user/getRegisterAuthCode");
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", mAccount));
        params.add(new BasicNameValuePair("accountType", mAccountType));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetGetAuth();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);

            mRet.print();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getAction() {
        return mAction + getId();
    }

}
