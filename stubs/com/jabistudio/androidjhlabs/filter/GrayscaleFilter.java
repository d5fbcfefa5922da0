// Working replacement of GrayscaleFilter from androidjhlabs (com.jabistudio.androidjhlabs),
// which no registry here serves: it hands the work on to the served JH Labs filters
// (com.jhlabs:filters).
package com.jabistudio.androidjhlabs.filter;

public class GrayscaleFilter extends com.jhlabs.image.GrayscaleFilter {

    public int[] filter(int[] src, int w, int h) {
        return JhlabsPixels.filter(this, src, w, h);
    }
}
