// Working replacement of OnColorSelectedListener from QuadFlask's colorpicker
// (com.github.QuadFlask:colorpicker), which no registry here serves; written from the editor's calls.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
