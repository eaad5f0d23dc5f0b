package com.evritor.workform.dialog;

import android.app.Dialog;
import android.content.Context;

import com.module.workform.R;

/**
 * Busy indicator shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loadingDialogStyle);
        setContentView(R.layout.dialog_loading);
    }
}
