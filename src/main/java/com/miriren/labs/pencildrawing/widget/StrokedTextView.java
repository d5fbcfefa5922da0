package com.miriren.labs.pencildrawing.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text twice: first as an outline of the stroke colour and width, then
 * filled with the text colour on top. The width is in dp; 0 draws a one-pixel outline.
 */
public class StrokedTextView extends TextView {

    /**
     * Fully transparent by default, so the outline pass draws nothing until a stroke colour is
     * set.
     */
    private int strokeColor = 0x00000000;
    private float strokeWidth;
    // While onDraw swaps the text colour, the invalidate that setTextColor asks for is dropped.
    private boolean drawing;

    public StrokedTextView(Context context) {
        super(context);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    /**
     * The width is in dp and is turned into pixels at draw time.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    public void invalidate() {
        if (!drawing)
            super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList textColors = getTextColors();
        TextPaint paint = getPaint();
        drawing = true;
        // The outline goes first so the fill covers its inner half, leaving only the outer half of
        // the stroke around each glyph.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // For example, 2 dp at density 3 gives a 6 px stroke.
        paint.setStrokeWidth(strokeWidth * getResources().getDisplayMetrics().density);
        // setTextColor asks for an invalidate. The drawing flag drops it, or every frame would
        // schedule another.
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // This restores the whole ColorStateList, not one colour, so state colours such as pressed
        // still apply to the fill.
        setTextColor(textColors);
        super.onDraw(canvas);
        drawing = false;
    }
}
