// Part of the working replacement of androidjhlabs (com.jabistudio.androidjhlabs), which no registry
// here serves: runs a served JH Labs filter (com.jhlabs:filters) over an ARGB int array.
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

class JhlabsPixels {

    /** Returns a new array with op applied to the w by h ARGB pixels of src; src is left as it is. */
    static int[] filter(BufferedImageOp op, int[] src, int w, int h) {
        BufferedImage in = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        in.setRGB(0, 0, w, h, src, 0, w);
        return op.filter(in, null).getRGB(0, 0, w, h, null, 0, w);
    }
}
