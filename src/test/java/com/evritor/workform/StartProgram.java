package com.evritor.workform;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): the launcher run under Robolectric against both server stand-ins;
 * prints what the splash, the login screen and, after a sign-in, the home show and draws them to
 * target/start-*.png.
 */
public class StartProgram extends ProgramTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        show("splash", splash);
        Activity login = open(nextScreen());
        show("next screen", login);
        Activity home = signIn(login);
        show("home", home);
    }
}
