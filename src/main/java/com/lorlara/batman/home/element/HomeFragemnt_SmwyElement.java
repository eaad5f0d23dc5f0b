/*
 * Describes a single network request: the action string, a fixed URL and the form parameters to
 * send. The parameters are built fresh on each call, so the token is read when the request is
 * built, not when the element is created. Each generateParams call also logs the target URL.
 */
package com.lorlara.batman.home.element;

import com.evritor.workform.download.BaseElement;
import com.evritor.workform.utils.LogUtils;
import com.telvator.client.app.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @类说明 : 首页我的工作工单数量
 */

public class HomeFragemnt_SmwyElement extends BaseElement{
    private final String TAG = "HomeFragemnt_SmwyElement";
    private String mAction = "Action.AuditStatus";
    @Override
    public String getAction() {
        // Appends getId() to a fixed prefix, so elements whose ids differ produce different action
        // strings.
        return mAction+getId();
    }

    @Override
    public String getUrl( ) {
        return "http://tasks.example/uc/mobile/getTodoTaskNumber";
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The token is fetched at the moment generateParams runs, so a token that changes after
        // construction is still picked up.
        params.add(new BasicNameValuePair("accessToken", UserHelper.getToken()));
        params.add(new BasicNameValuePair("clientType", "1"));
        LogUtils.d( TAG,"request:" + getUrl());
        return params;
    }
    @Override
    public void parseResponse(String response ) {


    }


}
