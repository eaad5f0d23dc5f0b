package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetPersonalInfo;
import com.evritor.workform.data.RetUpdatePersonalInfo;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates the profile; only the non-empty values are sent, so "" leaves a field as it is.
 */
public class UpdatePersonInfoElement extends BaseElement {

    private final String TAG = "UpdatePersonInfo";
    private RetUpdatePersonalInfo mRet;
    private String mAction = "Action.UpdatePersonInfo";
    private String mUrl;
    private String mUserId;
    private String mToken;
    private String mHeadPhoto;
    private String mIndividualName;
    private String mGender;
    private String mImgId;
    private String mRegId;
    private String mDocCode;

    public void setFixedParams(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    public void setParams(String headPhoto, String individualName, String gender) {
        mHeadPhoto = headPhoto;
        mIndividualName = individualName;
        mGender = gender;
    }

    public void setExtraParams(String imgId, String regId, String docCode) {
        mImgId = imgId;
        mRegId = regId;
        mDocCode = docCode;
    }

    public RetUpdatePersonalInfo getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/updatePersonalInfo";
        return mUrl;
    }

    private static void add(List<NameValuePair> params, String name, String value) {
        if (value != null && !value.equals("")) {
            params.add(new BasicNameValuePair(name, value));
        }
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", mUserId));
        params.add(new BasicNameValuePair("token", mToken));
        add(params, "headPhoto", mHeadPhoto);
        add(params, "individualName", mIndividualName);
        add(params, "gender", mGender);
        add(params, "imgId", mImgId);
        add(params, "regId", mRegId);
        add(params, "docCode", mDocCode);
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetUpdatePersonalInfo();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);
            mRet.setPersonalInfo(new Gson().fromJson(ret.optString("data", "null"), RetPersonalInfo.PersonalInfo.class));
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
