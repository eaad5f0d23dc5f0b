package com.telvator.client.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvator.client.app.app.FMApplication;
import com.telvator.client.app.ui.activity.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.UcServer;

/** Test side of the H5 module: the module's init, the UcServer as its "address", a user's login. */
public class UcSession {
    public final UcServer server = new UcServer();
    public final SharedPreferences prefs;

    public UcSession() throws Exception {
        FMApplication app = (FMApplication) RuntimeEnvironment.getApplication();
        server.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("address", server.url()).apply();
    }

    /** Runs the main looper, at least once, until done holds (answers come on OkHttp's threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Logs in on the login screen; returns the screen it opens. */
    public Intent login(String loginId, String password) throws InterruptedException {
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(loginId);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The shown views of a type under root. */
    public static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (root.isShown() && type.isInstance(root)) found.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(shown(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
