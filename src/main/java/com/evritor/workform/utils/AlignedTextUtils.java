/*
 * Pads short titles so they take up the same width as a six-character title. formatStr inserts a
 * placeholder character between each pair of characters, and formatText wraps the result in a
 * SpannableString whose placeholders are shrunk and made transparent. formatText reads the
 * character count that formatStr leaves in the shared static textLength, so formatStr must run
 * first within the same call.
 */
package com.evritor.workform.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class AlignedTextUtils {
    private static SpannableString spannableString;
    /**
     * Character count of the last non-empty input given to formatStr; an empty input leaves the
     * previous value unchanged.
     */
    private static int textLength = 0;
    private static double spanScale = 0D;

    /**
     * 不足6个字符时在每两个字符之间插入占位字符
     */
    public static String formatStr(String s) {
        String text = s;
        if (TextUtils.isEmpty(s)) {
            text = "";
        } else {
            StringBuilder name = new StringBuilder(s);
            textLength = name.length();
            if (textLength < 6) {
                // Inserting from the end backwards keeps the earlier indices valid; "ab" becomes
                // a, placeholder, b, and a five-character input gains four placeholders.
                for (int i = textLength - 1; i > 0; i--) {
                    name = name.insert(i, "正");
                }
                text = name.toString();
            }
        }

        return text;
    }

    /**
     * 将字符串处理为标题左右居中样式
     */
    public static SpannableString formatText(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = formatStr(text);
            // Titles of one or six characters are not styled, and null is returned.
            if (text.length() > 6 || (textLength > 1 && textLength < 6)) {
                spannableString = new SpannableString(text);
            } else {
                return null;
            }
            // Each scale makes the real characters plus the shrunk placeholders add up to six
            // character widths: 2+1×4.0, 3+2×1.5, 4+3×(2/3) and 5+4×0.25 all give 6.
            switch (textLength) {
                case 2:
                    spanScale = 4.0;
                    break;
                case 3:
                    spanScale = 1.5;
                    break;
                case 4:
                    spanScale = 0.66666666666666666666666666666667;
                    break;
                case 5:
                    spanScale = 0.25;
                    break;
            }
            // 占位字符缩放并设为透明
            for (int i = 1; textLength < 6 && i < text.length(); i = i + 2) {
                spannableString.setSpan(new RelativeSizeSpan((float) spanScale), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        return null;
    }
}
