package com.lorlara.batman.person;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.workform.ProgramTest;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path.Workfrom;
import com.shimaowy.maoguanjia.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChangeSignatureActivity_SmwyTest extends ProgramTest {

    @Test
    public void theOldModulesSignatureRouteOpensItWithTheSignature() throws Exception {
        ARouter.getInstance().build(Workfrom.ChangeSignatureActivity).withString("intent_signature_string", "Fast").navigation();
        EditText signature = open(nextScreen()).findViewById(R.id.et_signature);
        assertEquals("Fast|写下你的服务宣言", signature.getText() + "|" + signature.getHint());
    }
}
