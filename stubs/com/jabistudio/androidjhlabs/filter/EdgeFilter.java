// Working replacement of EdgeFilter from androidjhlabs (com.jabistudio.androidjhlabs),
// which no registry here serves: it hands the work on to the served JH Labs filters
// (com.jhlabs:filters).
package com.jabistudio.androidjhlabs.filter;

public class EdgeFilter extends com.jhlabs.image.EdgeFilter {

    public int[] filter(int[] src, int w, int h) {
        return JhlabsPixels.filter(this, src, w, h);
    }
}
