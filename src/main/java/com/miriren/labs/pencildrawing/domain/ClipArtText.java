/*
 * A draggable, resizable, rotatable text sticker built from R.layout.clipart_text, holding a
 * StrokedTextView and meant to sit in a RelativeLayout parent. Dragging the body moves it by its
 * left and top margins, the scale handle resizes it about its centre, the rotate handle turns it
 * about its centre, and the delete handle removes it from the parent. The handlers share baseline
 * fields that are set on ACTION_DOWN and used on ACTION_MOVE. The freeze flag blocks every change,
 * and the inner text view can be swapped through its setter.
 */
package com.miriren.labs.pencildrawing.domain;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miriren.labs.pencildrawing.R;
import com.miriren.labs.pencildrawing.widget.StrokedTextView;

public class ClipArtText extends RelativeLayout {
    public LayoutInflater mInflater;
    ImageButton btndel, btnscl, btnrot;
    ImageView imgring;
    StrokedTextView textVContent;
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout layGroup;
    RelativeLayout layBg;
    Context cntx;
    /**
     * Per-gesture baselines: drag offset, scale start point or rotation vector from the centre,
     * with pivx/pivy as the centre in parent coordinates.
     */
    int basex, basey, pivx, pivy;
    int basew, baseh;
    float startDegree;
    int margl, margt;
    /**
     * When true, the handles still appear on touch but nothing moves, resizes, rotates or gets
     * deleted.
     */
    boolean freeze = false;
    private boolean isActive;


    public ClipArtText(Context context1) {
        super(context1);
        cntx = context1;
        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;

        mInflater = (LayoutInflater) cntx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart_text, this, true);

        btndel = (ImageButton) findViewById(R.id.del);
        btnrot = (ImageButton) findViewById(R.id.rotate);
        btnscl = (ImageButton) findViewById(R.id.sacle);
        imgring = (ImageView) findViewById(R.id.image);
        // Starts at 250 by 200 px; scaling only applies an axis whose result is above 150 px.
        layoutParams = new RelativeLayout.LayoutParams(250, 200);
        layGroup.setLayoutParams(layoutParams);
        textVContent = (StrokedTextView) findViewById(R.id.clipart_txt);

