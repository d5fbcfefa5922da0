/*
 * Drives the editor's text tool under Robolectric. Each test opens the editor on a generated
 * 300×200 image, adds text clips through the footer's texts entry, then works on them with
 * synthetic touches, clicks and strip taps. It checks three things: the clip's margins and size,
 * the look of the clip's StrokedTextView, and pixels rendered from the image container. The static
 * helpers share one event clock. Most helpers run the main looper afterwards, so work posted by a
 * click or drag has settled before any assertion reads the views.
 */
package com.miriren.labs.pencildrawing;

import static com.miriren.labs.pencildrawing.host.Editor.tap;
import static com.miriren.labs.pencildrawing.host.Editor.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.miriren.labs.pencildrawing.host.Editor;
import com.miriren.labs.pencildrawing.widget.StrokedTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TextJobTest {
    /**
     * Holds the written image; JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One clock for every synthetic event in the class. Because it is static, it keeps growing
     * across tests, so no event is ever stamped earlier than the one before it.
     */
    private static long time = SystemClock.uptimeMillis();

    /**
     * Running the looper after the click lets handlers that the click posts run before the caller
     * looks at the views.
     */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        Editor.idle();
    }

    /**
     * Looks the id up from the window's decor view, so any view in the activity's window can be
     * reached.
     */
    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * Each event is stamped 30 ms after the previous one and uses the same value as its down time.
     * It is recycled back to the pool only after the synchronous dispatch has returned.
     */
    static void touch(View view, int action, float x, float y) {
        time += 30;
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The single MOVE jumps straight to the end point, so the handler sees the whole offset in one
     * step. A drag whose start and end are equal acts as a plain touch.
     */
    private static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        Editor.idle();
    }

    /** A finger put down and lifted on the slider where the progress sits. */
    private static void slide(FilterFrameTextureView editor, int id, int progress) {
        SeekBar bar = editor.findViewById(id);
        // Maps progress onto the track between the paddings; the multiplication is done in int,
        // then divided as float. With padding 16 on each side, width 232, max 100 and progress 40:
        // x = 16 + 200 × 40 / 100 = 96.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                * progress / (float) bar.getMax();
        // A down and an up at the same point with no move, at half the bar's height so the touch
        // lands inside it. The test relies on the bar taking its progress from the touch position.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    /** Texts tool, New text tab, the string typed and confirmed: the clip it puts on the image. */
    private static ViewGroup newText(FilterFrameTextureView editor, String text) {
        // Fetched before the text is added, so that the clip the confirm appends can be read as
        // the area's last child.
        ViewGroup area = editor.findViewById(R.id.emoticonsTextArea);
        // 4 selects the texts entry of the footer.
        tool(editor, 4);
        click(editor, R.id.linearNewText);
        ((EditText) editor.findViewById(R.id.editTextNew)).setText(text);
        click(editor, R.id.btnDoneTextNew);
        // Relies on the confirmed text being appended as the area's last child.
        return (ViewGroup) area.getChildAt(area.getChildCount() - 1);
    }

    private static StrokedTextView textOf(View clip) {
        return clip.findViewById(R.id.clipart_txt);
    }

    /**
     * Depth-first, parent before children. Returns the first view of the type, or null when the
     * subtree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Renders the view at its current laid-out size and counts pixels with alpha above 200 whose
     * summed RGB distance to the colour is at most the tolerance. For example, pixel (20,10,5)
     * against black scores 35, so with tolerance 30 it is not counted; tolerance 0 requires an
     * exact RGB match. A view with zero width or height makes createBitmap throw.
     */
    private static int count(View view, int color, int tolerance) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                if (Color.alpha(p) > 200 && Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) <= tolerance)
                    n++;
            }
        return n;
    }

    @Test
    public void aConfirmedTextIsOnTheImageAndItsHandlesMoveScaleRotateEditAndDeleteIt() throws Exception {
        FilterFrameTextureView editor = Editor.open(Editor.writeImage(folder.getRoot(), 300, 200));
        View image = editor.findViewById(R.id.imagesContainer);
        // The image's dark square is rgb(30,40,60), 130 away from black, so before any text exists
        // nothing counts.
        assertEquals(0, count(image, Color.BLACK, 30));

        ViewGroup clip = newText(editor, "Hello");
        assertEquals("Hello", textOf(clip).getText().toString());
        // Text is drawn in black by default, so more than 50 near-black pixels show the clip was
        // rendered onto the image.
        assertTrue(count(image, Color.BLACK, 30) > 50);

        // Dragging the clip moves it with the finger.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clip.getLayoutParams();
        // The clip's position is kept in its RelativeLayout margins, so these are the starting
        // point for the move.
        int left = params.leftMargin;
        int top = params.topMargin;
        // The offset is (30, 20), so left and top are expected to grow by exactly 30 and 20.
        drag(clip, 70, 60, 100, 80);
        assertEquals(left + 30, clip.getLeft());
        assertEquals(top + 20, clip.getTop());

        // The scale handle grows it by twice the drag on each side it is dragged along.
        int width = clip.getWidth();
        int height = clip.getHeight();
        // The start point is in the handle's own coordinates; the assertions depend only on the
        // 20-pixel offset along each axis.
        drag(clip.findViewById(R.id.sacle), 200, 200, 220, 220);
        assertEquals(width + 40, clip.getWidth());
        assertEquals(height + 40, clip.getHeight());

        // The rotate handle turns it about its centre: a quarter turn of the finger, clockwise.
        int[] origin = new int[2];
        ((View) clip.getParent()).getLocationOnScreen(origin);
        // The centre in screen coordinates: the parent's on-screen origin, plus the clip's
        // position inside the parent, plus half its size.
        int centreX = origin[0] + clip.getLeft() + clip.getWidth() / 2;
        int centreY = origin[1] + clip.getTop() + clip.getHeight() / 2;
        // The finger goes from 100 px right of the centre to 100 px below it. Since y grows
        // downwards, that vector turns from (100,0) to (0,100), a quarter turn clockwise.
        drag(clip.findViewById(R.id.rotate), centreX + 100, centreY, centreX, centreY + 100);
        assertEquals(90f, clip.getRotation(), 0.01f);
        // Turned a quarter, its height runs across the screen: a drag to the left lengthens it.
        drag(clip.findViewById(R.id.sacle), 200, 200, 190, 200);
        assertEquals(width + 40, clip.getWidth());
        assertEquals(height + 60, clip.getHeight());

        // The options dialog edits the text, its style and alignment.
        click(clip, R.id.config);
        // The options dialog is the latest dialog shown, opened by the config click.
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((EditText) options.findViewById(R.id.editTextA)).getText().toString());
        ((EditText) options.findViewById(R.id.editTextA)).setText("World");
        ((CheckBox) options.findViewById(R.id.checkBoxBold)).setChecked(true);
        options.findViewById(R.id.btnAlignRight).performClick();
        options.findViewById(R.id.btnAcceptDialog).performClick();
        assertFalse(options.isShowing());
        assertEquals("World", textOf(clip).getText().toString());
        assertTrue(textOf(clip).getTypeface().isBold());
        // Masks out the vertical bits, so only the horizontal, layout-relative part is compared
        // with END.
        assertEquals(Gravity.END, textOf(clip).getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        click(clip, R.id.del);
        assertNull(clip.getParent());
        // After deletion no black pixels are left on the image.
        assertEquals(0, count(image, Color.BLACK, 30));

        // Another text's options, accepted as they open, keep that text's own alignment.
        click(editor, R.id.emoticonsTextArea);
        ViewGroup other = newText(editor, "Two");
        click(other, R.id.config);
        // The dialog is accepted without any change made in it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAcceptDialog).performClick();
        // The new clip stays centred, so the right alignment chosen for the deleted clip did not
        // leak into the next text's dialog.
        assertEquals(Gravity.CENTER, textOf(other).getGravity());
    }

    @Test
    public void formatColourOutlineAlphaSpacingAndShadowChangeTheActiveTextOnly() throws Exception {
        FilterFrameTextureView editor = Editor.open(Editor.writeImage(folder.getRoot(), 300, 200));
        StrokedTextView first = textOf(newText(editor, "One"));
        // A tap on the image leaves no text active, so the next confirmed text is a new one.
        click(editor, R.id.emoticonsTextArea);
        StrokedTextView second = textOf(newText(editor, "Two"));
        // A touch on the first text makes it the active one.
        drag((View) first.getParent(), 60, 50, 60, 50);

        click(editor, R.id.linearFormat);
        // Font item 3 applied to the active text must give it a typeface object different from the
        // untouched second text's.
        tap(editor.findViewById(R.id.listViewFonts), 3);
        assertNotSame(second.getTypeface(), first.getTypeface());
        click(editor, R.id.linearBold);
        click(editor, R.id.linearItalics);
        assertTrue(first.getTypeface().isBold() && first.getTypeface().isItalic());
        click(editor, R.id.linearUnderline);
        // The underline is expected as a span over the three characters of "One".
        assertEquals(1, ((Spanned) first.getText()).getSpans(0, 3, UnderlineSpan.class).length);
        click(editor, R.id.linearAlignText);
        // Two presses from the default setting are expected to land on CENTER again.
        click(editor, R.id.linearAlignText);
        assertEquals(Gravity.CENTER, first.getGravity());
        click(editor, R.id.linearShadows);
        // The shadow toggle is expected to set a shadow radius of 2.
        assertEquals(2f, first.getShadowRadius(), 0f);

        click(editor, R.id.linearColor);
        AdapterView<?> colors = editor.findViewById(R.id.listViewColorsSquare);
        tap(colors, 2);
        // Both sides are boxed Integers, so the colour values are compared.
        assertEquals(colors.getItemAtPosition(2), first.getCurrentTextColor());
        click(editor, R.id.btnSquareColorPick);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's view is found by type inside the alert's window, and the colour is set on
        // it directly instead of by touch.
        find(picker.getWindow().getDecorView(), ColorPickerView.class).setColor(Color.BLUE);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's handler may post work, so the looper runs before the colour is
        // read.
        Editor.idle();
        assertEquals(Color.BLUE, first.getCurrentTextColor());

        click(editor, R.id.linearOutline);
        AdapterView<?> outlines = editor.findViewById(R.id.listViewColorsSquareStroke);
        tap(outlines, 3);
        // The chosen outline colour is kept so its pixels can be counted with zero tolerance,
        // before and after widening the stroke.
        int outline = (Integer) outlines.getItemAtPosition(3);
        assertEquals(outline, first.getStrokeColor());
        int thin = count(first, outline, 0);
        slide(editor, R.id.seekbarStrokeWidth, 100);
        assertTrue(count(first, outline, 0) > thin);

        click(editor, R.id.linearAlpha);
        slide(editor, R.id.seekbarAlpha, 40);
        // Progress 40 is expected to give an alpha of 0.4 on the text view.
        assertEquals(0.4f, first.getAlpha(), 0.001f);

        click(editor, R.id.linearSpacing);
        slide(editor, R.id.seekbarLetterSpacing, 50);
        slide(editor, R.id.seekbarLineSpacing, 50);
        assertEquals(0.3f, first.getLetterSpacing(), 0.001f);
        assertEquals(30f, first.getLineSpacingExtra(), 0.001f);

        click(editor, R.id.linearShadowPro);
        slide(editor, R.id.seekbarXDir, 30);
        slide(editor, R.id.seekbarYDir, 10);
        slide(editor, R.id.seekbarRadius, 30);
        AdapterView<?> shadows = editor.findViewById(R.id.listViewShadowColor);
        tap(shadows, 4);
        // The expected shadow values come from progresses of 30, 10 and 30: dx 10, dy −10 and
        // radius 13.
        assertEquals(10f, first.getShadowDx(), 0.001f);
        assertEquals(-10f, first.getShadowDy(), 0.001f);
        assertEquals(13f, first.getShadowRadius(), 0.001f);
        assertEquals(shadows.getItemAtPosition(4), first.getShadowColor());

        // The other text kept its look.
        assertEquals(Color.BLACK, second.getCurrentTextColor());
        assertEquals(Color.WHITE, second.getStrokeColor());
        assertEquals(1f, second.getAlpha(), 0f);
        assertEquals(0f, second.getShadowRadius(), 0f);
        // The text may be a plain string; only a Spanned text can carry an underline span.
        assertFalse(second.getText() instanceof Spanned
                && ((Spanned) second.getText()).getSpans(0, 3, UnderlineSpan.class).length > 0);
        assertFalse(second.getTypeface().isBold());
    }
}
