/*
 * Drives the photo editor through its finishing steps, the way a user taps through them: preview
 * the result, save and share it in a chosen format and size, start a new image, and leave. Each
 * test opens the editor on a generated 300×200 image through the Editor helper and presses real
 * buttons. It then checks the outcome in shared preferences, the media store, started intents and
 * alert dialogs. The two private helpers read a bitmap back from an ImageView or from a content
 * URI.
 */
package com.miriren.labs.pencildrawing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.labs.pencildrawing.host.Editor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/** Preview, save, share, new image and leaving, run in the editor as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class FinishJobsTest {
    /**
     * Gives each test a fresh directory for the generated source images, so the images written by
     * one test stay out of the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void previewSaveAndShareTheFinalImage() throws Exception {
        // Editor.open returns the editor activity already showing the image that Editor.writeImage
        // wrote at 300×200.
        FilterFrameTextureView editor = Editor.open(Editor.writeImage(folder.getRoot(), 300, 200));
        View result = editor.findViewById(R.id.resultWindow);
        editor.findViewById(R.id.btnNext).performClick();
        // Next brings up the result window, and the preview keeps the source's full 300×200 size.
        assertEquals(View.VISIBLE, result.getVisibility());
        Bitmap preview = shown(editor.findViewById(R.id.imgResultImage));
        assertEquals(300, preview.getWidth());
        assertEquals(200, preview.getHeight());
        // The probes sit at 65% and 60% of the size: 300*65/100 = 195 and 200*6/10 = 120, the same
        // spot StartTest checks on the source. The second probe at (80, 50) lands in the other
        // colour of the image.
        assertEquals(Color.rgb(210, 40, 40), preview.getPixel(195, 120));
        assertEquals(Color.rgb(30, 40, 60), preview.getPixel(80, 50));
        // Back hides the preview, and Next reopens it, so saving starts from a shown result.
        editor.findViewById(R.id.btnBack).performClick();
        assertTrue(result.getVisibility() != View.VISIBLE);
        editor.findViewById(R.id.btnNext).performClick();

        // Save as PNG, low size, into the gallery.
        editor.findViewById(R.id.btnFormat).performClick();
        // One press of the size button selects the half size, so the saved file should be 300*0.5
        // = 150 by 200*0.5 = 100.
        editor.findViewById(R.id.btnSizePick).performClick();
        editor.findViewById(R.id.btnSave).performClick();
        // Saving finishes on a later looper turn, so the queue is drained before the media store
        // is queried.
        Editor.idle();
        Uri saved;
        try (Cursor rows = editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
            // A count of exactly one shows the save added a single gallery row, with the PNG MIME
            // type.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("image/png", rows.getString(1));
            saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0));
        }
        // PNG files begin with the byte 0x89 followed by "PNG", which separates this file from the
        // JPEG that the share step checks later.
        assertImage(editor, saved, 150, 100, new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        AlertDialog savedDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(savedDialog.isShowing());
        // The confirmation dialog shows a custom view, and its first child holds the message text.
        TextView savedText = (TextView) ((ViewGroup) shadowOf(savedDialog).getView()).getChildAt(0);
        assertEquals(editor.getString(R.string.image_saved), savedText.getText().toString());
        SharedPreferences prefs = editor.getSharedPreferences("PencilDrawingArt", Activity.MODE_PRIVATE);
        // The defaults passed here are the opposite of the expected values, so each assertion
        // passes only if the editor wrote the key.
        assertFalse(prefs.getBoolean("isJpeg", true));
        assertEquals(0.5f, prefs.getFloat("sizeMultiple", 1), 0);

        // Share as JPEG, medium size, through a chooser.
        editor.findViewById(R.id.btnFormat).performClick();
        // A second press of each button switches to JPEG and moves the size on to 0.75. That gives
        // 300*0.75 = 225 by 200*0.75 = 150 in the shared file.
        editor.findViewById(R.id.btnSizePick).performClick();
        editor.findViewById(R.id.btnShare).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser, and the actual send intent is read
        // from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // JPEG data begins with the bytes 0xFF 0xD8.
        assertImage(editor, send.getParcelableExtra(Intent.EXTRA_STREAM), 225, 150, new byte[] {(byte) 0xFF, (byte) 0xD8});

        // Once saved, New image goes straight to the picker.
        editor.findViewById(R.id.btnNewImage).performClick();
        // No confirm dialog comes first: the picker intent is the next activity started for a
        // result.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void newImageKeepsWhatTheKeepOptionsSayAndBackClosesOneLayerAtATime() throws Exception {
        // Format, size and keep options stored by an earlier run are read back.
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("PencilDrawingArt", Activity.MODE_PRIVATE);
        // commit writes the values at once, so the editor opened on the next line reads them
        // during startup.
        prefs.edit().putBoolean("isJpeg", false).putFloat("sizeMultiple", 0.75f).putBoolean("KeepEmojis", true).commit();
        FilterFrameTextureView editor = Editor.open(Editor.writeImage(folder.getRoot(), 300, 200));
        assertTrue(((Button) editor.findViewById(R.id.btnFormat)).getText().toString().endsWith("PNG"));
        // The stored 0.75 multiplier shows up in the label as 225×150, from the 300×200 source.
        assertTrue(((Button) editor.findViewById(R.id.btnSizePick)).getText().toString().endsWith("(w:225 h:150)"));
        editor.findViewById(R.id.btnNewImageConfig).performClick();
        AlertDialog keep = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((CheckBox) keep.findViewById(R.id.checkKeepEmojis)).isChecked());
        ((CheckBox) keep.findViewById(R.id.checkKeepTexts)).setChecked(true);
        // Keep options are stored when the dialog's negative button is pressed, after the looper
        // is idled.
        keep.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Editor.idle();
        assertTrue(prefs.getBoolean("KeepTexts", false));
        assertTrue(prefs.getBoolean("KeepEmojis", false));
        // The default is true, so false proves KeepFrame was written as false.
        assertFalse(prefs.getBoolean("KeepFrame", true));

        // A text, made as the text tool makes it.
        Editor.tool(editor, 4);
        editor.findViewById(R.id.linearNewText).performClick();
        ((EditText) editor.findViewById(R.id.editTextNew)).setText("Kept");
        editor.findViewById(R.id.btnDoneTextNew).performClick();
        ViewGroup layer = editor.findViewById(R.id.emoticonsTextArea);
        assertEquals(1, layer.getChildCount());

        // New image: the unsaved image asks first, Yes opens the picker.
        Editor.newImage(editor, Editor.writeImage(folder.newFolder(), 240, 160));
        Bitmap shown = shown(editor.findViewById(R.id.imgTest));
        assertEquals(240, shown.getWidth());
        assertEquals(160, shown.getHeight());
        // The text layer still holds its one child after the image swap, because KeepTexts was set
        // above.
        assertEquals(1, layer.getChildCount());
        assertTrue(layer.getChildAt(0) instanceof FilterFrameTextureView.ClipArtText2);

        // Back: the preview, then a tool, then the question whether to leave.
        View result = editor.findViewById(R.id.resultWindow);
        View texts = editor.findViewById(R.id.textControls);
        editor.findViewById(R.id.btnNext).performClick();
        Bitmap preview = shown(editor.findViewById(R.id.imgResultImage));
        assertEquals(240, preview.getWidth());
        int[] pixels = new int[240 * 160];
        preview.getPixels(pixels, 0, 240, 0, 0, 240, 160);
        // A pure black pixel anywhere in the 240×160 preview is taken as the text rendered into
        // the final image.
        assertTrue("the text is in the final image", Arrays.stream(pixels).anyMatch(p -> p == Color.BLACK));
        // Each back press closes only the innermost open layer: first the preview, then the
        // reopened text tool.
        editor.onBackPressed();
        assertTrue(result.getVisibility() != View.VISIBLE);
        Editor.tool(editor, 4);
        editor.onBackPressed();
        assertTrue(texts.getVisibility() != View.VISIBLE);
        // Closing the tool with back asks nothing. The latest dialog, the keep dialog, is no
        // longer showing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        editor.findViewById(R.id.btnBackMain).performClick();
        AlertDialog stay = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.changes_lost), shadowOf(stay).getMessage().toString());
        // The negative answer keeps the editor open, and the positive answer to the same question
        // on back finishes it.
        stay.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Editor.idle();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.changes_lost), shadowOf(leave).getMessage().toString());
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertTrue(editor.isFinishing());
    }

    /**
     * Reads the whole stream, then checks the leading magic bytes against the expected format
     * before decoding. That way a file with the right size but the wrong format still fails.
     */
    private static void assertImage(Activity activity, Uri uri, int width, int height, byte[] magic) throws IOException {
        byte[] bytes;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bytes = in.readAllBytes();
        }
        assertArrayEquals(magic, Arrays.copyOf(bytes, magic.length));
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
    }

    /**
     * Casts the view's drawable to BitmapDrawable, so a view showing any other drawable type fails
     * with a ClassCastException.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
