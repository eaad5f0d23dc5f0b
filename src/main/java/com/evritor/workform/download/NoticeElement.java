/*
 * Builds the request for one page of announcements and turns the JSON reply into a RetNotice. A
 * caller sets the project id and page number through setParams. The base class then asks for the
 * URL and the form parameters, and later passes the response text to parseResponse. getRet returns
 * the parsed result afterwards. mUrl is assigned only in getUrl, so the request that
 * generateParams logs shows the URL only when getUrl ran first.
 */
package com.evritor.workform.download;

import android.util.Log;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetNotice;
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

public class NoticeElement extends BaseElement {

    private final String TAG = "Notice";
    private RetNotice mRetNotice;
    private String mAction = "Action.Notice";
    private String mUrl;
    private String mToken;
    private String mProjectId;
    private String mPageNum;

    public void setFixedParams(String token) {
        mToken = token;
    }

    public void setParams(String projectId, String pageNum) {
        mProjectId = projectId;
        mPageNum = pageNum;
    }

    public RetNotice getRet() {
        return mRetNotice;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_NOTICE + "/prm/announcement/list";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("projectId", mProjectId));
        params.add(new BasicNameValuePair("pageNum", mPageNum));
        // The token sent is read from CacheUtils each time the parameters are built.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));
        // addStatParams appends its own pairs after the three set here, so they go out with this
        // request as well.
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {

        Log.d(TAG, "response:" + response);
        try {
            // A new RetNotice is made on each parse, so results of two replies never mix. code and
            // describe are stored before "data" is read, so they stay set even if a later step
            // throws.
            mRetNotice = new RetNotice();
            JSONObject ret = new JSONObject(response);
            mRetNotice.setCode(ret.optString("code"));
            mRetNotice.setDescribe(ret.optString("describe"));
            JSONArray data = ret.optJSONArray("data");
            // When "data" is absent or is not an array, no list is set at all. An empty array sets
            // an empty list.
            if (data != null) {
                List<RetNotice.NoticeInfo> list = new ArrayList<RetNotice.NoticeInfo>();
                mRetNotice.setList(list);
                for (int i = 0; i < data.length(); i++) {
                    // getJSONObject throws for an element that is not an object. The catch below
                    // then ends the loop, leaving the list with the elements read so far and
                    // skipping print.
                    JSONObject object = data.getJSONObject(i);
                    if (object != null) {
                        RetNotice.NoticeInfo info = new RetNotice.NoticeInfo();

                        info.setId(object.optString("id"));
                        info.setTitle(object.optString("title"));
                        info.setImages(object.optString("images"));
                        // The JSON key "content" is stored as the notice text.
                        info.setText(object.optString("content"));
                        info.setCreateTime(object.optString("createTime"));
                        info.setReader(object.optString("reader"));
                        info.setAnnouncementType(object.optString("announcementType"));
                        info.setImportantDegree(object.optString("importantDegree"));
                        info.setAnnouncementName(object.optString("announcementName"));

                        list.add(info);
                    }
                }
            }
            mRetNotice.print();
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
