/*
 * Builds the OkGo requests for the personal centre and runs them: profile fetch, module menu,
 * profile update, and image upload. Each request path starts from ConfigUtils.SERVER_PERSONAL, and
 * the userId and token come from CacheUtils at call time. Results reach the caller only through
 * the BaseOkGoCallBack passed in.
 */
package com.lorlara.batman.person.mvp;

import android.app.Activity;
import android.graphics.Bitmap;

import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lorlara.batman.home.bean.RetFunctionModuleNavigate;
import com.lorlara.batman.person.bean.PerosonalInfoBean;

public class PersonalInfoPresent {
    private static final String TAG = "PersonalInfoPresent";

    /**
     * The activity argument is not stored, so an instance holds no state, and calls may come in
     * any order.
     */
    public PersonalInfoPresent(Activity activity) {
    }

    public void requestPersonalInfo(String mHeadPhoto, String mName, String mGender, String mImgId, String mRegId, String mDocCode, BaseOkGoCallBack<PerosonalInfoBean> callBack) {
        String mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/personalInfo";
        // Tagging the request with this presenter lets it be cancelled through OkGo by that tag.
        // The menu and update requests are not tagged.
        GetRequest<PerosonalInfoBean> request = (GetRequest<PerosonalInfoBean>) OkGo.get(mUrl).tag(this);//请求方式和请求url
        request.params("userId", CacheUtils.getUserId());//可以添加添加请求参数
        request.params("token", CacheUtils.getToken());//可以添加添加请求参数
        // A value is added only if it is neither null nor "". For example, a null name and ""
        // gender send only userId, token and any other filled fields, while a string of spaces is
        // still sent.
        if(mHeadPhoto!=null&&!mHeadPhoto.equals("")){
            request.params("headPhoto", mHeadPhoto);//可以添加添加请求参数

        }
        if(mName!=null&&!mName.equals("")){
            request.params("individualName", mName);//可以添加添加请求参数

        }
        if(mGender!=null&&!mGender.equals("")){
            request.params("gender", mGender);//可以添加添加请求参数

        }
        if(mImgId!=null&&!mImgId.equals("")){
            request.params("imgId", mImgId);//可以添加添加请求参数

        }
        if(mRegId!=null&&!mRegId.equals("")){
            request.params("regId", mRegId);//可以添加添加请求参数

        }
        if(mDocCode!=null&&!mDocCode.equals("")){
            request.params("docCode", mDocCode);//可以添加添加请求参数

        }
        request.execute(callBack);//添加回调，并且执行
    }
    //自定义模块
    public void requestMineMenu(BaseOkGoCallBack<RetFunctionModuleNavigate> callBack) {
        // Unlike the profile calls, this request always sends all five parameters.
        String mUrl = ConfigUtils.SERVER_PERSONAL + "/dataSync/getModules";
        GetRequest<RetFunctionModuleNavigate> request = OkGo.get(mUrl);//请求方式和请求url
        request.params("userId", CacheUtils.getUserId());//可以添加添加请求参数
        request.params("token", CacheUtils.getToken());//可以添加添加请求参数
        request.params("projectId", "default_project");//可以添加添加请求参数
        // Sends fixed values: the literal project id, system "2", and an empty version string.
        request.params("system", "2");//可以添加添加请求参数
        request.params("version", "");//可以添加添加请求参数
        request.execute(callBack);//添加回调，并且执行
    }
    //修改个人信息
    public void requestUpdatePersonInfo(String mHeadPhoto, String mName, String mGender, String mImgId, String mRegId, String mDocCode, BaseOkGoCallBack callBack) {
        String mUrl = ConfigUtils.SERVER_PERSONAL + "/personalCenter/updatePersonalInfo";
        PostRequest<Object> reuest = OkGo.post(mUrl);//请求方式和请求url
        reuest.params("userId", CacheUtils.getUserId());//可以添加添加请求参数
        reuest.params("token", CacheUtils.getToken());//可以添加添加请求参数
        if(mHeadPhoto!=null&&!mHeadPhoto.equals("")){
            reuest.params("headPhoto", mHeadPhoto);//可以添加添加请求参数

        }
        if(mName!=null&&!mName.equals("")){
            reuest.params("individualName", mName);//可以添加添加请求参数

        }
        if(mGender!=null&&!mGender.equals("")){
            reuest.params("gender", mGender);//可以添加添加请求参数

        }
        if(mImgId!=null&&!mImgId.equals("")){
            reuest.params("imgId", mImgId);//可以添加添加请求参数

        }
        if(mRegId!=null&&!mRegId.equals("")){
            reuest.params("regId", mRegId);//可以添加添加请求参数

        }
        if(mDocCode!=null&&!mDocCode.equals("")){
            reuest.params("docCode", mDocCode);//可以添加添加请求参数

        }
        reuest.execute(callBack);//添加回调，并且执行
    }
    /**
     *
     * @param imageName  上传图片的名字
     */
    public void upLoadImage(int index,String imageName, Bitmap bitmapHead, BaseOkGoCallBack callBack) {
        // A new UpLoadModel is made on every call, so no upload state is shared between calls.
        UpLoadModel upLoadModel=new UpLoadModel();
        upLoadModel.upLoadImage(index,imageName,bitmapHead,callBack);
    }
}
