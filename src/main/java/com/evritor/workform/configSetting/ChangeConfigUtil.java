/*
 * Provides a hidden switch between server environments. Each call to changeConfig counts one tap,
 * but only while ConfigUtils reports debug mode. On every fifth counted tap the count resets and a
 * picker popup lists the environments from ConfigUtils. Choosing one calls initConfig with the
 * chosen row's index, which rewrites the shared server addresses.
 */
package com.evritor.workform.configSetting;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evritor.workform.configSetting.bean.ConfigUtilsBean;
import com.evritor.workform.utils.LogUtils;

/**
 * 切换服务器工具类
 */

public class ChangeConfigUtil {
    private static final int TRIGGER_COUNT = 5;
    private static final String TAG = "ChangeConfigUtil";

    /**
     * Static, so taps are counted across activities for the whole process; taps made outside debug
     * mode are not counted.
     */
    private static int clickCount = 0;

    /**
     * 调试模式下每点击5次，出现修改配置dailog
     */
    public static void changeConfig(Activity activity) {
        if (ConfigUtils.getInstence().isDebug()) {
            clickCount++;
            // Taps 1 to 4 do nothing; tap 5 gives 5 % 5 == 0, resets the count and opens the
            // picker.
            if (clickCount % TRIGGER_COUNT == 0) {
                clickCount = 0;
                showChangeConfigDailog(activity, true);
            }
        }
    }

    /**
     * 修改全局的baseURL
     *
     * @param activity 引用的Activity。dailog必须托管在一个activity上。
     */
    private static void showChangeConfigDailog(Activity activity, boolean cancel) {
        ConfigSettingsSelcetPopuwindow popuwindow = new ConfigSettingsSelcetPopuwindow(activity);
        popuwindow.setListData(ConfigUtils.getInstence().getConfigList());
        popuwindow.setOnListIntemClickListener(new ConfigSettingsSelcetPopuwindow.OnListIntemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConfigUtilsBean selectConfigBean = (ConfigUtilsBean) adapter.getData().get(position);
                // The row index is used as the configList index. This holds because the picker is
                // filled from getConfigList in the same order.
                ConfigUtils.getInstence().initConfig(position);
                LogUtils.e(TAG, "切换到" + selectConfigBean.PROJECT_NAME);
            }
        });
        popuwindow.showAtCenter(activity);
    }
}
