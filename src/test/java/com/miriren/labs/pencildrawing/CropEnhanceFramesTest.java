/*
 * Drives the editor's crop, enhance and frame panels under Robolectric the way a user would. Each
 * test opens a fresh editor on a 300x200 image written to a temporary folder, taps strip
 * positions, clicks buttons, and reads back the bitmap shown in imgTest or imgFrame. Every action
 * helper idles the editor before anything is read, and enhanced() also waits for the enhancers'
 * worker to lift FLAG_NOT_TOUCHABLE. The assertions compare sizes, sampled pixels, object identity
 * and visibilities, so the position constants must follow the order in which each strip's adapter
 * is built.
 */
package com.miriren.labs.pencildrawing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.miriren.labs.pencildrawing.host.Editor;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Crop, enhance and frames run as a user runs them, on a picked 300x200 image. */
@RunWith(RobolectricTestRunner.class)
public class CropEnhanceFramesTest {
    // Footer, crop ratio, enhancer and frame positions, in the order their lists are built.
    private static final int CROP = 0, ENHANCE = 2, FRAMES = 4;
    /**
     * Crop ratio positions: the ratio tests below depend on FREE keeping the image's own shape,
     * R4_3 meaning width:height 4:3 and R16_9 meaning 16:9.
     */
    private static final int FREE = 1, R4_3 = 3, R16_9 = 5;
    private static final int ADD_COLOUR = 1, BRIGHTNESS = 2, SATURATE = 4, TINT = 15, SEPIA = 18;
    private static final int NO_FRAME = 0, BORDER = 1, COLOURED = 8;
    /**
     * Exact colours the rotation test expects at turned positions, so the test passes only while
     * the picked image holds these colours at the matching places.
     */
    private static final int RED = Color.rgb(210, 40, 40), DARK = Color.rgb(30, 40, 60);

    /**
     * A new folder for each test holds the written image, so tests never read each other's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by open(), which each test calls first; every helper below finds its views through it.
     */
    private FilterFrameTextureView editor;

    private void open() throws Exception {
        // All the sizes asserted below (300x200, 266x200, 266x150, 200x300) derive from this
        // 300x200 image.
        editor = Editor.open(Editor.writeImage(folder.getRoot(), 300, 200));
    }

    private void tap(int stripId, int position) {
        // The position is an adapter position in the strip, counted as in the constants above.
        Editor.tap(editor.findViewById(stripId), position);
    }

    private void click(int id) {
        // performClick runs the click listener on this thread; the idle that follows comes before
        // the caller reads any view.
        editor.findViewById(id).performClick();
        Editor.idle();
    }

    private Bitmap shown(int id) {
        // Throws ClassCastException if the view holds anything but a BitmapDrawable, and
        // NullPointerException if it holds no drawable at all.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(id)).getDrawable()).getBitmap();
    }

    private int visibility(int id) {
        return editor.findViewById(id).getVisibility();
    }

    private Bitmap crop() {
        // The crop button applies the current ratio and rotation, and the result replaces the
        // image shown in imgTest, which is then read back.
        click(R.id.btnCropImageAA);
        return shown(R.id.imgTest);
    }

