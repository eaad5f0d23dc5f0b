package com.custom.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical strip of index letters; touching or dragging over it reports the letter under the finger,
 * releasing reports the end of the touch.
 */
public class SortSideBar extends View {
    public interface OnTouchingChangedListener {
        void onTouchingChanged(String letter, boolean touching);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mLetters = new ArrayList<>();
    private OnTouchingChangedListener mListener;
    private String mCurrent;

    public SortSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingChangedListener(OnTouchingChangedListener listener) {
        mListener = listener;
    }

    public void setLetters(List<String> letters) {
        mLetters = letters;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.isEmpty()) return;
        float h = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            canvas.drawText(mLetters.get(i), getWidth() / 2f, h * i + h / 2 + mPaint.getTextSize() / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty() || mListener == null) return true;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mCurrent = null;
            mListener.onTouchingChanged(null, false);
            return true;
        }
        int i = (int) (event.getY() / getHeight() * mLetters.size());
        String letter = mLetters.get(Math.max(0, Math.min(mLetters.size() - 1, i)));
        if (!letter.equals(mCurrent)) {
            mCurrent = letter;
            mListener.onTouchingChanged(letter, true);
        }
        return true;
    }
}
