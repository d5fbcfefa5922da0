/*
 * Checks that a GridView with an OnSwipeTouchListener reports horizontal flings as swipes and
 * still lets a still touch click an item. Each gesture is a down, a move halfway and an up, 100 ms
 * in all, at y 20, which falls on the first row. Every callback appends to one list, so the final
 * assertion checks both which calls happened and their order.
 */
package com.miriren.labs.pencildrawing.move;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnSwipeTouchListenerTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * The event times are 0, 50 and 100 ms from a shared down time of 0. Running a second of
     * looper time lets any delayed tap handling finish before the next gesture.
     */
    private static void touch(View v, float fromX, float toX) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void flingsCallTheSwipesAndATapClicksTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        grid.setOnItemClickListener((parent, view, position, id) -> calls.add("click " + parent.getItemAtPosition(position)));
        grid.setOnTouchListener(new OnSwipeTouchListener() {
            @Override
            public boolean onSwipeLeft() {
                calls.add("left");
                return true;
            }

            @Override
            public boolean onSwipeRight() {
                calls.add("right");
                return true;
            }
        });
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        // 280 px to the right in 100 ms is expected to count as a right swipe.
        touch(grid, 20, 300);
        touch(grid, 300, 20);
        // No movement, so instead of a swipe the touch becomes a click on item "a" under x 20.
        touch(grid, 20, 20);
        assertEquals(Arrays.asList("right", "left", "click a"), calls);
    }
}
