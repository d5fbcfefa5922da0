/*
 * Tests DrawViewExt by calling onTouchEvent directly and reading pixels back from getLastImage
 * after each step. The setup gives the view a 14 px round blue stroke on a 100×100 area with
 * drawing switched on. The same Paint object is changed later in the eraser test, and the test
 * expects later strokes to use the change. The tests check that each stroke can be undone and
 * redone on its own, that a CLEAR paint erases, and that with drawing off no stroke marks the
 * image.
 */
package com.miriren.labs.pencildrawing.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawViewExtTest {
    private DrawViewExt dv;
    private Paint paint;

    // Set up as the editor's initializeDrawingNew does.
    @Before
    public void setUp() {
        dv = new DrawViewExt(Robolectric.buildActivity(Activity.class).setup().get());
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(14);
        dv.setPaint(paint);
        // Gives the view its size directly, without attaching it to a laid-out window.
        dv.layout(0, 0, 100, 100);
        dv.setActivateDrawing(true);
    }

    /**
     * A down, a move to the midpoint, a move to the end, then an up.
     */
    private void stroke(float x1, float y1, float x2, float y2) {
        dv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        dv.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        dv.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        dv.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private int at(int x, int y) {
        return dv.getLastImage().getPixel(x, y);
    }

    @Test
    public void strokesUndoAndRedo() {
        stroke(10, 50, 90, 50);
        stroke(80, 10, 80, 90);
        // (50,50) lies only on the horizontal stroke and (80,20) only on the vertical one, so each
        // stroke can be checked separately.
        assertEquals(Color.BLUE, at(50, 50));
        assertEquals(Color.BLUE, at(80, 20));

        dv.onClickUndo();
        assertEquals(Color.BLUE, at(50, 50));
        assertEquals(Color.TRANSPARENT, at(80, 20));
        dv.onClickUndo();
        // With both strokes undone, no image is left, so getLastImage returns null.
        assertNull(dv.getLastImage());

        dv.onClickRedo();
        // Two redos restore both strokes in order, so the vertical stroke shows again.
        dv.onClickRedo();
        assertEquals(Color.BLUE, at(80, 20));
    }

    @Test
    public void eraserClearsAndPanModeDrawsNothing() {
        stroke(10, 50, 90, 50);
        // With the CLEAR transfer mode the next stroke erases: it clears (50,50) but leaves
        // (20,50), which is off its path.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        stroke(50, 10, 50, 90);
        assertEquals(Color.TRANSPARENT, at(50, 50));
        assertEquals(Color.BLUE, at(20, 50));

        dv.setActivateDrawing(false);
        paint.setXfermode(null);
        // With drawing off, this stroke in normal mode must leave the erased spot transparent.
        stroke(50, 10, 50, 90);
        assertEquals(Color.TRANSPARENT, at(50, 50));

        dv.clearDrawing();
        assertNull(dv.getLastImage());
    }
}
