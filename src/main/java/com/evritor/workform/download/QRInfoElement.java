/*
 * Requests QR credential data for the cached token and maps the reply into a RetCertificate with
 * one CertificateInfo. Only the token and the stat params are sent. parseResponse reads code,
 * describe and version-update data from the top level. It then copies each field of the "data"
 * object as a raw string, so counters and times are not converted to numbers or dates. Callers
 * read the result through getRet after parsing.
 */
package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetCertificate;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QRInfoElement extends BaseElement {

    private final String TAG = "QRInfo";
    private RetCertificate mRetCertificate;
    private String mAction = "Action.QRInfo";
    private String mUrl;
    private String mToken;

    public void setFixedParams(String token) {
        mToken = token;
    }

    public RetCertificate getRet() {
        return mRetCertificate;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_IDENTITY + "/pass/getQrInfo";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // The token comes from CacheUtils at the moment the parameters are built.
        params.add(new BasicNameValuePair("token", CacheUtils.getToken()));

        // addStatParams adds its pairs after the token, so they are part of the logged request
        // too.
        CacheUtils.addStatParams(params);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, params));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + response);
        try {
            mRetCertificate = new RetCertificate();
            JSONObject ret = new JSONObject(response);
            mRetCertificate.setCode(ret.optString("code"));
            mRetCertificate.setDescribe(ret.optString("describe"));
            mRetCertificate.setVersionUpdate(ret);

            // optJSONObject returns null when "data" is missing or is not an object. Such a reply
            // yields a RetCertificate with only code, describe and version data, and no exception.
            JSONObject object = ret.optJSONObject("data");
            if (object != null) {


                RetCertificate.CertificateInfo info = new RetCertificate.CertificateInfo();
                mRetCertificate.setCertificateInfo(info);

                // optString gives an empty string for any absent key, so none of these setters
                // receives null.
                info.setId(object.optString("id"));
                info.setObjectType(object.optString("objectType"));
                info.setObjectId(object.optString("objectId"));
                info.setQrType(object.optString("qrType"));
                info.setQrNum(object.optString("qrNum"));
                info.setQrVal(object.optString("qrVal"));
                info.setEffTime(object.optString("effTime"));
                info.setLoseTime(object.optString("loseTime"));
                info.setValidTims(object.optString("validTims"));
                info.setUseTimes(object.optString("useTimes"));
                info.setSurTimes(object.optString("surTimes"));
                info.setPreUseTime(object.optString("preUseTime"));
                info.setGoUrl(object.optString("goUrl"));
                info.setgoType(object.optString("goType"));
                info.setGoPara(object.optString("goPara"));
                info.setStatus(object.optString("status"));
                info.setTimeStamp(object.optString("timeStamp"));
                info.setCreateBy(object.optString("createBy"));
                info.setCreateTime(object.optString("createTime"));
                info.setModifyBy(object.optString("modifyBy"));
                info.setModifyTime(object.optString("modifyTime"));
                info.setAuditDesc(object.optString("auditDesc"));
            }
            // print runs whether or not certificate info was found, as long as the top-level JSON
            // parsed.
            mRetCertificate.print();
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
