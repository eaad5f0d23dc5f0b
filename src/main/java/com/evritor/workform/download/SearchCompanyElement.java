/*
 * Searches enterprises by a text value, with paging, and returns a RetSearchCompany. setParams
 * supplies the search text, page index, page size and project id. The two setExtraParams overloads
 * set the industry flag and an optional search type. parseResponse reads code, describe and
 * version data with org.json, then hands the "data" text to Gson to build a list of
 * CompanySearchBean.
 */
package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.CompanySearchBean;
import com.evritor.workform.data.RetSearchCompany;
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

public class SearchCompanyElement extends BaseElement {
    private final String TAG = "SearchCompany";
    private RetSearchCompany mRet;
    private String mAction = "Action.SearchCompany";
    private String mUrl;
    private String mToken;
    /**
     * These ints are turned into strings when the request is built, so pageIndex 2 is sent as "2".
     */
    private int pageIndex;
    private int pageSize;
    private String mProjectId;
    /**
     * Defaults to true, so a request made without calling setExtraParams(boolean) sends
     * hasIndustry as "0".
     */
    private boolean hasIndustry = true;
    private String searchType;
    private String searchVal;

    public void setFixedParams(String token) {
        mToken = token;
    }

    public void setParams(String searchVal, int pageIndex, int pageSize, String mProjectId) {
        this.searchVal = searchVal;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.mProjectId = mProjectId;
    }

    /**
     * The two overloads differ only by parameter type: a boolean sets the industry flag and a
     * String sets the search type.
     */
    public void setExtraParams(boolean hasIndustry) {
        this.hasIndustry = hasIndustry;
    }

    public void setExtraParams(String searchType) {
        this.searchType = searchType;
    }

    public RetSearchCompany getRet() {
        return mRet;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_IDENTITY + "/dataSync/getEnterpriseList";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token is read from CacheUtils, not from a field.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        params.add(new BasicNameValuePair("searchVal", searchVal));
        params.add(new BasicNameValuePair("pageIndex", pageIndex + ""));
        params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        params.add(new BasicNameValuePair("projectId", mProjectId));
        // The flag is inverted on the wire: true is sent as "0" and false as "1".
        params.add(new BasicNameValuePair("hasIndustry", hasIndustry ? "0" : "1"));
        // searchType is sent only after setExtraParams(String) has given it a non-null value.
        if (searchType != null) {
            params.add(new BasicNameValuePair("searchType", searchType));
        }
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRet = new RetSearchCompany();
            JSONObject ret = new JSONObject(response);
            mRet.setCode(ret.optString("code"));
            mRet.setDescribe(ret.optString("describe"));
            mRet.setVersionUpdate(ret);

            // "data" is taken as raw text so that Gson can turn it into typed beans.
            String data = ret.optString("data");
            try {
                Gson mGson = new Gson();
                List<CompanySearchBean> companySearchBeenList = mGson.fromJson(data, new TypeToken<List<CompanySearchBean>>() {
                }.getType());
                mRet.setList(companySearchBeenList);
            } catch (Exception e){
                e.printStackTrace();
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
