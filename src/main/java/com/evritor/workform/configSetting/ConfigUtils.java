/*
 * Holds the app's server environments and the addresses derived from the active one, plus fixed
 * limits, intervals and file paths. The singleton from getInstence builds three environment beans
 * and selects one. initConfig first copies the chosen bean's base addresses into static fields
 * through initServer, then has setConfig rebuild every derived SERVER_* endpoint from them, so the
 * two steps must run in that order. The static fields are shared by the whole process, and
 * setIsDebug keeps the debug-driven feature flags in step with one another.
 */
package com.evritor.workform.configSetting;

import android.os.Environment;

import com.example.test.module_commonconstrution.Base.setting.BaseGlobalConfigBean;
import com.evritor.workform.configSetting.bean.ConfigUtilsBean;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:环境配置类
 */

public class ConfigUtils {
    /**
     * Volatile so that the double-checked locking in getInstence publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ConfigUtils instance = null;
    /* 回访图片下限 */
    public static final int PIC_LIMIT_COMMENT_W = 640;
    public static final int PIC_LIMIT_COMMENT_H = 640;
    /* 报修图片下限 */
    public static final int PIC_LIMIT_REPAIR_W = 640;
    public static final int PIC_LIMIT_REPAIR_H = 640;
    /* 鉴权图片下限 */
    public static final int PIC_LIMIT_AUTH_W = 640;
    public static final int PIC_LIMIT_AUTH_H = 640;
    /* 头像图片最大上限 */
    public static final int PIC_LIMIT_HEAD_W = 100;
    public static final int PIC_LIMIT_HEAD_H = 100;
    /* cityId */
    public static final String CITY_ID = "01010715";
    /* 环境类型:研发环境 */
    public static final int ENV_DEFAULT = 1;

    public static boolean isSpecLoginForm() {
        return false;
    }

    public static boolean isHideServiceApply() {
        return false;
    }

    /**
     * Intervals in milliseconds: 15 * 60 * 1000 = 900000 (15 minutes) and 180 * 1000 = 180000 (3
     * minutes).
     */
    public static final int LOCATE_INTERVAL = 15 * 60 * 1000;
    public static final int PHONE_AUTH_CODE_INTERVAL = 180 * 1000;
    public static final int CODE_RECONNECT_INTERVAL = 60 * 1000;
    public static final int CODE_CONNECT_TIMEOUT = 5 * 1000;
    /* 服务器交互地址 */
    public static String OSS_ENDPOINT;
    /**
     * Base addresses written only by initServer; every derived endpoint is built from these.
     */
    private static String SERVER_HTTP;
    public static String SERVER_HTTPS;
    private static String SERVER_PASSCODE;
    private static String SERVER_H5;
    public static String SERVER_LOACAL_H5;
    private static String SERVER_IMAGE;
    public static String SERVER_HTML;

    /**
     * 判断公安认证后的授权码是否使用搜索公司搜索页进行输入
     */
    public static boolean isCodeSearchCompanyEnabled() {
        return false;
    }

    //是否启用调试，默认是不启动调试环境
    private static boolean isDebug = false;

    public int PROJECT_FLAG;

    /**
     * 读写请求添加
     */
    public static final String APP_TYPE = "3";
    public static final String CLIENT_TYPE = "C4";

    /* 文件存储地址 */
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory() + "/EvriTor/Workform";
    public static final String FILE_DOC = FILE_ROOT + "/Document";
    public static final String DOCUMENT = "/Document";
    public static final String APK = "/APK";
    /**
     * Joins the storage root with APK, giving the root path followed by /APK.
     */
    public static final String FILE_APK_CUSTOMER_DOWNLOAD = FILE_ROOT + APK;
    public static final String UPDATE_APK_NAME = "smwy.apk";

    /**
     * Header names are the current SERVER_* values, and header values are rebuilt from the base
     * addresses.
     */
    public static HttpHeaders getOkHttpHeads() {
        // 统一添加头
        HttpHeaders headers = new HttpHeaders();
        // Names are read when the method is called, so they follow the current environment. Once
        // setConfig has run, each header's name and value are the same string.
        headers.put(SERVER_LOGIN, SERVER_HTTPS + "/DbCenter");
        headers.put(SERVER_TICKET, SERVER_HTTP + "/DbCenter");
        headers.put(SERVER_UPLOAD, SERVER_IMAGE + "/api/imginfo/upload");
        headers.put(SERVER_PUSH, SERVER_HTTP + "/DbCenter");
        headers.put(SERVER_IDENTITY, SERVER_HTTP + "/DbCenter");
        headers.put(SERVER_PERSONAL, SERVER_HTTP + "/DbCenter");
        headers.put(SERVER_NOTICE, SERVER_HTTP + "/DbCenter");
        headers.put(SERVER_LOCATION, SERVER_HTTP + "/DbCenter");
        headers.put(SERVER_PASSPORT, SERVER_PASSCODE + "/CommonService/PassportConnector");
        headers.put(SERVER_OSS_UPLOAD, SERVER_HTTP + "/DbCenter");
        return headers;
    }

    /**
     * List positions are the environment indices that initConfig and the picker use;
     * addConfigSettings appends after the built-in three.
     */
    private List<ConfigUtilsBean> configList = new ArrayList<>();

    private ConfigUtilsBean mCurrntBean;

