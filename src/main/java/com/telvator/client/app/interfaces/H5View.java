/*
 * View contract with paired success and error callbacks for fetching an access token and uploading
 * a client image.
 */
package com.telvator.client.app.interfaces;

import com.telvator.client.app.base.BaseView;
import com.telvator.client.app.interfaces.bean.UploadImage;

public interface H5View extends BaseView {

    void getAccessTokenSuccess(String message);

    void getAccessTokenOnError();

    void uploadImgForClientSuccess(UploadImage image, String code);

    void uploadImgForClientOnError(int code);

}
