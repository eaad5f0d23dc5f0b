/*
 * Fetches a user's profile and maps the JSON reply into a RetPersonalInfo that holds one
 * PersonalInfo. The request carries the user id and token, both read from CacheUtils when the
 * parameters are built, plus whatever addStatParams appends. parseResponse fills code, describe
 * and the version-update data from the top-level object before it touches "data". It then copies
 * each profile field as a string.
 */
package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetPersonalInfo;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoElement extends BaseElement {

    private final String TAG = "PersonInfo";
    private RetPersonalInfo mRetPersonalInfo;
    private String mAction = "Action.PersonInfo";
    private String mUrl;
    private String mToken;
    private String mId;

    public void setFixedParams(String id, String token) {
        mId = id;
        mToken = token;
    }

    public RetPersonalInfo getRet() {
        return mRetPersonalInfo;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/personalInfo";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The user id and token are both taken from CacheUtils at call time.
        params.add(new BasicNameValuePair("userId", CacheUtils.getUserId()));
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {

        LogUtils.d(TAG, "response:" + response);
        try {
            mRetPersonalInfo = new RetPersonalInfo();
            JSONObject ret = new JSONObject(response);
            mRetPersonalInfo.setCode(ret.optString("code"));
            mRetPersonalInfo.setDescribe(ret.optString("describe"));
            // The whole top-level object is handed to setVersionUpdate, not the "data" sub-object.
            mRetPersonalInfo.setVersionUpdate(ret);

            // getJSONObject throws when "data" is missing or is not an object. The catch then
            // leaves a RetPersonalInfo with only code, describe and version data, and print is
            // skipped.
            JSONObject object = ret.getJSONObject("data");
            if (object != null) {
                RetPersonalInfo.PersonalInfo info = new RetPersonalInfo.PersonalInfo();
                // The empty info is attached before it is filled, so the result already refers to
                // it while the fields are set.
                mRetPersonalInfo.setPersonalInfo(info);

                // optString returns an empty string for an absent key, so a partial profile still
                // sets every field without throwing.
                info.setUserId(object.optString("userId"));
                info.setHeadPhoto(object.optString("headPhoto"));
                // The JSON key is spelled "headPhotoURL", with capital letters, unlike the setter
                // name.
                info.setHeadPhotoUrl(object.optString("headPhotoURL"));
                info.setIndividualName(object.optString("individualName"));
                info.setNickName(object.optString("nickName"));
                info.setGender(object.optString("gender"));
                info.setSysAccount(object.optString("sysAccount"));
                info.setTel(object.optString("tel"));
                info.setPEmail(object.optString("pEmail"));
                info.setCEmail(object.optString("cEmail"));
                info.setAcceptWo(object.optString("acceptWo"));
                info.setFinishWo(object.optString("finishWo"));
                info.setScore(object.optString("score"));
                info.setImgId(object.optString("imgId"));
                info.setRegId(object.optString("regId"));
                info.setDocCode(object.optString("docCode"));
                info.setPersonalitySignature(object.optString("personalitySignature"));
            }

            mRetPersonalInfo.print();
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
