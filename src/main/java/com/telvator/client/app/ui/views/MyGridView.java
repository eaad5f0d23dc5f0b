package com.telvator.client.app.ui.views;

import android.content.Context;
import android.widget.GridView;

/**
 * One page of four apps, at full height.
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
        setNumColumns(4);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
