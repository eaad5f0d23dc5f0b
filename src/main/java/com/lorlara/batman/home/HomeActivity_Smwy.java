package com.lorlara.batman.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.test.module_commonconstrution.Base.activity.BaseQuickWorkActivity;
import com.lorlara.batman.home.fragment.Homefragment_smwy;
import com.lorlara.batman.home.fragment.MineFragment_Smwy;
import com.shimaowy.maoguanjia.R;
import com.telvator.client.app.utils.Utility;

/**
 * The app's home: the home tab and the mine tab, switched by the bar at the bottom. It starts the
 * H5 module's services, which the mine tab's logout stops.
 */
@Route(path = "/appSmwy/home/HomeActivity_Smwy")
public class HomeActivity_Smwy extends BaseQuickWorkActivity {
    private Fragment mHomeFragment;
    private Fragment mMineFragment;

    @Override
    protected int getLayouRes() {
        return R.layout.activity_smwy_home_tab;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mHomeFragment = new Homefragment_smwy();
        addFragment(R.id.fl_home_container, mHomeFragment);
    }

    @Override
    protected void initData() {
        Utility.startService(this);
    }

    @Override
    protected void initListener() {
        ((RadioGroup) findViewById(R.id.rg_home_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean mine = checkedId == R.id.rb_mine;
                if (mine && mMineFragment == null) {
                    mMineFragment = new MineFragment_Smwy();
                    addFragment(R.id.fl_home_container, mMineFragment);
                }
                getSupportFragmentManager().beginTransaction()
                        .hide(mine ? mHomeFragment : mMineFragment)
                        .show(mine ? mMineFragment : mHomeFragment)
                        .commitAllowingStateLoss();
            }
        });
    }
}
