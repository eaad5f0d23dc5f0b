package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetMessage;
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
 * Fetches one page (10) of the user's messages.
 */
public class MessageElement extends BaseElement {

    private final String TAG = "Message";
    private RetMessage mRet;
    private String mAction = "Action.Message";
    private String mUrl;
    private String mToken;
    private String mPageNo;

    public void setFixedParams(String token) {
        mToken = token;
    }

    public void setParams(String pageNo) {
        mPageNo = pageNo;
    }

    public RetMessage getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_PUSH + "/message/getMessageList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", mToken));
        params.add(new BasicNameValuePair("pageIndex", mPageNo));
        params.add(new BasicNameValuePair("pageSize", "10"));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetMessage();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);
            List<RetMessage.MessageInfo> list = new Gson().fromJson(ret.optString("data", "[]"), new TypeToken<List<RetMessage.MessageInfo>>() {
            }.getType());
            mRet.setList(list == null ? new ArrayList<RetMessage.MessageInfo>() : list);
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
