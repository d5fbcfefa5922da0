/*
 * A mutable holder with two parts. The constructor fixes the effect id and the label, which have
 * no setters. Every other field keeps its Java default (null, 0 or false) until a strip fills it
 * in through a setter.
 */
package com.miriren.labs.pencildrawing.domain;

import android.graphics.Bitmap;

/**
 * One item of a horizontal strip: an effect, crop ratio, frame, enhancer or footer tool, with its
 * label, its picture and the flags the strip adapters show as badges.
 */
public class EffectContainer {

    private int effectId;
    private int label;
    /**
     * Null until setPreview is called. The holder keeps the reference it is handed and never
     * recycles the bitmap.
     */
    private Bitmap preview;
    /**
     * Boxed, so getThumbnail returns null until setThumbnail is called. framePreview below is a
     * plain int and reads 0 when it was never set.
     */
    private Integer thumbnail;
    private int framePreview;
    private boolean selected;
    private boolean fav;
    private boolean isNew;
    private boolean hasExtras;
    private boolean blendEffect;
    private boolean showColorControls;
    /**
     * Kept as the text it is given, with no parsing. It is null until setPercentage is called.
     */
    private String percentage;

    /**
     * Only the id and the label are set here. The selected, fav and other badge flags all start
     * false.
     */
    public EffectContainer(int effectId, int label) {
        this.effectId = effectId;
        this.label = label;
    }

    public int getEffectId() {
        return effectId;
    }

    public int getLabel() {
        return label;
    }

    public Bitmap getPreview() {
        return preview;
    }

    public void setPreview(Bitmap preview) {
        this.preview = preview;
    }

    public Integer getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getFramePreview() {
        return framePreview;
    }

    public void setFramePreview(int framePreview) {
        this.framePreview = framePreview;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isHasExtras() {
        return hasExtras;
    }

    public void setHasExtras(boolean hasExtras) {
        this.hasExtras = hasExtras;
    }

    public boolean isBlendEffect() {
        return blendEffect;
    }

    public void setBlendEffect(boolean blendEffect) {
        this.blendEffect = blendEffect;
    }

    public boolean isShowColorControls() {
        return showColorControls;
    }

    public void setShowColorControls(boolean showColorControls) {
        this.showColorControls = showColorControls;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
