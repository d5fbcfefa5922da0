package com.miriren.labs.pencildrawing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Colour operations and blends of the effects, enhancers and frames. Each one returns a new
 * bitmap and leaves its inputs as they are, so callers may recycle the inputs afterwards.
 */
public class ImageHelper {

    /**
     * The config of the bitmap; a bitmap without one (some hardware or odd formats) gets
     * ARGB_8888.
     */
    public static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        return config != null ? config : Bitmap.Config.ARGB_8888;
    }

    private static Bitmap filtered(Bitmap src, ColorFilter filter) {
        // The result is always ARGB_8888, whatever src's config, and src is drawn unscaled at 0,0.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(result).drawBitmap(src, 0, 0, paint);
        return result;
    }

    private static Bitmap filtered(Bitmap src, ColorMatrix matrix) {
        return filtered(src, new ColorMatrixColorFilter(matrix));
    }

    public static Bitmap toGrayscale(Bitmap src) {
        return updateSat(src, 0f);
    }

    /** Saturation factor: 0 gives grey, 1 keeps the image, 1.8 makes the colours stronger. */
    public static Bitmap updateSat(Bitmap src, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return filtered(src, matrix);
    }

    /**
     * Multiplies the colours by the tint and keeps light, shade and alpha, so white leaves the
     * bitmap as it is. Frames and textures take their colour this way.
     */
    public static Bitmap tintImage(Bitmap src, int color) {
        // The colour's alpha byte is dropped. Each channel is scaled by its tint value / 255, so
        // 0x808080 halves the image.
        return filtered(src, new LightingColorFilter(color & 0xFFFFFF, 0));
    }

    /**
     * Screens the tint over the bitmap: black strokes of a sketch take the tint and white paper
     * stays white, so black leaves the bitmap as it is.
     */
    public static Bitmap tintImage2(Bitmap src, int color) {
        // Screen per channel: out = s * (1 - c / 255) + c. Paper at 255 stays 255, and a black
        // stroke becomes c, so tint 0x4080C0 gives strokes of 64, 128, 192.
        float r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        return filtered(src, new ColorMatrix(new float[]{
                1 - r / 255, 0, 0, 0, r,
                0, 1 - g / 255, 0, 0, g,
                0, 0, 1 - b / 255, 0, b,
                0, 0, 0, 1, 0}));
    }

    public static Bitmap invert(Bitmap src) {
        // Each channel becomes 255 - c and alpha is kept. The offsets are on the 0-255 scale of
        // ColorMatrix.
        return filtered(src, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** The photographic negative, which is the inverted image. */
    public static Bitmap negative(Bitmap src) {
        return invert(src);
    }

    public static Bitmap createInvertedBitmap(Bitmap src) {
        return invert(src);
    }

    /** A black-and-white photo: the grey image. */
    public static Bitmap blackAndWhite(Bitmap src) {
        return toGrayscale(src);
    }

    public static Bitmap setSepiaColorFilter(Bitmap src) {
        // The rows add up to about 1.35, 1.20 and 0.94, so bright pixels clip: white becomes 255,
        // 255, 239.
        return filtered(src, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /**
     * Colour dodge of src by the blurred negative: src / (1 - blurred), channel by channel, which
     * turns flat areas white and leaves strokes where src has edges. With darker set the result
     * is multiplied by itself, which deepens the strokes and brings out detail.
     */
    public static Bitmap ColorDodgeBlend(Bitmap blurred, Bitmap src, boolean darker) {
        int width = src.getWidth();
        // Sizes come from src. The blurred bitmap must be at least as wide and as high, or
        // getPixels throws.
        int height = src.getHeight();
        int[] base = new int[width * height];
        int[] blend = new int[width * height];
        src.getPixels(base, 0, width, 0, 0, width, height);
        blurred.getPixels(blend, 0, width, 0, 0, width, height);
        for (int i = 0; i < base.length; i++) {
            // The output is opaque; the alpha of both inputs is dropped.
            int pixel = 0xFF000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                int s = (base[i] >> shift) & 0xFF;
                int b = (blend[i] >> shift) & 0xFF;
                // A b of 255 gives 255 directly, which avoids a division by zero. s = 100 and b =
                // 128 give 100 * 255 / 127 = 200.
                int v = b == 255 ? 255 : Math.min(255, s * 255 / (255 - b));
                if (darker) {
                    // Squaring on the 0-255 scale: 200 becomes 156, 100 becomes 39, and 255 stays
                    // 255, so only mid and dark tones deepen.
                    v = v * v / 255;
                }
                pixel |= v << shift;
            }
            base[i] = pixel;
        }
        return Bitmap.createBitmap(base, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Draws layer over base, stretched to base's size, with the Porter-Duff mode: base is the
     * destination and layer the source of the mode.
     */
    public static Bitmap applyOverlay2Images(Bitmap base, Bitmap layer, PorterDuff.Mode mode) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Base goes down first with no paint, so it is the destination the mode blends into.
        canvas.drawBitmap(base, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        // A null source rect takes the whole layer, scaled to fill base whatever its own size.
        canvas.drawBitmap(layer, null, new Rect(0, 0, base.getWidth(), base.getHeight()), paint);
        return result;
    }

    /** The drawable resource, stretched to the bitmap's size, laid over it in the mode. */
    public static Bitmap applyOverlay(Resources resources, Bitmap bitmap, PorterDuff.Mode mode, int drawableRes) {
        Bitmap overlay = BitmapFactory.decodeResource(resources, drawableRes);
        Bitmap result = applyOverlay2Images(bitmap, overlay, mode);
        // The decoded overlay is needed only for the draw, so it is recycled here. The result
        // keeps its own pixels.
        overlay.recycle();
        return result;
    }
}
