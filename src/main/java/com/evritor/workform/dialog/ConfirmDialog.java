package com.evritor.workform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.module.workform.R;

/**
 * A question with a cancel and an ok button; either closes the dialog and reports which one.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm(boolean ok);
    }

    protected TextView tv_title;
    protected TextView tv_content;
    protected Button btn_cancel;
    protected Button btn_ok;
    private OnConfirmListener mListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_confirm);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setButton(String cancel, String ok) {
        btn_cancel.setText(cancel);
        btn_ok.setText(ok);
    }

    public void setOnConfirmListener(OnConfirmListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        onResult(v == btn_ok);
    }

    /** Reports the choice; the dialogs built on this one report to their own listener. */
    protected void onResult(boolean ok) {
        if (mListener != null) {
            mListener.onConfirm(ok);
        }
    }
}
