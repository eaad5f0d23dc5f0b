/*
 * Shows notification settings guidance in a two-page ViewPager, with Huawei on page 0 and Xiaomi
 * on page 1. Tapping a tab and swiping both keep the matching indicator visible. Selection of the
 * tab row children is updated in onPageSelected. A separate button opens the system settings
 * screen.
 */
package com.telvator.client.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.client.app.R;
import com.telvator.client.app.adapter.MyFragmentPagerAdapter;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.ui.activity.fragment.HuaweiFragment;
import com.telvator.client.app.ui.activity.fragment.XiaomiFragment;
import com.telvator.client.app.ui.views.wedgets.FrameStyleColorButton;
import com.telvator.client.app.ui.views.wedgets.TitleBar;

import java.util.ArrayList;

/**
 * 设置通知相关活动
 */

public class NotifySettingActivity extends BaseActivity {

    @BindView(R.id.ll)
    TitleBar titlebar;
    @BindView(R.id.tv_sub_desc)
    TextView tvHuawei;
    @BindView(R.id.btn_op_1)
    FrameStyleColorButton tvSetting;
    @BindView(R.id.tv_sub_price)
    TextView tvXiaomi;
    @BindView(R.id.id_sub)
    LinearLayout llCategory;
    @BindView(R.id.id_action)
    ViewPager vPager;
    @BindView(R.id.tv_sub_id)
    View huaweiIndicator;
    @BindView(R.id.tv_sub_type)
    View xiaomiIndicator;

    /**
     * Built in initViewPager; its size sets how many tab children onPageSelected updates.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titlebar.setTitle(getString(R.string.message_setting));
        // The first tab starts selected because the pager opens on page 0, where no page-change
        // event fires.
        llCategory.getChildAt(0).setSelected(true);
        huaweiIndicator.setVisibility(View.VISIBLE);
        initViewPager();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        Fragment hwfragment = new HuaweiFragment();
        Fragment xmfragment = new XiaomiFragment();
        // List order fixes the page indices: 0 is the Huawei page and 1 is the Xiaomi page. Tab
        // children and huaweiIndicator/xiaomiIndicator follow the same order.
        fragmentList.add(hwfragment);
        fragmentList.add(xmfragment);
        vPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        vPager.setCurrentItem(0);//显示第一个页面
        vPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Tab clicks set the indicators directly. When the page actually changes, onPageSelected runs
     * as well and applies the same state plus the tab selection.
     */
    @OnClick({R.id.tv_setting, R.id.tv_huawei, R.id.tv_xiaomi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:
                // Opens the device's general settings screen rather than an app-specific one.
                Intent intent  = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
                break;
            case R.id.tv_huawei:
                vPager.setCurrentItem(0);
                huaweiIndicator.setVisibility(View.VISIBLE);
                xiaomiIndicator.setVisibility(View.GONE);
                break;
            case R.id.tv_xiaomi:
                vPager.setCurrentItem(1);
                xiaomiIndicator.setVisibility(View.VISIBLE);
                huaweiIndicator.setVisibility(View.GONE);
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * Assumes llCategory has at least as many children as there are fragments. Index 0 shows
         * the Huawei indicator, and any other index shows the Xiaomi indicator.
         */
        @Override
        public void onPageSelected(int index) {
            // 设置底部栏状态
            for (int i = 0; i < fragmentList.size(); i++) {
                llCategory.getChildAt(i).setSelected(i == index);
            }
            //设置底部滑动状态
            if (index == 0) {
                huaweiIndicator.setVisibility(View.VISIBLE);
                xiaomiIndicator.setVisibility(View.GONE);
            } else {
                xiaomiIndicator.setVisibility(View.VISIBLE);
                huaweiIndicator.setVisibility(View.GONE);
            }
        }
    }
}
