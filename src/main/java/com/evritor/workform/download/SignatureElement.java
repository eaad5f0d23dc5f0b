/*
 * Sends a new personality signature for the user and reads back only the status of the reply. The
 * request holds the signature text, the cached token and the stat params. parseResponse records
 * code, describe and version-update data and reads nothing from "data", so the caller checks
 * success through getRet.
 */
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

public class SignatureElement extends BaseElement {

    private final String TAG = "CaptchaGain";
    private RetGetAuth mRetGetAuth;
    private String mAction = "Action.CaptchaGain";
    private String mUrl;
    private String personalitySignature;

    /**
     * This must run before generateParams, or the signature pair carries a null value.
     */
    public void setParams( String personalitySignature) {
        this.personalitySignature = personalitySignature;

    }

    public RetGetAuth getRet() {
        return mRetGetAuth;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/updatePersionalitySignature";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The text is sent as given, with no trimming or length check here.
        params.add(new BasicNameValuePair("personalitySignature", personalitySignature));
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRetGetAuth = new RetGetAuth();
            JSONObject ret = new JSONObject(response);
            mRetGetAuth.setCode(ret.optString("code"));
            mRetGetAuth.setDescribe(ret.optString("describe"));
            mRetGetAuth.setVersionUpdate(ret);
            // print runs only when the reply parsed as a JSON object.
            mRetGetAuth.print();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getAction() {
        // Joins the fixed prefix with getId() from the base class.
        return mAction + getId();
    }

}
