package com.miriren.labs.pencildrawing.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Written for this build from its callers (the editor's drawing panel, layout id cocoD): a frame
 * that zooms and pans its children, a pinch to scale and a drag to move. The editor calls
 * setIntercept(true) in draw mode and in every other panel, where touches must reach the children
 * (the drawing view, the stickers), and setIntercept(false) in pan mode, where this layout takes
 * the touches for itself.
 */
public class ZoomLayout extends FrameLayout {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    /**
     * True sends touches on to the children, and false makes this layout take them (see
     * onInterceptTouchEvent).
     */
    private boolean intercept = true;
    private float scale = 1f;
    private float transX;
    private float transY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final ScaleGestureDetector scaleDetector;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is left unclamped here, and apply clamps it.
                scale *= detector.getScaleFactor();
                apply(false);
                return true;
            }
        });
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    /**
     * The value goes through apply's clamp, so zoomTo(0.5f, …) ends at 1 and zoomTo(9f, …) ends at
     * 4.
     */
    public void zoomTo(float scale, boolean animate) {
        this.scale = scale;
        apply(animate);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In pan mode the layout steals every gesture from its children, the down included.
        return !intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (intercept) {
            // A down that is not consumed means the rest of the gesture is not sent here.
            return false;
        }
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
                    x += ev.getX(i) / count;
                    y += ev.getY(i) / count;
                }
                if (dragging) {
                    transX += x - lastX;
                    transY += y - lastY;
                    apply(false);
                }
                lastX = x;
                lastY = y;
                dragging = true;
                break;
        }
        // Claims the gesture so the moves and the second finger arrive here.
        return true;
    }

    // Scale is kept between 1 and 4, and the pan within the part the zoom has grown, so at scale 1
    // the children are back in place.
    private void apply(boolean animate) {
        scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
        // Children scale about their centre (the default pivot), so each side grows by (scale - 1)
        // * size / 2. For example, width 600 at scale 2 allows a pan of ±300.
        float maxX = (scale - 1) * getWidth() / 2;
        float maxY = (scale - 1) * getHeight() / 2;
        transX = Math.max(-maxX, Math.min(transX, maxX));
        transY = Math.max(-maxY, Math.min(transY, maxY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (animate) {
                // Runs a ViewPropertyAnimator with its default duration. The clamped values are
                // already stored, so later calls start from them.
                child.animate().scaleX(scale).scaleY(scale).translationX(transX).translationY(transY);
            } else {
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setTranslationX(transX);
                child.setTranslationY(transY);
            }
        }
    }
}
