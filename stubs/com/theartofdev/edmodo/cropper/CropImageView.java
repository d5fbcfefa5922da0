// Working replacement of CropImageView from android-image-cropper (com.theartofdev.edmodo), which
// no registry here serves; written from the editor's calls (initializeCrop2), not from the library.
// It shows the image fitted in the view with a crop window that the user moves (drag inside it)
// and sizes (drag a corner), kept to the aspect ratio when one is fixed. getCroppedImage returns
// the part of the rotated and flipped image under the window, at the image's pixel resolution.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private static final int MOVE = 4;

    private Bitmap source;
    /** The source after the rotations and flips, in the order they were asked for. */
    private Bitmap image;
    private final Matrix transform = new Matrix();
    /** The crop window, in pixels of image. */
    private final RectF window = new RectF();
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean fixedAspect;
    /** Corner being dragged (bit 0: right, bit 1: bottom), MOVE for the whole window, -1 none. */
    private int drag = -1;
    private float lastX, lastY;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** A new image starts unrotated and unflipped, with the initial window. */
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        transform.reset();
        update();
    }

    /** Rotates the shown image by degrees clockwise (negative: counter-clockwise). */
    public void rotateImage(int degrees) {
        transform.postRotate(degrees);
        update();
    }

    /** Mirrors the shown image left to right; the window is mirrored with it. */
    public void flipImageHorizontally() {
        transform.postScale(-1, 1);
        RectF old = new RectF(window);
        update();
        if (image != null) {
            window.set(image.getWidth() - old.right, old.top, image.getWidth() - old.left, old.bottom);
        }
    }

    /** Fixes the window to width:height = aspectRatioX:aspectRatioY. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        fixedAspect = true;
        resetWindow();
    }

    /** Keeps the window to the current ratio (1:1 until one is set) or frees it. */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        fixedAspect = fixAspectRatio;
        resetWindow();
    }

    /** Frees the window and sets it to the whole image. */
    public void clearAspectRatio() {
        aspectX = 1;
        aspectY = 1;
        fixedAspect = false;
        resetWindow();
    }

    /** The image is always shown whole, fitted in the view; there is no zoom. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
    }

    /** Cropping is done at once on the caller's thread, so there is no progress to show. */
    public void setShowProgressBar(boolean showProgressBar) {
    }

    /** A new bitmap with the pixels of the rotated and flipped image under the window. */
    public Bitmap getCroppedImage() {
        Rect r = new Rect();
        window.round(r);
        Bitmap out = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(image, r, new Rect(0, 0, r.width(), r.height()), null);
        return out;
    }

    private void update() {
        image = source == null ? null
                : Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), transform, true);
        resetWindow();
    }

    /** The largest window of the fixed ratio centred in the image, or the whole image when free. */
    private void resetWindow() {
        if (image != null) {
            float w = image.getWidth(), h = image.getHeight();
            float ww = fixedAspect ? Math.min(w, h * aspectX / aspectY) : w;
            float wh = fixedAspect ? ww * aspectY / aspectX : h;
            window.set((w - ww) / 2, (h - wh) / 2, (w + ww) / 2, (h + wh) / 2);
        }
        invalidate();
    }

    private float scale() {
        return Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        float s = scale();
        canvas.save();
        canvas.translate((getWidth() - image.getWidth() * s) / 2, (getHeight() - image.getHeight() * s) / 2);
        canvas.scale(s, s);
        canvas.drawBitmap(image, 0, 0, bitmapPaint);
        canvas.save();
        canvas.clipOutRect(window);
        canvas.drawRect(0, 0, image.getWidth(), image.getHeight(), shadePaint);
        canvas.restore();
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density / s);
        canvas.drawRect(window, borderPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float s = scale();
        float x = (event.getX() - (getWidth() - image.getWidth() * s) / 2) / s;
        float y = (event.getY() - (getHeight() - image.getHeight() * s) / 2) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A corner is caught within 24 dp of the finger; elsewhere inside, the window moves.
                float slop = 24 * getResources().getDisplayMetrics().density / s;
                drag = window.contains(x, y) ? MOVE : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - cornerX(i)) < slop && Math.abs(y - cornerY(i)) < slop) {
                        drag = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == MOVE) {
                    window.offset(clamp(x - lastX, -window.left, image.getWidth() - window.right),
                            clamp(y - lastY, -window.top, image.getHeight() - window.bottom));
                } else if (drag >= 0) {
                    resize(drag, clamp(x, 0, image.getWidth()), clamp(y, 0, image.getHeight()), s);
                }
                invalidate();
                break;
            default:
                drag = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return drag >= 0 || event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    private float cornerX(int corner) {
        return (corner & 1) == 0 ? window.left : window.right;
    }

    private float cornerY(int corner) {
        return (corner & 2) == 0 ? window.top : window.bottom;
    }

    /** Moves the corner to (x, y) with the opposite corner held, shrinking one side to the fixed ratio. */
    private void resize(int corner, float x, float y, float s) {
        float ax = cornerX(corner ^ 1), ay = cornerY(corner ^ 2);
        int sx = (corner & 1) == 0 ? -1 : 1, sy = (corner & 2) == 0 ? -1 : 1;
        float w = sx * (x - ax), h = sy * (y - ay);
        if (fixedAspect) {
            if (w * aspectY > h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        float min = 32 * getResources().getDisplayMetrics().density / s;
        if (w < min || h < min) {
            return;
        }
        window.set(Math.min(ax, ax + sx * w), Math.min(ay, ay + sy * h), Math.max(ax, ax + sx * w), Math.max(ay, ay + sy * h));
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
