package com.evritor.workform.dialog;

import android.content.Context;

import com.module.workform.R;

/**
 * Asks before logging out.
 */
public class ExitDialog extends ConfirmDialog {

    public interface OnExitClickListener {
        void onExitClick(boolean ok);
    }

    private OnExitClickListener mListener;

    public ExitDialog(Context context) {
        super(context);
        tv_content.setText(R.string.dialog_suretoexit);
    }

    public void setOnExitClickListener(OnExitClickListener l) {
        mListener = l;
    }

    @Override
    protected void onResult(boolean ok) {
        if (mListener != null) {
            mListener.onExitClick(ok);
        }
    }
}
