package com.lorlara.batman.view.qrCode;

import android.content.Context;

import module.newe.qwy.view.qrCode.ViewFinderView;

/**
 * The app module's name for the new module's scan frame.
 */
public class ViewFinderView_Smwy extends ViewFinderView {

    public ViewFinderView_Smwy(Context context) {
        super(context);
    }
}
