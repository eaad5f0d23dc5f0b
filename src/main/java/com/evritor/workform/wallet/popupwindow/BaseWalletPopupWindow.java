package com.evritor.workform.wallet.popupwindow;

import android.app.Activity;
import android.view.Gravity;

import com.example.test.module_commonconstrution.popupwindow.BasePopupWindow;

/**
 * The wallet popups: the shared popup template, shown at the centre or at the top.
 */
public abstract class BaseWalletPopupWindow extends BasePopupWindow {

    public BaseWalletPopupWindow(Activity activity) {
        super(activity);
    }

    public void showAtTop(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
