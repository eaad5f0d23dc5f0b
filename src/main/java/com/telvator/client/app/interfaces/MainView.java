/*
 * View contract for heartbeat results, task and message counts passed as strings, and an icon
 * string; the task-count callbacks also carry isShowToast.
 */
package com.telvator.client.app.interfaces;

import com.telvator.client.app.base.BaseView;

public interface MainView extends BaseView {

    void sendHeartBeatSuccess();

    void sendHeartBeatError();

    void getMyTaskNumSuccess(String myTaskNum,boolean isShowToast);

    void getMyTaskNumError(boolean isShowToast);

    void getMessageNumSuccess(String messageNum);

    void getIconUrlSuccess(String icon);

}
