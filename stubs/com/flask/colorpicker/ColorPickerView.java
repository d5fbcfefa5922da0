// Working replacement of ColorPickerView from QuadFlask's colorpicker
// (com.github.QuadFlask:colorpicker), which no registry here serves; written from the editor's calls.
// A colour wheel (hue round the circle, saturation from the centre out) above a lightness slider,
// drawn with Canvas. A touch picks hue and saturation on the wheel or lightness on the slider; when
// the finger lifts, the colour is selected and reported to the OnColorSelectedListener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * CIRCLE is the only type in this stub, while the library's WHEEL_TYPE also has FLOWER.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    /** The picked colour as hue (degrees), saturation and value (lightness), each of the last two 0..1. */
    private final float[] hsv = {0, 0, 1};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private OnColorSelectedListener listener;
    private boolean touchOnSlider;

    public ColorPickerView(Context context) {
        super(context);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(hsv);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(Math.round(280 * dp), widthMeasureSpec);
        setMeasuredDimension(w, w + Math.round(48 * dp));
    }

    private float pad() {
        return 16 * dp;
    }

    private float radius() {
        return getWidth() / 2f - pad();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = getWidth() / 2f, r = radius();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new SweepGradient(c, c, HUES, null));
        canvas.drawCircle(c, c, r, paint);
        paint.setShader(new RadialGradient(c, c, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(c, c, r, paint);
        paint.setShader(null);
        paint.setColor(Color.argb(Math.round((1 - hsv[2]) * 255), 0, 0, 0));
        canvas.drawCircle(c, c, r, paint);

        float top = getWidth(), bottom = getHeight() - pad();
        float left = pad(), right = getWidth() - pad();
        paint.setShader(new LinearGradient(left, 0, right, 0, Color.BLACK,
                Color.HSVToColor(new float[]{hsv[0], hsv[1], 1}), Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setShader(null);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * dp);
        paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        double a = Math.toRadians(hsv[0]);
        canvas.drawCircle(c + (float) Math.cos(a) * hsv[1] * r, c + (float) Math.sin(a) * hsv[1] * r, 6 * dp, paint);
        float x = left + hsv[2] * (right - left);
        canvas.drawRect(x - 2 * dp, top - 2 * dp, x + 2 * dp, bottom + 2 * dp, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchOnSlider = y > getWidth() - pad();
        }
        if (touchOnSlider) {
            hsv[2] = Math.max(0, Math.min(1, (x - pad()) / (getWidth() - 2 * pad())));
        } else {
            float c = getWidth() / 2f;
            hsv[0] = (float) ((Math.toDegrees(Math.atan2(y - c, x - c)) + 360) % 360);
            hsv[1] = (float) Math.min(1, Math.hypot(x - c, y - c) / radius());
        }
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onColorSelected(getSelectedColor());
        }
        return true;
    }
}
