package com.miriren.labs.pencildrawing.domain;

/**
 * A font of the assets by name; type 2 is an .otf file, any other type a .ttf file.
 */
public class FontCustom {

    private String fontName;
    private int fontType;

    /**
     * Type 1 stands for a .ttf file.
     */
    public FontCustom(String fontName) {
        this(fontName, 1);
    }

    public FontCustom(String fontName, int fontType) {
        this.fontName = fontName;
        this.fontType = fontType;
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontType() {
        return fontType;
    }

    /**
     * The asset path of the font, for example fonts/Chomsky.otf for type 2.
     */
    public String getFullName() {
        // Only type 2 picks .otf; every other value, 0 and negatives included, gives .ttf. The
        // name goes in unchecked.
        return "fonts/" + fontName + (fontType == 2 ? ".otf" : ".ttf");
    }
}
