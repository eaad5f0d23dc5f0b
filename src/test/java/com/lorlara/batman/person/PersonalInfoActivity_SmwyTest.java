package com.lorlara.batman.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evritor.workform.utils.Utils;
import com.google.gson.Gson;
import com.lorlara.batman.AppScreenTest;
import com.lorlara.batman.person.bean.PerosonalInfoBean;
import com.shimaowy.maoguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoActivity_SmwyTest extends AppScreenTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePersonEditsTheSignatureAndLogsOut() throws Exception {
        PerosonalInfoBean person = new Gson().fromJson("{data:{tel:'13800000001',individualName:'',personalitySignature:'Fast'}}",
                PerosonalInfoBean.class);
        Activity info = Robolectric.buildActivity(PersonalInfoActivity_Smwy.class,
                new Intent().putExtra("intent_personal_info", person)).setup().get();
        assertEquals("13800000001|未填写|Fast", text(info, R.id.tv_phone_num) + "|" + text(info, R.id.tv_name) + "|" + text(info, R.id.tv_service_declear));

        info.findViewById(R.id.fl_signature_container).performClick();
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity signature = Robolectric.buildActivity(com.evritor.workform.ChangeSignatureActivity.class, edit).setup().get();
        ((EditText) signature.findViewById(R.id.et_signature)).setText("Fast and kind");
        signature.findViewById(R.id.btn_next).performClick();
        waitFor(signature::isFinishing);
        assertEquals("Fast and kind", me.signature);
        shadowOf(info).receiveResult(edit, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        assertEquals("Fast and kind", text(info, R.id.tv_service_declear));

        info.findViewById(R.id.tv_logout).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_ok).performClick();
        assertEquals(false, Utils.getLoginStatus(info));
        assertEquals(com.lorlara.batman.login.LoginActivity_Smwy.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editsTheSignatureWhenNoPersonWasPassed() throws Exception {
        Activity info = Robolectric.buildActivity(PersonalInfoActivity_Smwy.class).setup().get();
        info.findViewById(R.id.fl_signature_container).performClick();
        assertEquals(com.evritor.workform.ChangeSignatureActivity.class.getName(),
                shadowOf(info).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
