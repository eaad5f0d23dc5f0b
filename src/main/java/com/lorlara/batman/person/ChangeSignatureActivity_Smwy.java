/*
 * Signature screen that fills the field from a personal info bean when the intent carries one,
 * falls back to the base behavior otherwise, and sets its own hint.
 */
package com.lorlara.batman.person;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evritor.workform.ChangeSignatureActivity;
import com.lorlara.batman.person.bean.PerosonalInfoBean;

@Route(path = "/appSmwy/Person/ChangeSignatureActivity_Smwy")
public class ChangeSignatureActivity_Smwy extends ChangeSignatureActivity {

    private PerosonalInfoBean mPersonalInfo;

    @Override
    public void handlerIntent() {
        //获取当前到的服务声明内容
        super.handlerIntent();
        // The bean is read after super.handlerIntent, under "KEY_PERSONAL_INFO", and stays null
        // when the extra is absent.
        mPersonalInfo= (PerosonalInfoBean) getIntent().getSerializableExtra("KEY_PERSONAL_INFO");
    }

    @Override
    public void setSignTureText(String personalitySignature) {
        // If the bean has data, an empty stored signature gives an empty field and the passed-in
        // text is ignored.
        if(mPersonalInfo!=null&&mPersonalInfo.getData()!=null){
            et_signature.setText(!TextUtils.isEmpty(mPersonalInfo.getData().getPersonalitySignature())?mPersonalInfo.getData().getPersonalitySignature():"");
        }else {
            super.setSignTureText(personalitySignature);
        }
    }

    @Override
    public void initView() {
        super.initView();
        et_signature.setHint("写下你的服务宣言");

    }
}
