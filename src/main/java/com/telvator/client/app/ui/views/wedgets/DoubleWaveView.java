/*
 * Draws two translucent white filled waves that scroll continuously. Each onDraw rebuilds both
 * paths from scratch for the current phase, fills them, and schedules the next frame 30 ms later,
 * so the view keeps redrawing for as long as it is drawn.
 */
package com.telvator.client.app.ui.views.wedgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DoubleWaveView extends View {

    private Path mAbovePath = new Path();
    private Path mBelowWavePath = new Path();
    private Paint mAboveWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBelowWavePaint;

    private DrawFilter mDrawFilter;
    /**
     * Shared by both waves and lowered by 0.1 per frame, so crests drift toward larger x and one
     * full period of drift takes about 63 frames.
     */
    private float phase;

    public DoubleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mAboveWavePaint.setAntiAlias(true);
        mAboveWavePaint.setStyle(Paint.Style.FILL);
        mAboveWavePaint.setColor(Color.WHITE);
        mAboveWavePaint.setAlpha(80);

        mBelowWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBelowWavePaint.setAntiAlias(true);
        mBelowWavePaint.setStyle(Paint.Style.FILL);
        mBelowWavePaint.setColor(Color.WHITE);
        mBelowWavePaint.setAlpha(80);

        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mDrawFilter);
        mAbovePath.reset();
        mBelowWavePath.reset();
        phase -= 0.1f;
        float mAboveWaveHeightY = 8;
        float mBelowWaveHeightY = 8;
        // one full wave period across the view width
        double mWaveOmega = 2 * Math.PI / getWidth();
        mAbovePath.moveTo(0, getHeight());
        mBelowWavePath.moveTo(0, getHeight());
        // Samples every 20 pixels; the final lineTo to the bottom-right corner still reaches the
        // edge when the width is not a multiple of 20.
        for (float x = 0; x <= getWidth(); x += 20) {
            // Cosine gives an offset of 0 to 16, so this edge lies 30 to 46 pixels from the top;
            // the lower wave uses sine and lies 42 to 58 pixels down, a quarter period apart.
            float mAboveWaveY = (float) (mAboveWaveHeightY + mAboveWaveHeightY * Math.cos(mWaveOmega * x + phase));
            float mBelowWaveY = (float) (mBelowWaveHeightY * Math.sin(mWaveOmega * x + phase));
            mAbovePath.lineTo(x, mAboveWaveHeightY + 22 + mAboveWaveY);
            mBelowWavePath.lineTo(x, mBelowWaveHeightY + 42 + mBelowWaveY);
        }
        mAbovePath.lineTo(getWidth(), getHeight());
        mBelowWavePath.lineTo(getWidth(), getHeight());

        canvas.drawPath(mAbovePath, mAboveWavePaint);
        canvas.drawPath(mBelowWavePath, mBelowWavePaint);

        postInvalidateDelayed(30);
    }

}
