/*
 * Backs a web-content screen with two server tasks and two local conversions. It uploads a photo
 * file and reports its thumbnail, and it logs in again with the saved credentials to get a fresh
 * access token. It also reshapes upload results or camera Bundle data into the bean formats the
 * page expects. Network calls run through the shared response transformer bound to the view
 * lifecycle, and results go back through H5View callbacks. The token request reads the login id
 * and password from the user that LoginPresenter saved earlier.
 */
package com.telvator.client.app.presenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.interfaces.H5View;
import com.telvator.client.app.interfaces.bean.LoginInfo;
import com.telvator.client.app.interfaces.bean.PhotoBase64Bean;
import com.telvator.client.app.interfaces.bean.PhotoUploadBean;
import com.telvator.client.app.interfaces.bean.UploadImage;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.XLog;
import com.telvator.client.app.utils.retrofit2.observer.ResponseTransformer;
import com.telvator.client.app.utils.retrofit2.subscriber.ResponseSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class H5Presenter extends BasePresenter<H5View> {

    /**
     * Device id sent with the token request; it is rebuilt on every getAccessToken call.
     */
    private String imei = "";

    /**
     * 上传图片
     */
    public void uploadImgForClient(final String path) {

        // When the file does not exist, nothing is sent and the view gets neither the success nor
        // the error callback.
        File file = new File(path);
        if (file.exists()) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            getApi(UserApi.class).uploadImgForClient(getDefaultAddress() + "/file/upload/uploadArray", UserHelper.getToken(), body)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<UploadImage>(view) {
                        @Override
                        public void onRequestAgain() {
                            uploadImgForClient(path);
                        }

                        @Override
                        public void success(UploadImage baseData) {
                            // Only the first uploaded record's thumbnail is passed on; an empty
                            // record list makes get(0) throw.
                            view.uploadImgForClientSuccess(baseData, baseData.getRecord().get(0).getThumburl());
                        }


                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors are reported to the view with a fixed code of 0, after the
                            // base handling has run.
                            view.uploadImgForClientOnError(0);
                        }
                    });
        }
    }

    public void getAccessToken() {
        XLog.i("过期：getAccessToken");

        // Without an IMEI the id falls back to the saved user name plus "pad", so user u01 gives
        // u01pad.
        if (TextUtils.isEmpty(Utility.getIMEI(view.getViewContext()))) {
            imei = UserHelper.getUserName() + "pad";
        } else {
            imei = Utility.getIMEI(view.getViewContext());
        }

        Map<String, String> mapInfo = new HashMap<>();
        mapInfo.put("authType", "1");
        mapInfo.put("orgCode", "zsj");
        mapInfo.put("clientType", "1");
        mapInfo.put("imei", imei);
        mapInfo.put("brand", Build.BRAND);
        mapInfo.put("os", "android");
        mapInfo.put("osVersion", Build.VERSION.RELEASE);
        mapInfo.put("version", "1.0");
        // Logs in with the login id and password stored on the saved user, so a user must have
        // been saved, by the login chain or a password change, before this is called.
        getApi(UserApi.class).userLogin2(getDefaultAddress() + "/uc/login", "XMLHttpRequest", UserHelper.getSavedUser().getRecord().getLoginId(), UserHelper.getSavedUser().getRecord().getPassword(), mapInfo)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<LoginInfo>() {
                    @Override
                    public void onRequestAgain() {

                    }

                    @Override
                    public void success(LoginInfo baseData) {
                        // Only the new access token is handed to the view; the rest of the login
                        // response is dropped.
                        view.getAccessTokenSuccess(baseData.getRecord().getAccessToken());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getAccessTokenOnError();
                    }
                });
    }

    /**
     * 拍照上传之后的数据适配
     */
    public PhotoUploadBean getUploadImageSuccessList(UploadImage uploadImage) {
        // Wraps the first uploaded file as a one-element record list with type 2 and code 1; an
        // empty upload record list makes get(0) throw.
        PhotoUploadBean photoUploadBean = new PhotoUploadBean();
        photoUploadBean.setType(Integer.parseInt("2"));
        photoUploadBean.setCode(1);
        photoUploadBean.setMsg("拍照成功");

        List<PhotoUploadBean.RecordBean> recordBeans = new ArrayList<>();
        PhotoUploadBean.RecordBean recordBean = new PhotoUploadBean.RecordBean();
        recordBean.setType(uploadImage.getRecord().get(0).getType());
        recordBean.setId(uploadImage.getRecord().get(0).getId());
        recordBean.setSuffix(uploadImage.getRecord().get(0).getSuffix());
        recordBean.setThumburl(uploadImage.getRecord().get(0).getThumburl());
        recordBean.setUrl(uploadImage.getRecord().get(0).getUrl());
        recordBeans.add(recordBean);
        photoUploadBean.setRecord(recordBeans);
        return photoUploadBean;
    }

    /**
     * 拍照以base64返回之后需要对数据做下转化
     */
    public PhotoBase64Bean getBase64SuccessList(Bundle bundle, String photoType) {
        String result = bundle.getString("result");
        long fileSize = bundle.getLong("fileSize");
        long timeStamp = bundle.getLong("timeStamp");
        int code = bundle.getInt("code");

        PhotoBase64Bean photoBase64Bean = new PhotoBase64Bean();
        photoBase64Bean.setCode(String.valueOf(code));

        // A photoType of "1" marks a fresh capture and any other value gets the offline-upload
        // message; a null photoType throws.
        if (photoType.equals("1")) {
            photoBase64Bean.setMsg("拍照成功");
        } else {
            photoBase64Bean.setMsg("图片离线上传中");
        }
        photoBase64Bean.setType("1");

        List<PhotoBase64Bean.DataBean> dataBeans = new ArrayList<>();
        PhotoBase64Bean.DataBean dataBean = new PhotoBase64Bean.DataBean();
        dataBean.setContent(result);
        dataBean.setSize(String.valueOf(fileSize));
        // The capture timestamp doubles as the item id, so two captures with the same timestamp
        // share an id.
        dataBean.setId(String.valueOf(timeStamp));
        dataBeans.add(dataBean);
        photoBase64Bean.setData(dataBeans);
        return photoBase64Bean;
    }
}
