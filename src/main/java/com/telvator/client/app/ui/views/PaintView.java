/*
 * Provides a finger-drawing surface whose strokes are kept in an off-screen bitmap. Touch events
 * build a Path, which onDraw paints live over the cached bitmap. When the finger lifts, the path
 * is committed into that bitmap through cacheCanvas. The bitmap and its canvas are created lazily
 * on the first draw, once the view has a measured size, either blank white or from a copy of a
 * bitmap given through setBitmap and scaled to the view. clear restores the starting background,
 * and the static helpers scale and decode bitmaps.
 */
package com.telvator.client.app.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PaintView extends View {
    /**
     * Last touch point; the next move event's curve starts here.
     */
    private float cur_x, cur_y;
    private Paint paint;
    private Path path;
    private Canvas cacheCanvas;
    /**
     * Holds every committed stroke and is what onDraw shows; cacheCanvas draws into it.
     */
    private Bitmap cachebBitmap;
    /**
     * Source bitmap from setBitmap, kept so clear can start again from it.
     */
    private Bitmap bitmap;
    /**
     * Set by init on the first draw; paint, path and cacheCanvas are null until then.
     */
    private boolean initialized;
    private int paintColor = Color.BLACK;
    /**
     * True once a move event has added to a stroke since the last clear; isMark exposes it.
     */
    private boolean mark;
    Context mContext;

    public PaintView(Context context) {
        super(context);
        mContext = context;

    }

    public PaintView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;

    }

    public PaintView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mContext = context;
    }

    public Bitmap getCachebBitmap() {
        return this.cachebBitmap;
    }

    /**
     * Does nothing before the first draw. With a source bitmap it replaces the cached bitmap with
     * a fresh copy scaled to the view and draws on that; otherwise it fills the existing bitmap
     * with white.
     */
    public void clear() {
        if (cacheCanvas != null) {
            mark = false;
            cacheCanvas.drawPaint(paint);
            paint.setColor(paintColor);
            if (bitmap != null) {
                cachebBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // getBitmap scales the new copy to the measured size and stores it back in
                // cachebBitmap, so this canvas and onDraw share one bitmap.
                cacheCanvas = new Canvas(getBitmap());
            } else {
                cacheCanvas.drawColor(Color.WHITE);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Needs a measured width and height above zero for createBitmap, which is why it runs from
     * onDraw and not from a constructor.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(paintColor);
        path = new Path();
        if (cachebBitmap == null) {
            cachebBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cachebBitmap);
            cacheCanvas.drawColor(Color.WHITE);
        } else {
            // A bitmap given by setBitmap is scaled to the view size and wrapped, so strokes land
            // on the scaled copy.
            cacheCanvas = new Canvas(getBitmap());
        }
        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (initialized == false) {
            init();
        }
        // Committed strokes first, then the stroke in progress on top.
        canvas.drawBitmap(cachebBitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cur_x = x;
                cur_y = y;
                path.moveTo(cur_x, cur_y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The control point is the previous touch point and the end is the new one, so
                // each move adds a short curve segment.
                path.quadTo(cur_x, cur_y, x, y);
                cur_x = x;
                cur_y = y;
                mark = true;
                break;
            case MotionEvent.ACTION_UP:
                // Commits the finished stroke to the bitmap; resetting the path stops onDraw from
                // painting it a second time.
                cacheCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public boolean isMark() {
        return mark;
    }

    private Bitmap getBitmap() {
        cachebBitmap = scaleBitmap(mContext, cachebBitmap,
                getMeasuredWidth(), getMeasuredHeight());
        return cachebBitmap;
    }

    /**
     * Should be called before the first draw so init scales and uses it; the copy is mutable so it
     * can be drawn on, while b is kept as the clear target.
     */
    public void setBitmap(Bitmap b) {
        cachebBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
        bitmap = b;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    /**
     * Scales width and height separately, so the aspect ratio can change: a 200 by 100 bitmap with
     * ww 400 and hh 400 gets factors 2 and 4. Returns null if scaling throws, and a null bmp comes
     * back unchanged.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bmp, float ww, float hh) {
        try {
            if (bmp != null) {
                // get origin picture size
                int w = bmp.getWidth();
                int h = bmp.getHeight();
                // set the matrix
                Matrix matrix = new Matrix();
                float scaleX = ww / w;
                float scaleY = hh / h;
                // scale
                matrix.postScale(scaleX, scaleY);
                bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bmp;
    }

    /**
     * Returns null when the file can't be opened or read or the data can't be decoded; the stream
     * is closed whenever it was opened.
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        FileInputStream fd = null;
        try {
            fd = new FileInputStream(path);
            bitmap = BitmapFactory.decodeFileDescriptor(fd.getFD(), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
