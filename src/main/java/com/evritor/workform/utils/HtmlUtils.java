/*
 * Builds web page addresses for the embedded HTML pages. Each one adds the cached login token, and
 * the first two also add the project id. Each address is logged with the token value replaced by
 * asterisks.
 */
package com.evritor.workform.utils;

import com.evritor.workform.configSetting.ConfigUtils;

public class HtmlUtils {
    private static final String TAG = "HtmlUtils";

    public HtmlUtils() {
    }

    public static String getApplyServiceUrl() {
        String url = "";
        url += ConfigUtils.SERVER_HTML;
        url += "/Pages/Workform/Prolist.html";
        url += "?token=";
        url += CacheUtils.getToken();
        url += "&pid=";
        url += CacheUtils.getProjectId();
        LogUtils.e(TAG, "apply service url:" + url.replace("token=" + CacheUtils.getToken(), "token=***"));
        return url;
    }

    public static String getSendRedFlower(String userId, String giveType) {
        StringBuilder sb = new StringBuilder(ConfigUtils.SERVER_HTML);
        sb.append("/Pages/newIndex/Flower/sendFlower.html?");
        sb.append("userId=");
        sb.append(userId);
        sb.append("&token=");
        sb.append(CacheUtils.getToken());
        sb.append("&pid=");
        sb.append(CacheUtils.getProjectId());
        sb.append("&giveType=");
        sb.append(giveType);
        LogUtils.e(TAG, "get enterprise feature detail url:" + sb.toString().replace("token=" + CacheUtils.getToken(), "token=***"));
        return sb.toString();
    }

    /**
     * A URL that already has a query gets "&token=", and any other gets "?token="; for example,
     * "h/p?a=1" becomes "h/p?a=1&token=T".
     */
    public static String getLogisticsInfoUrl(String url) {
        if (url != null && url.contains("?")) {
            url += "&token=";
            url += CacheUtils.getToken();
        } else {
            url += "?token=";
            url += CacheUtils.getToken();
        }
        LogUtils.e(TAG, "logistics info url:" + url.replace("token=" + CacheUtils.getToken(), "token=***"));
        return url;
    }


}
