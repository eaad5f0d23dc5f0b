package com.evritor.workform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path.Workfrom;
import com.evritor.models.LoginModel;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in jobs, run from the screens against the server stand-in. */
public class SignInTest extends ProgramTest {

    private void assertHome(Intent started) {
        Postcard home = ARouter.getInstance().build(Workfrom.HomeActivity);
        LogisticsCenter.completion(home);
        assertEquals(home.getDestination().getName(), started.getComponent().getClassName());
    }

    private Activity login(String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Phone, code from the server, next: the password step RegisterActivity opens. */
    private Activity passwordStep(boolean register, String phone) throws Exception {
        Activity step1 = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("REGISTER", register)).setup().get();
        ((EditText) step1.findViewById(R.id.et_account)).setText(phone);
        step1.findViewById(R.id.btn_getauth).performClick();
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) step1.findViewById(R.id.et_authcode)).setText(server.lastCode(phone));
        step1.findViewById(R.id.btn_next).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(step1).getNextStartedActivity()) != null);
        Activity step2 = Robolectric.buildActivity(PasswordActivity.class, next[0]).setup().get();
        ((EditText) step2.findViewById(R.id.et_password)).setText("newpass1");
        ((EditText) step2.findViewById(R.id.et_confirm)).setText("newpass1");
        return step2;
    }

    @Test
    public void startWithoutLoginShowsTheLoginScreen() throws Exception {
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertEquals(com.lorlara.batman.login.LoginActivity_Smwy.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void startWithSavedLoginSignsInAndGoesHome() throws Exception {
        server.seedAccount("13800000001", "secret1");
        Utils.savePassword(app, "13800000001", "secret1");
        Utils.setLoginStatus(app, true);
        Robolectric.buildActivity(LogoActivity.class).setup();
        assertHome(nextScreen());
    }

    @Test
    public void aForcedUpdateThatAnswersAfterTheSplashLeftIsStillShown() throws Exception {
        server.latestVersion = "99";
        server.minVersion = "99";
        synchronized (server) { // the version check answers only once the login screen is up
            Robolectric.buildActivity(LogoActivity.class).setup();
            open(nextScreen());
        }
        Intent update = nextScreen();
        assertEquals(VersionUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(1, update.getIntExtra("TYPE", 0));
    }

    @Test
    public void offlineStartOpensTheHomeWithTheSavedLogin() throws Exception {
        startWithSavedLoginSignsInAndGoesHome();
        // The process ends; the next start finds no network.
        CacheUtils.setLoginInfo(null);
        LoginModel.getInstance().init(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LogoActivity.class).setup();
        Activity home = open(nextScreen());
        assertEquals(View.GONE, home.findViewById(com.shimaowy.maoguanjia.R.id.fram_task).getVisibility());
        home.findViewById(com.shimaowy.maoguanjia.R.id.rb_mine).performClick();
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("[User 13800000001]"));
    }

    @Test
    public void loginGoesHomeAndIsKeptForTheNextStart() throws Exception {
        server.seedAccount("13800000001", "secret1");
        login("secret1");
        assertHome(nextScreen());
        assertEquals(true, Utils.getLoginStatus(app));
    }

    @Test
    public void wrongPasswordIsTold() throws Exception {
        server.seedAccount("13800000001", "secret1");
        login("wrong");
        String message = app.getString(R.string.error_user_or_pwd);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registrationCreatesTheAccountAndSignsIn() throws Exception {
        Activity step2 = passwordStep(true, "13900000002");
        step2.findViewById(R.id.cb_agreement).performClick();
        step2.findViewById(R.id.btn_submit).performClick();
        Activity project = Robolectric.buildActivity(ProjectActivity.class,
                shadowOf(step2).getNextStartedActivity()).setup().get();
        ((EditText) project.findViewById(R.id.et_project)).setText("P1");
        project.findViewById(R.id.btn_submit).performClick();
        assertHome(nextScreen());
        assertEquals("newpass1", server.accounts.get("13900000002").password);
        assertEquals("P1", server.accounts.get("13900000002").project);
    }

    @Test
    public void forgotPasswordResetsItAndSignsIn() throws Exception {
        server.seedAccount("13800000001", "secret1");
        passwordStep(false, "13800000001").findViewById(R.id.btn_submit).performClick();
        assertHome(nextScreen());
        assertEquals("newpass1", server.accounts.get("13800000001").password);
    }

    @Test
    public void environmentPickerSwitchesTheServer() throws Exception {
        ConfigUtils.setIsDebug(true);
        ConfigUtils.getInstence().initConfig(0);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.tv_change_config).performClick();
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        View last = list.getChildAt(list.getChildCount() - 1);
        float y = last.getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(server.baseUrl() + "/DbCenter", ConfigUtils.SERVER_LOGIN);
        ConfigUtils.setIsDebug(false);
    }

    @Test
    public void aNewConfigDerivesTheServerAddressesOfItsEnvironment() {
        new ConfigUtils();
        assertEquals(ConfigUtils.SERVER_HTTPS + "/DbCenter", ConfigUtils.SERVER_LOGIN);
        ConfigUtils.getInstence().addConfigSettings(server.configBean());
    }
}
