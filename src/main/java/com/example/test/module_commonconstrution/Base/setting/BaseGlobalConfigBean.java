/*
 * Holds the app-wide environment setting in a static field and pushes each change to registered
 * listeners. setTypeSettingsEnvironment stores the new value first. It then calls each listener in
 * registration order with that value, and getTypeSettingsEnvironment reads the value back.
 */
package com.example.test.module_commonconstrution.Base.setting;

import java.util.ArrayList;

/**
 *
 *
 *  别的地方使用这里面的参数的时候，就去这个软件配置管理中心取配置
 */

public class BaseGlobalConfigBean {

    //配置 环境参数

    public final static int TPEY_SETTINGS_ENVIRONMENT_DEVELOP = 1;
    public final static int TPEY_SETTINGS_ENVIRONMENT_PRODUCT = 0;
    public final static int TPEY_SETTINGS_ENVIRONMENT_TEST = 3;


    /**
     * Duplicates are not filtered, so a listener added twice is called twice per change.
     */
    static ArrayList<OnEnvironmentChangeListener> mOnEnvironmentChangeListenerList = new ArrayList<OnEnvironmentChangeListener>();

    /**
     * Starts at TPEY_SETTINGS_ENVIRONMENT_PRODUCT (0). The setter accepts any int, with no check
     * against the three constants.
     */
    public static int TYPE_SETTINGS_ENVIRONMENT = TPEY_SETTINGS_ENVIRONMENT_PRODUCT;


    public static int getTypeSettingsEnvironment() {
        return TYPE_SETTINGS_ENVIRONMENT;
    }

    public static void setTypeSettingsEnvironment(int typeSettingsEnvironment) {

        TYPE_SETTINGS_ENVIRONMENT = typeSettingsEnvironment;

        // Listeners are called even when the value is unchanged. For example, setting 0 while it
        // is already 0 still calls each one.
        int listenerSize = mOnEnvironmentChangeListenerList.size();
        if (listenerSize == 0) return;
        for (int i = 0; i < listenerSize; i++) {
            OnEnvironmentChangeListener onEnvironmentChangeListener = mOnEnvironmentChangeListenerList.get(i);
            onEnvironmentChangeListener.enviromentChangeTo(TYPE_SETTINGS_ENVIRONMENT);
        }
    }


    public static void addOnEnvironmentChangeListener(OnEnvironmentChangeListener onEnvironmentChangeListener) {
        mOnEnvironmentChangeListenerList.add(onEnvironmentChangeListener);
    }




    //环境变化的回调

    public interface OnEnvironmentChangeListener {
        void enviromentChangeTo(int typeSettingsEnvironment);
    }


    /**
     *
     *
     * 插件热更新配置
     */

    public static class CordovaConfigBean {

        public static String HOT_PUSH_UPDATA_URL;

    }



}
