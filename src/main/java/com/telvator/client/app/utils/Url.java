/*
 * Holds relative server paths, each starting with a slash, for the client's API calls. Paths under
 * BASE_USER are built by concatenation; for example, GET_SYS_SETTING is "/uc/mobile/sett".
 */
package com.telvator.client.app.utils;

/**
 * url信息 静态工具类
 */
public class Url {
    public static final String RECORD_GPS = "/uc/staff/recordGps";//上传gps
    /**
     * This path has no "api" segment, unlike the "api/uc/login" path that TokenExpiredUtils builds
     * for itself.
     */
    public static final String LOGIN = "/uc/login";
    public static final String LOGOUT = "/logout";
    /**
     * Ends with a slash, so the suffixes appended below need none; for example, MODIFY_PASSWORD
     * becomes "/uc/mobile/modifyPassword".
     */
    public static final String BASE_USER = "/uc/mobile/";
    public static final String GET_SYS_SETTING = BASE_USER + "sett";
    //获取待办任务数量
    public static final String GET_MY_TASKNUM = BASE_USER + "getTodoTaskNumber";
    //获取未读消息数量
    public static final String GET_MESSAGENUM = "/uc/msg/noReadCount";
    public static final String SEND_HEARTBEAT = "/uc/mobile/heartbeat";
    // 用户信息服务
    public static final String GET_USER_INFO = "/uc/user/getUserInfo";
    public static final String CHECKNEWVERSION = "/uc/mobile/getNewVersion";
    public static final String MODIFY_USER_INFO = BASE_USER + "modifyUserInfo";
    public static final String GET_AUTH_INFO = "/uc/user/getAuthModuleAndApps";
    public static final String UPLOAD_IMG = "/file/upload/uploadArray";
    public static final String PROFILE_PHOTO = "/uc/user/profilePhoto";
    public static final String MODIFY_PASSWORD = BASE_USER + "modifyPassword";
    public static final String UPLOAD_FILES_SERVICE = "/file/upload/commitToStore";
    //上传日志
    public static final String UPLOAD_LOG = "/uc/mobile//uploadLogs";
    //意见反馈
    public static final String FEEDBACK = "/uc/mobile/feedback";

    public static final String REPLACE_TOSTORE = "/file/upload/replaceToStore";
    public static final String H5_MESSAGE_RECEIPT = "/uc/msg/receipt";
}
