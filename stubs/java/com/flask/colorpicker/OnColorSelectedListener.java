// Stand-in for QuadFlask's colour picker (com.flask.colorpicker, not served by any registry here): told the colour
// that a tap on the picker chose.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
