package com.evritor.workform.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.module.workform.R;

/**
 * Asks the reason for rejecting (type 0) or transferring (type 1) a ticket; reports action 1 on
 * confirm, 0 on cancel, with the reason typed.
 */
public class RejectDialog extends ConfirmDialog {

    public interface OnRejectClickListener {
        void onRejectClick(int action, String reason);
    }

    private OnRejectClickListener mListener;
    private EditText et_reason;

    public RejectDialog(Context context) {
        super(context);
        et_reason = (EditText) findViewById(R.id.et_reason);
        et_reason.setVisibility(View.VISIBLE);
    }

    public void setType(int type) {
        tv_title.setText(type == 1 ? "转单原因" : "拒单原因");
        et_reason.setText("");
    }

    public void setOnRejectClickListener(OnRejectClickListener l) {
        mListener = l;
    }

    @Override
    protected void onResult(boolean ok) {
        if (mListener != null) {
            mListener.onRejectClick(ok ? 1 : 0, et_reason.getText().toString().trim());
        }
    }
}
