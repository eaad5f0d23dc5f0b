/*
 * Extends BaseOkGoCallBack for RetPersonalInfo.PersonalInfo and overrides each lifecycle hook with
 * an empty body, so a subclass overrides only the hooks it needs. The class is abstract and cannot
 * be used directly. convertResponse returns null, so no parsed result is produced unless a
 * subclass overrides it.
 */
package com.lorlara.batman.person.callBack;

import com.evritor.workform.data.RetPersonalInfo;
import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class PersonalInfoCallBack extends BaseOkGoCallBack<RetPersonalInfo.PersonalInfo> {
    @Override
    public void onStart(Request<RetPersonalInfo.PersonalInfo, ? extends Request> request) {

    }

    @Override
    public void onSuccess(Response<RetPersonalInfo.PersonalInfo> response) {

    }

    @Override
    public void onCacheSuccess(Response<RetPersonalInfo.PersonalInfo> response) {

    }

    @Override
    public void onError(Response<RetPersonalInfo.PersonalInfo> response) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void uploadProgress(Progress progress) {

    }

    @Override
    public void downloadProgress(Progress progress) {

    }

    @Override
    public RetPersonalInfo.PersonalInfo convertResponse(okhttp3.Response response) throws Throwable {
        // Returns null without reading the raw OkHttp response.
        return null;
    }
}
