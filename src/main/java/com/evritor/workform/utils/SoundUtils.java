/*
 * Plays a notification sound through a single shared SoundPool. init must load the sound before
 * play can use it, and destroy releases the pool; calling init again afterwards builds a new pool.
 */
package com.evritor.workform.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.module.workform.R;

public class SoundUtils {
    /**
     * Used both as the pool's maximum number of streams and as the loop count, so play repeats the
     * sound 3 times, 4 plays in all.
     */
    private static final int LOOP = 3;
    private static SoundUtils sInstance = null;

    private SoundPool mSoundPool;
    private int mSoundID;

    private Handler mHandler;

    public static SoundUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SoundUtils();
        }
        return sInstance;
    }

    private SoundUtils() {
        mSoundPool = new SoundPool(LOOP, AudioManager.STREAM_MUSIC, 0);
    }

    public void init(Context context) {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool(LOOP, AudioManager.STREAM_MUSIC, 0);
        }
        mSoundID = mSoundPool.load(context, R.raw.new_ticket_male, 1);
    }

    public void play() {
        if (mSoundPool != null) {
            mSoundPool.play(mSoundID, 1, 1, 0, LOOP, 1);
        }
    }

    /**
     * Only type 1 produces a sound; every other type is ignored.
     */
    public void playSound(int type) {
        if (type == 1) {
            play();
        }
    }

    public void destroy() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
            mSoundID = 0;
        }
    }
}
