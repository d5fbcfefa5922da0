// Working replacement of ContrastFilter from androidjhlabs (com.jabistudio.androidjhlabs),
// which no registry here serves: it hands the work on to the served JH Labs filters
// (com.jhlabs:filters).
package com.jabistudio.androidjhlabs.filter;

public class ContrastFilter extends com.jhlabs.image.ContrastFilter {

    public int[] filter(int[] src, int w, int h) {
        return JhlabsPixels.filter(this, src, w, h);
    }
}
