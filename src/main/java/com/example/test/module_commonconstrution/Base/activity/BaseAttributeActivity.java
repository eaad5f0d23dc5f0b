/*
 * Applies window settings once in onCreate from five public boolean flags: portrait lock, no title
 * bar, fullscreen, a no-action-bar theme and a translucent status bar. Each flag is read only
 * here, after super.onCreate. A subclass must therefore change a flag before this method runs, for
 * example in BaseQuickWorkActivity.doBeforSuperOncreat.
 */
package com.example.test.module_commonconstrution.Base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.view.Window;
import android.view.WindowManager;

/**
 *
 *
 *  activity基本配置
 */

public class BaseAttributeActivity extends BaseActivity {

    public boolean isOrientationPortait = true;
    public boolean isHideTitleBar = true;
    public boolean isFullScreen = false;
    public boolean isNoactionBar = true;
    public boolean isTranscatTop = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Each step acts only when its flag is true. A false flag leaves the window's default in
        // place; it does not undo a setting made earlier.
        if (isOrientationPortait) {
            //强制为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        if (isHideTitleBar) {
            //去掉title bar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }


        if (isFullScreen) {
            //全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

       if (isNoactionBar){
           //不使用title bar
           setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
       }
// 透明状态栏
       if (isTranscatTop ){
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
       }

    }
}
