/*
 * Runs the sticker tools as a user does. It switches between the comic and emoji panels, swipes
 * between sticker grids, toggles selections and adds them to the image. It then checks that each
 * added ClipArt in the shared emoticonsTextArea layer carries the drawable of the grid item
 * picked, in the order picked. Touch and click helpers come from TextJobTest, and tool and tap
 * from the Editor helper.
 */
package com.miriren.labs.pencildrawing;

import static com.miriren.labs.pencildrawing.TextJobTest.click;
import static com.miriren.labs.pencildrawing.host.Editor.tap;
import static com.miriren.labs.pencildrawing.host.Editor.tool;
import static com.miriren.labs.pencildrawing.TextJobTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.miriren.labs.pencildrawing.domain.ClipArt;
import com.miriren.labs.pencildrawing.domain.EmoticElement;
import com.miriren.labs.pencildrawing.host.Editor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickersJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sends a down, a midpoint move and an up along y = 40, then drains the looper so the grid
     * switch takes effect.
     */
    private static void swipe(View grid, float fromX, float toX) {
        touch(grid, MotionEvent.ACTION_DOWN, fromX, 40);
        touch(grid, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 40);
        touch(grid, MotionEvent.ACTION_UP, toX, 40);
        Editor.idle();
    }

    /**
     * Reads the drawable id of the grid item, which is used to match it against the added ClipArt.
     */
    private static int drawableOf(AdapterView<?> grid, int i) {
        return ((EmoticElement) grid.getItemAtPosition(i)).getDrawableId();
    }

    private static String text(FilterFrameTextureView editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void selectedEmojisAndAComicStickerAreOnTheImageAfterAdd() throws Exception {
        FilterFrameTextureView editor = Editor.open(Editor.writeImage(folder.getRoot(), 300, 200));
        ViewGroup area = editor.findViewById(R.id.emoticonsTextArea);
        View comicPanel = editor.findViewById(R.id.comicControls);
        View emojiPanel = editor.findViewById(R.id.emoticonsControls);

        // The comic panel, left without Add, gives way to the emoji panel.
        tool(editor, 8);
        assertEquals(View.VISIBLE, comicPanel.getVisibility());
        tool(editor, 6);
        assertEquals(View.INVISIBLE, comicPanel.getVisibility());
        assertEquals(View.VISIBLE, emojiPanel.getVisibility());

        // A swipe to the left leaves Faces for Hands; a second tap on a sticker takes it back.
        AdapterView<?> faces = editor.findViewById(R.id.gridViewEmotics);
        AdapterView<?> hands = editor.findViewById(R.id.gridViewHands);
        // The Faces grid holds 128 stickers.
        assertEquals(128, faces.getCount());
        // A leftward swipe from x = 250 to x = 20 moves from Faces to Hands.
        swipe(faces, 250, 20);
        assertEquals(View.INVISIBLE, faces.getVisibility());
        assertEquals(View.VISIBLE, hands.getVisibility());
        tap(hands, 1);
        tap(hands, 2);
        // Tapping item 2 a second time clears it, so only item 1 stays selected and the count
        // reads 1.
        tap(hands, 2);
        assertEquals("1", text(editor, R.id.txtSelectedNum));
        swipe(hands, 20, 250);
        assertEquals(View.VISIBLE, faces.getVisibility());
        tap(faces, 0);
        // The selection count covers both grids: one hand plus one face gives 2.
        assertEquals("2", text(editor, R.id.txtSelectedNum));
        click(editor, R.id.btnAddEmoticons);
        assertEquals(View.INVISIBLE, emojiPanel.getVisibility());
        assertEquals(2, area.getChildCount());
        // The stickers are added in the order they were selected: the hand first, then the face.
        assertEquals(drawableOf(hands, 1), ((ClipArt) area.getChildAt(0)).getDrawableImg());
        assertEquals(drawableOf(faces, 0), ((ClipArt) area.getChildAt(1)).getDrawableImg());

        tool(editor, 8);
        AdapterView<?> comics = editor.findViewById(R.id.gridViewComic);
        tap(comics, 4);
        // The comic panel keeps its own selection counter, separate from the emoji count.
        assertEquals("1", text(editor, R.id.txtSelectedNumComic));
        click(editor, R.id.btnAddComics);
        assertEquals(View.INVISIBLE, comicPanel.getVisibility());
        assertEquals(3, area.getChildCount());
        ClipArt comic = (ClipArt) area.getChildAt(2);
        assertEquals(drawableOf(comics, 4), comic.getDrawableImg());
        Bitmap shown = ((BitmapDrawable) comic.getImageView().getDrawable()).getBitmap();
        // The sticker shows the same pixels as its resource decoded directly.
        assertTrue(BitmapFactory.decodeResource(editor.getResources(), comic.getDrawableImg()).sameAs(shown));
    }
}
