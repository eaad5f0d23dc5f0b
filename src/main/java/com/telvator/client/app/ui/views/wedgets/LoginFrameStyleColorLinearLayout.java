/*
 * Custom LinearLayout that paints its own background gradient each time it is attached to a
 * window. The colors come from the SystemSetting object read through PreferencesHelper. With no
 * stored settings, the gradient runs top to bottom between two fixed default colors. Otherwise it
 * runs left to right between the stored left and right title colors, and falls back to the same
 * defaults if either color is empty or unparseable.
 */
package com.telvator.client.app.ui.views.wedgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.utils.PreferencesHelper;

public class LoginFrameStyleColorLinearLayout extends LinearLayout {
    /**
     * The pair last chosen by onAttachedToWindow; it is overwritten on every attach and read
     * nowhere else.
     */
    private int[] colors;

    public LoginFrameStyleColorLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoginFrameStyleColorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginFrameStyleColorLinearLayout(Context context) {
        super(context);
    }

    // Background gradient from the stored title colors, or a default gradient
    @Override
    protected void onAttachedToWindow() {
        GradientDrawable drawable;
        // Settings are read again on every attach, so a changed stored color appears the next time
        // the view is attached.
        SystemSetting appSettingConfig = PreferencesHelper.getData(SystemSetting.class);
        if(appSettingConfig == null){
            // No stored settings means a vertical gradient, while every path through the else
            // branch below builds a horizontal one.
            colors = new int[]{0xFFDBDEE5,0xFF989EAA};
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        }
        else{
            String leftColor = appSettingConfig.getRecord().getMOBILE_TITLE_LEFT_COLOR();
            String rightColor = appSettingConfig.getRecord().getMOBILE_TITLE_RIGHT_COLOR();
            // Both colors must be present; if only one is missing, both fall back to the defaults
            // rather than mixing a stored color with a default.
            if(TextUtils.isEmpty(leftColor)|| TextUtils.isEmpty(rightColor)){
                colors = new int[]{0xFFDBDEE5,0xFF989EAA};
            }
            else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as a name it does not know or a malformed hex value; both then fall back to
                // the defaults.
                try {
                    colors = new int[]{Color.parseColor(leftColor), Color.parseColor(rightColor)};
                } catch (IllegalArgumentException e) {
                    colors = new int[]{0xFFDBDEE5,0xFF989EAA};
                }
            }
            // LEFT_RIGHT is used even when the defaults were substituted, so the default colors
            // run horizontally here but vertically in the branch above.
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        }
        // setBackground exists only from API 16, so older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            this.setBackgroundDrawable(drawable);
        } else {
            this.setBackground(drawable);
        }
        super.onAttachedToWindow();
    }
}
