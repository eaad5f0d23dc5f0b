/*
 * Caps a text field's length by trimming incoming text to the room left and showing a toast
 * whenever input is cut.
 */
package com.evritor.workform.wallet.inputFliter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Inputfilter that limit input length
 */

public class MaxTextLengthFilter implements InputFilter {

    private int mMaxLength;
    private Toast toast=null;

    public MaxTextLengthFilter(Context context,int max) {
        mMaxLength = max;
        // The toast is built once with the limit in its message and shown again on each overflow.
        toast=Toast.makeText(context, "输入字符不能超过"+ mMaxLength + "位" , Toast.LENGTH_SHORT);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // NOTE: dest is the current text
        // source is the inputed text

        int keep = mMaxLength - (dest.length() - (dend - dstart));

        // With a limit of 10, 8 existing characters and 2 of them being replaced, keep = 10 - 6 =
        // 4; pasting 5 characters shows the toast and keeps the first 4.
        if(keep < end - start){
            toast.show();
        }

        // No room left rejects the whole insertion, while returning null accepts the source
        // unchanged.
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
