/*
 * The shorter constructor leaves drawableId at 0 and the thumbnail null until their setters run.
 * The longer constructor sets both at once. Both store the id, and both leave selected false.
 */
package com.miriren.labs.pencildrawing.domain;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One sticker of a grid: its drawable, the small thumbnail the grid shows and whether it is
 * picked.
 */
public class EmoticElement {

    private int id;
    private int drawableId;
    /**
     * Kept by reference as it is handed in. The holder never recycles it.
     */
    private Bitmap smallThumbnail;
    private boolean selected;

    public EmoticElement(int id, Context context) {
        this.id = id;
    }

    public EmoticElement(int id, Context context, int drawableId, Bitmap smallThumbnail) {
        this.id = id;
        this.drawableId = drawableId;
        this.smallThumbnail = smallThumbnail;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public Bitmap getSmallThumbnail() {
        return smallThumbnail;
    }

    public void setSmallThumbnail(Bitmap smallThumbnail) {
        this.smallThumbnail = smallThumbnail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
