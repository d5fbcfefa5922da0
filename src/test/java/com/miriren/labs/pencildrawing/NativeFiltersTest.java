/*
 * Calls the native image filters and ImageHelper's overlay on small generated bitmaps and checks
 * visible properties of the results: grey sketches with dark edge lines, flattened cartoon
 * colours, textures, blur and overlay tinting. Every input comes from halves, which splits the
 * image into two colour regions at column width/2. Each expected edge therefore sits at a known
 * column.
 */
package com.miriren.labs.pencildrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NativeFiltersTest {
    static {
        // The native library is loaded once when the class loads, before any NativeFilters method
        // runs.
        System.loadLibrary("cartooneditor");
    }

    /** Left half one colour, right half another, each with a little noise when noise is set. */
    private static Bitmap halves(int width, int height, int left, int right, int noise) {
        // A fixed seed gives the same noise on every run, so the colour-count assertions stay
        // repeatable.
        Random random = new Random(1);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // The noise n lies in [-noise, noise]. With noise 12, nextInt(25) - 12 gives -12..12,
            // and the same n is added to all three channels.
            int n = noise == 0 ? 0 : random.nextInt(2 * noise + 1) - noise;
            // Columns below width/2 take the left colour. For width 41, width/2 is 20, so columns
            // 0–19 are left and 20–40 are right.
            int c = i % width < width / 2 ? left : right;
            pixels[i] = Color.rgb(Color.red(c) + n, Color.green(c) + n, Color.blue(c) + n);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Reads the pixel in the middle row and asserts that it is a true grey before returning its
     * level.
     */
    private static int grey(Bitmap sketch, int x) {
        int c = sketch.getPixel(x, sketch.getHeight() / 2);
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        return Color.red(c);
    }

    @Test
    public void pencilSketchesAreGreyWithDarkLinesAtEdges() {
        Bitmap image = halves(40, 20, Color.rgb(20, 40, 90), Color.rgb(230, 200, 150), 0);
        for (Bitmap sketch : new Bitmap[]{NativeFilters.opencvSuperPencilSketch2(image, 50, 0),
                NativeFilters.opencvSuperPencilSketch3(image, 5, 100, 1, 1)}) {
            // Columns 1 and 38 lie far from the colour boundary at column 20, so they must stay
            // near white.
            assertTrue(grey(sketch, 1) > 230 && grey(sketch, 38) > 230);
            // The boundary falls between columns 19 and 20, and at least one of them must carry a
            // dark line.
            assertTrue(Math.min(grey(sketch, 19), grey(sketch, 20)) < 120);
        }
    }

    @Test
    public void cartoonOfNv21KeepsSizeAndColoursAndFlattensThem() {
        Bitmap image = halves(41, 31, Color.rgb(200, 50, 40), Color.rgb(40, 60, 200), 12);
        byte[] nv21 = FilterFrameUtils.getNV21(41, 31, image);
        Bitmap toon = NativeFilters.opencvtoon(image, nv21);
        assertEquals(41, toon.getWidth());
        assertEquals(31, toon.getHeight());
        // x = 8 lies inside the red half and x = 32 inside the blue half, both on the middle row
        // of 31.
        int red = toon.getPixel(8, 15), blue = toon.getPixel(32, 15);
        assertTrue(Color.red(red) > Color.blue(red) + 100 && Color.blue(blue) > Color.red(blue) + 100);
        // The cartoon must have fewer than a tenth as many distinct colours as the noisy input.
        assertTrue(colours(toon).size() * 10 < colours(image).size());

        Bitmap sketch = NativeFilters.opencvtoonsketch(image, nv21);
        // The toon sketch is strictly two-tone, and both colours must appear.
        assertEquals(new HashSet<>(Arrays.asList(Color.BLACK, Color.WHITE)), colours(sketch));
        // The inside of a flat half has no edge, so it stays white.
        assertEquals(Color.WHITE, sketch.getPixel(8, 15));
    }

    private static Set<Integer> colours(Bitmap bitmap) {
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        return colours;
    }

    @Test
    public void theTextureSetBeforeASketchShowsInIt() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Bitmap image = halves(40, 20, Color.DKGRAY, Color.LTGRAY, 0);
        // The texture set here carries over to the next sketch call, and it is sized 40×20 to
        // match the image.
        NativeFilters.setSketchTexture2(resources, android.R.drawable.star_big_on, 40, 20);
        Bitmap onStar = NativeFilters.opencvSuperPencilSketch(image, 50, 0);
        NativeFilters.setSketchTexture2(resources, android.R.drawable.ic_menu_camera, 40, 20);
        Bitmap onCamera = NativeFilters.opencvSuperPencilSketch(image, 50, 0);
        assertFalse(onStar.sameAs(onCamera));
    }

    @Test
    public void blurSoftensAnEdge() {
        Bitmap blurred = NativeFilters.opencvApplyBlur(halves(40, 20, Color.BLACK, Color.WHITE, 0), 7);
        // Column 0 lies 20 columns from the edge, well outside a size-7 blur, so it stays pure
        // black.
        assertEquals(Color.BLACK, blurred.getPixel(0, 10));
        int edge = Color.red(blurred.getPixel(20, 10));
        // Column 20 is the first white column. Blurring mixes in black from the left, so it falls
        // below 255 but stays above 60.
        assertTrue(edge > 60 && edge < 255);
    }

    @Test
    public void overlayPutsTheLayersColourIntoTheSketchStrokesOnly() {
        // With width 2, width/2 is 1, so column 0 is white and column 1 is the grey stroke.
        Bitmap sketch = halves(2, 1, Color.WHITE, Color.rgb(64, 64, 64), 0);
        Bitmap colour = halves(2, 1, Color.rgb(48, 128, 192), Color.rgb(48, 128, 192), 0);
        Bitmap result = ImageHelper.applyOverlay2Images(sketch, colour, PorterDuff.Mode.OVERLAY);
        assertEquals(Color.WHITE, result.getPixel(0, 0));
        int stroke = result.getPixel(1, 0);
        // The stroke takes on the layer's blue tint but stays darker than mid-level.
        assertTrue(Color.blue(stroke) > Color.red(stroke) + 40 && Color.blue(stroke) < 128);
    }
}
