/*
 * Holds shared constants for the client: storage folder paths under the external storage root,
 * literal key strings for settings, login, message and upload state, and a few file names and
 * numeric codes. Every member is static and final, and STOREPATH is evaluated once, when the class
 * is first initialized.
 */
package com.telvator.client.app.utils;

import android.os.Environment;

public class Constant {
	//storage
	public static final String STOREPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MJ/"; //手机SD路径
	/**
	 * STOREPATH already ends with a slash, so each subfolder path contains a doubled separator
	 * such as "/MJ//apk"; path resolution treats this as a single separator.
	 */
	public static final String APKPATH = STOREPATH + "/apk"; //apk存放路径
	public static final String H5FILEPATH = STOREPATH + "/H5file"; //h5文件存放路径
	public static final String IMAGEPATH = STOREPATH + "/image"; //Image存放路径
	/**
	 * Shares its trailing comment with IMAGEPATH but names a separate folder, "h5image".
	 */
	public static final String H5IMAGEPATH = STOREPATH + "/h5image"; //Image存放路径
	public static final String LOGPATH = STOREPATH + "/log"; //Log路径
	//uuid
	public static final String DEVICE_ID = "deviceID"; //设备唯一号
	//登录
	public static final String VERSION = "version"; //版本号
	/**
	 * A separate key from VERSION, so the version number and its id are kept as two values.
	 */
	public static final String VERSIONID = "versionId"; //版本编号
	public static final String TIMESTAMP = "timeStamp"; //时间戳
	public static final String ADDRESS = "address"; //IP配置
	/**
	 * Paired with ADDRESS so that the previous server setting is kept alongside the current one.
	 */
	public static final String LAST_ADDRESS = "last_address"; //上次IP配置
	public static final String LOGIN_NAME = "login_name"; //用户名
	public static final String PASSWORD = "password"; //密码
	public static final String VIBRATE = "vibrate"; //震动
	public static final String SOUND = "sound"; //声音
	/**
	 * Each notification sound kind (new version, grab order, message) has one key for its URI and
	 * one for its name.
	 */
	public static final String SOUND_NEW_URL = "sound_new_url"; //应用更新新版本最新消息通知音频URI
	public static final String SOUND_NEW_NAME = "sound_new_name"; //应用更新新版本最新消息通知音频名字
	public static final String SOUND_GRAB_URL = "sound_grab_url"; //应用更新公告抢单单通知音频URI
	public static final String SOUND_GRAB_NAME = "sound_grab_name"; //应用更新公告抢单单通知音频名字
	public static final String SOUND_MESSAGE_URL = "sound_message_url"; //应用更新通知消息通知音频URI
	public static final String SOUND_MESSAGE_NAME = "sound_message_name"; //应用更新通知消息通知音频名字
	/**
	 * These are literal key strings, so editing a value here changes which key every caller reads
	 * or writes.
	 */
	public static final String ISLOGIN = "MJ_islogin"; //是否已经登录
    public static final String IS_DEBUG_CONNECT = "IS_DEBUG_CONNECT";
	/**
	 * Unlike its neighbours, this holds a value, "MJ_true", rather than a key name.
	 */
	public static final String MJ_DEBUG_CONNECT = "MJ_true";
	public static final String MJ_VERSION_TIME = "MJ_VERSION_TIME";
	public static final String MJ_DEFAULT_ADDRESS = "MJ_DEFAULT_ADDRESS"; //打开软件载入的ip地址
	//登录图片
	public static final String LOGIN_BG = "LoginBG"; //更换应用登录背景（图片名称）
	public static final String MAIN_BG = "MainBG"; //更换应用首页背景（图片名称）
	public static final String ABOUT_BG = "AboutBG"; //更换应用关于页背景（图片名称）
	public static final String START_BG = "StartBG"; //更换应用启动背景（图片名称）
	public static final String APP_NAME = "APP_NAME"; //更换应用名称
	//系统参数
	public static final String LOGLEVEL = "loglevel"; //日志等级
	public static final String ISCHECKPSD = "isCheckPsd"; //是否记住密码
	public static final String OFFLINE_IS_UPLOADIMAGE = "offlineIsUploadImage"; //离线图片是否上传
	public static final String UPLOAD_IMAGE_ISWIFIUP = "uploadImageIsWifiUp"; //是否wifi下才能上传 pos媒体文件
	//消息
	public static final String ISFOREGROUND = "isforeground";
	public static final String MESSAGE_NUMBER = "message_number"; //未读消息数量
	public static final String TASK_NUMBER = "task_number"; //任务数量
	public static final String H5_MESSAGE_ID = "h5_message_id"; //H5弹出消息回执接口的messageId
	public static final String H5_TITLE = "h5_title"; //H5页面的TITLE
	public static final String H5_URL = "h5_url"; //H5页面的URL
	public static final String H5_RECEIPT = "h5_receipt"; //H5弹出消息回执URL
	public static final String HIDE_HEADER = "hideH5Header"; //H5弹出消息隐藏H5Header
	//消息标记
	public static final String BUID = "buid";
	public static final String UPLOAD_IMAGE_ING = "uploadImageIng"; //是否正在上传离线图片
	public static final String UPLOAD_IMAGE_COMPLETE = "uploadImageComplete"; //是否成功获取离线图片
	public static final String UPLOADED_OFFLINE_DATA = "uploadedOfflineData"; //是否上传离线数据
    public static final String UPLOAD_MESSAGE_NUMBER = "uploadMessageNumber"; //消息总数
    public static final String IMAGECOUNT = "imageCount"; // 需上传的图片的总数量
	/**
	 * Upload modes are encoded as the strings "2" and "1", so they must be compared with equals
	 * rather than ==.
	 */
	public static final String UPLOAD_IMAGE_NETWORK = "2"; // 网络模式图片上传标识
	public static final String UPLOAD_IMAGE_BASE64 = "1"; // base64模式图片上传标识
    /**
     * The three keys below name the fields of a base64 conversion result: the encoded text, the
     * file size and an error code.
     */
    public static final String BASE64_RESULT = "result"; //base64后的结果
    public static final String BASE64_FILESIZE = "fileSize"; //文件大小
    public static final String BASE64_CODE = "code"; // 错误码
	//rootGPS信息
	public static final String OPEN_START_MODE = "open_start_mode"; //判断软件打开方式
	public static final String LOGOUT_CLOSE_GPS = "LOGOUT_CLOSE_GPS"; //是否退出软件时关闭GPS
	public static final String WIFI_UP = "wifi_up"; //是否打开wifi连接上可用网络
	//基本操作
	public static final String LAST_LOGIN_NAME = "last_login_name"; //上次登录账号
	public static final String CLEAR_LOCAL_STORAGE = "clearLocalStorage"; //清除缓存区域
	public static final String FIRST_OPEN = "firstOpen"; //第一步进入系统，确认协议
	//头相关
	public static final String SRCAVATAR = "srcavatar.jpg"; //原文件
	/**
	 * A temporary copy that sits beside the original avatar file named by SRCAVATAR.
	 */
	public static final String TEMPSRCAVATAR = "tempsrcavatar.jpg"; //临时保存原文件
	/**
	 * An int rather than a key string: it identifies the result that returns from image editing.
	 */
	public static final int EDITIMAGE_OK = 10; //编辑图像返回编号识别
	//HAVE_CONNECT
	public static final String HAVE_CONNECT = "haveConnect"; // server联网成功
	public static final String NOT_HAVE_CONNECT = "notHaveConnect"; // server联网失败
	//ActivityIsExist判断回调是否成功
	public static final String ACTIVITY_IS_EXIST = "ActivityIsExist"; //判断回调是否成功
    //测试H5消息
    public static final String H5_TEST = "h5_test";
	/**
	 * 登录viewpager显示页数
	 */
	public static final float VIEWPAGER_PAGE_SIZE = 4f;
}
