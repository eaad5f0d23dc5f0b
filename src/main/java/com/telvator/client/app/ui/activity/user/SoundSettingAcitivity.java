/*
 * Lets the user pick a notification sound for one kind, chosen by the "type" intent extra ("new",
 * "grab", or anything else for message), from the device ringtones or a bundled default, and
 * previews the choice through one shared MediaPlayer. init loads the stored URL and name for that
 * kind, builds the ringtone list and registers a call-state listener. Row taps and the default row
 * update curUrl and musicName and restart the preview. Playback pauses on onPause or a ringing or
 * active call and resumes once on onResume or call end, using curPosition as the saved offset. The
 * confirm button stores the choice and returns its name as the result.
 */
package com.telvator.client.app.ui.activity.user;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.client.app.R;
import com.telvator.client.app.adapter.CommonAdapter;
import com.telvator.client.app.adapter.ViewHolder;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.ui.views.wedgets.FrameStyleColorButton;
import com.telvator.client.app.ui.views.wedgets.TitleBar;
import com.telvator.client.app.utils.db.Record;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundSettingAcitivity extends BaseActivity {

    @BindView(R.id.ll)
    TitleBar titlebar;
    @BindView(R.id.sound_item_select_imageview)
    ImageView soundItemSelectImageview;
    @BindView(R.id.sound_ringtone_listview)
    ListView soundRingtoneListview;
    @BindView(R.id.sound_item_rl)
    LinearLayout soundItemRl;
    @BindView(R.id.sound_sure_button)
    FrameStyleColorButton soundSureButton;

    /**
     * Selects which preference keys and default raw sound apply: "new", "grab", or anything else
     * (including null) for the message sound.
     */
    private String type;
    /**
     * URI string of the sound currently chosen on screen; empty means nothing stored, and list
     * rows compare against it to decide their selected mark.
     */
    private String curUrl = "";
    private String musicName;
    private PhoneListener phoneListener;
    private MediaPlayer mediaPlayer;
    /**
     * Playback offset in milliseconds saved by pausePlay; -1 means there is nothing to resume,
     * which makes rePlay return without doing anything.
     */
    private int curPosition = -1;
    private RingListAdapter adapter;


    @Override
    protected void init(Bundle savedInstanceState) {
        //判断量组件是否为空
        if (savedInstanceState != null) {
            // curUrl read here is overwritten by the preference reads below and re-applied after
            // them; curPosition is kept as read.
            curPosition = savedInstanceState.getInt("curposition", -1);
            curUrl = savedInstanceState.getString("cururl", "");
        }

        type = getIntent().getStringExtra("type");
        // The type comparison ignores case, so "NEW" also selects the new-task keys and title.
        if ("new".equalsIgnoreCase(type)) {
            titlebar.setTitle(getString(R.string.sound_setting_new));
            curUrl = sharedPrefs.getString("sound_new_url", "");
            musicName = sharedPrefs.getString("sound_new_name", getString(R.string.sound_default));
        } else if ("grab".equalsIgnoreCase(type)) {
            titlebar.setTitle(getString(R.string.sound_setting_grab));
            curUrl = sharedPrefs.getString("sound_grab_url", "");
            musicName = sharedPrefs.getString("sound_grab_name", getString(R.string.sound_default));
        } else {
            titlebar.setTitle(getString(R.string.sound_setting_message));
            curUrl = sharedPrefs.getString("sound_message_url", "");
            musicName = sharedPrefs.getString("sound_message_name", getString(R.string.sound_default));
        }
        // An unconfirmed choice kept across recreation takes precedence over the stored one.
        if (savedInstanceState != null && savedInstanceState.containsKey("cururl")) {
            curUrl = savedInstanceState.getString("cururl", "");
            musicName = savedInstanceState.getString("musicname", musicName);
        }

        if (!TextUtils.isEmpty(curUrl) && !curUrl.startsWith("android.resource")) {
            soundItemSelectImageview.setImageResource(R.mipmap.item_normal);
        } else {
            soundItemSelectImageview.setImageResource(R.mipmap.item_selected);
        }

        // The list is filled once from the device ringtones; rows are re-marked on every
        // notifyDataSetChanged by comparing each row's uri with curUrl.
        adapter = new RingListAdapter(context, getRingList(), R.layout.sound_item);
        soundRingtoneListview.setAdapter(adapter);
        TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        phoneListener = new PhoneListener();
        // Call-state events pause and resume the preview; destoyPlay removes this listener when
        // the activity is destroyed.
        tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        soundRingtoneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap replaces the pending choice with that ringtone, previews it from the
                // start, clears the default row's mark and refreshes the rows so only the tapped
                // one shows selected.
                Record record = (Record) adapterView.getItemAtPosition(position);
                curUrl = record.getString("uri");
                musicName = record.getString("title");

                startPlay(curUrl, -1);

                soundItemSelectImageview.setImageResource(R.mipmap.item_normal);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_setting_acitivity;
    }

    /**
     * Binds one ringtone Record per row, reading the same "title" and "uri" values that
     * getRingList stored.
     */
    public class RingListAdapter extends CommonAdapter<Record> {

        public RingListAdapter(Context context, List<Record> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, Record record, int position) {
            TextView title_tv = (TextView) holder.getView(R.id.sound_item_name_textview);
            title_tv.setText(record.getString("title"));
            ImageView select_iv = (ImageView) holder.getView(R.id.sound_item_select_imageview);
            // Compared case-insensitively against the activity's current curUrl, so the mark
            // follows the latest choice without any per-row state.
            if (record.getString("uri").equalsIgnoreCase(curUrl)) {
                select_iv.setImageResource(R.mipmap.item_selected);
            } else {
                select_iv.setImageResource(R.mipmap.item_normal);
            }
        }
    }

    /**
     * Queries RingtoneManager for ringtone-type sounds and keeps each entry's title and URI
     * string. Any exception stops the scan and returns the rows gathered so far, possibly an empty
     * list, and the cursor is closed either way.
     */
    public List<Record> getRingList() {
        List<Record> ringtones = new ArrayList<>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor cursor = null;
        try {
            cursor = manager.getCursor();
            while (cursor.moveToNext()) {
                Record record = new Record(null);
                String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                // getRingtoneUri takes the cursor's current position, so it has to be read before
                // the next moveToNext.
                String uri = manager.getRingtoneUri(cursor.getPosition()).toString();
                record.setValue("title", title);
                record.setValue("uri", uri);
                ringtones.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.warn("SoundSettingActivity", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ringtones;
    }

    /**
     * Parses the stored string form, as used by list taps and by rePlay after the activity is
     * recreated.
     */
    private void startPlay(final String uriStr, int position) {
        Uri uri = Uri.parse(uriStr);
        startPlay(uri, position);
    }

    /**
     * Reuses a single MediaPlayer, resetting it before each new source; position -1 means start at
     * the beginning, and any other value is a seek offset in milliseconds. An IOException from
     * setting or preparing the source is only logged.
     */
    private void startPlay(final Uri uri, int position) {
        if (uri != null) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            try {
                // reset returns the player to its idle state so setDataSource can be called again
                // after an earlier preview.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(context, uri);
                mediaPlayer.prepare();
                if (position != -1) {
                    mediaPlayer.seekTo(position);
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        SoundSettingAcitivity.this.mediaPlayer.start();
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
                logger.warn("SoundSettingActivity", e);
            }
        }
    }

    /**
     * Records the offset only while something is playing, so a second pause or a pause of a
     * stopped player keeps the earlier offset.
     */
    private void pausePlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            curPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    /**
     * Resumes at most once per pause: it needs a saved offset and a chosen URL, then clears
     * curPosition to -1. With no player, as after recreation, it builds one from curUrl and seeks
     * to the saved offset, e.g. 4200 ms.
     */
    private void rePlay() {
        if (curPosition == -1 || TextUtils.isEmpty(curUrl)) {
            return;
        }
        if (mediaPlayer == null) {
            startPlay(curUrl, curPosition);
        } else {
            mediaPlayer.start();
        }
        curPosition = -1;
    }

    /**
     * Unregisters the call listener with LISTEN_NONE and releases the player; both fields are
     * nulled so a repeated call does nothing.
     */
    private void destoyPlay() {
        if (phoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }



    /**
     * A ringing or answered call pauses the preview; returning to idle resumes it only if a pause
     * recorded an offset.
     */
    public class PhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    pausePlay();
                    break;
                case TelephonyManager.CALL_STATE_IDLE://通话完成
                    rePlay();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.sound_item_rl, R.id.sound_sure_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Builds an "android.resource" URI naming the bundled raw sound for this type, which
            // init recognises by its prefix to mark the default row.
            case R.id.sound_item_rl:
                if ("grab".equalsIgnoreCase(type))
                    curUrl = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.newgrab;
                else if ("new".equalsIgnoreCase(type))
                    curUrl = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.newtask;
                else
                    curUrl = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.msgnotify;
                musicName = getString(R.string.sound_default);
                startPlay(Uri.parse(curUrl), -1);
                soundItemSelectImageview.setImageResource(R.mipmap.item_selected);
                adapter.notifyDataSetChanged();
                break;
            // Saves URL and name under the type's keys, then returns the name in the "name" extra
            // with RESULT_OK; any other type, including null, writes the message keys.
            case R.id.sound_sure_button:
                if ("new".equalsIgnoreCase(type)) {
                    sharedPrefs.edit().putString("sound_new_url", curUrl).apply();
                    sharedPrefs.edit().putString("sound_new_name", musicName).apply();
                } else if ("grab".equalsIgnoreCase(type)) {
                    sharedPrefs.edit().putString("sound_grab_url", curUrl).apply();
                    sharedPrefs.edit().putString("sound_grab_name", musicName).apply();
                } else {
                    sharedPrefs.edit().putString("sound_message_url", curUrl).apply();
                    sharedPrefs.edit().putString("sound_message_name", musicName).apply();
                }
                Intent intent = new Intent();
                intent.putExtra("name", musicName);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys are written only when set, so init's defaults (-1 and empty) apply otherwise;
        // musicname travels with cururl because init restores it only when cururl is present.
        if (curPosition != -1) {
            outState.putInt("curposition", curPosition);
        }
        if (!TextUtils.isEmpty(curUrl)) {
            outState.putString("cururl", curUrl);
            outState.putString("musicname", musicName);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the preview and keeps its offset for onResume.
        pausePlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rePlay();
    }


    @Override
    protected void onDestroy() {
        // The player and call listener are freed before the superclass teardown runs.
        destoyPlay();
        super.onDestroy();
    }
}
