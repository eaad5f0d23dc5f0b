package com.evritor.workform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.workform.data.RetPersonalInfo;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    private DbCenterServer server;
    private DbCenterServer.Account account;
    private PersonalActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubSession.start();
        account = server.accounts.get(StubSession.TEL);
        RetPersonalInfo.PersonalInfo info = new RetPersonalInfo.PersonalInfo();
        info.setIndividualName(account.name);
        info.setTel(account.tel);
        info.setPersonalitySignature("old words");
        activity = Robolectric.buildActivity(PersonalActivity.class,
                new Intent().putExtra("PERSONALINFO", info)).setup().get();
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
        server.stop();
        CacheUtils.setLoginInfo(null);
    }

    /** Runs the screen the row started as a user would and hands its result back. */
    private <T extends Activity> T follow(int rowId, Class<T> type) {
        activity.findViewById(rowId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private void returnResult(Activity screen, int requestCode) {
        ShadowActivity s = shadowOf(screen);
        shadowOf(activity).receiveResult(new Intent(activity, screen.getClass()), s.getResultCode(), s.getResultIntent());
    }

    @Test
    public void newNameReachesTheServerAndTheScreen() throws Exception {
        ModifyNameActivity modify = follow(R.id.id_name, ModifyNameActivity.class);
        ((EditText) modify.findViewById(R.id.et_name)).setText("New Name");
        modify.findViewById(R.id.tv_ok).performClick();
        StubSession.waitFor(modify::isFinishing);
        assertEquals("New Name", account.name);
        returnResult(modify, 2);
        assertEquals("New Name", ((TextView) activity.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void newMailReachesTheServerAndABadOneIsRefused() throws Exception {
        BindActivity bind = follow(R.id.id_personal_mail, BindActivity.class);
        EditText field = (EditText) bind.findViewById(R.id.et_account);
        field.setText("not-a-mail");
        bind.findViewById(R.id.tv_ok).performClick();
        assertFalse(bind.isFinishing());
        field.setText("me@example.com");
        bind.findViewById(R.id.tv_ok).performClick();
        StubSession.waitFor(bind::isFinishing);
        assertEquals("me@example.com", account.pEmail);
        returnResult(bind, 1);
        assertEquals("me@example.com", ((TextView) activity.findViewById(R.id.tv_personal_mail)).getText().toString());
    }

    @Test
    public void newHeadPhotoIsUploadedAndSaved() throws Exception {
        activity.findViewById(R.id.id_headpic).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(0).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        StubSession.waitFor(() -> !account.headPhoto.isEmpty());
        assertEquals(1, server.images.size());
        assertEquals(server.images.keySet().iterator().next(), account.headPhoto);
    }

    @Test
    public void signatureIsSavedAndComesBack() throws Exception {
        activity.findViewById(R.id.rl_signature_activity_personal_detail).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The route opens the app module's signature page (MainApplication).
        ChangeSignatureActivity screen = Robolectric.buildActivity(com.lorlara.batman.person.ChangeSignatureActivity_Smwy.class, started).setup().get();
        EditText field = (EditText) screen.findViewById(R.id.et_signature);
        assertEquals("old words", field.getText().toString());
        field.setText("new words");
        screen.findViewById(R.id.btn_next).performClick();
        StubSession.waitFor(screen::isFinishing);
        assertEquals("new words", account.signature);
        returnResult(screen, 0);
        assertEquals("new words", ((TextView) activity.findViewById(R.id.tv_signature)).getText().toString());
    }
}
