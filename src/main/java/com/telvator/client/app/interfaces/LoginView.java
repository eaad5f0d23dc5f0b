/*
 * View contract with a login-success callback and a connection-error callback.
 */
package com.telvator.client.app.interfaces;

import com.telvator.client.app.base.BaseView;

public interface LoginView extends BaseView {

    void loginSuccess();

    void connentError();

}
