package com.evritor.workform.dialog;

import android.content.Context;
import android.view.View;

/**
 * Tells the user the feature is not open yet; one button closes it.
 */
public class PromptDialog extends ConfirmDialog {

    public PromptDialog(Context context) {
        super(context);
        tv_content.setText("该功能暂未开放，敬请期待");
        btn_cancel.setVisibility(View.GONE);
    }
}
