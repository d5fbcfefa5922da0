/*
 * Follows an image from app start into the editor. The splash screen opens the home screen after a
 * delay of between two and three seconds, and only if it is still alive. The home screen's picker
 * result becomes a "path" extra for the editor. An image sent from another app through ACTION_SEND
 * also opens in the editor. Each route is checked by the displayed bitmap's size and a probe
 * pixel.
 */
package com.miriren.labs.pencildrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.miriren.labs.pencildrawing.host.Editor;
import com.miriren.labs.pencildrawing.widget.HorizontialListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void splashLeadsHomeAndThePickedImageOpensInTheEditor() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Nothing has started after 2 seconds, and the home screen has started after 3. This pins
        // the splash delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity3.class.getName(), home.getComponent().getClassName());

        // The home intent from the splash starts the home activity, as it would on a device.
        MainActivity3 main = Robolectric.buildActivity(MainActivity3.class, home).setup().get();
        main.findViewById(R.id.btnPickImage).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.fromFile(Editor.writeImage(folder.getRoot(), 300, 200));
        // Simulates the picker returning the file URI, which the home screen passes on to the
        // editor.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The editor receives the picked URI as a string in the "path" extra.
        assertEquals(picked.toString(), open.getStringExtra("path"));

        FilterFrameTextureView editor = Robolectric.buildActivity(FilterFrameTextureView.class, open).setup().get();
        // Loading the picture completes on a later looper turn, so the queue is drained before the
        // image is checked.
        Editor.idle();
        assertShowsPicture(editor, 300, 200);
        HorizontialListView strip = editor.findViewById(R.id.listViewImgEffects);
        // The effects strip offers more than 50 entries.
        assertTrue(strip.getAdapter().getCount() > 50);
    }

    @Test
    public void aSplashLeftBeforeItsTimeOpensNothing() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // The splash is destroyed before its delay ends, and the 4-second idle covers the full
        // delay.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void anImageSentFromAnotherAppOpensInTheEditor() throws Exception {
        File image = Editor.writeImage(folder.getRoot(), 240, 160);
        // Mimics another app sharing an image: ACTION_SEND with the file URI in EXTRA_STREAM.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        FilterFrameTextureView editor = Robolectric.buildActivity(FilterFrameTextureView.class, send).setup().get();
        Editor.idle();
        assertShowsPicture(editor, 240, 160);
    }

    private static void assertShowsPicture(FilterFrameTextureView editor, int width, int height) {
        ImageView shown = editor.findViewById(R.id.imgTest);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
        // The probe scales with the image: for 300×200 it is (195, 120), and for 240×160 it is
        // (156, 96). In both cases it must show the same red.
        assertEquals(android.graphics.Color.rgb(210, 40, 40), bitmap.getPixel(width * 65 / 100, height * 6 / 10));
    }
}
