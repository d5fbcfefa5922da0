// Working replacement of QuantizeFilter from androidjhlabs (com.jabistudio.androidjhlabs),
// which no registry here serves: it hands the work on to the served JH Labs filters
// (com.jhlabs:filters).
package com.jabistudio.androidjhlabs.filter;

/** The editor only sets the number of colours (setNumColors, inherited) and never runs it. */
public class QuantizeFilter extends com.jhlabs.image.QuantizeFilter {
}
