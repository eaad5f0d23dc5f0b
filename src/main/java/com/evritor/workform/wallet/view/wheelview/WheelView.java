package com.evritor.workform.wallet.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evritor.workform.wallet.view.wheelview.adapter.ArrayWheelAdapter;

/**
 * Vertical wheel of text items: the current item sits in the middle, dragging moves it by whole
 * items (round when cyclic), the neighbours fade when shadows are drawn.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> mAdapter;
    private boolean mCyclic;
    private boolean mDrawShadows;
    private int mCurrentItem;
    private float mLastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setDrawShadows(boolean drawShadows) {
        mDrawShadows = drawShadows;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) return;
        mCurrentItem = mCyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) return;
        float itemHeight = (float) getHeight() / VISIBLE_ITEMS;
        mPaint.setTextSize(mAdapter.getTextSizePx());
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int count = mAdapter.getItemsCount();
            int index = mCyclic && count > 0 ? ((mCurrentItem + i) % count + count) % count : mCurrentItem + i;
            CharSequence text = mAdapter.getItemText(index);
            if (text == null) continue;
            mPaint.setColor(mAdapter.getTextColor());
            if (mDrawShadows && i != 0) mPaint.setAlpha(255 / (Math.abs(i) + 1));
            float y = getHeight() / 2f + i * itemHeight + mPaint.getTextSize() / 3;
            canvas.drawText(text.toString(), getWidth() / 2f, y, mPaint);
        }
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, (getHeight() - itemHeight) / 2, getWidth(), (getHeight() - itemHeight) / 2, mPaint);
        canvas.drawLine(0, (getHeight() + itemHeight) / 2, getWidth(), (getHeight() + itemHeight) / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = (float) getHeight() / VISIBLE_ITEMS;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && itemHeight > 0) {
            int steps = (int) ((mLastY - event.getY()) / itemHeight);
            if (steps != 0) {
                mLastY -= steps * itemHeight;
                setCurrentItem(mCurrentItem + steps);
            }
        }
        return true;
    }
}
