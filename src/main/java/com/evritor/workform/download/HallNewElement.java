package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.HallChildInfo;
import com.evritor.workform.data.RetHall;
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
 * Fetches the hall: tickets transferred to the user, not yet accepted, and in progress.
 */
public class HallNewElement extends BaseElement {

    private final String TAG = "HallNew";
    private RetHall mRet;
    private String mAction = "Action.HallNew";
    private String mUrl;

    public RetHall getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_TICKET + "/workOrder/getHallList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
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
            mRet = new RetHall();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);
            JSONObject data = ret.optJSONObject("data");
            if (data != null) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<HallChildInfo>>() {
                }.getType();
                mRet.setLists(gson.<List<HallChildInfo>>fromJson(data.optString("turnList", "[]"), type),
                        gson.<List<HallChildInfo>>fromJson(data.optString("notAcceptList", "[]"), type),
                        gson.<List<HallChildInfo>>fromJson(data.optString("handlingList", "[]"), type));
            }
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
