package com.evritor.workform.dialog;

import android.content.Context;
import android.view.View;

/**
 * Offers a new version; type 1 (forced) has no cancel and cannot be dismissed.
 */
public class UpdateDialog extends ConfirmDialog {

    public interface OnVersionUpdateClickListener {
        void onVersionUpdateClick(boolean ok);
    }

    private OnVersionUpdateClickListener mListener;

    public UpdateDialog(Context context) {
        super(context);
        btn_ok.setText("立即更新");
    }

    public void setType(int type) {
        btn_cancel.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        setCancelable(type != 1);
    }

    public void setInfo(String version, String text) {
        tv_title.setText(version);
        tv_content.setText(text);
    }

    public void setOnVersionUpdateClickListener(OnVersionUpdateClickListener l) {
        mListener = l;
    }

    @Override
    protected void onResult(boolean ok) {
        if (mListener != null) {
            mListener.onVersionUpdateClick(ok);
        }
    }
}