    /** Waits until the enhancers' worker has shown its result and given touches back. */
    private Bitmap enhanced() {
        // The wait ends once FLAG_NOT_TOUCHABLE is no longer among the window's flags; the image
        // shown at that moment is returned.
        Editor.waitFor(() -> (editor.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        return shown(R.id.imgTest);
    }

    /** A finger put down and lifted at x on the view. */
    private static void touch(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and position, so the view sees a tap with no movement in
            // between.
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            view.dispatchTouchEvent(event);
            // Recycled after dispatch because MotionEvent.obtain takes events from a shared pool.
            event.recycle();
        }
        Editor.idle();
    }

    private static void press(SeekBar bar, int keyCode) {
        // A DPAD_RIGHT press moves a SeekBar by its key progress increment, so the step size is
        // whatever the caller set.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        Editor.idle();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Depth-first search in child order that returns the first match, the root included, or
        // null if none matches. The ViewGroup check comes before each cast, so a leaf simply ends
        // the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        // Compared as one "WxH" string, so a failure shows both dimensions at once.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Each channel of the colour multiplied by the tint's, as a tint through a LightingColorFilter. */
    private static void assertTinted(int colour, int tint, int actual) {
        // Each expected channel is colour * tint / 255. For example, red 200 under a tint red of
        // 128 gives 200 * 128 / 255 ≈ 100.4. The 1.5 tolerance absorbs rounding in the filter.
        assertEquals(Color.red(colour) * Color.red(tint) / 255f, Color.red(actual), 1.5);
        assertEquals(Color.green(colour) * Color.green(tint) / 255f, Color.green(actual), 1.5);
        assertEquals(Color.blue(colour) * Color.blue(tint) / 255f, Color.blue(actual), 1.5);
    }

    @Test
    public void aCropAtAFixedRatioGivesAnImageOfThatRatio() throws Exception {
        open();
        Bitmap picked = shown(R.id.imgTest);
        // A coloured frame is put on first, so that the crop below can be seen to remove it.
        tap(R.id.listViewFooter, FRAMES);
        tap(R.id.listViewFrames, COLOURED);
        tap(R.id.listViewFooter, CROP);
        assertEquals(View.VISIBLE, visibility(R.id.cropImageContent));

        // Going to 16:9 and back to free must leave no fixed ratio behind, so the crop keeps all
        // of 300x200.
        tap(R.id.listViewCropAA, R16_9);
        tap(R.id.listViewCropAA, FREE);
        assertSize(300, 200, crop());
        assertEquals(View.INVISIBLE, visibility(R.id.cropImageContent));
        // The crop drops the frame drawn for the old image, and the colour row that acts on it.
        assertEquals(View.INVISIBLE, visibility(R.id.imgFrame));
        assertEquals(View.INVISIBLE, visibility(R.id.adjustTintFrame));

        // 4:3 of 300x200 is the middle 266x200, from x = 17.
        tap(R.id.listViewCropAA, R4_3);
        // 4:3 at height 200 is 200 * 4 / 3 = 266.67, truncated to 266. The 300 - 266 = 34 spare
        // columns split evenly, so cropped x matches picked x + 17.
        Bitmap cropped = crop();
        assertSize(266, 200, cropped);
        // Only every seventh column of row 120 is sampled, which is enough to catch a shifted
        // window.
        for (int x = 0; x < 266; x += 7) {
            assertEquals(picked.getPixel(x + 17, 120), cropped.getPixel(x, 120));
        }
        // The cropper now holds the cropped image: 16:9 of 266x200 is 266x150.
        tap(R.id.listViewCropAA, R16_9);
        // The second crop works on the 266x200 result: 266 * 9 / 16 = 149.6 gives a height of 150.
        assertSize(266, 150, crop());
    }

    @Test
    public void theRotationSliderTurnsToItsAngleAndRotateAndFlipTurnTheImage() throws Exception {
        open();
        tap(R.id.listViewFooter, CROP);
        SeekBar slider = editor.findViewById(R.id.seekbarRotation);
        // With the increment set to 90, two presses from 0 reach 180, and the label then shows the
        // angle followed by a degree sign.
        slider.setKeyProgressIncrement(90);
        press(slider, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(slider, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("180\u00b0", ((TextView) editor.findViewById(R.id.txtRotation)).getText().toString());
        // Turned by 180 degrees, not by 90 and then by 180 more: the disc at (195, 120) is at (104, 79).
        Bitmap turned = crop();
        assertSize(300, 200, turned);
        assertEquals(RED, turned.getPixel(104, 79));
        // A second sample at another turned position checks the whole image was turned, not one
        // spot.
        assertEquals(DARK, turned.getPixel(206, 137));

        // The rotate button turns the image a quarter, so 300x200 becomes 200x300.
        click(R.id.btnRotateAA);
        turned = crop();
        assertSize(200, 300, turned);
        assertEquals(RED, turned.getPixel(120, 104));

        // The flip mirrors the 200-wide image: x 120 goes to 200 - 1 - 120 = 79, while y 104
        // stays.
        click(R.id.btnInvertAA);
        turned = crop();
        assertSize(200, 300, turned);
        assertEquals(RED, turned.getPixel(79, 104));
    }

    @Test
    public void anEnhancerChangesTheShownImageItsSliderRerendersAndUndoGoesBack() throws Exception {
        open();
        tap(R.id.listViewFooter, ENHANCE);
        assertEquals(View.VISIBLE, visibility(R.id.enhanceControls));
        // Sepia is recognised by channel order at (10, 10): red above green, green above blue.
        tap(R.id.listViewEnhancer, SEPIA);
        int sepia = enhanced().getPixel(10, 10);
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));

        tap(R.id.listViewEnhancer, SATURATE);
        assertEquals(View.VISIBLE, visibility(R.id.linearSaturationControls));
        assertEquals(View.VISIBLE, visibility(R.id.btnUndoEffect));
        // Choosing saturate shows its controls and the undo button, but leaves the sepia pixel
        // unchanged until the slider moves.
        assertEquals(sepia, enhanced().getPixel(10, 10));
        // Released at the left end (saturation -0.2), the sepia turns grey with a shade of blue.
        touch(editor.findViewById(R.id.seekBarSaturation), 0, 10);
        int grey = enhanced().getPixel(10, 10);
        // Within 3 of blue, red no longer dominates, so the warm cast has gone.
        assertTrue(Color.red(grey) <= Color.blue(grey) + 3);

        click(R.id.btnUndoEffect);
        Bitmap undone = enhanced();
        // Undo must restore the exact sepia pixel, not an approximation of it.
        assertEquals(sepia, undone.getPixel(10, 10));

        // Brightness released at the right end (+1) makes the picture brighter.
        tap(R.id.listViewEnhancer, BRIGHTNESS);
        SeekBar brightness = editor.findViewById(R.id.seekBarBrightnessNew);
        // width - 1 lands on the slider's right end, which is its highest value.
        touch(brightness, brightness.getWidth() - 1, 10);
        // meanLuminance uses the 0 to 255 scale, so the rise must exceed 10 of those steps.
        assertTrue(meanLuminance(enhanced()) > meanLuminance(undone) + 10);

        // Add colour with its slider left at the centre renders the same after an undo.
        tap(R.id.listViewEnhancer, ADD_COLOUR);
        int[] added = pixels(enhanced());
        click(R.id.btnUndoEffect);
        enhanced();
        tap(R.id.listViewEnhancer, ADD_COLOUR);
        // Compares every pixel, so rendering add colour after an undo must match its first render
        // exactly.
        assertArrayEquals(added, pixels(enhanced()));
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so row y starts at index y * width of the width * height
        // array.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private static double meanLuminance(Bitmap bitmap) {
        double sum = 0;
        int[] pixels = pixels(bitmap);
        for (int p : pixels) {
            sum += Color.luminance(p);
        }
        // Color.luminance returns 0 to 1; the mean is scaled by 255 to compare against 8-bit
        // thresholds.
        return 255 * sum / pixels.length;
    }

    @Test
    public void tintColoursTintTheImageAndEveryEnhancerRenders() throws Exception {
        open();
        // Sampled before any enhancer runs, so the tint is checked against the untouched colour.
        int background = shown(R.id.imgTest).getPixel(10, 10);
        tap(R.id.listViewFooter, ENHANCE);
        tap(R.id.listViewEnhancer, TINT);
        assertEquals(View.VISIBLE, visibility(R.id.linearTint));
        enhanced();
        // Each swatch shows its own colour.
        HorizontialListView swatches = editor.findViewById(R.id.listViewTextColorsFix);
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View swatch = swatches.getChildAt(i);
            Bitmap face = Bitmap.createBitmap(swatch.getWidth(), swatch.getHeight(), Bitmap.Config.ARGB_8888);
            swatch.draw(new Canvas(face));
            // getItem returns an Object, so it equals the boxed centre pixel only when the adapter
            // items are the colour ints themselves.
            assertEquals("swatch " + i, swatches.getAdapter().getItem(i), face.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
        }
        tap(R.id.listViewTextColorsFix, 3);
        // Swatch 3 must hold #bada55, since that is the tint this check multiplies by.
        assertTinted(background, Color.parseColor("#bada55"), enhanced().getPixel(10, 10));

        HorizontialListView list = editor.findViewById(R.id.listViewEnhancer);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Bitmap before = shown(R.id.imgTest);
            tap(R.id.listViewEnhancer, i);
            // assertNotSame checks identity only: each enhancer must show a new Bitmap object,
            // whatever its pixels.
            assertNotSame("enhancer at " + i, before, enhanced());
        }
    }

    @Test
    public void aFrameIsDrawnOverTheImageAndItsColoursRecolourIt() throws Exception {
        open();
        tap(R.id.listViewFooter, FRAMES);
        assertEquals(View.VISIBLE, visibility(R.id.listViewFrames));
        tap(R.id.listViewFrames, COLOURED);
        assertEquals(View.VISIBLE, visibility(R.id.imgFrame));
        assertEquals(View.VISIBLE, visibility(R.id.adjustTintFrame));
        Bitmap frame = shown(R.id.imgFrame);
        // The frame is built at the image's own size, which is why the crop must drop it.
        assertSize(300, 200, frame);
        int edge = frame.getPixel(1, 1);
        assertEquals(255, Color.alpha(edge));
        // The frame is opaque at the corner (1, 1) and transparent at the centre (150, 100), so
        // the image shows through it.
        assertEquals(0, Color.alpha(frame.getPixel(150, 100)));

        // Frame colour 2 must be #bada55, since the next check tints with that value.
        tap(R.id.listViewFramesColors, 2);
        assertTinted(edge, Color.parseColor("#bada55"), shown(R.id.imgFrame).getPixel(1, 1));
        // The tint picker opens on blue; Apply tints the frame with it.
        click(R.id.btnSquareColorFrameTint);
        // The positive button applies the colour the picker holds, which is read back as blue
        // below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertTinted(edge, Color.BLUE, shown(R.id.imgFrame).getPixel(1, 1));

        tap(R.id.listViewFrames, NO_FRAME);
        assertEquals(View.INVISIBLE, visibility(R.id.imgFrame));
    }

    @Test
    public void theDensitySliderChangesTheBorderAndEveryFrameApplies() throws Exception {
        open();
        tap(R.id.listViewFooter, FRAMES);
        tap(R.id.listViewFrames, BORDER);
        assertEquals(View.VISIBLE, visibility(R.id.densityContentSmall));
        // The thinnest border stops short of x = 20; the widest, at the right end, covers it in white.
        assertEquals(0, Color.alpha(shown(R.id.imgFrame).getPixel(20, 100)));
        SeekBar density = editor.findViewById(R.id.seekBarForDensityCoco);
        touch(density, density.getWidth() - 1, 10);
        // Touching the right end must set progress 19.
        assertEquals(19, density.getProgress());
        // The wider border now reaches x = 20 and paints it pure white, as opposed to the
        // transparent pixel there before.
        assertEquals(Color.WHITE, shown(R.id.imgFrame).getPixel(20, 100));
        // A colour picked on the right edge of the wheel (red) recolours the border.
        click(R.id.btnPickColorCoco);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The wheel is found by type anywhere inside the dialog's decor view.
        ColorPickerView wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        touch(wheel, wheel.getWidth() * 0.9f, wheel.getWidth() / 2f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Editor.idle();
        int border = shown(R.id.imgFrame).getPixel(20, 100);
        // Thresholds of 200 and 60 accept any strong red, since the exact pixel picked from the
        // wheel is not asserted.
        assertTrue(Color.red(border) > 200 && Color.green(border) < 60 && Color.blue(border) < 60);

        HorizontialListView list = editor.findViewById(R.id.listViewFrames);
        // The loop starts at 1 because position 0 is NO_FRAME, which hides the frame view.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Bitmap before = shown(R.id.imgFrame);
            tap(R.id.listViewFrames, i);
            assertNotSame("frame at " + i, before, shown(R.id.imgFrame));
            assertEquals(View.VISIBLE, visibility(R.id.imgFrame));
        }
    }
}
