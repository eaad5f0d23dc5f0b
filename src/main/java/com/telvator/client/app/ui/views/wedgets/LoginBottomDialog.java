/*
 * Shows a full-width sheet along the bottom of the screen with a message and three choices. The
 * scan and input rows are forwarded to the listener set through setClicklistener. The cancel row
 * just dismisses the dialog without telling the listener. Only the message constructor sets the
 * text and the dialog style; the other constructors leave the message null, which the TextView
 * shows as empty.
 */
package com.telvator.client.app.ui.views.wedgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvator.client.app.R;

public class LoginBottomDialog extends Dialog implements View.OnClickListener {

    private String msg;
    private TextView tv_msg;
    private LoginBottomDialog.ClickListenerInterface clickListenerInterface;

    public LoginBottomDialog(@NonNull Context context, String msg) {
        super(context, R.style.Dialog);
        this.msg = msg;

    }

    public LoginBottomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected LoginBottomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_bottom_dialog);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width fills the screen and height follows the content, pinned to the bottom edge by the
        // gravity.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        RelativeLayout rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        rl_scan.setOnClickListener(this);

        RelativeLayout rl_input = (RelativeLayout) findViewById(R.id.rl_input);
        rl_input.setOnClickListener(this);

        LinearLayout ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(this);

        tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_msg.setText(msg);

    }

    @Override
    public void onClick(View v) {
        // The listener must be set before the scan or input row is tapped, since it is used
        // without a null check.
        switch (v.getId()) {
            case R.id.rl_scan:
                clickListenerInterface.scan();
                break;
            case R.id.rl_input:
                clickListenerInterface.input();
                break;
            case R.id.ll_cancel:
                this.dismiss();
                break;
        }
    }

    public interface ClickListenerInterface {
        public void scan();

        public void input();
    }

    public void setClicklistener(LoginBottomDialog.ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
