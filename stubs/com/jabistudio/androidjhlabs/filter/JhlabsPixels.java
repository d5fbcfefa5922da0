// Part of the working replacement of androidjhlabs (com.jabistudio.androidjhlabs), which no registry
// here serves: runs a served JH Labs filter (com.jhlabs:filters) over an ARGB int array or a
// bitmap. The GPUImage and gpuimage-plus replacements hand their pixel work on through it too.
package com.jabistudio.androidjhlabs.filter;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

public class JhlabsPixels {

    /** Returns a new array with op applied to the w by h ARGB pixels of src; src is left as it is. */
    public static int[] filter(BufferedImageOp op, int[] src, int w, int h) {
        BufferedImage in = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        in.setRGB(0, 0, w, h, src, 0, w);
        return op.filter(in, null).getRGB(0, 0, w, h, null, 0, w);
    }

    /** Returns a new mutable bitmap, the ops applied in turn to bitmap, which is left as it is. */
    public static Bitmap filter(Bitmap bitmap, BufferedImageOp... ops) {
        BufferedImage image = image(bitmap);
        for (BufferedImageOp op : ops) {
            image = op.filter(image, null);
        }
        return bitmap(image);
    }

    /** The pixels of bitmap as a new ARGB image. */
    public static BufferedImage image(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, px, 0, w);
        return image;
    }

    /** The pixels of image as a new mutable bitmap. */
    public static Bitmap bitmap(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
        return out;
    }
}
