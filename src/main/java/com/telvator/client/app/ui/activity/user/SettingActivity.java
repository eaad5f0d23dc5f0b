package com.telvator.client.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.interfaces.SettingView;
import com.telvator.client.app.presenter.SettingPresenter;
import com.telvator.client.app.ui.views.wedgets.TitleBar;
import com.telvator.client.app.utils.MJLog;

/**
 * Settings: message sound and vibration, photo upload on Wi-Fi only, the notification sounds,
 * language, log level and debug log, and the way to notification help, feedback, log upload, about.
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
        bindSwitch(R.id.sw_open_start_mode, "open_start_mode", false);
        bindSpinner(R.id.sp_lang, "lang", 0, 0);
        bindSpinner(R.id.sp_loglevel, "loglevel", MJLog.INFO, 1);
        bindRow(R.id.tv_sound_new, SoundSettingAcitivity.class, "new");
        bindRow(R.id.tv_sound_grab, SoundSettingAcitivity.class, "grab");
        bindRow(R.id.tv_sound_message, SoundSettingAcitivity.class, "message");
        bindRow(R.id.tv_notify_setting, NotifySettingActivity.class, null);
        bindRow(R.id.tv_feed_back, FeedBackActivity.class, null);
        bindRow(R.id.tv_upload_log, UploadLogActivity.class, null);
        bindRow(R.id.tv_about, AboutActivity.class, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSound(R.id.tv_sound_new, R.string.sound_setting_new, "sound_new_name");
        showSound(R.id.tv_sound_grab, R.string.sound_setting_grab, "sound_grab_name");
        showSound(R.id.tv_sound_message, R.string.sound_setting_message, "sound_message_name");
    }

    private void showSound(int id, int title, String key) {
        ((TextView) findViewById(id)).setText(getString(title) + "：" + sharedPrefs.getString(key, getString(R.string.sound_default)));
    }

    private void bindRow(int id, final Class<?> screen, final String type) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, screen).putExtra("type", type));
            }
        });
    }

    /** The stored int is the chosen position plus offset; a new language rebuilds the screen. */
    private void bindSpinner(int id, final String key, final int defaultValue, final int offset) {
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setSelection(sharedPrefs.getInt(key, defaultValue) - offset);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                if (sharedPrefs.getInt(key, defaultValue) != position + offset) {
                    sharedPrefs.edit().putInt(key, position + offset).apply();
                    if (key.equals("lang")) {
                        recreate();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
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
