/*
 * Upload progress dialog with the same structure as MJProgressDialog, built from
 * upload_iamge_dialog. The message and its visibility are held in fields that initView applies
 * once, from onCreate, so later setter calls change only the fields. Framework cancelling is
 * turned off, and onKeyDown handles the back key instead.
 */
package com.telvator.client.app.ui.views.wedgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvator.client.app.R;

public class UploadIamgeDialog extends Dialog {
    private Context context;

    /**
     * Applied to the message TextView in initView; GONE unless a message is supplied.
     */
    private int textViewVisible;
    /**
     * Starts empty, so without a message the TextView receives an empty string.
     */
    private String msg = "";

    public UploadIamgeDialog(Context context) {

        super(context, R.style.loadingDialogStyle);
        this.context = context;
        this.textViewVisible = View.GONE;
    }

    public UploadIamgeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.textViewVisible = View.GONE;
    }

    public UploadIamgeDialog(Context context, String msg) {
        super(context, R.style.loadingDialogStyle);
        this.msg = msg;
        this.context = context;
        this.textViewVisible = View.VISIBLE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.upload_iamge_dialog);
        // findViewById in initView only works after setContentView has inflated the layout.
        initView();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.tv);
        textView.setText(msg);
        textView.setVisibility(textViewVisible);
        // Followed by setCancelable(false), which turns cancelling off again, so outside touches
        // do not dismiss the dialog.
        setCanceledOnTouchOutside(true);

        // make the dialog slightly transparent
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);

        // disable back press
        setCancelable(false);
    }

    // back key dismisses the dialog, all keys are consumed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (this.isShowing()) {
                    // Calls dismiss directly because cancelling is disabled; dismiss listeners
                    // run, but no cancel listener does.
                    this.dismiss();
                }
                break;
        }
        return true;
    }

    public void setText(String msg) {
        this.msg = msg;
        this.textViewVisible = View.VISIBLE;
    }

    public void setText(int msg) {
        // A string resource id, looked up through the construction Context; this can be called
        // before the dialog is created.
        this.msg = context.getString(msg);
        this.textViewVisible = View.VISIBLE;
    }

    public void setMessage(String msg) {
        this.setText(msg);
    }

    public void setMessage(int msg) {
        this.setText(msg);
    }

    public void setTextVisibility(int visible) {
        // Values outside VISIBLE, INVISIBLE and GONE are ignored, and the previous visibility
        // stays.
        if (visible == View.VISIBLE || visible == View.INVISIBLE
                || View.GONE == visible) {
            this.textViewVisible = visible;
        }
    }
}
