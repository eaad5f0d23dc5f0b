/*
 * Gives a button a gradient background built from colour settings each time it is attached to a
 * window. The settings object is read from the preferences helper. Without it the button gets a
 * fixed top-to-bottom pair; otherwise it gets a left-to-right gradient from the two configured
 * colour strings. When either string is empty or cannot be parsed, it falls back to another fixed
 * pair.
 */
package com.telvator.client.app.ui.views.wedgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.utils.PreferencesHelper;

@SuppressLint("AppCompatCustomView")
public class FrameStyleColorButton extends Button {

    private int[] colors;

    public FrameStyleColorButton(Context context) {
        super(context);
    }

    public FrameStyleColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameStyleColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {

        SystemSetting setting = PreferencesHelper.getData(SystemSetting.class);
        GradientDrawable gradientDrawable = null;
        if (setting == null) {
            colors = new int[]{0xffdbdee5, 0xff989eaa};
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else {
            String left = setting.getRecord().getMOBILE_TITLE_LEFT_COLOR();
            String right = setting.getRecord().getMOBILE_TITLE_RIGHT_COLOR();
            if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
                colors = new int[]{0xffde6d5b, 0xffbc494b};
            } else {
                try {
                    colors = new int[]{Color.parseColor(left), Color.parseColor(right)};
                } catch (IllegalArgumentException e) {
                    colors = new int[]{0xffde6d5b, 0xffbc494b};
                }
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        }


        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(gradientDrawable);
        } else {

            setBackgroundDrawable(gradientDrawable);
        }
        // Applied after setBackground; the button holds this same drawable, so the 10 pixel radius
        // still shows.
        gradientDrawable.setCornerRadius(10);
        super.onAttachedToWindow();
    }
}
