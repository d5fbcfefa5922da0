package com.miriren.labs.pencildrawing.domain;

import android.graphics.Color;

/**
 * The shadow of one text on the image: offsets, blur radius, the radius slider's position and
 * colour. A radius of 0 means no shadow.
 */
public class ShadowTextElement {

    private float dx;
    private float dy;
    private float radius;
    /**
     * The slider position is kept apart from radius so the slider can be restored. The mapping
     * between the two is not made here.
     */
    private int radioProgress;
    /**
     * Only the colour has a default. A new element has radius 0, so it casts no shadow until a
     * radius is set.
     */
    private int color = Color.BLACK;

    public float getDx() {
        return dx;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public float getDy() {
        return dy;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getRadioProgress() {
        return radioProgress;
    }

    public void setRadioProgress(int radioProgress) {
        this.radioProgress = radioProgress;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
