package com.example.test.module_commonconstrution.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built from getLayoutResID(): the hooks run in the constructor in the order
 * getLayoutResID, preSetContentView, initView, initListener. A touch outside closes it unless
 * getLayoutResID sets isEnbleOutsideColse to false.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Activity mActivity;
    protected boolean isEnbleOutsideColse = true;

    public BasePopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        View contentView = LayoutInflater.from(activity).inflate(getLayoutResID(), null);
        preSetContentView(activity, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(isEnbleOutsideColse);
        setOutsideTouchable(isEnbleOutsideColse);
        initView(contentView);
        initListener(contentView);
    }

    protected abstract int getLayoutResID();

    protected abstract void preSetContentView(Activity mActivity, View contentView);

    protected abstract void initView(View contentView);

    protected abstract void initListener(View contentView);

    public void showAtCenter(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
