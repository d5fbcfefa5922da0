/*
 * Checks how SingletonHelper.setPic2 sizes a decoded image. Without the high-quality flag, a
 * 3600×2400 PNG comes back at 1200×800, a third per side. With the flag it comes back at full
 * size.
 */
package com.miriren.labs.pencildrawing;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SingletonHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a blank PNG of the requested size to a temporary file, then decodes it through
     * setPic2 from the open file's descriptor.
     */
    private Bitmap decode(int width, int height, boolean hq) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileInputStream in = new FileInputStream(file)) {
            return SingletonHelper.setPic2(in.getFD(), hq);
        }
    }

    @Test
    public void setPic2BringsTheImageNearItsSizeLimit() throws Exception {
        Bitmap small = decode(3600, 2400, false);
        assertEquals(1200, small.getWidth());
        assertEquals(800, small.getHeight());
        Bitmap hq = decode(3600, 2400, true);
        assertEquals(3600, hq.getWidth());
        assertEquals(2400, hq.getHeight());
    }
}
