package com.miriren.labs.pencildrawing.move;

import android.view.MotionEvent;
import android.view.View;

/**
 * Written for this build from its callers (the sticker grids): a touch listener that calls
 * onSwipeLeft or onSwipeRight on a horizontal fling. Any other touch is passed on to the view, so
 * a tap still reaches the grid's item click.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private float downX;
    private float downY;
    private long downTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Event time in milliseconds, which the velocity below is based on.
                downTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                float diffX = event.getX() - downX;
                float diffY = event.getY() - downY;
                // Pixels per second over the whole gesture.
                float velocityX = Math.abs(diffX) * 1000 / Math.max(1, event.getEventTime() - downTime);
                // Both tests are strict, and the move must be more sideways than up or down. 300
                // px in 150 ms is 2000 px/s and counts; 150 px over 2 s is 75 px/s and does not. A
                // zero duration is counted as 1 ms.
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
                        && velocityX > SWIPE_VELOCITY_THRESHOLD) {
                    // A consumed swipe keeps the up event from the view, so it is not also a click.
                    return diffX > 0 ? onSwipeRight() : onSwipeLeft();
                }
                break;
        }
        // Moves and cancels are passed on and not tracked.
        return false;
    }

    /**
     * Returning false lets the up event reach the view; a subclass returns true to consume the
     * swipe.
     */
    public boolean onSwipeRight() {
        return false;
    }

    public boolean onSwipeLeft() {
        return false;
    }
}
