/*
 * Hosts the settings screen (设置): the layout is a bare frame, and initView adds a
 * SettingFragment_Smwy into it. initView then restyles the base class's top bar with a white
 * background, the reverse_three title color and the icon_back navigation icon.
 */
package com.lorlara.batman.setting;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.telvator.client.app.R;
import com.lorlara.batman.setting.fragment.SettingFragment_Smwy;

import module.newe.qwy.base.activity.BaseTopbarWorkActivity;

public class SettingActivity_Smwy extends BaseTopbarWorkActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_only_frame_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setTitleString("设置");
        // fl_container has to exist in activity_only_frame_layout, the layout returned by
        // getLayoutRes.
        addFragment(R.id.fl_container, new SettingFragment_Smwy());

        View topVIew = getTopView();
        // The bar views are looked up inside getTopView(). A missing id gives null, and the calls
        // below would then throw.
        AppBarLayout appBar = (AppBarLayout) topVIew.findViewById(module.newe.qwy.R.id.app_bar);
        Toolbar toolbar = (Toolbar) topVIew.findViewById(com.jph.takephoto.R.id.toolbar);
        TextView tvtitle = (TextView) topVIew.findViewById(R.id.tv_header);
        tvtitle.setTextColor(this.getResources().getColor(module.newe.qwy.R.color.reverse_three));

        appBar.setBackgroundResource(module.newe.qwy.R.color.theme_white);
        toolbar.setNavigationIcon(com.shimaowy.maoguanjia.R.drawable.icon_back);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

    }
}
