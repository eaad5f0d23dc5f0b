package com.evritor.workform.wallet.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.module.workform.R;

/**
 * Bottom popup for typing the payment message; "确定" closes it.
 */
public class InputMessageWindow extends BaseWalletPopupWindow {

    public InputMessageWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.popupwindow_input_message;
    }

    @Override
    protected void preSetContentView(Activity activity, View contentView) {
    }

    @Override
    protected void initView(View contentView) {
    }

    @Override
    protected void initListener(View contentView) {
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showAtBottom(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
