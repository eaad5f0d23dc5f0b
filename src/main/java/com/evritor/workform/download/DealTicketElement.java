package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetBase;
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
 * Grabs ("Action.GrabTicket"), accepts ("Action.AcceptTicket") or rejects ("Action.RejectTicket")
 * a hall ticket; "002" means someone else was first. The action is reported exactly as set: the
 * hall compares it with these names.
 */
public class DealTicketElement extends BaseElement {

    private final String TAG = "DealTicket";
    private RetBase mRet;
    private String mAction = "Action.GrabTicket";
    private String mUrl;
    private String mWoId;

    public void setAction(String action) {
        mAction = action;
    }

    public void setParams(String woId) {
        mWoId = woId;
    }

    public RetBase getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        // "Action.GrabTicket" -> /workOrder/grabTicket
        String name = mAction.substring(mAction.indexOf('.') + 1);
        mUrl = ConfigUtils.SERVER_TICKET + "/workOrder/" + Character.toLowerCase(name.charAt(0)) + name.substring(1);
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("woId", mWoId));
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
            mRet = new RetBase(TAG);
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
        return mAction;
    }

}
