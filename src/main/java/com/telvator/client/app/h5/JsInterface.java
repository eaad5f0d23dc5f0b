/*
 * Bridge object exposed to page JavaScript. Each annotated method passes its arguments unchanged
 * to the HtmlInterface given at construction, which performs the native action: photos, scanning,
 * navigation, local storage or downloads. Every bridge method is void, so results reach the page
 * only through the JS function names passed as callback arguments, which the implementation has to
 * invoke. All arguments arrive as strings, so parsing values such as max or downloadByte is left
 * to the implementation.
 */
package com.telvator.client.app.h5;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * Js调用安卓方法的接口类
 */

public class JsInterface {

    /**
     * Target of every bridge call. No method checks it for null, so it must be supplied.
     */
    private HtmlInterface htmlInterface ;

    private final Context context;

    public JsInterface(Context context,HtmlInterface htmlInterface) {
        this.context = context;
        this.htmlInterface = htmlInterface;
    }

    public interface HtmlInterface{

        /**
         * 拍照
         * @param takePicCallback  拍照后返回js方法名
         */
        void takePhoto(String type, String max, String ownerObject, String ownerType, String ownerId, String takePicCallback);

        /**
         * 拍照
         * @param takePicCallback       拍照后返回js方法名
         * @param offlineIsUploadImage  离线状态，是否拍照后放入上传队列
         */
        void takePhoto(String type, String max, String ownerObject,
                       String ownerType, String ownerId, String takePicCallback, String offlineIsUploadImage);

        /**
         * 拍照
         * @param takePicCallback         拍照后返回js方法名
         * @param offlineIsUploadImage      离线状态是否立即上传
         * @param takePhotoOkCallback     拍照结束后返回js方法名
         */
        void takePhoto(String type, String max, String ownerObject,
                       String ownerType, String ownerId, String takePicCallback,
                       String offlineIsUploadImage, String takePhotoOkCallback);

        /**
         * 打开扫码
         * @param scanCallback      扫码成功后，返回扫码值
         */
        void openScan(String scanCallback);

        /**
         * 回到首页
         */
        void gotoIndex();

        /**
         * 回到登录
         */
        void gotoLogin();

        /**
         * 获取访问令牌
         * @param getAccessTokenCallback 获取后回调的js方法名
         */
        void getAccessToken(String getAccessTokenCallback);

        /**
         * 拨打电话
         * @param phone 手机号码
         */
        void callPhone(String phone);

        /**
         *  返回上一界面
         */
        void back();

        /**
         * 下载文件
         */
        void downloadFile(String downloadName, String downloadUrl, String downloadByte);

        /**
         * 删除照片
         */
        void delPhoto(String id);

        /**
         * 得到照片信息返回给h5
         */
        void getBasePicture(String ownerObject, String ownerId, String ownerType, String base64);

        /**
         * 判断app是否有离线数据需要上传
         */
        void uploadedOfflineData(String judge);

        /**
         * 保存h5调试时的日志
         * @param level 日志级别
         * @param logs 日志内容
         */
        void saveH5DebugLog(String level, String logs);

        /**
         * 保存网页数据到本地
         * @param dataName 数据名
         * @param dataValue 数据值
         * @param saveH5DataToLocalCallBack 保存数据后的回调
         */
        void saveH5DataToLocal(String dataName, String dataValue, String saveH5DataToLocalCallBack);

        /**
         * 删除本地保存的数据
         * @param dataName 数据名
         */
        void deleteH5DataForLocal(String dataName);

        /**
         * 获取本地保存的数据
         * @param dataName 数据名
         * @param getH5DataForLocalCallback 获取数据成功后的回调
         */
        void getH5DataForLocal(String dataName, String uuid, String getH5DataForLocalCallback);

        /**
         * 得到当前的语言信息并传递到网页
         * @param currentLanguageCallback 获取数据成功后的回调
         */
        void getNativeCurrentLanguage(String currentLanguageCallback);

        /**
         *  获取离线相关的工作状态
         */
        void getWorkStatus();

        /**
         * 重新加载web页面
         */
        void reloadWebview();

    }

    @JavascriptInterface
    public void takePhoto(String type, String max, String ownerObject,
                          String ownerType, String ownerId, String takePicCallback){
        htmlInterface.takePhoto(type, max, ownerObject, ownerType, ownerId, takePicCallback);
    }

