/*
 * Presenter for the personal-info screen that drives profile edits, password change, avatar
 * upload, upload of images named by stored records, and logout. Every request carries the saved
 * token and is composed with a ResponseTransformer bound to the presenter's lifecycle. Each
 * request is handled by an anonymous ResponseSubscriber whose onRequestAgain re-issues the same
 * call with the same captured arguments. Both upload flows take two requests: a multipart post to
 * /file/upload/uploadArray, then a second call that stores the file using the id of the first
 * returned record (replaceToStore for the avatar, commitToStore for records). Results reach the
 * view only through its callbacks.
 */
package com.telvator.client.app.presenter;

import com.telvator.client.app.R;
import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.interfaces.PresionInfoView;
import com.telvator.client.app.interfaces.bean.UploadImage;
import com.telvator.client.app.interfaces.bean.User;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.db.Record;
import com.telvator.client.app.utils.retrofit2.observer.ResponseTransformer;
import com.telvator.client.app.utils.retrofit2.subscriber.ResponseSubscriber;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description : 个人信息
 */
public class PresionInfoPresenter extends BasePresenter<PresionInfoView> {
    /**
     * Sends the changed field as a type/content pair, and on success hands that same pair back to
     * the view through modifyUserInfoSuccess.
     */
    public void modifyUserInfo(final String type, final String content) {
        view.showLoading();
        getApi(UserApi.class).modifyUserInfo(getDefaultAddress() + "/uc/mobile/modifyUserInfo",
                UserHelper.getToken(), type, content)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {

                    @Override
                    public void success(BaseData baseData) {
                        view.ToastMessage("修改成功");
                        view.modifyUserInfoSuccess(type, content);

                    }

                    @Override
                    public void onRequestAgain() {
                        modifyUserInfo(type, content);
                    }
                });

    }

    /**
     * Posts the old and new password with the token; on success the view only gets a toast, and
     * the new password is written into local storage.
     */
    public void modifyPassword(final String initialPassword, final String newPassword, final String againPassword) {
        view.showLoading();
        getApi(UserApi.class).modifyPassword(getDefaultAddress() + "/uc/mobile/modifyPassword",
                UserHelper.getToken(), initialPassword, newPassword)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {

                    @Override
                    public void success(BaseData baseData) {
                        view.ToastMessage("修改密码成功");
                        // The saved user's record holds the password locally, so it is overwritten
                        // with newPassword and saved again to keep the stored copy matching what
                        // the server now accepts.
                        User user = UserHelper.getSavedUser();
                        user.getRecord().setPassword(newPassword);
                        UserHelper.saveUser(user);
                    }

                    @Override
                    public void onRequestAgain() {
                        modifyPassword(initialPassword, newPassword, againPassword);
                    }
                });

    }


    /**
     * Uploads the avatar from the fixed temp file tempsrcavatar.jpg; unlike the profile and
     * password calls, no loading indicator is shown first.
     */
    public void uploadImgForClient() {
        final File files = new File(ImageUtils.getImagePath("tempsrcavatar.jpg"));
        // The whole file becomes the multipart body, so it must already exist at that path when
        // the request is written.
        RequestBody fileForImages = RequestBody.create(MediaType.parse("multipart/form-data"), files);
        getApi(UserApi.class).uploadImgForClient(getDefaultAddress() + "/file/upload/uploadArray",
                UserHelper.getToken(), fileForImages)
                .compose(new ResponseTransformer<UploadImage>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<UploadImage>(view) {

                    @Override
                    public void success(UploadImage baseData) {
                        // A successful upload only stages the file; the view hears of success only
                        // after the store call in uploadFilesServiceToIcon succeeds.
                        uploadFilesServiceToIcon(baseData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors still pass through the base subscriber's handling first, then the
                        // view's avatar-error callback runs.
                        super.onError(e);
                        view.uploadImgForClientOnError();
                    }

                    @Override
                    public void onRequestAgain() {
                        uploadImgForClient();
                    }
                });

    }

    /**
     * Second step of the avatar flow: stores the staged file for the current user with the fixed
     * values "PA_STAFF" and "ROLE_APP_ICON", using the id of the first record in the upload
     * response.
     */
    private void uploadFilesServiceToIcon(final UploadImage baseData) {
        // The token is passed twice, followed by the user id; an empty record list in baseData
        // makes get(0) throw before any request is sent.
        getApi(UserApi.class).uploadImgForServer(getDefaultAddress() + "/file/upload/replaceToStore",
                UserHelper.getToken(),
                UserHelper.getToken(),
                UserHelper.getUserId(), "PA_STAFF", "ROLE_APP_ICON",
                baseData.getRecord().get(0).getId())
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {

                    @Override
                    public void success(BaseData baseData) {
                        view.uploadImgForClientSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.uploadImgForClientOnError();
                    }

                    @Override
                    public void onRequestAgain() {
                        uploadFilesServiceToIcon(baseData);
                    }
                });

    }




    /**
     * Uploads the image a Record points to, then commits it with the record's own owner fields;
     * index is not used by either request and is only echoed back to the view.
     */
    public void uploadDBImg(final Record record, final int index) {
        // The record's imageUrl string is turned into a local file path through
        // ImageUtils.getH5ImagePath.
        final File files = new File(ImageUtils.getH5ImagePath(record.getString("imageUrl")));
        RequestBody fileForImages = RequestBody.create(MediaType.parse("multipart/form-data"), files);
        getApi(UserApi.class).uploadImgForClient(getDefaultAddress() + "/file/upload/uploadArray",
                UserHelper.getToken(), fileForImages)
                .compose(new ResponseTransformer<UploadImage>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<UploadImage>() {

                    @Override
                    public void success(UploadImage baseData) {
                        // Passes on the id of the first returned record together with the original
                        // record and index.
                        uploadFilesService(record, baseData.getRecord().get(0).getId(), index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.uploadDBImgOnError();
                    }

                    // This subscriber is created without the view, and onNext adds a status check:
                    // after super.onNext runs, a body status of "500" is reported to the view as
                    // an upload error.
                    @Override
                    public void onNext(UploadImage uploadImage) {
                        super.onNext(uploadImage);
                        if(uploadImage.getStatus().equals("500")){
                            view.uploadDBImgOnError();
                        }
                    }

                    @Override
                    public void onRequestAgain() {
                        uploadDBImg(record, index);
                    }
                });

    }

    /**
     * Commit step for record images: owner id, object and type come from the record's ownerId,
     * ownerObject and ownerType strings rather than from the logged-in user.
     */
    private void uploadFilesService(final Record record, final String id, final int index) {
        getApi(UserApi.class).uploadImgForServer(getDefaultAddress() + "/file/upload/commitToStore",
                UserHelper.getToken(),
                UserHelper.getToken(),
                record.getString("ownerId"), record.getString("ownerObject"), record.getString("ownerType"),
                id)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData baseData) {
                        // The view receives the same record and index that started uploadDBImg.
                        view.uploadDBImgsuccess(record, index);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.uploadDBImgOnError();
                    }

                    @Override
                    public void onRequestAgain() {
                        uploadFilesService(record, id, index);
                    }
                });

    }


    public void logout() {
        view.showLoading();
        // The literal "XMLHttpRequest" is passed as its own argument ahead of the token.
        getApi(UserApi.class).logout(getDefaultAddress() + "/logout", "XMLHttpRequest", UserHelper.getToken())
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {

                    @Override
                    public void success(BaseData baseData) {
                        // The success text comes from the logout_ok string resource through the
                        // view's context; only this toast is shown here.
                        view.ToastMessage(view.getViewContext().getString(R.string.logout_ok));

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onRequestAgain() {
                        logout();
                    }
                });

    }


}
