// Working replacement of PosterizeFilter from androidjhlabs (com.jabistudio.androidjhlabs),
// which no registry here serves: it hands the work on to the served JH Labs filters
// (com.jhlabs:filters).
package com.jabistudio.androidjhlabs.filter;

public class PosterizeFilter extends com.jhlabs.image.PosterizeFilter {

    public int[] filter(int[] src, int w, int h) {
        return JhlabsPixels.filter(this, src, w, h);
    }
}
