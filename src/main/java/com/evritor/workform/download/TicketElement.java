package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetTicket;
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
 * Fetches one page (10) of the user's tickets with the given status(es), e.g. "03" or "03,05".
 */
public class TicketElement extends BaseElement {

    private final String TAG = "Ticket";
    private RetTicket mRet;
    private String mAction = "Action.Ticket";
    private String mUrl;
    private String mUserId;
    private String mToken;
    private String mStatus;
    private String mPageNo;

    public void setFixedParams(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    public void setParams(String status, String pageNo) {
        mStatus = status;
        mPageNo = pageNo;
    }

    public RetTicket getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_TICKET + "/workOrder/getMyTicketList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", mUserId));
        params.add(new BasicNameValuePair("token", mToken));
        params.add(new BasicNameValuePair("status", mStatus));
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
            mRet = new RetTicket();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);
            List<RetTicket.TicketItem> list = new Gson().fromJson(ret.optString("data", "[]"), new TypeToken<List<RetTicket.TicketItem>>() {
            }.getType());
            mRet.setList(list == null ? new ArrayList<RetTicket.TicketItem>() : list);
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
