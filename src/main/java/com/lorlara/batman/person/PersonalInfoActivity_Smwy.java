/*
 * Activity registered with ARouter that shows a top bar titled "个人信息" over a layout with a single
 * frame, and places PersonalInfoFragment_Smwy in that frame.
 */
package com.lorlara.batman.person;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvator.client.app.R;
import com.lorlara.batman.person.Fragment.PersonalInfoFragment_Smwy;

import module.newe.qwy.base.activity.BaseTopbarWorkActivity;

@Route(path = "/appSmwy/person/PersonalInfoActivity_Smwy")
public class PersonalInfoActivity_Smwy extends BaseTopbarWorkActivity {


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_only_frame_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setTitleString("个人信息");
        // The fragment reads its data from this activity's intent, so the caller has to supply the
        // bean under PersonalInfoFragment_Smwy.INTENT_PERSONAL_INFO.
        addFragment(R.id.fl_container, new PersonalInfoFragment_Smwy());
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

    }

}
