/*
 * Shows a pop-up with two button areas that drops down below an anchor view. The base class
 * supplies the layout through getLayoutResID and calls the hooks. initListener looks up both
 * buttons, and the two setters pass the caller's listeners to them, so the setters only work after
 * that hook has run.
 */
package com.evritor.workform.wallet.popupwindow;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.evritor.workform.utils.ScreenUtils;
import com.module.workform.R;

public class HomeAddOptionWindow extends BaseWalletPopupWindow {

    private FrameLayout mFlUpButton;
    private FrameLayout mFlDownButton;

    public HomeAddOptionWindow(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.popupwindow_home_add_option_dailogue;
    }

    @Override
    protected void preSetContentView(Activity activity, View contentView) {
    }

    @Override
    protected void initListener(View contentView) {

        mFlUpButton = (FrameLayout) contentView.findViewById(R.id.fl_up_button);
        mFlDownButton = (FrameLayout) contentView.findViewById(R.id.fl_down_button);
    }

    @Override
    protected void initView(View contentView) {

    }

    public void setFlUpButtonOnClickListener(View.OnClickListener onClickListener) {
        mFlUpButton.setOnClickListener(onClickListener);
    }

    public void setFlDownButtonOnClickListener(View.OnClickListener onClickListener) {
        mFlDownButton.setOnClickListener(onClickListener);
    }

    public void showBelowView(View view) {
        // Shifts the drop-down right by half the pop-up's own width and 12dp down from the
        // anchor's bottom-left corner.
        showAsDropDown(view, getWidth()/2, ScreenUtils.dp2px(mActivity, 12f));
    }
}
