package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetBase;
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
 * Updates the account bindings of the user.
 */
public class UpdateAccountInfoElement extends BaseElement {

    private final String TAG = "UpdateAccountInfo";
    private RetBase mRet;
    private String mAction = "Action.UpdateAccountInfo";
    private String mUrl;
    private String mUserId;
    private String mToken;
    private String mAccountType;
    private String mAccount;

    public void setFixedParams(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    /** accountType 1 phone, 2 personal mail, 3 company mail. */
    public void setParams(int accountType, String account) {
        mAccountType = accountType == 1 ? "tel" : accountType == 2 ? "pEmail" : "cEmail";
        mAccount = account;
    }

    public RetBase getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/updateAccountInfo";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", mUserId));
        params.add(new BasicNameValuePair("token", mToken));
        if (mAccountType != null) {
            params.add(new BasicNameValuePair(mAccountType, mAccount));
        }
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetBase(TAG);
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);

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
