/*
 * Tests HorizontialListView showing 20 colour items in a 300×60 strip. The test taps at a fixed x
 * position, drags the content three items' widths to the left and taps the same spot again, then
 * changes the adapter's data. Every event is stamped from one shared clock. tap leaves a
 * one-second gap after each tap, so the next gesture begins well apart from it.
 */
package com.miriren.labs.pencildrawing.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miriren.labs.pencildrawing.adapter.ColorsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontialListViewTest {
    private final List<Object> tapped = new ArrayList<>();
    /**
     * Starts at the current uptime and only moves forward between events.
     */
    private long time = SystemClock.uptimeMillis();

    private void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, 20, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(View view, float x) {
        touch(view, MotionEvent.ACTION_DOWN, x);
        time += 50;
        touch(view, MotionEvent.ACTION_UP, x);
        time += 1000;
    }

    @Test
    public void tapReachesTheListenerWithTheTappedItemAfterADrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> colors = new ArrayList<>();
        // Twenty distinct opaque values, so each tapped item can be identified by the value it
        // reports.
        for (int i = 0; i < 20; i++)
            colors.add(0xff000000 + i);
        ColorsListAdapter adapter = new ColorsListAdapter(colors, activity);
        HorizontialListView list = new HorizontialListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> tapped.add(parent.getItemAtPosition(position)));
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 60));
        // Measures and lays out at exactly 300×60, so the children have real sizes before the
        // first child's width is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 60);
        // The first child's width is the unit for the tap positions and the drag distance.
        int width = list.getChildAt(0).getWidth();
        assertEquals(60, list.getChildAt(0).getHeight());

        // x = width + 5 falls just inside the second item, index 1.
        tap(list, width + 5);
        assertEquals(colors.get(1), tapped.get(0));

        // Dragging three items' widths to the left brings item 4 under the same spot.
        touch(list, MotionEvent.ACTION_DOWN, 250);
        for (int step = 1; step <= 3; step++) {
            time += 50;
            // Each step moves one more item's width to the left of the start at 250.
            touch(list, MotionEvent.ACTION_MOVE, 250 - step * width);
        }
        time += 1000;
        touch(list, MotionEvent.ACTION_UP, 250 - 3 * width);
        // The same spot now lies over item 1 + 3 = 4.
        tap(list, width + 5);
        assertEquals(colors.get(4), tapped.get(1));

        // A change of the adapter's data reaches the strip.
        colors.add(0xffffffff);
        adapter.notifyDataSetChanged();
        // The strip is expected to hold one child for each item, 21 after the addition.
        assertEquals(21, list.getChildCount());
    }
}
