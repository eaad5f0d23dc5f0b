package com.lorlara.batman.login;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evritor.workform.ProgramTest;
import com.lorlara.batman.home.HomeActivity_Smwy;
import com.module.workform.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Registering and resetting the password from the app's login screen, against the server stand-in. */
public class RegisterAndForgotPasswordTest extends ProgramTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Phone and the code the server sent, on a screen with the get-code button. */
    private void phoneAndCode(Activity a, String phone) throws Exception {
        type(a, R.id.et_account, phone);
        a.findViewById(R.id.btn_getauth).performClick();
        waitFor(() -> server.lastCode(phone) != null);
        type(a, R.id.et_authcode, server.lastCode(phone));
    }

    @Test
    public void registerThroughTheAppsScreens() throws Exception {
        Robolectric.buildActivity(LoginActivity_Smwy.class).setup().get().findViewById(R.id.tv_register).performClick();
        Activity phone = open(nextScreen());
        assertEquals(RegisteActivity_smwy.class, phone.getClass());
        phoneAndCode(phone, "13900000002");
        phone.findViewById(R.id.btn_next).performClick();
        Activity password = open(nextScreen());
        type(password, R.id.et_password, "newpass1");
        type(password, R.id.et_confirm, "newpass1");
        password.findViewById(R.id.cb_agreement).performClick();
        password.findViewById(R.id.btn_submit).performClick();
        Activity project = open(nextScreen());
        type(project, R.id.et_project, "P1");
        project.findViewById(R.id.btn_submit).performClick();
        assertEquals(HomeActivity_Smwy.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("newpass1", server.accounts.get("13900000002").password);
    }

    @Test
    public void theRouteOpensTheAppsScreenInTheModeItIsGiven() throws Exception {
        server.seedAccount("13800000001", "secret1");
        RegisteActivity_smwy.startRegisterActivity(false);
        phoneAndCode(open(nextScreen()), "13800000001"); // a code to reset the password with
    }

    @Test
    public void forgotPasswordThroughTheAppsScreen() throws Exception {
        server.seedAccount("13800000001", "secret1");
        Robolectric.buildActivity(LoginActivity_Smwy.class).setup().get().findViewById(R.id.tv_forgetpwd).performClick();
        Activity reset = open(nextScreen());
        phoneAndCode(reset, "13800000001");
        type(reset, R.id.et_password, "newpass1");
        type(reset, R.id.et_confirm, "newpass1");
        reset.findViewById(R.id.btn_next).performClick();
        assertEquals(HomeActivity_Smwy.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("newpass1", server.accounts.get("13800000001").password);
    }

    /** Whether get-code is enabled once the code was sent and the phone is typed again. */
    private boolean getCodeEnabledAfterRetyping(Activity a, String phone) throws Exception {
        phoneAndCode(a, phone);
        TextView getCode = a.findViewById(R.id.btn_getauth);
        waitFor(() -> getCode.getText().toString().startsWith("剩余"));
        type(a, R.id.et_account, phone);
        return getCode.isEnabled();
    }

    @Test
    public void theGetCodeButtonStaysOffWhileTheCodeCountsDown() throws Exception {
        server.seedAccount("13800000001", "secret1");
        Robolectric.buildActivity(LoginActivity_Smwy.class).setup().get().findViewById(R.id.tv_forgetpwd).performClick();
        assertFalse(getCodeEnabledAfterRetyping(open(nextScreen()), "13800000001"));
        RegisteActivity_smwy.startRegisterActivity(true);
        assertFalse(getCodeEnabledAfterRetyping(open(nextScreen()), "13900000002"));
    }
}
