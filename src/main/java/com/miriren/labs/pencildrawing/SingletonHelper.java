/*
 * Loads, orients and resizes photos for the filters, and sets custom fonts on views. Photos are
 * decoded in two passes: a bounds-only pass reads the size, then a subsampled decode aims at
 * roughly 1200 pixels per side, or 3000 for high quality in setPic2. On API 24 and later, setPic2
 * also applies the EXIF rotation. Every loader and resize end in rescaleIfNeeded, which trims an
 * odd width or height by one pixel; resize2 fits an image into a box without that step.
 * dumpImageMetaData turns a content Uri into its display name without the extension.
 */
package com.miriren.labs.pencildrawing;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.widget.Button;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;

public class SingletonHelper {

    public static Bitmap setPic(String path) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        int width = 1200, height = 1200;
        bmOptions.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, bmOptions);
        final int photoW = bmOptions.outWidth;
        final int photoH = bmOptions.outHeight;
        // A 4000x3000 photo gives round(3.33)=3 and round(2.5)=3, so scaleFactor is 3. The larger
        // ratio wins so that neither side stays far above the box. A photo smaller than the box
        // rounds to 0, hence the floor of 1 below. BitmapFactory may round inSampleSize down to a
        // power of two, so 3 can act as 2.
        int scaleFactor = Math.max(Math.round((float) photoW / width), Math.round((float) photoH / height));
        if (scaleFactor < 1) scaleFactor = 1;
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
        return rescaleIfNeeded(bitmap);
    }

    public static Bitmap setPic2(FileDescriptor path, boolean Hq) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        int width = 1200, height = 1200;
        // Hq raises the box from 1200 to 3000 per side, so a 6000x4000 photo gets scaleFactor 2
        // instead of 5.
        if (Hq == true) {
            width = 3000;
            height = 3000;
        } else {
            width = 1200;
            height = 1200;
        }


        bmOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeFileDescriptor(path, null, bmOptions);
        final int photoW = bmOptions.outWidth;
        final int photoH = bmOptions.outHeight;

        int scaleFactor = Math.max(Math.round((float) photoW / width), Math.round((float) photoH / height));
        if (scaleFactor < 1) scaleFactor = 1;
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;

        Bitmap bitmap2 = BitmapFactory.decodeFileDescriptor(path, null, bmOptions);
        Bitmap bitmap;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // EXIF rotation is only applied on API 24 and later; on older versions the bitmap
            // keeps the orientation in which it was stored.
            final int orientationDegrees = rotateImage(path);
            if (orientationDegrees != 0) {
                final Matrix matrix = new Matrix();
                matrix.postRotate(orientationDegrees);
                // A matrix createBitmap returns a new bitmap, and the filter flag true smooths the
                // resampled pixels.
                bitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);

            } else {
                bitmap = bitmap2;
            }
        } else {
            bitmap = bitmap2;
        }

        return rescaleIfNeeded(bitmap);
    }

    /**
     * Returns the provider's display name with its last extension removed: photo.jpg gives photo,
     * archive.tar.gz gives archive.tar, a name without a dot comes back whole, and .hidden gives
     * an empty string. A null cursor or one with no rows yields an empty string.
     */
    public static String dumpImageMetaData(Uri uri, Context context) {
        String result = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null);

        try {

            // The cursor holds no readable row until moveToFirst() is called.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks
                    // a DISPLAY_NAME column; the finally block still closes the cursor.
                    result = cursor.getString(cursor
                            .getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            } else {
                return "";
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        int dotIndex = result.lastIndexOf(".");
        if (dotIndex < 0) {
            return result;
        }
        return result.substring(0, dotIndex);
    }

    /**
     * Reads the EXIF rotation (0, 90, 180 or 270) from the descriptor. Any IOException is
     * swallowed and reported as 0, so an unreadable header leaves the image unrotated.
     */
    private static int rotateImage(FileDescriptor fileDescriptor) {
        int angle = 0;

        try {
            ExifInterface exif = new ExifInterface(fileDescriptor);
            angle = exif.getRotationDegrees();
        } catch (IOException e) {
        }

        return angle;
    }

    /**
     * An odd size loses one pixel through a filtered scale, so 1001x750 becomes 1000x750. A bitmap
     * that is already even is returned as the same object, not a copy.
     */
    public static Bitmap rescaleIfNeeded(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        /* Check if both parameters are pares, if not, rescale the image.*/
        boolean rescale = false;
        if (esImpar(height)) {
            rescale = true;
            height--;
        }

        if (esImpar(width)) {
            rescale = true;
            width--;
        }

        if (rescale) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } else {
            return bitmap;
        }
    }

    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        int finalWidth = maxWidth;
        int finalHeight = maxHeight;
        // Scaling happens only when a side exceeds the box, so smaller images get just the
        // even-size check and are never enlarged.
        if (image.getWidth() > maxWidth || image.getHeight() > maxHeight) {
            float ratioBitmap = (float) image.getWidth() / (float) image.getHeight();
            float ratioMax = (float) maxWidth / (float) maxHeight;

            // Comparing aspect ratios finds the side that binds. For 2000x1000 in 1200x1200,
            // ratioBitmap 2.0 is not below ratioMax 1.0, so width stays 1200 and height becomes
            // 600. For 1000x2000, 1.0 exceeds 0.5, so height stays 1200 and width becomes 600.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);

            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            return rescaleIfNeeded(Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true));
        } else {
            return rescaleIfNeeded(image);
        }
    }

    /**
     * Because this negates % 2 == 0, negative odd numbers, whose remainder is -1, also count as
     * odd.
     */
    private static boolean esImpar(int numero) {
        return !esPar(numero);
    }

    private static boolean esPar(int numero) {
        return numero % 2 == 0;
    }


    public static void changeTypeFace1(Context context, TextView textView) {
        // Each call loads a new Typeface from the asset; nothing is cached between calls.
        Typeface myCustomFont = Typeface.createFromAsset(context.getAssets(), "fonts/PWScratchedfont.ttf");
        textView.setTypeface(myCustomFont);
    }


    public static void changeTypeFace(Context context, TextView textView) {
        Typeface myCustomFont = Typeface.createFromAsset(context.getAssets(), "fonts/chrysalis_filled.ttf");
        textView.setTypeface(myCustomFont);
    }

    /**
     * Button overload that applies the same font as the TextView version.
     */
    public static void changeTypeFace(Context context, Button textView) {
        Typeface myCustomFont = Typeface.createFromAsset(context.getAssets(), "fonts/chrysalis_filled.ttf");
        textView.setTypeface(myCustomFont);
    }


    /**
     * Same fit-in-box calculation as resize, but the result may keep odd dimensions, and an image
     * already inside the box comes back unchanged.
     */
    public static Bitmap resize2(Bitmap image, int maxWidth, int maxHeight) {
        int finalWidth = maxWidth;
        int finalHeight = maxHeight;
        if (image.getWidth() > maxWidth || image.getHeight() > maxHeight) {
            float ratioBitmap = (float) image.getWidth() / (float) image.getHeight();
            float ratioMax = (float) maxWidth / (float) maxHeight;

            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);

            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
        } else {
            return image;
        }
    }
}
