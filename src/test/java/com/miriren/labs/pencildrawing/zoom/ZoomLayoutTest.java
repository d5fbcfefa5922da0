/*
 * Tests ZoomLayout's touch modes: a fixed drag from (50, 50) is dispatched while a child view
 * counts the events it gets. With interception on, the child gets all four and stays put; with it
 * off at scale 2, the child gets none and is moved by the drag offset.
 */
package com.miriren.labs.pencildrawing.zoom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomLayoutTest {
    /**
     * Never reset, so later asserts compare running totals.
     */
    private int childTouches;

    private static void drag(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // This MOVE stays at (50, 50), so the whole offset arrives in the next one.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x, y, 0));
    }

    // The editor's draw mode calls setIntercept(true) and its pan mode setIntercept(false).
    @Test
    public void drawModeLeavesTouchesToTheChildAndPanModeMovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZoomLayout zoom = new ZoomLayout(activity, null);
        View child = new View(activity);
        child.setOnTouchListener((v, e) -> ++childTouches > 0);
        zoom.addView(child);
        zoom.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        zoom.layout(0, 0, 200, 200);

        zoom.setIntercept(true);
        drag(zoom, 80, 70);
        assertEquals(4, childTouches);
        assertEquals(0f, child.getTranslationX(), 0f);

        zoom.zoomTo(2f, false);
        zoom.setIntercept(false);
        drag(zoom, 80, 70);
        // Still 4: no pan event reached the child.
        assertEquals(4, childTouches);
        assertEquals(2f, child.getScaleX(), 0f);
        // 80 - 50 = 30 and 70 - 50 = 20: the drag offset, not multiplied by the scale of 2.
        assertEquals(30f, child.getTranslationX(), 0f);
        assertEquals(20f, child.getTranslationY(), 0f);

        zoom.zoomTo(1f, false);
        assertEquals(1f, child.getScaleX(), 0f);
        assertEquals(0f, child.getTranslationX(), 0f);
    }
}
