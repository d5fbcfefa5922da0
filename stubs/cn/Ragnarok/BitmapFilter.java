// Working replacement of cn.Ragnarok.BitmapFilter, a bitmap filter library that no registry here
// serves; written from the editor's calls, not from the library. It does the three styles the
// editor asks for: 9, the black and white block print of the block effects; 13, "lomish"; 14, "hdr".
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapFilter {

    public static final int BLOCK_STYLE = 9;
    public static final int LOMO_STYLE = 13;
    public static final int HDR_STYLE = 14;

    /**
     * Returns a new bitmap with the style applied; bitmap is left as it is. BLOCK_STYLE takes six
     * options (int strength, int blockSize, boolean darker, boolean outline, boolean lighter,
     * boolean negative), read in blockStyle.
     */
    public static Bitmap changeStyle(Bitmap bitmap, int styleNo, Object... options) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        switch (styleNo) {
            case BLOCK_STYLE:
                blockStyle(px, w, h, (Integer) options[0], (Integer) options[1], (Boolean) options[2],
                        (Boolean) options[3], (Boolean) options[4], (Boolean) options[5]);
                break;
            case LOMO_STYLE:
                lomo(px, w, h);
                break;
            case HDR_STYLE:
                hdr(px, w, h);
                break;
            default:
                // Only these three style numbers are handled here and any other throws, while the
                // library has further styles under other numbers.
                throw new IllegalArgumentException("style " + styleNo + " is not done here");
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Block print: black ink on white paper. A pixel takes ink where the image is dark (luminance
     * under a threshold) or where it is darker than its neighbourhood (an edge or a line).
     * strength (the editor passes 50..150, 100 by default) raises the threshold and the edge
     * sensitivity with it; blockSize is the radius of the neighbourhood, so a larger one gives
     * broader, blockier strokes. darker and lighter move the threshold up or down (the dark and
     * light blocks); outline inks the edges only, with no solid areas (the light block 2);
     * negative prints white on black (the dark block 2).
     */
    private static void blockStyle(int[] px, int w, int h, int strength, int blockSize, boolean darker,
                                   boolean outline, boolean lighter, boolean negative) {
        int[] lum = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            lum[i] = luminance(px[i]);
        }
        int[] mean = boxBlur(lum, w, h, Math.max(1, blockSize));
        float threshold = 80f * strength / 100 + (darker ? 40 : 0) - (lighter ? 40 : 0);
        float edge = 1200f / strength;
        for (int i = 0; i < px.length; i++) {
            boolean ink = lum[i] < mean[i] - edge || (!outline && lum[i] < threshold);
            px[i] = ink != negative ? Color.BLACK : Color.WHITE;
        }
    }

    /** Lomo: more contrast and saturation, and a vignette darkening towards the corners. */
    private static void lomo(int[] px, int w, int h) {
        float cx = w / 2f, cy = h / 2f, far = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, p = px[i];
                float vignette = 1 - 0.6f * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / far;
                float g = luminance(p);
                int[] c = {Color.red(p), Color.green(p), Color.blue(p)};
                for (int k = 0; k < 3; k++) {
                    float v = (c[k] - 128) * 1.3f + 128;
                    v = g + (v - g) * 1.4f;
                    c[k] = clamp(v * vignette);
                }
                px[i] = Color.argb(Color.alpha(p), c[0], c[1], c[2]);
            }
        }
    }

    /**
     * HDR: local contrast boost. Each channel moves away from its mean over a wide neighbourhood
     * (a twentieth of the larger side), so detail stands out in both shadows and highlights.
     */
    private static void hdr(int[] px, int w, int h) {
        int r = Math.max(2, Math.max(w, h) / 20);
        int[][] ch = new int[3][px.length];
        for (int i = 0; i < px.length; i++) {
            ch[0][i] = Color.red(px[i]);
            ch[1][i] = Color.green(px[i]);
            ch[2][i] = Color.blue(px[i]);
        }
        int[][] mean = {boxBlur(ch[0], w, h, r), boxBlur(ch[1], w, h, r), boxBlur(ch[2], w, h, r)};
        for (int i = 0; i < px.length; i++) {
            px[i] = Color.argb(Color.alpha(px[i]), clamp(ch[0][i] * 2f - mean[0][i]),
                    clamp(ch[1][i] * 2f - mean[1][i]), clamp(ch[2][i] * 2f - mean[2][i]));
        }
    }

    private static int luminance(int p) {
        return (299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p)) / 1000;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }

    /** Mean over the (2r+1) square round each value, rows then columns, edges repeated. */
    private static int[] boxBlur(int[] in, int w, int h, int r) {
        int[] tmp = new int[in.length], out = new int[in.length];
        for (int y = 0; y < h; y++) {
            blurLine(in, tmp, y * w, 1, w, r);
        }
        for (int x = 0; x < w; x++) {
            blurLine(tmp, out, x, w, h, r);
        }
        return out;
    }

    private static void blurLine(int[] in, int[] out, int start, int step, int n, int r) {
        int sum = 0;
        for (int k = -r; k <= r; k++) {
            sum += in[start + Math.max(0, Math.min(n - 1, k)) * step];
        }
        for (int k = 0; k < n; k++) {
            out[start + k * step] = sum / (2 * r + 1);
            sum += in[start + Math.min(n - 1, k + r + 1) * step] - in[start + Math.max(0, k - r) * step];
        }
    }
}
