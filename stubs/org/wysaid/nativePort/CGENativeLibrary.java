// Working replacement of CGENativeLibrary of gpuimage-plus (org.wysaid), a GPU renderer that no
// registry here serves and that this host could not run; written from the editor's calls, not
// from the library. filterImage_MultipleEffects runs the rules of its config in order and hands
// the pixel work on to the served JH Labs filters (com.jhlabs:filters) where they have the
// operation; vignette, shadow/highlight, haze and beautify are a few lines of pixel arithmetic.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import com.jabistudio.androidjhlabs.filter.JhlabsPixels;
import com.jhlabs.image.ContrastFilter;
import com.jhlabs.image.Curve;
import com.jhlabs.image.CurvesFilter;
import com.jhlabs.image.EdgeFilter;
import com.jhlabs.image.EmbossFilter;
import com.jhlabs.image.GammaFilter;
import com.jhlabs.image.GaussianFilter;
import com.jhlabs.image.GrayscaleFilter;
import com.jhlabs.image.HSBAdjustFilter;
import com.jhlabs.image.InvertFilter;
import com.jhlabs.image.LevelsFilter;
import com.jhlabs.image.RGBAdjustFilter;
import com.jhlabs.image.SaturationFilter;
import com.jhlabs.image.TransferFilter;
import com.jhlabs.image.UnsharpFilter;