        this.setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(cntx,
                    new GestureDetector.SimpleOnGestureListener() {
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

            // Shows the handles before the freeze check and returns true so later MOVE events keep
            // arriving.
            public boolean onTouch(View v, MotionEvent event) {
                visiball();
                if (!freeze) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            gestureDetector.onTouchEvent(event);
                            // Drawn above sibling stickers from the first touch.
                            layGroup.bringToFront();
                            layGroup.performClick();
                            // Keeps the finger's offset inside the sticker, e.g. rawY 700 with
                            // topMargin 450 stores 250, so a move to 720 sets topMargin 470.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            layBg = (RelativeLayout) getParent();
                            // The new left must lie between minus two thirds of the width and the
                            // parent width minus a third of it; for width 250 that is -166 < left
                            // < parentWidth - 83, and out-of-range axes keep their old margin.
                            if ((x - basex) > -(layGroup.getWidth() * 2 / 3)
                                    && (x - basex) < (layBg.getWidth() - layGroup
                                    .getWidth() / 3)) {
                                layoutParams.leftMargin = x - basex;
                            }
                            if ((y - basey) > -(layGroup.getHeight() * 2 / 3)
                                    && (y - basey) < (layBg.getHeight() - layGroup
                                    .getHeight() / 3)) {
                                layoutParams.topMargin = y - basey;
                            }
                            // Large negative right and bottom margins stop the parent edges from
                            // constraining the view, leaving left and top to position it.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            layGroup.setLayoutParams(layoutParams);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }

                }
                return true;
            }
        });

        btnscl.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!freeze) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int ax, ay;
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();

                            basex = x;
                            basey = y;

                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();
                            int[] location = new int[2];
                            layGroup.getLocationOnScreen(location);
                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;

                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Drag angle normalised to 0..360 and rotated by the view's rotation,
                            // so the drag is projected onto the sticker's own axes.
                            float degree = (float) Math.toDegrees(Math.atan2(y
                                    - basey, x - basex));

                            if (degree < 0) {
                                degree += 360;
                            }
                            ax = x - basex;
                            ay = y - basey;
                            int hs = ax * ax + ay * ay;
                            // E.g. at rotation 90 a straight downward drag of 60 has angle 90,
                            // relative angle 0, so valw 60 and valz 0: the sticker widens along
                            // its rotated axis.
                            int valw = (int) (Math.sqrt(hs) * Math.cos(Math
                                    .toRadians(degree - layGroup.getRotation())));
                            int valz = (int) (Math.sqrt(hs) * Math.sin(Math
                                    .toRadians(degree - layGroup.getRotation())));
                            // Size grows by twice the projection while the margin moves back by it
                            // once, keeping the centre in place; 250 plus 120 gives 370.
                            int newWidth = valw * 2 + basew;
                            int newHeight = valz * 2 + baseh;

                            // Reset layout Width
                            if (newWidth > 150) {
                                // Applied only above 150 px, otherwise this axis keeps its size
                                // and margin.
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = margl - valw;
                            }

                            // Reset layout height
                            if (newHeight > 150) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = margt - valz;
                            }

                            layGroup.setLayoutParams(layoutParams);

                            // Notifies any long-click listener after each resize step.
                            layGroup.performLongClick();

                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return true;
                }

                // Frozen here, so the handle returns true and consumes the event either way.
                return freeze;
            }

        });

        btnrot.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!freeze) {
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    layBg = (RelativeLayout) getParent();
                    int location[] = new int[2];
                    layBg.getLocationOnScreen(location);
                    // Touch point converted to parent coordinates to match the margin-based pivot.
                    int x = (int) event.getRawX() - location[0];
                    int y = (int) event.getRawY() - location[1];
                    int dx, dy;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            startDegree = layGroup.getRotation();
                            pivx = layoutParams.leftMargin + getWidth() / 2;
                            // Pivot at the sticker's centre, from its margins and half its size.
                            pivy = layoutParams.topMargin + getHeight() / 2;
                            basex = x - pivx;
                            // y is measured upward from the pivot so atan2 gives counter-clockwise
                            // angles.
                            basey = pivy - y;
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            dx = pivx;
                            dy = pivy;

                            // Clockwise turn since ACTION_DOWN; e.g. start at 90 degrees (straight
                            // above) and finger now at 0 degrees (right) gives 90, wrapped into
                            // 0..360 when negative and truncated to whole degrees.
                            int da = (int) (Math.toDegrees(Math.atan2(basey,
                                    basex)) - Math.toDegrees(Math.atan2(dy - y, x
                                    - dx)));

                            if (da < 0) {
                                da += 360;
                            }

                            // Added to the rotation at gesture start and kept within 0..360;
                            // unlike the image sticker, no separate copy of the angle is stored.
                            layGroup.setRotation((startDegree + da) % 360);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return true;
                }
                return freeze;

            }

        });

        btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete handle does nothing while frozen.
                if (!freeze) {
                    layBg = (RelativeLayout) getParent();
                    // The parent's click runs first, while this view is still its child.
                    layBg.performClick();
                    isActive = false;
                    layBg.removeView(layGroup);
                }

            }
        });
    }

    /**
     * Hides the handles and ring, leaving only the text; visiball shows them again.
     */
    public void disableAll() {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
    }

    public void setLocation() {
        layBg = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup
                .getLayoutParams();
        // Random margins in the range 0 up to the parent size minus 400; this needs an attached,
        // measured parent, and smaller parents give negative margins.
        layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(layoutParams);
    }

    public void visiball() {
        btndel.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public StrokedTextView getTextVContent() {
        return textVContent;
    }

    /**
     * Replaces only the reference returned by the getter; the view shown in the layout is not
     * changed by this call.
     */
    public void setTextVContent(StrokedTextView textVContent) {
        this.textVContent = textVContent;
    }
}
