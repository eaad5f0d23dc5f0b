package com.telvator.client.app.ui.activity.basis;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.telvator.client.app.R;
import com.telvator.client.app.UcSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private UcSession uc;

    @After
    public void stop() {
        uc.server.stop();
    }

    @Test
    public void startImageSetOnTheServerIsShown() throws Exception {
        uc = new UcSession();
        File image = File.createTempFile("start", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        uc.server.settings.put("APP_START_PAGE_IMG", "{\"url\":\"" + image.toURI() + "\"}");
        uc.server.addUser("li", "pw", "Li");
        uc.login("li", "pw");
        String name = image.getName().split("\\.")[0] + "_StartBG";
        UcSession.await(() -> name.equals(uc.prefs.getString("StartBG", "")));
        ImageView shown = Robolectric.buildActivity(WelcomeActivity.class).setup().get().findViewById(R.id.imageView1);
        assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
    }
}
