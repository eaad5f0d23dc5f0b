package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetTicketAction;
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
 * Takes an action on a ticket: "04" reject, "08" transfer (with reason), "07" complete.
 */
public class TicketActionElement extends BaseElement {

    private final String TAG = "TicketAction";
    private RetTicketAction mRet;
    private String mAction = "Action.TicketAction";
    private String mUrl;
    private String mUserId;
    private String mToken;
    private String mWoId;
    private String mActionCode;
    private String mReason;
    private String mImages;
    private String mRemark;

    public void setFixedParams(String userId, String token) {
        mUserId = userId;
        mToken = token;
    }

    public void setParams(String woId, String actionCode) {
        mWoId = woId;
        mActionCode = actionCode;
    }

    public void setExtendParams(String reason, String images, String remark) {
        mReason = reason;
        mImages = images;
        mRemark = remark;
    }

    public RetTicketAction getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_TICKET + "/workOrder/doAction";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", mUserId));
        params.add(new BasicNameValuePair("token", mToken));
        params.add(new BasicNameValuePair("woId", mWoId));
        params.add(new BasicNameValuePair("actionCode", mActionCode));
        params.add(new BasicNameValuePair("reason", mReason));
        params.add(new BasicNameValuePair("images", mImages));
        params.add(new BasicNameValuePair("remark", mRemark));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetTicketAction();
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
