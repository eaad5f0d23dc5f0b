package com.evritor.workform.wallet.view.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;

import com.evritor.workform.wallet.view.wheelview.WheelAdapter;

/**
 * Wheel items taken from an array, drawn in one text colour and size (sp).
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final Context mContext;
    private final T[] mItems;
    private int mTextColor = Color.BLACK;
    private int mTextSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public float getTextSizePx() {
        return mTextSize * mContext.getResources().getDisplayMetrics().scaledDensity;
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < mItems.length ? mItems[index].toString() : null;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int index) {
        CharSequence text = getItemText(index);
        return text == null ? null : text.toString();
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (T item : mItems) max = Math.max(max, item.toString().length());
        return max;
    }
}
