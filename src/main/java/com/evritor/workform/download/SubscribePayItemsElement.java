/*
 * Fetches the payment options for one subscription, identified by subId, and maps the reply into
 * RetSubscribePayItems. The request holds the cached token, the subId and the stat params.
 * parseResponse reads code, describe and version-update data. It then builds a list of PayItmeInfo
 * from the "data" array, one entry per object element. All values, price included, are kept as
 * strings.
 */
package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetSubscribePayItems;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribePayItemsElement extends BaseElement {

    private final String TAG = "SubscribePayItems";
    private RetSubscribePayItems mRetSubscribePayItems;
    private String mAction = "Action.SubscribePayItems";
    private String mUrl;
    private String mToken;
    private String mSubId;

    public void setFixedParams(String token) {

        mToken = token;
    }

    /**
     * This must run before generateParams, or subId is sent with a null value.
     */
    public void setParams(String subId) {
        this.mSubId = subId;
    }

    public RetSubscribePayItems getRet() {
        return mRetSubscribePayItems;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_TICKET + "/subscribe/getPayItems";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token is read from CacheUtils at call time.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("subId", mSubId));
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRetSubscribePayItems = new RetSubscribePayItems();
            JSONObject ret = new JSONObject(response);
            mRetSubscribePayItems.setCode(ret.optString("code"));
            mRetSubscribePayItems.setDescribe(ret.optString("describe"));
            mRetSubscribePayItems.setVersionUpdate(ret);

            JSONArray array = ret.optJSONArray("data");
            // A missing, non-array or empty "data" leaves the list unset. Through the list alone,
            // an empty array therefore looks the same as an absent one.
            if (array != null && array.length() > 0) {
                List<RetSubscribePayItems.PayItmeInfo> list = new ArrayList<RetSubscribePayItems.PayItmeInfo>();
                mRetSubscribePayItems.setList(list);
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for elements that are not objects, so those are
                    // skipped rather than ending the parse. For example, an array of three with
                    // one string element yields two entries.
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        RetSubscribePayItems.PayItmeInfo info = new RetSubscribePayItems.PayItmeInfo();

                        info.setId(object.optString("id"));
                        info.setSubId(object.optString("subId"));
                        info.setPayType(object.optString("payType"));
                        info.setPayId(object.optString("payId"));
                        info.setPayDesc(object.optString("payDesc"));
                        // price is stored as the string optString produces, with no numeric
                        // conversion or rounding.
                        info.setPrice(object.optString("price"));
                        info.setIsAccount(object.optString("isAccount"));
                        info.setStatus(object.optString("status"));
                        info.setTimeStamp(object.optString("timeStamp"));
                        info.setCreateBy(object.optString("createBy"));
                        info.setCreateTime(object.optString("createTime"));

                        list.add(info);
                    }
                }
            }

            // print runs after the loop whether or not a list was built.
            mRetSubscribePayItems.print();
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
