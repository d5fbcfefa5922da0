/*
 * Checks the effect strip under Robolectric. Tapping an effect renders it on a worker and shows
 * the result in imgTest. Favourites persist in shared preferences and come first when the strip is
 * rebuilt, and the strength, blend and tint panels re-render the current effect. Effects are found
 * by effect id rather than by strip position, because favourites reorder the strip. Every wait
 * goes through waitForNewImage, which fails at once if a worker thread threw (caught by a default
 * handler installed before each test and restored after it) or if the editor showed its error
 * toast.
 */
package com.miriren.labs.pencildrawing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.host.Editor;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Written from worker threads while the test thread reads it, hence a copy-on-write list.
     */
    private final List<Throwable> workerErrors = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void catchWorkerErrors() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is process-wide, so an exception on any worker is recorded here
        // instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> workerErrors.add(e));
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    @Test
    public void tappingAnEffectShowsItRenderedFromThePickedImage() throws Exception {
        FilterFrameTextureView editor = Editor.open(Editor.writeImage(folder.getRoot(), 120, 90));
        Bitmap image = shown(editor);

        tapEffect(editor, 65);
        // Effect 65 must match NativeFilters.opencvSuperPencilSketch2 with 52 and 0, pixel for
        // pixel, run on the picked image.
        assertArrayEquals(pixels(NativeFilters.opencvSuperPencilSketch2(image, 52, 0)), pixels(shown(editor)));
        assertFalse(Arrays.equals(pixels(image), pixels(shown(editor))));

        tapEffect(editor, 200);
        // Effect 200 must give back the picked pixels exactly.
        assertArrayEquals(pixels(image), pixels(shown(editor)));
    }

    @Test
    public void everyEffectOfTheStripHasAPreviewAndRendersWithoutError() throws Exception {
        FilterFrameTextureView editor = Editor.open(Editor.writeImage(folder.getRoot(), 120, 90));
        int[] image = pixels(shown(editor));
        HorizontialListView strip = editor.findViewById(R.id.listViewImgEffects);
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            EffectContainer effect = (EffectContainer) strip.getAdapter().getItem(i);
            String id = "effect " + effect.getEffectId();
            // Every effect needs a non-empty label string.
            assertFalse(id, editor.getString(effect.getLabel()).isEmpty());
            Bitmap preview = effect.getPreview();
            assertTrue(id, preview != null && !preview.isRecycled());
            // Effect 200 is the only one whose preview need not be 120x122.
            assertTrue(id, effect.getEffectId() == 200 || preview.getWidth() == 120 && preview.getHeight() == 122);

            Bitmap before = shown(editor);
            Editor.tap(strip, i);
            waitForNewImage(editor, before);
            Bitmap after = shown(editor);
            assertFalse(id, after.isRecycled());
            // Rendered results must keep the picked image's 120x90 size.
            assertEquals(id, 120, after.getWidth());
            assertEquals(id, 90, after.getHeight());
            // Every effect but the original changes the picture.
            assertEquals(id, effect.getEffectId() == 200, Arrays.equals(image, pixels(after)));
        }
    }

    @Test
    public void favouritesAreSavedAndComeFirstWhenTheStripIsBuiltAgain() throws Exception {
        File image = Editor.writeImage(folder.getRoot(), 120, 90);
        FilterFrameTextureView editor = Editor.open(image);
        View star = editor.findViewById(R.id.btnAddFav);
        tapEffect(editor, 31);
        star.performClick();
        tapEffect(editor, 30);
        star.performClick();
        // Favourites are stored as ids, each followed by "_", in the order they were starred.
        assertEquals("31_30_", favs());
        star.performClick();
        // The third click lands on effect 30, which is still selected, and removes it.
        assertEquals("31_", favs());
        assertEquals(1, favouriteBadges(editor));

        editor = Editor.open(image);
        HorizontialListView strip = editor.findViewById(R.id.listViewImgEffects);
        // Effect 200 stays first on reopening, and favourites follow it.
        assertEquals(200, ((EffectContainer) strip.getAdapter().getItem(0)).getEffectId());
        EffectContainer first = (EffectContainer) strip.getAdapter().getItem(1);
        assertEquals(31, first.getEffectId());
        assertTrue(first.isFav());
        assertEquals(1, favouriteBadges(editor));
    }

    @Test
    public void strengthBlendAndTintPanelsReRenderTheEffect() throws Exception {
        FilterFrameTextureView editor = Editor.open(Editor.writeImage(folder.getRoot(), 120, 90));
        Bitmap image = shown(editor);

        tapEffect(editor, 65);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.strengthControls).getVisibility());
        SeekBar strength = editor.findViewById(R.id.seekBarEffectStrength);
        Bitmap before = shown(editor);
        // Dragging the strength slider re-renders the effect.
        drag(strength, 0.9f);
        waitForNewImage(editor, before);
        int progress = strength.getProgress();
        assertTrue(progress > 70);
        assertEquals(progress + "%", ((TextView) editor.findViewById(R.id.txtStrengthEffect)).getText().toString());
        // The re-render equals the native call made with the slider's progress in place of the
        // default 52.
        assertArrayEquals(pixels(NativeFilters.opencvSuperPencilSketch2(image, progress, 0)), pixels(shown(editor)));

        tapEffect(editor, 285);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.blendIntensity).getVisibility());
        before = shown(editor);
        // Blend colour 3 must change the pixels.
        Editor.tap(editor.findViewById(R.id.listViewBlendColors), 3);
        waitForNewImage(editor, before);
        int[] tinted = pixels(shown(editor));
        assertFalse(Arrays.equals(pixels(before), tinted));
        before = shown(editor);
        SeekBar intensity = editor.findViewById(R.id.seekBarBlendIntensity);
        drag(intensity, 0.2f);
        waitForNewImage(editor, before);
        // A drag to 0.2 of the width lands under 30.
        assertTrue(intensity.getProgress() < 30);
        assertEquals(intensity.getProgress() + "%", ((TextView) editor.findViewById(R.id.txtBlendIntensity)).getText().toString());

        tapEffect(editor, 111);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adjustTintGrunge).getVisibility());
        before = shown(editor);
        Editor.tap(editor.findViewById(R.id.listViewGrungeColors), 4);
        waitForNewImage(editor, before);
        // Kept as the result of grunge colour 4, to compare with the tint picker below.
        int[] orange = pixels(shown(editor));
        assertFalse(Arrays.equals(pixels(before), orange));

        // Tapping 111 again re-renders it, so waitForNewImage below sees a new bitmap after the
        // picker is confirmed.
        tapEffect(editor, 111);
        before = shown(editor);
        editor.findViewById(R.id.btnSquareColorPickTint).performClick();
        Editor.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForNewImage(editor, before);
        // Confirming the picker unchanged must render the same pixels as colour 4 did.
        assertArrayEquals(orange, pixels(shown(editor)));
    }

    private static String favs() {
        Context context = RuntimeEnvironment.getApplication();
        // Reads "favs" from the "PencilDrawingArt" preferences, which is null if never written.
        return context.getSharedPreferences("PencilDrawingArt", Context.MODE_PRIVATE).getString("favs", null);
    }

    private static int favouriteBadges(FilterFrameTextureView editor) {
        HorizontialListView strip = editor.findViewById(R.id.listViewImgEffects);
        int count = 0;
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            if (((EffectContainer) strip.getAdapter().getItem(i)).isFav()) {
                count++;
            }
        }
        return count;
    }

    private void tapEffect(FilterFrameTextureView editor, int effectId) {
        HorizontialListView strip = editor.findViewById(R.id.listViewImgEffects);
        // The id is matched by a linear scan of the adapter; a missing id fails with an
        // AssertionError naming it.
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            if (((EffectContainer) strip.getAdapter().getItem(i)).getEffectId() == effectId) {
                Bitmap before = shown(editor);
                Editor.tap(strip, i);
                waitForNewImage(editor, before);
                return;
            }
        }
        throw new AssertionError("no effect " + effectId);
    }

    /** Waits for the worker: a new image shown, the progress hidden and touches unblocked. */
    private void waitForNewImage(FilterFrameTextureView editor, Bitmap before) {
        View progress = editor.findViewById(R.id.progressShow);
        // Polled by Editor.waitFor. A worker exception or the something_wrong toast fails at once
        // instead of polling on.
        Editor.waitFor(() -> {
            if (!workerErrors.isEmpty()) {
                throw new AssertionError("the effect failed", workerErrors.get(0));
            }
            if (editor.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast())) {
                throw new AssertionError("the effect failed");
            }
            // The != compares identity: the shown bitmap must be a new object, the progress must
            // be hidden and touches must be unblocked.
            return shown(editor) != before && progress.getVisibility() != View.VISIBLE
                    && (editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
        });
    }

    /** A finger drags the slider's thumb from its start to the given fraction of its width. */
    private static void drag(SeekBar bar, float fraction) {
        // Advances the main looper's clock by 100 ms, running whatever falls due, before the drag
        // begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float y = bar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        // x is taken on the full width, paddings included, so 0.9 of a 200-wide bar is x 180.
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        // Move and up come 50 and 100 ms after the down, all at the bar's vertical centre.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Bitmap shown(FilterFrameTextureView editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgTest)).getDrawable()).getBitmap();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
