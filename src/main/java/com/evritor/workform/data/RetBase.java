package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply envelope {code, describe, data}. A "001" (optional) or "002" (forced) reply that carries
 * data{url, version, list} is an update offer, whatever was asked (Utils.checkVersionUpdate).
 */
public class RetBase {
    private final String TAG;
    private String code = "";
    private String describe = "";
    private String url;
    private String version;
    private String[] list;

    public RetBase(String tag) {
        TAG = tag;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }

    public void setVersionUpdate(JSONObject ret) {
        JSONObject data = ret.optJSONObject("data");
        if (data == null || !("001".equals(code) || "002".equals(code)) || data.optString("url").isEmpty()) {
            return;
        }
        url = data.optString("url");
        version = data.optString("version");
        JSONArray lines = data.optJSONArray("list");
        list = new String[lines == null ? 0 : lines.length()];
        for (int i = 0; i < list.length; i++) {
            list[i] = lines.optString(i);
        }
    }

    public boolean hasVersionUpdate() {
        return url != null;
    }

    public String getUpdateUrl() {
        return url;
    }

    public String getUpdateVersion() {
        return version;
    }

    public String[] getUpdateList() {
        return list;
    }

    public void print() {
        LogUtils.d(TAG, "code=" + code + ",describe=" + describe + (url == null ? "" : ",update=" + version));
    }
}
