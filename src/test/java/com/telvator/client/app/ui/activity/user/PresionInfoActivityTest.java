package com.telvator.client.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.telvator.client.app.H5TestBase;
import com.telvator.client.app.UcSession;
import com.telvator.client.app.R;
import com.telvator.client.app.utils.UserHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.UcServer;

public class PresionInfoActivityTest extends H5TestBase {

    private PresionInfoActivity open() {
        return Robolectric.buildActivity(PresionInfoActivity.class).setup().get();
    }

    private void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static File picture(File file) throws java.io.IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return file;
    }

    private static boolean isExpired(Request request) {
        try {
            return new OkHttpClient().newCall(request).execute().body().string().contains("\"401\"");
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void editsPhoneMailAndPassword() throws Exception {
        PresionInfoActivity activity = open();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_fullname)).getText().toString());

        activity.findViewById(R.id.rl_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_content, "13800138000");
        dialog.findViewById(R.id.confirm).performClick();
        UcSession.await(() -> "13800138000".equals(UserHelper.getSavedUser().getRecord().getPhone()));
        activity.findViewById(R.id.rl_email).performClick();
        dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_content, "zhang@example.com");
        dialog.findViewById(R.id.confirm).performClick();
        UcSession.await(() -> "zhang@example.com".equals(UserHelper.getSavedUser().getRecord().getEmail()));
        assertEquals("zhang@example.com", account.email);
        assertEquals("13800138000", account.phone);
        assertEquals("13800138000", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        activity.findViewById(R.id.rl_modify_password).performClick();
        dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_initial_password, "123456");
        type(dialog, R.id.et_new_password, "abcdef");
        type(dialog, R.id.et_again_new_password, "abcdef");
        dialog.findViewById(R.id.confirm).performClick();
        UcSession.await(() -> "abcdef".equals(UserHelper.getSavedUser().getRecord().getPassword()));
        assertEquals("abcdef", account.password);
    }

    @Test
    public void passwordsTravelInTheBodyNotTheAddress() throws Exception {
        open().findViewById(R.id.rl_modify_password).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.et_initial_password, "123456");
        type(dialog, R.id.et_new_password, "abcdef");
        type(dialog, R.id.et_again_new_password, "abcdef");
        dialog.findViewById(R.id.confirm).performClick();
        UcSession.await(() -> "abcdef".equals(account.password));
        for (String address : server.addresses) {
            assertFalse(address, address.contains("123456") || address.contains("abcdef"));
        }
    }

    @Test
    public void avatarFromAlbumGoesToServerThenLogout() throws Exception {
        PresionInfoActivity activity = open();
        activity.findViewById(R.id.rl_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_album).performClick();
        // The album gives a picture; the crop screen writes its square to the uri it was given.
        File picked = picture(new File(activity.getCacheDir(), "picked.jpg"));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        UcSession.await(() -> server.files.stream().anyMatch(f -> "PA_STAFF".equals(f.ownerObject)));
        UcServer.StoredFile avatar = server.files.get(0);
        assertEquals(account.userId, avatar.ownerId);
        assertEquals("ROLE_APP_ICON", avatar.ownerType);

        activity.findViewById(R.id.tv_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Request heartbeat = new Request.Builder().url(server.url() + "/uc/mobile/heartbeat").header("accessToken", token).build();
        UcSession.await(() -> isExpired(heartbeat));
        assertNull(UserHelper.getSavedUser());
        assertTrue(activity.isFinishing());
    }
}
