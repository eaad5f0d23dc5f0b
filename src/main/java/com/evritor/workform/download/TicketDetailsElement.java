package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetTicketDetails;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a ticket with its steps, the actions open to the user and its appraisal.
 */
public class TicketDetailsElement extends BaseElement {

    private final String TAG = "TicketDetails";
    private RetTicketDetails mRet;
    private String mAction = "Action.TicketDetails";
    private String mUrl;
    private String mUserId;
    private String mToken;
    private String mWoId;

    public void setFixedParams(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    public void setParams(String woId) {
        mWoId = woId;
    }

    public RetTicketDetails getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_TICKET + "/workOrder/getDetail";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", mUserId));
        params.add(new BasicNameValuePair("token", mToken));
        params.add(new BasicNameValuePair("woId", mWoId));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetTicketDetails();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);
            JSONObject data = ret.optJSONObject("data");
            if (data != null) {
                Gson gson = new Gson();
                mRet.setDetail(gson.fromJson(data.optString("detail", "null"), RetTicketDetails.TicketDetail.class));
                mRet.setSteps(gson.<HashMap<String, RetTicketDetails.TickteStep>>fromJson(data.optString("steps", "{}"),
                        new TypeToken<HashMap<String, RetTicketDetails.TickteStep>>() {
                        }.getType()));
                mRet.setActions(gson.<List<RetTicketDetails.TicketAction>>fromJson(data.optString("actions", "[]"),
                        new TypeToken<List<RetTicketDetails.TicketAction>>() {
                        }.getType()));
                mRet.setOperates(gson.<List<RetTicketDetails.TicketActionNew>>fromJson(data.optString("operates", "[]"),
                        new TypeToken<List<RetTicketDetails.TicketActionNew>>() {
                        }.getType()));
                mRet.setAppraisal(gson.fromJson(data.optString("appraisal", "null"), RetTicketDetails.TicketAppraisal.class));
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