import java.awt.image.BufferedImageOp;
import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleUnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CGENativeLibrary {

    private static final Pattern POINT = Pattern.compile("\\((\\d+)\\s*,\\s*(\\d+)\\)");

    /**
     * Returns a new bitmap: bmp, left as it is, with the rules of config applied in order. Each
     * rule begins with '@' and is a name and its numbers, as the editor writes them (for example
     * "@style edge 1 1.35 @adjust saturation 0"). intensity 1 gives the full result; lower values
     * mix it back toward bmp.
     */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] in = new int[w * h];
        bmp.getPixels(in, 0, w, 0, 0, w, h);
        int[] px = in;
        for (String rule : config.split("@")) {
            if (!rule.trim().isEmpty()) {
                px = rule(rule.trim(), px, w, h);
            }
        }
        px = mix(in, px, intensity);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** One rule on the w by h pixels px; returns new pixels. The rest value of each is noted. */
    private static int[] rule(String rule, int[] px, int w, int h) {
        String[] v = rule.split("\\s+");
        String name = v[0].equals("vignette") || v[0].equals("curve") ? v[0] : v[0] + " " + v[1];
        switch (name) {
            case "adjust brightness": {
                // -1 to 1, 0 at rest: a curve that keeps black and white, f * f at -1.
                float b = f(v, 2);
                return transfer(px, w, h, x -> x + b * x * (1 - x));
            }
            case "adjust contrast": {
                // 0 to 2, 1 at rest: the spread around mid grey.
                ContrastFilter contrast = new ContrastFilter();
                contrast.setContrast(f(v, 2));
                return filter(px, w, h, contrast);
            }
            case "adjust exposure": {
                // -2 to 2 stops, 0 at rest: each channel times 2 to that power.
                ContrastFilter exposure = new ContrastFilter();
                exposure.setBrightness((float) Math.pow(2, f(v, 2)));
                return filter(px, w, h, exposure);
            }
            case "adjust saturation":
                // 0 is grey, 1 at rest.
                return filter(px, w, h, new SaturationFilter(f(v, 2)));
            case "adjust hsl":
                // Hue, saturation and lightness, -1 to 1 each, 0 at rest; hue 1 is half a turn.
                return filter(px, w, h, new HSBAdjustFilter(f(v, 2) / 2, f(v, 3), f(v, 4)));
            case "adjust colorbalance":
                // Red, green and blue, -1 to 1 each, 0 at rest: the channel times 1 plus it.
                return filter(px, w, h, new RGBAdjustFilter(f(v, 2), f(v, 3), f(v, 4)));
            case "adjust whitebalance": {
                // Temperature -1 to 1, 0 at rest, warmer (more red, less blue) above it; then
                // tint, 1 at rest, which scales green.
                float warm = 0.3f * f(v, 2);
                return filter(px, w, h, new RGBAdjustFilter(warm, f(v, 3) - 1, -warm));
            }
            case "adjust level": {
                // Dark and light input levels (0 and 1 keep the range), then gamma 0 to 2, 1 at
                // rest, brighter above it.
                LevelsFilter levels = new LevelsFilter();
                levels.setLowLevel(f(v, 2));
                levels.setHighLevel(f(v, 3));
                return filter(px, w, h, levels, new GammaFilter(f(v, 4)));
            }
            case "adjust sharpen": {
                // 0 to 20, 0 at rest: an unsharp mask of a tenth of that amount.
                UnsharpFilter sharpen = new UnsharpFilter();
                sharpen.setAmount(f(v, 2) / 10);
                return filter(px, w, h, sharpen);
            }
            case "adjust shadowhighlight": {
                // Shadows and highlights, -150 to 150 each, 0 at rest: raised or lowered.
                float shadows = f(v, 2) / 150 * 0.4f, highlights = f(v, 3) / 150 * 0.4f;
                return transfer(px, w, h,
                        x -> x + shadows * (1 - x) * (1 - x) + highlights * x * x);
            }
            case "style edge": {
                // Mix with the picture (1 is the edges alone), then strength: the edges, bright on
                // black, times it.
                ContrastFilter strength = new ContrastFilter();
                strength.setBrightness(f(v, 3));
                return mix(px, filter(px, w, h, new EdgeFilter(), strength), f(v, 2));
            }
            case "style sketch": {
                // Mix with the picture: its edges, dark in grey on white.
                int[] sketch = filter(px, w, h, new GrayscaleFilter(), new EdgeFilter(),
                        new InvertFilter());
                return mix(px, sketch, f(v, 2));
            }
            case "style emboss": {
                // Relief height 1 to 4, mix with the picture, and the light's angle in degrees:
                // the picture in grey relief, lit from that angle.
                EmbossFilter emboss = new EmbossFilter();
                emboss.setBumpHeight(f(v, 2));
                emboss.setAzimuth((float) Math.toRadians(f(v, 4)));
                return mix(px, filter(px, w, h, emboss), f(v, 3));
            }
            case "style haze":
                return haze(px, w, h, f(v, 2), f(v, 3), f(v, 4), f(v, 5), f(v, 6));
            case "vignette":
                return vignette(px, w, h, f(v, 1), f(v, 2));
            case "beautify face":
                return beautify(px, w, h, f(v, 2), f(v, 3), f(v, 4));
            case "blur lerp": {
                // 0 to 1, 0 at rest: the picture mixed toward a Gaussian blur of it.
                int[] blur = filter(px, w, h, new GaussianFilter(Math.max(w, h) / 40f + 1));
                return mix(px, blur, f(v, 2));
            }
            case "curve":
                return curve(px, w, h, rule);
            default:
                // gpuimage-plus also has rules such as @blend and @krblend, which throw here, as
                // does any rule not listed above.
                throw new IllegalArgumentException("rule @" + rule + " is not done here");
        }
    }

    private static float f(String[] v, int i) {
        return Float.parseFloat(v[i]);
    }

    private static int[] filter(int[] px, int w, int h, BufferedImageOp... ops) {
        for (BufferedImageOp op : ops) {
            px = JhlabsPixels.filter(op, px, w, h);
        }
        return px;
    }

    /** Each colour channel (0 to 1) through f. */
    private static int[] transfer(int[] px, int w, int h, DoubleUnaryOperator f) {
        return filter(px, w, h, new TransferFilter() {
            @Override
            protected float transferFunction(float x) {
                return (float) f.applyAsDouble(x);
            }
        });
    }

    /** "RGB(x, y)(x, y)...": the three channels through the curve by those points (0 to 255). */
    private static int[] curve(int[] px, int w, int h, String rule) {
        List<float[]> points = new ArrayList<>();
        // gpuimage-plus also takes separate R, G and B curves; here every point in the rule,
        // whatever its label, goes into one curve for all three channels.
        for (Matcher m = POINT.matcher(rule); m.find(); ) {
            points.add(new float[]{Integer.parseInt(m.group(1)) / 255f,
                    Integer.parseInt(m.group(2)) / 255f});
        }
        Curve curve = new Curve();
        curve.x = new float[points.size()];
        curve.y = new float[points.size()];
        for (int i = 0; i < points.size(); i++) {
            curve.x[i] = points.get(i)[0];
            curve.y[i] = points.get(i)[1];
        }
        CurvesFilter curves = new CurvesFilter();
        curves.setCurve(curve);
        return filter(px, w, h, curves);
    }

    /**
     * Haze: each row mixed toward the haze colour (r, g, b, 0 to 1) by distance plus slope at the
     * top, falling to distance at the bottom; both -0.5 to 0.5, 0 at rest. Below 0 the mix goes
     * away from the haze colour, which clears haze.
     */
    private static int[] haze(int[] px, int w, int h, float distance, float slope,
                              float r, float g, float b) {
        int[] out = new int[px.length];
        int[] colour = {Math.round(r * 255), Math.round(g * 255), Math.round(b * 255)};
        for (int y = 0; y < h; y++) {
            float t = distance + slope * (1 - y / (float) Math.max(1, h - 1));
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x], q = p & 0xff000000;
                for (int k = 0; k < 3; k++) {
                    int c = p >> (16 - 8 * k) & 0xff;
                    q |= clamp(c + (colour[k] - c) * t) << (16 - 8 * k);
                }
                out[y * w + x] = q;
            }
        }
        return out;
    }

    /**
     * Vignette: within range of the centre (1 is the distance to a corner) the picture is kept;
     * beyond it the colour fades linearly toward low times itself (0 is black), reached one corner
     * distance further out. The editor's range runs from 1.1, which keeps all, down to 0.1.
     */
    private static int[] vignette(int[] px, int w, int h, float low, float range) {
        int[] out = new int[px.length];
        float cx = (w - 1) / 2f, cy = (h - 1) / 2f, far = (float) Math.max(1, Math.hypot(cx, cy));
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x - cx, y - cy) / far;
                float keep = 1 - Math.max(0, Math.min(1, d - range)) * (1 - low);
                int p = px[y * w + x], q = p & 0xff000000;
                for (int s = 0; s < 24; s += 8) {
                    q |= clamp((p >> s & 0xff) * keep) << s;
                }
                out[y * w + x] = q;
            }
        }
        return out;
    }

    /**
     * Beautify: smooths skin. Each channel moves toward a Gaussian blur of the picture (radius a
     * hundredth of the given width or height), by amount / 2 (at most all the way) where the two
     * are close, and less across edges, which stay sharp. The editor's amount is 0.1 to 2.
     */
    private static int[] beautify(int[] px, int w, int h, float amount, float width, float height) {
        int[] blur = filter(px, w, h, new GaussianFilter(Math.max(width, height) / 100 + 1));
        int[] out = new int[px.length];
        float k = Math.min(1, amount / 2);
        for (int i = 0; i < px.length; i++) {
            int q = px[i] & 0xff000000;
            for (int s = 0; s < 24; s += 8) {
                int c = px[i] >> s & 0xff, d = (blur[i] >> s & 0xff) - c;
                q |= clamp(c + d * k * Math.max(0, 1 - Math.abs(d) / 48f)) << s;
            }
            out[i] = q;
        }
        return out;
    }

    /** a mixed toward b by t, channel by channel (alpha too): 0 gives a, 1 gives b. */
    private static int[] mix(int[] a, int[] b, float t) {
        if (t == 1) {
            return b;
        }
        int[] out = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            for (int s = 0; s < 32; s += 8) {
                int x = a[i] >>> s & 0xff, y = b[i] >>> s & 0xff;
                out[i] |= clamp(x + (y - x) * t) << s;
            }
        }
        return out;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
