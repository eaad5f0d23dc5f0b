package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetArea;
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
 * Fetches the flat area list (provinces to buildings) under pid ("" = all).
 */
public class AreaElement extends BaseElement {

    private final String TAG = "Area";
    private RetArea mRet;
    private String mAction = "Action.Area";
    private String mUrl;
    private String mToken;
    private String mPid;

    public void setFixedParams(String token) {
        mToken = token;
    }

    public void setParams(String pid) {
        mPid = pid;
    }

    public RetArea getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_IDENTITY + "/dataSync/getAreaList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", mToken));
        params.add(new BasicNameValuePair("pid", mPid));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetArea();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);
            List<RetArea.AreaInfo> list = new Gson().fromJson(ret.optString("data", "[]"), new TypeToken<List<RetArea.AreaInfo>>() {
            }.getType());
            mRet.setList(list == null ? new ArrayList<RetArea.AreaInfo>() : list);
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
