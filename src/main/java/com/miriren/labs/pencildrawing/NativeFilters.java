/*
 * Wraps native image filters so callers can work with Android Bitmaps. Each filter method reads
 * the source's size and copies its ARGB pixels into an int array; the two cartoon methods pass
 * NV21 bytes instead. A NativeClass routine then fills a second array of the same length, and a
 * new Bitmap of equal size is built from it. The input bitmap is only read, never changed. The two
 * texture methods run the other way: they decode a drawable resource, push its pixels into
 * NativeClass through SetTexture, and return nothing.
 */
package com.miriren.labs.pencildrawing;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NativeFilters {
    /**
     * bitmapOrg supplies only the width, height and config, and its pixels are never read. nv21
     * must describe a frame of that same size, which in NV21 layout is width*height luma bytes
     * plus width*height/2 chroma bytes, so 640x480 needs 460800 bytes.
     */
    public static Bitmap opencvtoon(Bitmap bitmapOrg, byte[] nv21) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        // Output buffer that the native call fills, one packed ARGB int per pixel, row after row,
        // so its length must be exactly width*height.
        int[] pix = new int[width * height];
        // The source is the NV21 bytes of the image, not its ARGB pixels; the final flag selects
        // the plain cartoon path.
        NativeClass.CartoonifyImage(width, height, nv21, pix, false);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        // Offset 0 and stride width match the tightly packed rows in pix; any other stride would
        // shear the picture.
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;

    }

    /**
     * Same steps as opencvtoon, except that the final CartoonifyImage flag is true, which selects
     * the other path.
     */
    public static Bitmap opencvtoonsketch(Bitmap bitmapOrg, byte[] nv21) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        NativeClass.CartoonifyImage(width, height, nv21, pix, true);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * Each call holds two int arrays of width*height next to the new bitmap; for 1200x900 that is
     * 1080000 ints, about 4.3 MB per array. brush and levels reach SuperOilPaint unchanged, and no
     * range is checked here.
     */
    public static Bitmap opencvSuperOil(Bitmap bitmapOrg, int brush, int levels) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        // data is a copy of the source pixels, so the native call reads this array and never
        // bitmapOrg itself.
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.SuperOilPaint(width, height, data, pix, brush, levels);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * p1 and p2 are forwarded to SuperCartoon as they are; this wrapper neither checks nor alters
     * them.
     */
    public static Bitmap opencvSuperToon(Bitmap bitmapOrg, int p1, int p2) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.SuperCartoon(width, height, data, pix, p1, p2);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * Identical to opencvSuperToon except that the pixels go through SuperGrayCartoon.
     */
    public static Bitmap opencvSuperGrayToon(Bitmap bitmapOrg, int p1, int p2) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.SuperGrayCartoon(width, height, data, pix, p1, p2);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    @Deprecated
    public static void setSketchTexture(Resources resources, int id) {
        // decodeResource scales by screen density, so the texture handed over here can differ in
        // size between devices and is unrelated to the size of any image filtered later.
        Bitmap bitmapOrg = BitmapFactory.decodeResource(resources, id);
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.SetTexture(width, height, data);

    }

    /**
     * Scales the decoded resource to exactly width by height before handing it over. The false
     * flag picks unfiltered sampling, so texture pixels are repeated or dropped rather than
     * blended. After the scale, width1 and height1 equal the requested size.
     */
    public static void setSketchTexture2(Resources resources, int id, int width, int height) {
        final Bitmap bitmapOrg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, id), width, height, false);
        final int width1 = bitmapOrg.getWidth();
        final int height1 = bitmapOrg.getHeight();
        int[] data = new int[width1 * height1];
        bitmapOrg.getPixels(data, 0, width1, 0, 0, width1, height1);
        NativeClass.SetTexture(width1, height1, data);

    }

    /**
     * Copy in, native call, copy out, with p1 and p2 passed unchanged to SuperPencilSketch.
     */
    public static Bitmap opencvSuperPencilSketch(Bitmap bitmapOrg, int p1, int p2) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.SuperPencilSketch(width, height, data, pix, p1, p2);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * Same pipeline as opencvSuperPencilSketch, calling SuperPencilSketch2 instead.
     */
    public static Bitmap opencvSuperPencilSketch2(Bitmap bitmapOrg, int p1, int p2) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.SuperPencilSketch2(width, height, data, pix, p1, p2);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * Takes four parameters instead of two, all passed in the same order to SuperPencilSketch3.
     */
    public static Bitmap opencvSuperPencilSketch3(Bitmap bitmapOrg, int p1, int p2, int p3, int p4) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.SuperPencilSketch3(width, height, data, pix, p1, p2, p3, p4);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * Same pipeline with SuperColorSketch; p1 and p2 are neither checked nor changed here.
     */
    public static Bitmap opencvSuperColorSketch(Bitmap bitmapOrg, int p1, int p2) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.SuperColorSketch(width, height, data, pix, p1, p2);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * The only filter here with a single parameter, which goes straight to ApplyBlur.
     */
    public static Bitmap opencvApplyBlur(Bitmap bitmapOrg, int p1) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.ApplyBlur(width, height, data, pix, p1);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * Same copy-in, native call, copy-out steps, routed to TestA.
     */
    public static Bitmap opencvApplyTestA(Bitmap bitmapOrg, int p1, int p2) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.TestA(width, height, data, pix, p1, p2);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }

    /**
     * Same steps again, routed to TestC.
     */
    public static Bitmap opencvApplyTestC(Bitmap bitmapOrg, int p1, int p2) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int[] pix = new int[width * height];
        int[] data = new int[width * height];
        bitmapOrg.getPixels(data, 0, width, 0, 0, width, height);
        NativeClass.TestC(width, height, data, pix, p1, p2);
        Bitmap newBitmap = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(bitmapOrg));
        newBitmap.setPixels(pix, 0, width, 0, 0, width, height);
        return newBitmap;
    }
}
