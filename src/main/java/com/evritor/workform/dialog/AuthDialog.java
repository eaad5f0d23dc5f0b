package com.evritor.workform.dialog;

import android.content.Context;

/**
 * Asks a user who has not been authenticated yet to authenticate.
 */
public class AuthDialog extends ConfirmDialog {

    public interface OnAuthClickListener {
        void onAuthClick(boolean ok);
    }

    private OnAuthClickListener mListener;

    public AuthDialog(Context context) {
        super(context);
        tv_content.setText("亲，您还没有认证呢～ \n身份认证后，有手机扫码过门禁更便利。");
        btn_ok.setText("马上认证");
    }

    public void setOnAuthClickListener(OnAuthClickListener l) {
        mListener = l;
    }

    @Override
    protected void onResult(boolean ok) {
        if (mListener != null) {
            mListener.onAuthClick(ok);
        }
    }
}
