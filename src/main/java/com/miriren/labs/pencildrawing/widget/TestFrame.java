/*
 * Composites a sketch bitmap under a frame image loaded from a resource. getMatrix rotates the
 * sketch, then scales it uniformly so it covers the frame's picture rectangle, then centres it on
 * that rectangle. The frame is drawn last, so its pixels cover the sketch.
 */
package com.miriren.labs.pencildrawing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public class TestFrame {

    private Integer mFrameName;
    private final Rect mPictureRect;
    /**
     * Rotation in degrees, as passed to Matrix.postRotate.
     */
    private final float mRorate;

    public TestFrame(Integer frameName, int left, int top, int right, int bottom, float rorate) {
        this.mFrameName = frameName;
        this.mPictureRect = new Rect(left, top, right, bottom);
        this.mRorate = rorate;
    }

    /**
     * Create image with the frame on top
     */
    public Bitmap mergeWith(Context c, Bitmap sketch){
        // mFrameName is used as a drawable resource id. The frame bitmap's size fixes the output
        // size.
        Bitmap frame = BitmapFactory.decodeResource(c.getResources(), mFrameName);
        Bitmap output = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);

        Matrix matrix = getMatrix(sketch);

        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(sketch, matrix, null);
        canvas.drawBitmap(frame, 0, 0, null);

        return output;
    }

    /**
     * Create matrix to fit original sketch size image into frame image
     */
    private Matrix getMatrix(Bitmap sketch) {
        // The larger of the two ratios is kept so the sketch fills the rectangle and overflows on
        // one axis. For example, a 400x400 sketch in a 200x100 rectangle gives 0.5 and 0.25, so it
        // is scaled by 0.5 to 200x200.
        float scaleX = (float)mPictureRect.width() / sketch.getWidth();
        float scaleY = (float)mPictureRect.height() / sketch.getHeight();
        float scaleFactor = (scaleX > scaleY ? scaleX : scaleY);

        float newWidth = scaleFactor * sketch.getWidth();
        float newHeight = scaleFactor * sketch.getHeight();

        // Centres any overflow. In the example above, offsetY is top minus 50.
        float offsetX = mPictureRect.left - (newWidth - mPictureRect.width()) / 2;
        float offsetY = mPictureRect.top - (newHeight - mPictureRect.height()) / 2;

        Matrix matrix = new Matrix();
        // Rotation is about the origin and happens before scaling and translation, so the offsets
        // assume an unrotated size.
        matrix.postRotate(mRorate);
        matrix.postScale(scaleFactor, scaleFactor);
        matrix.postTranslate(offsetX, offsetY);
        return matrix;
    }
}
