package com.lorlara.batman.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evritor.models.LoginModel;
import com.evritor.workform.LogoActivity;
import com.evritor.workform.ProgramTest;
import com.lorlara.batman.home.HomeActivity_Smwy;
import com.module.workform.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivity_SmwyTest extends ProgramTest {

    private Activity login(String password) {
        Activity login = Robolectric.buildActivity(LoginActivity_Smwy.class).setup().get();
        ((TextView) login.findViewById(com.telvator.client.app.R.id.et_name)).setText("13800000002");
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void wrongPasswordIsTold() throws Exception {
        server.seedAccount("13800000002", "secret2");
        login("wrong");
        String message = app.getString(R.string.error_user_or_pwd);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aUserOfTheWorkOrderSystemOnlyGetsTheServiceOrderSearch() throws Exception {
        server.seedAccount("13800000002", "secret2");
        login("secret2");
        Activity home = open(nextScreen());
        assertEquals(View.GONE, home.findViewById(com.shimaowy.maoguanjia.R.id.fram_task).getVisibility());
        assertTrue(texts(home.getWindow().getDecorView()).contains("[查询]\n   [服务单查询]\n   [首页]"));
    }

    @Test
    public void theNextStartSignsInByItself() throws Exception {
        server.seedAccount("13800000002", "secret2");
        login("secret2");
        nextScreen();
        LoginModel.getInstance().init(app);
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertEquals(HomeActivity_Smwy.class.getName(), nextScreen().getComponent().getClassName());
    }
}
