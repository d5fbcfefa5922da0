/*
 * Exercises the editor's drawing tool under Robolectric. Before each test, a fresh editor is
 * opened on a 300x200 image and switched to tool 10. Strokes are sent to the zoom layout cocoD, so
 * they pass through its touch interception before reaching the drawing view. Results are read in
 * two ways: shown() renders the whole drawing area, while drawn() and line() read the drawing
 * view's last image, which holds the strokes alone. line() undoes each stroke it reads, so later
 * checks of line() are not mixed with earlier strokes.
 */
package com.miriren.labs.pencildrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.miriren.labs.pencildrawing.host.Editor;
import com.miriren.labs.pencildrawing.widget.DrawViewExt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawing job: footer item 10 opens it; strokes go through the zoom layout cocoD to the drawing view. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
    /**
     * The colour a stroke has when the tools are left as they open, and the colour every default
     * stroke is read back as.
     */
    private static final int PENCIL = Color.parseColor("#8e97a8");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FilterFrameTextureView editor;
    private DrawViewExt dv;

    @Before
    public void openDrawing() throws Exception {
        editor = Editor.open(Editor.writeImage(folder.getRoot(), 300, 200));
        Editor.tool(editor, 10);
        // The drawing view is taken as the first child of drawingArea, so this cast fails if the
        // layout puts anything before it.
        dv = (DrawViewExt) ((ViewGroup) editor.findViewById(R.id.drawingArea)).getChildAt(0);
    }

    private void stroke(float x1, float y1, float x2, float y2) {
        View zoom = editor.findViewById(R.id.cocoD);
        // A stroke of three events: down at the start, a single move straight to the end, then up.
        // All share downTime 0, with event times 0, 10 and 20. They go to cocoD, so its intercept
        // setting decides whether the stroke draws or pans.
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
        Editor.idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        Editor.idle();
    }

    private int shown(int x, int y) {
        View area = editor.findViewById(R.id.drawingArea);
        // Renders image and strokes together into a new bitmap the size of the area.
        Bitmap shot = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private int drawn(int x, int y) {
        // getLastImage holds only the strokes, and returns null once the drawing is cleared.
        return dv.getLastImage().getPixel(x, y);
    }

    /** A stroke across the middle row (y 107) of the drawing, read and then undone. */
    private Bitmap line() {
        stroke(20, 107, 300, 107);
        Bitmap drawing = dv.getLastImage();
        click(R.id.btnUndo);
        return drawing;
    }

    private void slide(int id, float fraction) {
        SeekBar bar = editor.findViewById(id);
        // Maps the fraction onto the track between the paddings. For example, width 200 with
        // paddings of 16 and fraction 0.5 gives x = 16 + 0.5 * 168 = 100.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        Editor.idle();
    }

    @Test
    public void aStrokeIsDrawnUndoneRedoneAndPartOfTheFinalImage() {
        int before = shown(160, 190);
        stroke(20, 190, 300, 190);
        // The row at y 190 is drawn over at (160, 190), so that pixel takes the pencil colour.
        assertEquals(PENCIL, shown(160, 190));
        click(R.id.btnUndo);
        assertEquals(before, shown(160, 190));
        click(R.id.btnRedo);
        assertEquals(PENCIL, shown(160, 190));

        // Next builds the result preview, and its bitmap must carry the stroke along with the
        // image.
        click(R.id.btnNext);
        ImageView preview = editor.findViewById(R.id.imgResultImage);
        Bitmap result = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(PENCIL, result.getPixel(150, 178));
        assertEquals(Color.rgb(200, 200, 190), result.getPixel(150, 150));
    }

    @Test
    public void eraserClearsPanModeDrawsNothingAndClearAsksFirst() {
        stroke(20, 107, 300, 107);
        click(R.id.btnEraseMode);
        // The vertical stroke crosses the horizontal line at x 160, so the crossing is erased
        // while x 60 keeps its pencil.
        stroke(160, 20, 160, 200);
        assertEquals(Color.TRANSPARENT, drawn(160, 107));
        assertEquals(PENCIL, drawn(60, 107));

        click(R.id.btnPencilMode);
        // The first click turns pan mode on, so the same vertical stroke moves the view and leaves
        // the crossing empty. The second click turns it back off.
        click(R.id.btnDrawMode);
        stroke(160, 20, 160, 200);
        assertEquals(Color.TRANSPARENT, drawn(160, 107));
        click(R.id.btnDrawMode);
        stroke(160, 20, 160, 200);
        assertEquals(PENCIL, drawn(160, 107));

        click(R.id.btnRemoveDraw);
        // Clear changes nothing until its dialog is confirmed.
        assertEquals(PENCIL, drawn(160, 107));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertNull(dv.getLastImage());

        // Another tool (Filters) leaves drawing: a touch on the image draws nothing.
        Editor.tool(editor, 1);
        stroke(20, 107, 300, 107);
        assertNull(dv.getLastImage());
    }

    @Test
    public void theToolsChangeTheStrokesThatFollow() {
        // At the default width, the stroke does not reach 15 px below its row.
        assertEquals(Color.TRANSPARENT, line().getPixel(160, 107 + 15));
        click(R.id.btnStrokeWidth);
        slide(R.id.seekBarDraw, 0.4f);
        // At 0.4 of the width slider, the stroke does reach 15 px below its row.
        assertEquals(PENCIL, line().getPixel(160, 107 + 15));
        click(R.id.btnStrokeAlpha);
        slide(R.id.seekBarDraw, 0.5f);
        // Half of the alpha slider gives 0x80 along the stroke's centre row.
        assertEquals(0x80, Color.alpha(line().getPixel(160, 107)));

        // A red picked on the wheel, right of its centre; the alpha chosen before stays.
        click(R.id.btnPickColor);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = shadowOf(picker).getView();
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.8f, wheel.getWidth() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, wheel.getWidth() * 0.8f, wheel.getWidth() / 2f, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Editor.idle();
        // Kept as the plain stroke's pixel, so the emboss below can be compared against it.
        int plain = line().getPixel(160, 107 + 15);
        assertEquals(0x80, Color.alpha(plain));
        assertTrue(Color.red(plain) > 2 * Color.green(plain));

        click(R.id.btnEmbossMode);
        // Emboss must change the pixel 15 px below the row.
        assertNotEquals(plain, line().getPixel(160, 107 + 15));
        click(R.id.btnBlurMode);
        // Blur spreads some alpha as far as 26 px below the row.
        assertTrue(Color.alpha(line().getPixel(160, 107 + 26)) > 0);
        click(R.id.btnBlurStyle);
        // The blur style button lowers the alpha 15 px below the row to under 0x70.
        assertTrue(Color.alpha(line().getPixel(160, 107 + 15)) < 0x70);
        slide(R.id.seekbarBlurRadius, 1f);
        // The widest blur radius carries alpha out to 50 px below the row.
        assertTrue(Color.alpha(line().getPixel(160, 107 + 50)) > 0);
    }

    @Test
    public void aNewImageBringsTheBlurBackToItsSolidStyle() throws Exception {
        click(R.id.btnBlurMode);
        // The alpha on the centre row with blur in its first style, which serves as the reference
        // for the rest of the test.
        int solid = Color.alpha(line().getPixel(160, 107));
        click(R.id.btnBlurStyle);
        assertTrue(Color.alpha(line().getPixel(160, 107)) < solid);

        // A new image opens in the same editor, after which drawing and blur are entered again.
        Editor.newImage(editor, Editor.writeImage(folder.newFolder(), 300, 200));
        Editor.tool(editor, 10);
        click(R.id.btnBlurMode);
        assertEquals(solid, Color.alpha(line().getPixel(160, 107)));
    }
}
