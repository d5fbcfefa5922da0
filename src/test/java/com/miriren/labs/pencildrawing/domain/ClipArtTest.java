/*
 * Tests the ClipArt sticker view inside a RelativeLayout that is the content view of a bare
 * activity. The first test drives the body, then the scale, rotate and delete handles, with
 * three-event drags, and checks size, position and rotation after each one. The geometry carries
 * over from step to step, so later coordinates are computed from earlier results. The second test
 * checks that tinting one sticker does not tint another made from the same resource.
 */
package com.miriren.labs.pencildrawing.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miriren.labs.pencildrawing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipArtTest {
    /**
     * Starts at zero for each test instance and grows by 30 per event, so events stay in order.
     */
    private long time;

    private void drag(View view, float x, float y, float toX, float toY) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            time += 30;
            // The down uses the start point; the move and the up both use the end point, so the
            // whole offset arrives in one move.
            MotionEvent event = action == MotionEvent.ACTION_DOWN
                    ? MotionEvent.obtain(time, time, action, x, y, 0)
                    : MotionEvent.obtain(time, time, action, toX, toY, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lets work posted by the touch handling run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHandlesMoveScaleRotateAndDeleteTheSticker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layer = new RelativeLayout(activity);
        List<View> clicked = new ArrayList<>();
        // Records clicks on the layer, so the test can check that deleting the sticker reaches the
        // layer exactly once.
        layer.setOnClickListener(clicked::add);
        activity.setContentView(layer);
        ClipArt sticker = new ClipArt(activity, R.drawable.aa1);
        layer.addView(sticker);
        sticker.setActive(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The sticker lays out 260 px wide before any change.
        assertEquals(260, sticker.getWidth());

        // An offset of (30, 20) moves it from the layer's corner to left 30, top 20.
        drag(sticker, 130, 130, 160, 150);
        assertEquals(30, sticker.getLeft());
        assertEquals(20, sticker.getTop());

        // Dragging the scale handle along the diagonal grows both sides by twice the drag,
        // about the same centre.
        drag(sticker.findViewById(R.id.sacle), 250, 250, 270, 270);
        assertEquals(300, sticker.getWidth());
        assertEquals(300, sticker.getHeight());
        assertEquals(10, sticker.getLeft());

        int[] origin = new int[2];
        layer.getLocationOnScreen(origin);
        int centreX = origin[0] + 10 + 150;
        // The top is also expected to be 0 now (20 − 20), so the vertical centre is the origin
        // plus half of 300.
        int centreY = origin[1] + 150;
        // The finger moves from straight above the centre to its right, a vector going from
        // (0,−100) to (100,0): a quarter turn clockwise, so 90°.
        drag(sticker.findViewById(R.id.rotate), centreX, centreY - 100, centreX + 100, centreY);
        assertEquals(90f, sticker.getRotation(), 0.01f);
        // Turned a quarter, its height runs across the screen: a drag to the left lengthens it.
        drag(sticker.findViewById(R.id.sacle), 250, 250, 230, 250);
        assertEquals(300, sticker.getWidth());
        // The 20 px move to the left adds 40 to the height, while the width stays at 300.
        assertEquals(340, sticker.getHeight());

        sticker.findViewById(R.id.del).performClick();
        assertNull(sticker.getParent());
        assertFalse(sticker.isActive());
        // Exactly one click on the layer, caused by the delete.
        assertEquals(1, clicked.size());
    }

    @Test
    public void aColourTintsOnlyItsOwnSticker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layer = new RelativeLayout(activity);
        activity.setContentView(layer);
        ClipArt tinted = new ClipArt(activity, R.drawable.aa1);
        ClipArt plain = new ClipArt(activity, R.drawable.aa1);
        layer.addView(tinted);
        layer.addView(plain);
        tinted.setColor(Color.RED);
        assertNotNull(((ImageView) tinted.findViewById(R.id.clipart)).getDrawable().getColorFilter());
        // Both stickers use the same drawable resource, so the missing filter here shows that the
        // tint stays on the tinted sticker's own drawable.
        assertNull(((ImageView) plain.findViewById(R.id.clipart)).getDrawable().getColorFilter());
    }
}
