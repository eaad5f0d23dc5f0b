/*
 * Fixes the startup order for subclasses: doBeforSuperOncreat, then the window setup in
 * super.onCreate, then the layout from getLayouRes, then initView, initData and initListener.
 */
package com.example.test.module_commonconstrution.Base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 *
 *
 *  快速简化你的工作
 */

public abstract class BaseQuickWorkActivity extends BaseMethodActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Runs before super.onCreate, so overrides can still change the BaseAttributeActivity
        // flags.
        doBeforSuperOncreat();
        super.onCreate(savedInstanceState);
        setContentView(getLayouRes());

        initView(savedInstanceState);

        initData();

        initListener();

    }

    //在super oncreate 之前处理
    public void doBeforSuperOncreat(){

    }

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract int getLayouRes();
}
