package com.evritor.workform.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evritor.workform.wallet.inputFliter.MaxTextLengthFilter;

/**
 * Text field that takes at most a set number of characters and says so when cut.
 */
public class LimitEditText extends EditText {

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountLimit(int count) {
        setFilters(new InputFilter[]{new MaxTextLengthFilter(getContext(), count)});
    }
}
