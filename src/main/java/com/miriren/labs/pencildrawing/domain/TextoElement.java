/*
 * Holds its views and format by reference and checks nothing, so any gravity, width or spacing a
 * caller passes is stored as given. Every field except alpha starts at its Java default. Gravity
 * therefore reads 0 until the first setGravity, which is none of its three values. The typeface
 * and shadow element stay null until they are set.
 */
package com.miriren.labs.pencildrawing.domain;

import android.graphics.Typeface;
import android.view.View;

import com.miriren.labs.pencildrawing.widget.StrokedTextView;

/**
 * The state of one text on the image: its clip on screen, its text view and the format the text
 * panel sets. Gravity is 1 (left), 2 (centre) or 3 (right); stroke width, alpha and spacings are
 * the positions of their sliders, alpha starting at 100 (opaque).
 */
public class TextoElement {

    /**
     * The view on screen that holds the text. This holder only keeps the reference; it never adds
     * the view to a layout or removes it.
     */
    private View clip2;
    private StrokedTextView stroketTV;
    /**
     * Null until setShadowText is called. The shadows flag is a separate field, and setting one
     * never changes the other.
     */
    private ShadowTextElement shadowText;
    /**
     * Set only by the caller. Nothing here clears the flag on other elements, so keeping just one
     * text active is up to whoever holds the list.
     */
    private boolean activeElement;
    /**
     * Bold and italics are kept as their own flags rather than folded into this typeface, so
     * reading the typeface alone does not show that style.
     */
    private Typeface typeface;
    private int gravity;
    private boolean bold;
    private boolean italics;
    private boolean underline;
    private boolean shadows;
    /**
     * Each slider position reads 0 until its slider is first moved, while alpha below starts at
     * 100.
     */
    private int strokeWidth;
    private int alpha = 100;
    private int letterSpacing;
    private int lineSpacing;

    public View getClip2() {
        return clip2;
    }

    public void setClip2(View clip2) {
        this.clip2 = clip2;
    }

    public StrokedTextView getStroketTV() {
        return stroketTV;
    }

    public void setStroketTV(StrokedTextView stroketTV) {
        this.stroketTV = stroketTV;
    }

    public ShadowTextElement getShadowText() {
        return shadowText;
    }

    public void setShadowText(ShadowTextElement shadowText) {
        this.shadowText = shadowText;
    }

    public boolean isActiveElement() {
        return activeElement;
    }

    public void setActiveElement(boolean activeElement) {
        this.activeElement = activeElement;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalics() {
        return italics;
    }

    public void setItalics(boolean italics) {
        this.italics = italics;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isShadows() {
        return shadows;
    }

    public void setShadows(boolean shadows) {
        this.shadows = shadows;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
}
