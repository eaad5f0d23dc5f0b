package com.evritor.workform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): both server stand-ins on 127.0.0.1, the app pointed at them through
 * its own settings, the launcher run under Robolectric; prints what the splash and the next screen
 * show and draws them to target/start-*.png.
 */
public class StartProgram extends SignInTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(LogoActivity.class).setup().get();
        show("splash", splash);
        Activity next = Robolectric.buildActivity(LoginActivity.class, nextScreen()).setup().get();
        show("next screen", next);
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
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
