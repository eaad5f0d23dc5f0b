/*
 * Lets a component module receive the Application object for its own setup.
 */
package com.example.test.module_commonconstrution.cominterface;

import android.app.Application;


public interface IComponentApplication {
    /**
     * 组件在 Application 的初始化操作
     */
    void init(Application application);
}
