package com.evritor.workform.dialog;

import android.content.Context;

/**
 * Tells the user the authentication was refused, with the reason, and offers to try again.
 */
public class AuthFailedDialog extends ConfirmDialog {

    public interface OnAuthFailedClickListener {
        void onAuthFailedClick(boolean ok);
    }

    private OnAuthFailedClickListener mListener;

    public AuthFailedDialog(Context context) {
        super(context);
        btn_ok.setText("重新认证");
    }

    public void setInfo(String auditDesc) {
        tv_content.setText(auditDesc);
    }

    public void setOnAuthFailedClickListener(OnAuthFailedClickListener l) {
        mListener = l;
    }

    @Override
    protected void onResult(boolean ok) {
        if (mListener != null) {
            mListener.onAuthFailedClick(ok);
        }
    }
}
