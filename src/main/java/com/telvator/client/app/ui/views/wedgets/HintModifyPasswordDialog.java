package com.telvator.client.app.ui.views.wedgets;

import android.content.Context;

/**
 * Asks a user still on the initial password to change it.
 */
public class HintModifyPasswordDialog extends GPSCustomDialog {
    public interface ClickListenerInterface {
        void doModfiy();

        void doCancel();
    }

    public HintModifyPasswordDialog(Context context) {
        super(context, "您的密码为初始密码，为了账号安全，请修改密码");
    }

    public void setClicklistener(final ClickListenerInterface listener) {
        setClicklistener(new GPSCustomDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                listener.doModfiy();
            }

            @Override
            public void doCancel() {
                listener.doCancel();
            }
        });
    }
}
