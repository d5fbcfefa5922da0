/*
 * A draggable, resizable, rotatable sticker that shows a drawable resource inside the
 * R.layout.clipart layout and is meant to sit in a RelativeLayout parent. Dragging the body moves
 * it by rewriting its left and top margins. The scale handle grows or shrinks it about its centre,
 * the rotate handle turns it about its centre, and the delete handle removes it from the parent.
 * The three touch handlers share basex/basey and layoutParams: each sets its baseline on
 * ACTION_DOWN and reads it on ACTION_MOVE. While freeze is true none of them changes the view, and
 * setColor tints the image and records the colour in the image tag.
 */
package com.miriren.labs.pencildrawing.domain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miriren.labs.pencildrawing.R;

public class ClipArt extends RelativeLayout {
    public LayoutInflater mInflater;
    ImageButton btndel, btnscl, btnrot;
    ImageView imgring;
    ImageView image;
    int imageIdOffset;
    RelativeLayout.LayoutParams layoutParams;
    RelativeLayout layGroup;
    RelativeLayout layBg;
    RelativeLayout clip;
    Context cntx;
    /**
     * Baselines written on ACTION_DOWN by whichever handler is in use: the finger-to-margin offset
     * for a drag, the raw touch point for scaling, and the touch vector from the centre for
     * rotation; pivx/pivy hold that centre in parent coordinates.
     */
    int basex, basey, pivx, pivy;
    int basew, baseh;
    /**
     * Mirrors the rotation the rotate handle applies, always in the range 0 to 360.
     */
    private float degreesCoco;
    float startDegree;
    /**
     * Left and top margins captured when a scale gesture starts, so every move is measured from
     * the same origin.
     */
    int margl, margt;
    boolean isShadow;
    int iv;
    String[] v;
    Bitmap originalBitmap;
    Bitmap shadowBitmap;
    int h;
    int pos;
    /**
     * When true, drag, scale, rotate and delete leave the view untouched, though touching the body
     * still shows the handles.
     */
    boolean freeze = false;
    float opacity = 1.0f;
    private boolean isActive;
    private int drawableImg;
    String imageUri;
    public ClipArt(Context context1, int imgDrawable) {
        super(context1);
        cntx = context1;
        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        setDegreesCoco(0f);
        this.drawableImg = imgDrawable;
        mInflater = (LayoutInflater) cntx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);

        btndel = (ImageButton) findViewById(R.id.del);
        btnrot = (ImageButton) findViewById(R.id.rotate);
        btnscl = (ImageButton) findViewById(R.id.sacle);
        imgring = (ImageView) findViewById(R.id.image);
        // Initial size is 260 by 260 px; scaling only applies an axis whose new size exceeds 150
        // px.
        layoutParams = new RelativeLayout.LayoutParams(260, 260);
        layGroup.setLayoutParams(layoutParams);
        image = (ImageView) findViewById(R.id.clipart);

        image.setImageResource(imgDrawable);

        // Tag 0 means no tint has been applied; setColor replaces it with the chosen colour.
        image.setTag(0);

