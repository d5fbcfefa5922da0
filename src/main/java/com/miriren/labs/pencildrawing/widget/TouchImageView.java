package com.miriren.labs.pencildrawing.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Written for this build from its caller (the result preview, imgResultImage): an ImageView that
 * shows its image fitted and centred, which the user zooms with a pinch and pans with a drag.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    // The user's zoom and pan, applied over the fitted image.
    private final Matrix zoomMatrix = new Matrix();
    private float zoom = 1f;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the MATRIX scale type makes the view use the matrix set in updateMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom is clamped to 1..MAX_ZOOM, and factor is the step that reaches the clamped
                // value. For example, at zoom 3.5 a pinch of 1.5 gives 5.25, clamped to 4, so
                // factor = 4 / 3.5 ≈ 1.14.
                float factor = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), MAX_ZOOM)) / zoom;
                zoom *= factor;
                // Scaling about the focus point keeps the spot between the fingers in place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
    }

    /**
     * Returns to the fitted, centred image with no pan.
     */
    public void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event, including the ones the switch below ignores, so it can
        // track the pinch.
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers' centre jumps when one joins or leaves: the drag starts again there.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = 0;
                float y = 0;
                int count = ev.getPointerCount();
                for (int i = 0; i < count; i++) {
                    // Each coordinate is divided by count, so the sum is the fingers' centroid.
                    x += ev.getX(i) / count;
                    y += ev.getY(i) / count;
                }
                // The first move after a reset only records the anchor, so the image does not
                // jump.
                if (dragging) {
                    zoomMatrix.postTranslate(x - lastX, y - lastY);
                    updateMatrix();
                }
                lastX = x;
                lastY = y;
                dragging = true;
                break;
        }
        // Returning true claims the whole gesture, so the moves and the second finger arrive here.
        return true;
    }

    // Fits the image into the view, then applies the zoom. The pan is kept so that the zoomed view
    // area never shows past its edges; at zoom 1 the image is back in place.
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // The super constructor can set an image before this class's fields exist.
        if (zoomMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // With the zoom scaled from the origin, the image spans tx to tx + width * zoom. Keeping
        // tx in [width * (1 - zoom), 0] keeps it covering the view. For example, width 1000 at
        // zoom 2 allows -1000..0, and zoom 1 forces 0.
        values[Matrix.MTRANS_X] = Math.max(getWidth() * (1 - zoom), Math.min(values[Matrix.MTRANS_X], 0));
        values[Matrix.MTRANS_Y] = Math.max(getHeight() * (1 - zoom), Math.min(values[Matrix.MTRANS_Y], 0));
        zoomMatrix.setValues(values);
        Matrix matrix = new Matrix();
        // The fit uses the drawable's intrinsic size. The zoom is concatenated after it, so it
        // acts in view coordinates.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }
}
