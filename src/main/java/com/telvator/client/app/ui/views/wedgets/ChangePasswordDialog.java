/*
 * Shows a dialog with three password fields and checks them locally before handing them on. Both
 * buttons share one inner click handler. Cancel goes straight to the registered listener, while
 * confirm trims the three entries and runs them through checkPassword, which either shows a toast
 * or calls doConfirm. The dialog never dismisses itself, so the listener given to
 * setClicklistener, which must be set before a tap, decides that.
 */
package com.telvator.client.app.ui.views.wedgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvator.client.app.R;
import com.telvator.client.app.utils.UserHelper;

public class ChangePasswordDialog extends Dialog {
    private Context context;
    /**
     * Receives the outcome; used on every cancel and on a confirm that passes all checks.
     */
    private ClickListenerInterface clickListenerInterface;
    private EditText et_initial_password;
    private EditText et_new_password;
    private EditText et_again_new_password;
    public interface ClickListenerInterface {

        public void doConfirm(String oldpsd, String newpsd, String chekpsd);

        public void doCancel();
    }

    public ChangePasswordDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_dialog);
        TextView confirm = (TextView) this.findViewById(R.id.confirm);
        TextView cancel = (TextView) this.findViewById(R.id.cancel);
        et_initial_password = (EditText) findViewById(R.id.et_initial_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_again_new_password = (EditText) findViewById(R.id.et_again_new_password);
        confirm.setOnClickListener(new clickListener());
        cancel.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Widens the window to 90 percent of the screen width, for example 972 pixels on a 1080
        // pixel wide screen.
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * One instance per button; the view id selects the branch.
     */
    private class clickListener implements View.OnClickListener {

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    String oldpsd = et_initial_password.getText().toString().trim();
                    String newpsd = et_new_password.getText().toString().trim();
                    String chkpsd = et_again_new_password.getText().toString().trim();
                    checkPassword(oldpsd, newpsd, chkpsd);
                    break;
                case R.id.cancel:
                    clickListenerInterface.doCancel();
                    break;
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. The old
     * password must equal the saved user's password, new and repeat must match, new must differ
     * from old, and new must have at least six characters. Only when all pass does doConfirm get
     * the three values, so with the right old password and new and repeat both xyz789 the listener
     * is called.
     */
    private void checkPassword(String oldpsd, String newpsd, String chkpsd) {


        if (oldpsd.equals(UserHelper.getSavedUser().getRecord().getPassword())) {
            if (newpsd.equals(chkpsd)) {
                if (newpsd.equals(oldpsd)) {
                    Toast.makeText(context, R.string.msg_setting_psdequalsodlpsw, Toast.LENGTH_SHORT).show();
                } else if (newpsd.length() < 6) {
                    Toast.makeText(context, R.string.msg_setting_psdlengtherror, Toast.LENGTH_SHORT).show();
                } else {
                    clickListenerInterface.doConfirm(oldpsd, newpsd, chkpsd);
                }
            } else {
                Toast.makeText(context, R.string.hint_setting_psdisdifferent, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.msg_setting_psdiserror, Toast.LENGTH_SHORT).show();
        }
    }
}
