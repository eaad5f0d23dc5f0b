/*
 * Paints the layout's background with a two-colour gradient chosen when the view is attached to a
 * window. With no stored settings the gradient runs top to bottom through a fixed pair. With
 * settings it runs left to right through the two configured colours, or through a fixed fallback
 * pair when either string is empty or unparsable. No corner radius is set.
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

public class FrameStyleColorLinearLayout extends LinearLayout {
    private int[] colors;

    public FrameStyleColorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrameStyleColorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameStyleColorLinearLayout(Context context) {
        super(context);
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
                    // Surrounding spaces are trimmed first, so a value such as " #ff0000 " still
                    // parses; anything else Color.parseColor rejects lands in the catch.
                    colors = new int[]{Color.parseColor(left.trim()), Color.parseColor(right.trim())};
                } catch (IllegalArgumentException e) {
                    colors = new int[]{0xffde6d5b, 0xffbc494b};
                }
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        }

        // setBackground exists from API 16; older versions use the earlier setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {

            setBackground(gradientDrawable);
        } else {
            setBackgroundDrawable(gradientDrawable);
        }
        super.onAttachedToWindow();
    }

}