        this.setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(cntx,
                    new GestureDetector.SimpleOnGestureListener() {
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

            // Always returns true so this view keeps receiving the MOVE events of the gesture.
            public boolean onTouch(View v, MotionEvent event) {
                visiball();
                if (!freeze) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            gestureDetector.onTouchEvent(event);
                            layGroup.bringToFront();
                            layGroup.performClick();
                            // Offset from finger to margin, e.g. rawX 500 with leftMargin 300
                            // gives 200, so a move to 560 puts the margin at 360 and the sticker
                            // does not jump under the finger.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            layBg = (RelativeLayout) getParent();
                            // Accepts a new left only between minus two thirds of the width and
                            // the parent width minus a third, so at least a third stays inside;
                            // for width 260 that is -173 < left < parentWidth - 86. Each axis is
                            // checked on its own.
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
                            // Far negative right and bottom margins let the left and top margins
                            // alone set the position without the parent edges squeezing the view.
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
                    // Re-read from the view so this handler edits the same params object the view
                    // currently uses.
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
                            // Angle of the drag vector in screen coordinates, normalised to
                            // 0..360, then rotated by the view's own rotation so the drag is split
                            // along the sticker's local axes.
                            float degree = (float) Math.toDegrees(Math.atan2(y
                                    - basey, x - basex));

                            if (degree < 0) {
                                degree += 360;
                            }
                            ax = x - basex;
                            ay = y - basey;
                            int hs = ax * ax + ay * ay;
                            // Example at rotation 0 with a drag of (30, 40): length 50 and angle
                            // 53.13 degrees give valw 30 and valz 40.
                            int valw = (int) (Math.sqrt(hs) * Math.cos(Math
                                    .toRadians(degree - layGroup.getRotation())));
                            int valz = (int) (Math.sqrt(hs) * Math.sin(Math
                                    .toRadians(degree - layGroup.getRotation())));
                            // Doubled because the margin also moves back by val, keeping the
                            // centre fixed; with basew 260 the example gives width 320 and
                            // leftMargin margl - 30.
                            int newWidth = valw * 2 + basew;
                            int newHeight = valz * 2 + baseh;

                            // Reset layout Width
                            if (newWidth > 150) {
                                // An axis whose new size would be 150 px or less keeps its
                                // previous size and margin, while the other axis may still change.
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = margl - valw;
                            }

                            // Reset layout height
                            if (newHeight > 150) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = margt - valz;
                            }

                            layGroup.setLayoutParams(layoutParams);

                            // Fires any long-click listener after each resize step.
                            layGroup.performLongClick();

                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return true;
                }
                // Reached only when frozen, so both paths return true and the handle consumes
                // every event.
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
                    // Touch point made relative to the parent so it can be compared with the
                    // margins.
                    int x = (int) event.getRawX() - location[0];
                    int y = (int) event.getRawY() - location[1];
                    int dx, dy;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            startDegree = layGroup.getRotation();
                            // Centre of the sticker in parent coordinates, from its layout margins
                            // and half its size.
                            pivx = layoutParams.leftMargin + getWidth() / 2;
                            pivy = layoutParams.topMargin + getHeight() / 2;
                            basex = x - pivx;
                            // The y axis is flipped so the angle follows the usual
                            // counter-clockwise maths convention.
                            basey = pivy - y;
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            dx = pivx;
                            dy = pivy;

                            // Start angle minus current angle, which is positive for clockwise
                            // motion; e.g. start vector (100, 0) at 0 degrees and the finger moved
                            // straight below the centre at -90 degrees gives da 90, a quarter turn
                            // clockwise. The int cast drops fractions.
                            int da = (int) (Math.toDegrees(Math.atan2(basey,
                                    basex)) - Math.toDegrees(Math.atan2(dy - y, x
                                    - dx)));

                            if (da < 0) {
                                da += 360;
                            }
                            setDegreesCoco((startDegree + da) % 360);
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
                // Frozen stickers ignore the delete handle.
                if (!freeze) {
                    layBg = (RelativeLayout) getParent();
                    // The parent's click handlers run while this sticker is still attached, before
                    // isActive is cleared and the view is removed.
                    layBg.performClick();
                    isActive = false;
                    layBg.removeView(layGroup);
                }
            }
        });
    }

    /**
     * Hides the delete label, all three handles and the ring, leaving only the image; visiball
     * reverses it.
     */
    public void disableAll() {
        btndel.setVisibility(INVISIBLE);
        findViewById(R.id.txtDel).setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
    }

    public ImageView getImageView() {
        return image;
    }

    /**
     * Reads the alpha of the image view, not the opacity field.
     */
    public float getOpacity() {

        return image.getAlpha();
    }

    /**
     * Drops the cached bitmap and fires the long-click listeners.
     */
    public void resetImage() {
        originalBitmap = null;
        layGroup.performLongClick();
    }

    public void setColor(int color) {
        // mutate gives this sticker its own drawable state, so other stickers of the same
        // resource keep their colours.
        image.getDrawable().mutate().setColorFilter(null);
        // Each output channel is 0.33 times the sum of R, G and B plus that channel of the colour,
        // alpha kept. E.g. grey 90 with colour red 100 gives R 189.1 and G and B 89.1, a
        // red-shifted grey.
        float[] mat = new float[]{
                0.33f, 0.33f, 0.33f, 0, Color.red(color),
                0.33f, 0.33f, 0.33f, 0, Color.green(color),
                0.33f, 0.33f, 0.33f, 0, Color.blue(color),
                0, 0, 0, 1, 0};
        ColorMatrixColorFilter ti = new ColorMatrixColorFilter(mat);
        image.getDrawable().setColorFilter(ti);
        // The tag keeps the applied colour so it can be read back later.
        image.setTag(color);
        layGroup.performLongClick();
    }

    public void setFreeze(boolean b) {
        freeze = b;
    }

    public void setImageId() {
        // Each call gives a new id: with a group id of 10 the first call sets 10 and the next sets
        // 11.
        image.setId(layGroup.getId() + imageIdOffset);
        imageIdOffset++;
    }

    public void setLocation() {
        layBg = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup
                .getLayoutParams();
        // Random margins in the range 0 up to the parent size minus 400; the sticker must already
        // be attached and the parent measured, and a parent under 400 px gives negative margins.
        layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(layoutParams);
    }

    public void visiball() {
        btndel.setVisibility(VISIBLE);
        findViewById(R.id.txtDel).setVisibility(VISIBLE);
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

    public int getDrawableImg() {
        return drawableImg;
    }

    public void setDrawableImg(int drawableImg) {
        this.drawableImg = drawableImg;
    }

    public float getDegreesCoco() {
        return degreesCoco;
    }

    public void setDegreesCoco(float degreesCoco) {
        this.degreesCoco = degreesCoco;
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

}
