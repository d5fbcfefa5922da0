/*
 * Tests two strip adapters outside the editor, inflating rows with getView into a bare FrameLayout
 * built from the application context. The effects adapter's test passes the first row back in as
 * the convert view for the second item, so the badge visibilities prove that a reused row is reset
 * to the new item's state. The fonts test only asserts that each item's text view ends up with a
 * typeface other than the default one.
 */
package com.miriren.labs.pencildrawing.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.labs.pencildrawing.R;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.domain.FontCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StripAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Used only as the parent for inflation; it is never attached to a window.
     */
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void effectsRowShowsLabelPreviewAndBadgesOfItsItem() {
        // This item has a preview and is both a favourite and has extras; the plain item sets none
        // of these.
        EffectContainer fav = new EffectContainer(1, R.string.pencil);
        Bitmap preview = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        fav.setPreview(preview);
        fav.setFav(true);
        fav.setHasExtras(true);
        EffectContainer plain = new EffectContainer(2, R.string.original);
        EffectsListAdapter adapter = new EffectsListAdapter(Arrays.asList(fav, plain), context);

        View row = adapter.getView(0, null, parent);
        assertEquals(context.getString(R.string.pencil), ((TextView) row.findViewById(R.id.txtEffect)).getText().toString());
        // assertSame checks that the row shows the very same bitmap object, not an equal copy.
        assertSame(preview, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgEffect)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgIsFav).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgHasStrength).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.txtIsNew).getVisibility());

        // The recycled row drops the badges of the item it showed before.
        row = adapter.getView(1, row, parent);
        assertEquals(context.getString(R.string.original), ((TextView) row.findViewById(R.id.txtEffect)).getText().toString());
        // GONE takes the favourite badge out of the layout, while INVISIBLE keeps the strength
        // badge's space; each check expects its own value.
        assertEquals(View.GONE, row.findViewById(R.id.imgIsFav).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imgHasStrength).getVisibility());
    }

    @Test
    public void fontsStripLoadsTheFontEachItemNames() {
        // One font is built with an extra number and one without; both are expected to load a real
        // typeface.
        GridAdapterFonts adapter = new GridAdapterFonts(context,
                Arrays.asList(new FontCustom("Chomsky", 2), new FontCustom("Casper")));
        for (int i = 0; i < 2; i++) {
            Typeface typeface = ((TextView) adapter.getView(i, null, parent).findViewById(R.id.txtGridCont)).getTypeface();
            assertNotEquals(Typeface.DEFAULT, typeface);
        }
    }
}
