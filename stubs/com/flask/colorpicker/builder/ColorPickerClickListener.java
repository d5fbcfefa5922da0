// Working replacement of ColorPickerClickListener from QuadFlask's colorpicker
// (com.github.QuadFlask:colorpicker), which no registry here serves; written from the editor's calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    /** selectedColor is the picked colour; allColors holds it as its only element. */
    void onClick(DialogInterface d, int selectedColor, Integer[] allColors);
}