    /**
     * The three takePhoto overloads differ only in argument count, so the page picks one by how
     * many arguments it passes. For example, seven arguments select this form with
     * offlineIsUploadImage.
     */
    @JavascriptInterface
    public void takePhoto(String type, String max, String ownerObject,
                          String ownerType, String ownerId, String takePicCallback, String offlineIsUploadImage){
        htmlInterface.takePhoto(type, max, ownerObject, ownerType, ownerId, takePicCallback, offlineIsUploadImage);
    }

    /**
     * Eight arguments select this form.
     */
    @JavascriptInterface
    public void takePhoto(String type, String max, String ownerObject,
                          String ownerType, String ownerId, String takePicCallback, String offlineIsUploadImage, String takePhotoOkCallback){
        htmlInterface.takePhoto(type, max, ownerObject, ownerType, ownerId, takePicCallback, offlineIsUploadImage, takePhotoOkCallback);
    }

    @JavascriptInterface
    public void openScan(String scanCallback){
        htmlInterface.openScan(scanCallback);
    }

    @JavascriptInterface
    public void gotoIndex(){
        htmlInterface.gotoIndex();
    }

    @JavascriptInterface
    public void gotoLogin(){
        htmlInterface.gotoLogin();
    }

    @JavascriptInterface
    public void getAccessToken(String getAccessTokenCallback){
        // The token is not returned directly; it reaches the page only through the named callback.
        htmlInterface.getAccessToken(getAccessTokenCallback);
    }

    @JavascriptInterface
    public void callPhone(String phone){
        // The number passes through as given. Any checking or dialing behaviour belongs to the
        // implementation.
        htmlInterface.callPhone(phone);
    }

    @JavascriptInterface
    public void back(){
        htmlInterface.back();
    }

    @JavascriptInterface
    public void downloadFile(String downloadName, String downloadUrl, String downloadByte){
        // downloadByte arrives as a string like every other argument, and the implementation
        // decides how to read it.
        htmlInterface.downloadFile(downloadName, downloadUrl, downloadByte);
    }

    @JavascriptInterface
    public void delPhoto(String id){
        htmlInterface.delPhoto(id);
    }

    @JavascriptInterface
    public void getBasePicture(String ownerObject, String ownerId, String ownerType, String base64){
        // The picture data travels as one base64 string through the bridge, so a large image means
        // a large string argument.
        htmlInterface.getBasePicture(ownerObject, ownerId, ownerType, base64);
    }

    @JavascriptInterface
    public void uploadedOfflineData(String judge){
        htmlInterface.uploadedOfflineData(judge);
    }

    @JavascriptInterface
    public void saveH5DebugLog(String level, String logs){
        // level and logs are passed on unchecked. The implementation decides where the log is
        // kept.
        htmlInterface.saveH5DebugLog(level, logs);
    }

    @JavascriptInterface
    public void saveH5DataToLocal(String dataName, String dataValue, String saveH5DataToLocalCallBack){
        // Pairs with getH5DataForLocal and deleteH5DataForLocal, which address the same stored
        // entry by dataName.
        htmlInterface.saveH5DataToLocal(dataName, dataValue, saveH5DataToLocalCallBack);
    }

    @JavascriptInterface
    public void deleteH5DataForLocal(String dataName){
        htmlInterface.deleteH5DataForLocal(dataName);
    }

    @JavascriptInterface
    public void getH5DataForLocal(String dataName, String uuid, String getH5DataForLocalCallback){
        // uuid is forwarded with dataName, and the implementation decides how it narrows the
        // lookup.
        htmlInterface.getH5DataForLocal(dataName, uuid, getH5DataForLocalCallback);
    }

    @JavascriptInterface
    public void getNativeCurrentLanguage(String currentLanguageCallback){
        htmlInterface.getNativeCurrentLanguage(currentLanguageCallback);
    }

    @JavascriptInterface
    public void getWorkStatus(){
        // Unlike most bridge calls, no callback name is passed, so how the status reaches the page
        // is left to the implementation.
        htmlInterface.getWorkStatus();
    }

    @JavascriptInterface
    public void reloadWebview(){
        // The page itself asks for the reload, and because this runs off the main thread, the
        // reload must be posted to the main thread.
        htmlInterface.reloadWebview();
    }
}
