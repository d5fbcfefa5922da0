package com.miriren.labs.pencildrawing;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Pixel helpers of the editor: NV21 bytes for the native cartoon, the Laplace effects and the
 * place of the bitmap inside the image view.
 */
public class FilterFrameUtils {

    /**
     * The bitmap's top-left width x height pixels as NV21 (BT.601): the Y plane, then one V,U
     * pair for each 2x2 block, (width + 1) / 2 pairs a row.
     */
    public static byte[] getNV21(int width, int height, Bitmap bitmap) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int chromaWidth = (width + 1) / 2;
        // Y takes one byte a pixel, then two bytes for each chroma pair: chromaWidth pairs a row
        // over (height + 1) / 2 rows. For 5 x 3 that is 15 + 2 * 3 * 2 = 27 bytes.
        byte[] nv21 = new byte[width * height + 2 * chromaWidth * ((height + 1) / 2)];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = argb[j * width + i];
                int r = (pixel >> 16) & 0xFF, g = (pixel >> 8) & 0xFF, b = pixel & 0xFF;
                // Fixed-point BT.601 with coefficients scaled by 256. Adding 128 rounds before the
                // shift, and adding 16 lifts the result into the 16-235 range. White gives (220 *
                // 255 + 128) >> 8 = 219, plus 16 = 235.
                nv21[j * width + i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma comes from the top-left pixel of each 2x2 block, not from an average. The
                // alpha byte is never read.
                if (j % 2 == 0 && i % 2 == 0) {
                    int uv = width * height + 2 * ((j / 2) * chromaWidth + i / 2);
                    // NV21 puts V before U in each pair, and both are centred on 128.
                    nv21[uv] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    /** Dark Laplace edges on white. */
    public static Bitmap laplaceSketch(int[] argb, int width, int height) {
        return laplace(argb, width, height, false);
    }

    /** The Laplace edges in their own colours on black. */
    public static Bitmap laplaceColors(int[] argb, int width, int height) {
        return laplace(argb, width, height, true);
    }

    private static Bitmap laplace(int[] argb, int width, int height, boolean colors) {
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Neighbours outside the image repeat the edge pixel, so the border needs no
                // special case and a flat border gives no edge.
                int[] near = {argb[y * width + Math.max(x - 1, 0)], argb[y * width + Math.min(x + 1, width - 1)],
                        argb[Math.max(y - 1, 0) * width + x], argb[Math.min(y + 1, height - 1) * width + x]};
                int pixel = 0xFF000000;
                int sum = 0;
                // Shifts 0, 8 and 16 are blue, green and red. Alpha is left out and set opaque.
                for (int shift = 0; shift <= 16; shift += 8) {
                    int edge = 4 * ((argb[y * width + x] >> shift) & 0xFF);
                    for (int n : near) {
                        edge -= (n >> shift) & 0xFF;
                    }
                    // Doubled and capped at 255. A centre of 100 with neighbours of 90 gives 400 -
                    // 360 = 40, shown as 80.
                    edge = Math.min(255, 2 * Math.abs(edge));
                    pixel |= edge << shift;
                    sum += edge;
                }
                // The mean of the three edges is taken from white, so flat areas stay 255 and
                // strong edges go dark.
                int grey = 255 - sum / 3;
                out[y * width + x] = colors ? pixel : 0xFF000000 | grey * 0x010101;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Offsets of the drawn bitmap inside the image view: [0] vertical, [1] horizontal, from the
     * image matrix. With includeLayout the view's padding, inside which that matrix places the
     * bitmap, is added, so the offsets count from the view's edges.
     */
    public static int[] getBitmapOffset(ImageView img, boolean includeLayout) {
        float[] values = new float[9];
        img.getImageMatrix().getValues(values);
        int[] offset = {(int) values[Matrix.MTRANS_Y], (int) values[Matrix.MTRANS_X]};
        if (includeLayout) {
            offset[0] += img.getPaddingTop();
            offset[1] += img.getPaddingLeft();
        }
        return offset;
    }
}
