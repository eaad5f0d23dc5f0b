package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetVerifyAuth;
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
 * Checks the SMS code sent to the account: "000" right, "112" wrong, "113" timed out.
 */
public class VerifyAuthElement extends BaseElement {

    private final String TAG = "VerifyAuth";
    private RetVerifyAuth mRet;
    private String mAction = "Action.VerifyAuth";
    private String mUrl;
    private String mAccount;
    private String mAuthCode;

    public void setParams(String account, String authCode) {
        mAccount = account;
        mAuthCode = authCode;
    }

    public RetVerifyAuth getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_LOGIN + "/user/verifyAuthCode";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", mAccount));
        params.add(new BasicNameValuePair("authCode", mAuthCode));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetVerifyAuth();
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
