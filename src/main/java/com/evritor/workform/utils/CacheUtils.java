package com.evritor.workform.utils;

import android.graphics.Bitmap;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.AreaNode;
import com.evritor.workform.data.RetLogin;
import com.evritor.workform.push.ParserPushData;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * In-memory state of the module: the login (also LoginModel's store, through LoginCacheUtil),
 * identity status, project, push info waiting for the home screen, area picker data.
 */
public class CacheUtils {
    private static RetLogin.LoginInfo sLoginInfo;
    // "0" no identity, "1"/"2" under review, "3"/"4" passed, "-1" refused
    private static String sStatus = "0";
    private static String sProjectId = "";
    // set by Utils.getVersionName
    static String sAppVersion = "";
    private static boolean sOfflineLogin;
    private static boolean sVersionUpdating;
    private static Bitmap sHeadBitmap;
    private static ParserPushData.PushInfo sPushInfo;
    private static List<AreaNode> sAreaList;
    private static AreaNode sAreaNode;

    public static RetLogin.LoginInfo getLoginInfo() {
        return sLoginInfo;
    }

    /**
     * Also takes the identity status the login reports.
     */
    public static void setLoginInfo(RetLogin.LoginInfo info) {
        sLoginInfo = info;
        sStatus = Utils.checkIdentityStatus(info == null ? null : info.getStatus());
    }

    public static String getToken() {
        return sLoginInfo == null ? "" : sLoginInfo.getToken();
    }

    public static String getUserId() {
        return sLoginInfo == null ? "" : sLoginInfo.getId();
    }

    public static String getAppVersion() {
        return sAppVersion;
    }

    /**
     * Adds the client's type and version to every request.
     */
    public static void addStatParams(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("appType", ConfigUtils.APP_TYPE));
        params.add(new BasicNameValuePair("clientType", ConfigUtils.CLIENT_TYPE));
        params.add(new BasicNameValuePair("appVersion", sAppVersion));
    }

    public static String getStatus() {
        return sStatus;
    }

    public static void setStatus(String status) {
        sStatus = status == null ? "0" : status;
    }

    /**
     * The chosen project, else the first project of the login.
     */
    public static String getProjectId() {
        if ("".equals(sProjectId) && sLoginInfo != null && sLoginInfo.getProject() != null
                && !sLoginInfo.getProject().isEmpty()) {
            return sLoginInfo.getProject().get(0).getId();
        }
        return sProjectId;
    }

    public static void setProjectId(String projectId) {
        sProjectId = projectId == null ? "" : projectId;
    }

    /**
     * accType "2" is an enterprise account, which needs no personal identity.
     */
    public static boolean isEnterpriseAccount() {
        return sLoginInfo != null && "2".equals(sLoginInfo.getAccType());
    }

    public static void setOfflineLogin(boolean offline) {
        sOfflineLogin = offline;
    }

    public static boolean getVersionUpdating() {
        return sVersionUpdating;
    }

    public static void setVersionUpdating(boolean updating) {
        sVersionUpdating = updating;
    }

    public static Bitmap getHeadBitmap() {
        return sHeadBitmap;
    }

    public static void setHeadBitmap(Bitmap bitmap) {
        sHeadBitmap = bitmap;
    }

    public static ParserPushData.PushInfo getPushInfo() {
        return sPushInfo;
    }

    public static void setPushInfo(ParserPushData.PushInfo info) {
        sPushInfo = info;
    }

    public static List<AreaNode> getAreaList() {
        return sAreaList;
    }

    public static void setAreaList(List<AreaNode> list) {
        sAreaList = list;
    }

    public static AreaNode getAreaNode() {
        return sAreaNode;
    }

    public static void setAreaNode(AreaNode node) {
        sAreaNode = node;
    }

    /**
     * Root of the tree the chosen node belongs to.
     */
    public static AreaNode getAreaRoot() {
        AreaNode n = sAreaNode;
        while (n != null && n.getParent() != null) {
            n = n.getParent();
        }
        return n;
    }

    /**
     * No city is known from location, so the picker starts on its first city.
     */
    public static String getCityName() {
        return "";
    }
}
