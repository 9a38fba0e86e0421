// Stand-in for QuadFlask's ColorPickerClickListener (com.flask.colorpicker, not served by any registry here):
// the positive button's listener, handed the picked colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
