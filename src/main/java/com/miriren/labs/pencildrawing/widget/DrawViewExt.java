/*
 * Provides a finger-drawing view that turns each completed stroke into a full-size bitmap snapshot
 * and keeps those snapshots for undo and redo. Touch events build a smoothed path, which onDraw
 * paints over the snapshot currently on display. On finger up, touch_up merges the path into a new
 * snapshot, appends it to a six-entry history and makes it the displayed one. Undo and redo move
 * snapshots between the history and an undone stack. Starting a new stroke or calling clearDrawing
 * discards the redo entries.
 */
package com.miriren.labs.pencildrawing.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawViewExt extends View {
    private boolean activateDrawing = true;
    /**
     * These are set only in onSizeChanged. Until then they are zero, so Bitmap.createBitmap in
     * touch_up throws, the catch swallows the exception, and the stroke is not kept.
     */
    public int width;
    public int height;

    private boolean isClear = false;

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;
    private Paint mPaint;
    /**
     * Undone snapshots, newest last. They are reachable by redo until the next stroke starts.
     */
    private ArrayList<BitmapExtDraw> bitmapsUndone = new ArrayList<BitmapExtDraw>(6);
    /**
     * Holds zero or one entry: the snapshot onDraw paints and touch_up draws new strokes onto.
     */
    private ArrayList<BitmapExtDraw> bitmapsExt = new ArrayList<BitmapExtDraw>(1);
    /**
     * Stroke history, oldest first, capped at six entries by touch_up.
     */
    private ArrayList<BitmapExtDraw> bitmapsFull = new ArrayList<BitmapExtDraw>(6);

    Context context;
    public DrawViewExt(Context c) {
        super(c);

        setFocusable(true);
        setFocusableInTouchMode(true);
        this.context=c;
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mCanvas = new Canvas();

    }

    public void setPaint(Paint p) {
        this.mPaint = p;
    }

    public void setActivateDrawing(boolean activateDrawing) {
        this.activateDrawing = activateDrawing;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    public void onClickUndo () {

        // The newest entry moves to undone and the one before it is shown; an entry drawn on the
        // blank canvas leaves it blank again.
        if (bitmapsFull.size()>1 || (bitmapsFull.size()==1 && bitmapsFull.get(0).isClearedBitmap()))
        {
            // For example, with history [A,B,C], B becomes the displayed snapshot, C moves to
            // undone, and history becomes [A,B]. With a single blank-based A, nothing is
            // displayed, leaving an empty view.
            bitmapsExt.clear();
            if (bitmapsFull.size()>1)
                bitmapsExt.add(bitmapsFull.get(bitmapsFull.size()-2));

            bitmapsUndone.add(bitmapsFull.get(bitmapsFull.size()-1));
            bitmapsFull.remove(bitmapsFull.get(bitmapsFull.size()-1));
            invalidate();
        }

    }


    public void onClickRedo (){

        if (bitmapsUndone.size()>0)
        {

            // The most recently undone snapshot returns to the end of the history and becomes the
            // displayed one.
            bitmapsFull.add(bitmapsUndone.get(bitmapsUndone.size()-1));
            bitmapsExt.clear();
            bitmapsExt.add(bitmapsUndone.remove(bitmapsUndone.size()-1));
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are ignored so that earlier positive dimensions are kept.
        if (w>0)
            width=w;
        if (h>0)
            height=h;

    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        super.onDraw(canvas);
        if (bitmapsExt.size()>0)
        {
            // Only the newest displayed snapshot is painted, and the in-progress stroke is drawn
            // on top of it.
            canvas.drawBitmap(bitmapsExt.get(bitmapsExt.size()-1).getBitmap(), 0, 0, mBitmapPaint);
        }
        canvas.drawPath(mPath, mPaint);

    }

    private float mX;
    private float mY;
    /**
     * A move is ignored unless it covers at least 4 px on some axis, for example a step of (3,3)
     * from the last point.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private void touch_start(float x, float y) {
        // A fresh stroke invalidates the redo stack.
        bitmapsUndone.clear();
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The previous point is the control point and the midpoint is the end point. For
            // example, going from (0,0) to (10,4) curves toward (5,2), which smooths the line
            // between touch samples.
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    }

    boolean cameFromClear=false;
    private void touch_up() {


        // Closes the path at the last accepted point, not the final touch position.
        mPath.lineTo(mX, mY);
        try{
            // Each stroke gets its own new bitmap that copies the displayed snapshot plus the
            // path, so earlier history entries keep their own pixels.
            mBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            if(bitmapsExt.isEmpty()){
                canvas.drawPath(mPath, mPaint);
            }else for(BitmapExtDraw b:bitmapsExt){
                canvas.drawBitmap(b.getBitmap(), 0, 0, mBitmapPaint);
                canvas.drawPath(mPath, mPaint);
            }

            // True when the stroke started from a blank view. Undo uses this to allow undoing back
            // to blank.
            cameFromClear = bitmapsExt.isEmpty();
            bitmapsExt.clear();
            // keep at most six steps of history
            if (bitmapsFull.size()==6)
                bitmapsFull.remove(0);
            bitmapsExt.add(new BitmapExtDraw(mBitmap, cameFromClear));
            bitmapsFull.add(new BitmapExtDraw(mBitmap, cameFromClear));
            // The stroke now lives in the bitmap, so a new empty path stops onDraw from drawing it
            // a second time.
            mPath = new Path();
        }catch (Exception e){
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activateDrawing)
        {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
        }

        // The event is consumed even when drawing is disabled.
        return true;
    }

    public void clearDrawing () {

        bitmapsExt.clear();
        bitmapsUndone.clear();
        bitmapsFull.clear();

        invalidate();
    }

    public boolean hasBitmap() {
        return bitmapsFull.size() > 0;
    }

    /**
     * Returns the newest history snapshot, or null once history is empty, for example after
     * clearDrawing.
     */
    public Bitmap getLastImage() {
        if(hasBitmap()){
            return bitmapsFull.get(bitmapsFull.size() - 1).getBitmap();
        }

        return null;
    }
}
