/*
 * Holds one set of server addresses, a project label and an environment code, filled in by
 * whichever of the three preset methods runs last. Each preset overwrites the same fields, so the
 * bean reflects only the most recent call. Before any preset runs, every string field except
 * SERVER_H5 is null and both int fields are 0. The getters hand those values out as they stand,
 * and getAnimationDrawable returns a fixed drawable resource id no matter which preset was
 * applied.
 */
package com.evritor.workform.configSetting.bean;

import com.module.workform.R;

/**
 * Description : 打包类型回切
 */
public class ConfigUtilsBean {
    public String SERVER_HTTP;//网络请求的服务器
    public String SERVER_HTTPS;//网络请求的服务器
    public String SERVER_IMAGE;//下载图片和apk
    public String SERVER_PASSCODE;//登录验证码
    public String SERVER_HTML;//加载网络H5
    /**
     * Only field with an initial value, and no preset touches it, so it keeps pointing at the
     * app's packaged asset folder in every environment.
     */
    public String SERVER_H5 = "file:///android_asset/";//加载本地H5
    public String OSS_ENDPOINT;//阿里oss服务器
    public String PROJECT_NAME;//项目名称
    public int PROJECT_FLAG;
    /**
     * Reads 0 before any preset is called, the same value the production preset writes, so this
     * value alone cannot tell an unset bean from a production one.
     */
    public int TYPE_ENVIRONMENT;//项目环境

    /**
     * 开发环境
     */
    public void setOplusQwyDevelpSettings() {
        SERVER_HTTP = "http://203.0.113.10:6682";
        SERVER_HTTPS = "http://203.0.113.10:6682";
        SERVER_IMAGE = "http://203.0.113.10:8000";
        SERVER_PASSCODE = "ws://203.0.113.10:9060";
        SERVER_HTML = "http://203.0.113.10:8089";
        OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
        PROJECT_NAME = "O+勤务员开发环境";
        TYPE_ENVIRONMENT = 1;//1:开发，3:测试，0:生产
    }

    /**
     * 测试环境
     */
    public void setOplusQwyTestSettings() {
        SERVER_HTTP = "https://203.0.113.20:8443";
        SERVER_HTTPS = "https://203.0.113.20:8443";
        SERVER_IMAGE = "https://test.service-host.example:4000";
        SERVER_PASSCODE = "ws://203.0.113.20:9080";
        SERVER_HTML = "https://test.service-host.example:4089";
        OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
        PROJECT_NAME = "O+勤务员测试环境地址";
        TYPE_ENVIRONMENT = 3;//1:开发，3:测试，0:生产
    }

    /**
     * 生产环境
     */
    public void setOplusQwyProductSettings() {
        SERVER_HTTP = "https://app.service-host.example:8443";
        SERVER_HTTPS = "https://app.service-host.example:8443";
        SERVER_IMAGE = "https://www.service-host.example:4000";
        SERVER_PASSCODE = "ws://203.0.113.30:9080";
        SERVER_HTML = "https://www.service-host.example:4089";
        OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";
        PROJECT_NAME = "O+勤务员生产环境地址";
        TYPE_ENVIRONMENT = 0;//1:开发，3:测试，0:生产
    }

    public String getSERVER_HTTP() {
        return SERVER_HTTP;
    }

    public String getSERVER_HTTPS() {
        return SERVER_HTTPS;
    }

    public String getSERVER_IMAGE() {
        return SERVER_IMAGE;
    }

    public String getSERVER_PASSCODE() {
        return SERVER_PASSCODE;
    }

    public String getSERVER_HTML() {
        return SERVER_HTML;
    }

    public String getOSS_ENDPOINT() {
        return OSS_ENDPOINT;
    }

    public String getPROJECT_NAME() {
        return PROJECT_NAME;
    }

    public int getPROJECT_FLAG() {
        return PROJECT_FLAG;
    }

    public String getSERVER_H5() {
        return SERVER_H5;
    }

    public int getTYPE_ENVIRONMENT() {
        return TYPE_ENVIRONMENT;
    }

    /**
     * Reads no field; the id comes from the module's generated Android resource class, so it is
     * the same for all three presets.
     */
    public int getAnimationDrawable() {
        return R.drawable.frame_animation_loading;
    }
}
