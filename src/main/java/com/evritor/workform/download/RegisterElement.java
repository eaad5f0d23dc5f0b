/*
 * Sends either a registration or a password reset for an account identified by phone or email, and
 * reads back the result. getUrl chooses the endpoint from the flag set by setType. generateParams
 * builds the form from the values given to setParams and setExtraParams, and parseResponse stores
 * the returned "data" string as the user id. setParams must run before generateParams, because
 * mType is dereferenced there.
 */
package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetRegistger;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterElement extends BaseElement {

    private final String TAG = "Register";
    private RetRegistger mRetRegistger;
    private String mAction = "Action.Register";
    private String mTel;
    private String mEmail;
    private String mType;
    private String mPwd;
    private String mUrl;
    /**
     * false selects registration and true selects password reset. The flag changes both the URL
     * and whether "project" is sent.
     */
    private boolean isForget = false;
    private String mProject;


    /**
     * getUrl overwrites mUrl on each call, so a value set here is replaced once the base class
     * asks for the URL.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public void setType(boolean forget) {
        isForget = forget;
    }

    public void setExtraParams(String project) {
        mProject = project;
    }

    public void setParams(String tel, String email, String pwd, String type) {
        mTel = tel;
        mEmail = email;
        mPwd = pwd;
        mType = type;
    }

    public RetRegistger getRet() {
        return mRetRegistger;
    }

    @Override
    public String getUrl() {
        if (!isForget) {//注册
            mUrl = ConfigUtils.SERVER_LOGIN + "/user/registerUser";
        } else {//忘记密码
            mUrl = ConfigUtils.SERVER_LOGIN + "/user/updatePassword";
        }

        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // For example, type "1" sends tel and type "2" sends email. Any other value sends neither,
        // while registerType still carries the raw type.
        if (mType.equals("1")) {
            params.add(new BasicNameValuePair("tel", mTel));
        } else if (mType.equals("2")) {
            params.add(new BasicNameValuePair("email", mEmail));
        }

        BasicNameValuePair pwdParam = new BasicNameValuePair("userPwd", mPwd);
        params.add(pwdParam);
        params.add(new BasicNameValuePair("registerType", mType));
        if (!isForget) {//注册
            // Only a registration sends the project. A reset request leaves it out.
            params.add(new BasicNameValuePair("project", mProject));
        }
        CacheUtils.addStatParams(params);
        // keep the password out of the log
        List<NameValuePair> logParams = new ArrayList<NameValuePair>(params);
        // The removal acts on the copy, so the list returned below still holds the password pair.
        logParams.remove(pwdParam);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, logParams));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRetRegistger = new RetRegistger();
            JSONObject ret = new JSONObject(response);
            mRetRegistger.setCode(ret.optString("code"));
            mRetRegistger.setDescribe(ret.optString("describe"));
            mRetRegistger.setVersionUpdate(ret);

            // The "data" value is stored as the user id string. An absent key yields an empty
            // string.
            mRetRegistger.setUserid(ret.optString("data"));

            mRetRegistger.print();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getAction() {
        return mAction + getId();
    }

}
