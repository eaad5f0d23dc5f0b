package com.telvator.client.app.ui.activity.user;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.interfaces.SettingView;
import com.telvator.client.app.presenter.SettingPresenter;
import com.telvator.client.app.ui.views.wedgets.TitleBar;

/**
 * Settings: message sound and vibration, photo upload on Wi-Fi only.
 */
public class SettingActivity extends BaseActivity<SettingView, SettingPresenter> implements SettingView {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_h5;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TitleBar) findViewById(R.id.titlebar)).setTitle("设置");
        bindSwitch(R.id.sw_sound, "sound", true);
        bindSwitch(R.id.sw_vibrate, "vibrate", true);
        bindSwitch(R.id.sw_wifi_up, "wifi_up", false);
    }

    private void bindSwitch(int id, final String key, boolean defaultValue) {
        CompoundButton button = (CompoundButton) findViewById(id);
        button.setChecked(sharedPrefs.getBoolean(key, defaultValue));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPrefs.edit().putBoolean(key, isChecked).apply();
            }
        });
    }
}
