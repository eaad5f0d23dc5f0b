/*
 * Uploads one log file from the Constant.LOGPATH directory to the user-center log endpoint as a
 * multipart body sent with the saved token. Success is reported to the view together with the file
 * and its caller-supplied index.
 */
package com.telvator.client.app.presenter;

import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.interfaces.UploadLogView;
import com.telvator.client.app.utils.Constant;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.retrofit2.observer.ResponseTransformer;
import com.telvator.client.app.utils.retrofit2.subscriber.ResponseSubscriber;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadLogPresenter extends BasePresenter<UploadLogView> {
    public void uploadLog(final String name, final int index){
        // name is a bare file name resolved inside LOGPATH; for example, name "a.log" reads
        // LOGPATH/a.log.
        final File file=new File(Constant.LOGPATH+"/"+name);
        RequestBody fileForImages = RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"), file);
        getApi(UserApi.class).uploadLog(getDefaultAddress() + "/uc/mobile//uploadLogs",
                UserHelper.getToken(),fileForImages)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData baseData) {
                        // The same File object and index go back unchanged, letting the view match
                        // the result to the entry it uploaded.
                        view.uploadLogSuccess(file,index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onRequestAgain() {

                    }
                });
    }

}
