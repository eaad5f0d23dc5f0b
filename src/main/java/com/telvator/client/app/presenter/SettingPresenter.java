package com.telvator.client.app.presenter;

import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.interfaces.SettingView;

/**
 * Description : 设置
 */
public class SettingPresenter extends BasePresenter<SettingView> {


}
