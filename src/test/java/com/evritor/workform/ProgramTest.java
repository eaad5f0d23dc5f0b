package com.evritor.workform;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.models.LoginModel;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.DbCenterServer;
import stubserver.UcServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program against both server stand-ins on 127.0.0.1, the app pointed at them through its own
 * settings; helpers to follow it from screen to screen and to print and draw what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ProgramTest {
    static final String[] PERMS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS};

    protected DbCenterServer server;
    protected UcServer ucServer;
    protected Application app;

    @Before
    public void startServers() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = DbCenterServer.start();
        ConfigUtils.getInstence().addConfigSettings(server.configBean());
        ucServer = new UcServer();
        ucServer.start();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("address", ucServer.url()).apply();
        // The user answered the splash's permission request before.
        shadowOf(app).grantPermissions(PERMS);
    }

    @After
    public void stopServers() {
        server.stop();
        ucServer.stop();
        LoginModel.getInstance().logout();
        CacheUtils.setLoginInfo(null);
        ARouter.getInstance().destroy();
    }

    protected DbCenterServer.Account me;
    protected UcServer.Account meUc;

    /**
     * A user of both systems (a ticket to do, three tasks, two apps) signs in on the login screen;
     * returns the home once it shows the counts the servers send.
     */
    protected Activity signIn(Activity login) throws Exception {
        me = server.seedAccount("13800000001", "secret1");
        me.otherIds.add("o1");
        me.attendanceNumber = "A7";
        DbCenterServer.Ticket t = server.addTicket("Leaking pipe");
        t.handler = me.id;
        t.status = "03";
        meUc = ucServer.addUser("zhang", "123456", "Zhang San").app("查询", "巡检", "/h5/check/?accessToken=", "check_read")
                .app("工单", "我的工单", "/h5/wo?accessToken=&app=wo", "wo_read");
        meUc.otherId = "o1";
        meUc.todo = 3;
        ((TextView) login.findViewById(com.telvator.client.app.R.id.et_name)).setText(me.account);
        ((TextView) login.findViewById(com.module.workform.R.id.et_password)).setText("secret1");
        login.findViewById(com.module.workform.R.id.btn_login).performClick();
        Activity home = open(nextScreen());
        TextView todo = home.findViewById(com.shimaowy.maoguanjia.R.id.tv_wy_list_wait_num);
        TextView orders = home.findViewById(com.shimaowy.maoguanjia.R.id.tv_service_wait_num);
        waitFor(() -> todo.getText().toString().equals("3") && orders.getText().toString().equals("1"));
        return home;
    }

    /** Builds and starts the activity the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and its clock) until done, while the servers answer. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The next screen the app starts through its application (ARouter). */
    protected Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts(root));
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-" + name.replace(' ', '-') + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   drawn to " + png);
        } catch (Throwable e) {
            System.out.println("   not drawn: " + e);
        }
    }

    /** The texts (or hints) of the shown views under root, one "[...]" a line. */
    protected static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) texts.append("\n   [").append(text).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
