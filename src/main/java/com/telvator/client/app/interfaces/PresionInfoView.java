/*
 * View contract with callbacks for fetching and modifying user info, uploading stored Record
 * images with their index, and client image uploads; its error callbacks carry no detail.
 */
package com.telvator.client.app.interfaces;

import com.telvator.client.app.base.BaseView;
import com.telvator.client.app.interfaces.bean.User;
import com.telvator.client.app.utils.db.Record;

public interface PresionInfoView extends BaseView {

    void modifyUserInfoSuccess(String url,String desc);

    void getUserInfoSuccess(User user);

    void uploadDBImgsuccess(Record record,int index);

    void uploadDBImgOnError();

    void uploadImgForClientSuccess();

    void uploadImgForClientOnError();

}
