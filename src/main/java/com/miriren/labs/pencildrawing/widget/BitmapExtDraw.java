/*
 * Pairs a snapshot bitmap with a flag saying whether it was drawn onto an empty view. DrawViewExt
 * stores these in its history lists and reads the flag during undo to decide whether the oldest
 * snapshot may be undone back to a blank view.
 */
package com.miriren.labs.pencildrawing.widget;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class BitmapExtDraw {

    private Bitmap bitmap;

    /**
     * DrawViewExt passes true when no snapshot was on display at the moment the stroke was
     * committed.
     */
    private boolean isClearedBitmap;

    private boolean isCombined=false;

    private Paint mBitmapPaint;

    public Paint getmBitmapPaint() {
        return mBitmapPaint;
    }

    public void setmBitmapPaint(Paint mBitmapPaint) {
        this.mBitmapPaint = mBitmapPaint;
    }

    public boolean isCombined() {
        return isCombined;
    }

    public void setCombined(boolean combined) {
        isCombined = combined;
    }

    public BitmapExtDraw(Bitmap bitmap, boolean isClearedBitmap) {
        this.bitmap = bitmap;
        this.isClearedBitmap = isClearedBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isClearedBitmap() {
        return isClearedBitmap;
    }

    public void setClearedBitmap(boolean clearedBitmap) {
        isClearedBitmap = clearedBitmap;
    }
}