    //定义为动态配置
    public static String SERVER_LOGIN = SERVER_HTTPS + "/DbCenter";
    public static String SERVER_TICKET = SERVER_HTTP + "/DbCenter";
    public static String SERVER_UPLOAD = SERVER_IMAGE + "/api/imginfo/upload";
    public static String SERVER_PUSH = SERVER_HTTP + "/DbCenter";
    public static String SERVER_IDENTITY = SERVER_HTTP + "/DbCenter";
    public static String SERVER_PERSONAL = SERVER_HTTP + "/DbCenter";
    public static String SERVER_NOTICE = SERVER_HTTP + "/DbCenter";
    public static String SERVER_LOCATION = SERVER_HTTP + "/DbCenter";
    public static String SERVER_PASSPORT = SERVER_PASSCODE + "/CommonService/PassportConnector";
    public static String SERVER_OSS_UPLOAD = SERVER_HTTP + "/DbCenter";
    public static String SERVER_HOME = SERVER_HTTP + "/DbCenter";

    /**
     * isDebug is declared above and starts false, so these start as false, true, false and false;
     * setIsDebug keeps them in sync afterwards.
     */
    public static boolean CONFIG_CHANGE = isDebug;
    public static boolean STAT_ENABLE = !isDebug;
    public static boolean LOG_ENABLE = isDebug;
    public static boolean ERROR_ENABLE = isDebug;

    /**
     * Index order is product 0, develop 1, test 2, and initConfig and the picker rely on it. The
     * instance starts on test, with the derived SERVER_* URLs.
     */
    public ConfigUtils() {
        ConfigUtilsBean oplusQwyProductSettings = new ConfigUtilsBean();
        oplusQwyProductSettings.setOplusQwyProductSettings();
        configList.add(oplusQwyProductSettings);
        ConfigUtilsBean oplusQwyDevelpSettings = new ConfigUtilsBean();
        oplusQwyDevelpSettings.setOplusQwyDevelpSettings();
        configList.add(oplusQwyDevelpSettings);
        ConfigUtilsBean oplusQwyTestSettings = new ConfigUtilsBean();
        oplusQwyTestSettings.setOplusQwyTestSettings();
        configList.add(oplusQwyTestSettings);
        initConfig(2);
    }

    /**
     * List.get throws IndexOutOfBoundsException for an index outside configList. This also records
     * the current bean, sets the instance PROJECT_FLAG and passes the environment type to
     * BaseGlobalConfigBean.
     */
    private void initServer(int position) {
        mCurrntBean = configList.get(position);
        SERVER_HTTP = mCurrntBean.getSERVER_HTTP();
        SERVER_HTTPS = mCurrntBean.getSERVER_HTTPS();
        SERVER_IMAGE = mCurrntBean.getSERVER_IMAGE();
        SERVER_PASSCODE = mCurrntBean.getSERVER_PASSCODE();
        SERVER_HTML = mCurrntBean.getSERVER_HTML();
        OSS_ENDPOINT = mCurrntBean.getOSS_ENDPOINT();
        PROJECT_FLAG = mCurrntBean.getPROJECT_FLAG();
        SERVER_H5 = mCurrntBean.getSERVER_H5();
        BaseGlobalConfigBean.setTypeSettingsEnvironment(mCurrntBean.getTYPE_ENVIRONMENT());
    }

    /**
     * The outer null check avoids locking once the instance exists; the inner check stops two
     * threads that both passed the first check from building two instances.
     */
    public static ConfigUtils getInstence() {
        if (instance == null) {
            synchronized (ConfigUtils.class) {
                if (instance == null) {
                    instance = new ConfigUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list, so changes made by a caller also change configList.
     */
    public List<ConfigUtilsBean> getConfigList() {
        return configList;
    }

    /**
     * Appends and switches to the new entry at once: with the three built-in entries, the new one
     * becomes index 3.
     */
    public void addConfigSettings(ConfigUtilsBean bean) {
        configList.add(bean);
        initConfig(configList.size() - 1);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * The four flags follow the new value, with STAT_ENABLE set to its opposite.
     */
    public static void setIsDebug(boolean isDebug) {
        ConfigUtils.isDebug = isDebug;
        CONFIG_CHANGE = isDebug;
        STAT_ENABLE = !isDebug;
        LOG_ENABLE = isDebug;
        ERROR_ENABLE = isDebug;
    }

    public void initConfig(int type) {
        initServer(type);
        setConfig();
    }

    /**
     * Every derived endpoint reads the base fields, so this must follow initServer.
     * SERVER_LOACAL_H5 appends www/ to SERVER_H5 with no separator added.
     */
    private static void setConfig() {
        SERVER_LOGIN = SERVER_HTTPS + "/DbCenter";
        SERVER_TICKET = SERVER_HTTP + "/DbCenter";
        SERVER_UPLOAD = SERVER_IMAGE + "/api/imginfo/upload";
        SERVER_PUSH = SERVER_HTTP + "/DbCenter";
        SERVER_IDENTITY = SERVER_HTTP + "/DbCenter";
        SERVER_PERSONAL = SERVER_HTTP + "/DbCenter";
        SERVER_NOTICE = SERVER_HTTP + "/DbCenter";
        SERVER_LOCATION = SERVER_HTTP + "/DbCenter";
        SERVER_PASSPORT = SERVER_PASSCODE + "/CommonService/PassportConnector";
        SERVER_OSS_UPLOAD = SERVER_HTTP + "/DbCenter";
        SERVER_HOME = SERVER_HTTP + "/DbCenter";
        SERVER_LOACAL_H5 = SERVER_H5 + "www/";
    }

    /**
     * Reads from the current bean, which the constructor always sets through initConfig(2).
     */
    public int getAnimationDrawable() {
        return mCurrntBean.getAnimationDrawable();
    }
}
