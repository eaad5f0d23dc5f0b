/*
 * Sends a POST to the configured upload server address with the cached token as its only
 * parameter. The given callback receives the outcome; the image arguments are not attached to the
 * request.
 */
package com.lorlara.batman.person.mvp;

import android.graphics.Bitmap;

import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

public class UpLoadModel {
    public  void upLoadImage(int index, String imageName, Bitmap bitmapHead, BaseOkGoCallBack callBack){
        // The address is read at call time, so changes to the configuration apply to the next
        // upload.
        String mUrl= ConfigUtils.SERVER_UPLOAD;
        PostRequest<Object> params = OkGo.post(mUrl);//请求方式和请求url
        params.params("token", CacheUtils.getToken());//可以添加添加请求参数
        params.execute(callBack);//执行
    }
}
