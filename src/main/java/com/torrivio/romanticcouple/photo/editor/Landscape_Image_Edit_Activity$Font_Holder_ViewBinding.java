/*
 * Binds the two views of a Font_Holder row from the row's view: the relative_back layout and the
 * text_font_style TextView. If either id is missing from the row layout, the required lookup fails
 * and names the field.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Landscape_Image_Edit_Activity$Font_Holder_ViewBinding implements Unbinder {
  public Landscape_Image_Edit_Activity$Font_Holder_ViewBinding(Landscape_Image_Edit_Activity.Font_Holder font_Holder, View view) {
    font_Holder.relative_back = Utils.findRequiredViewAsType(view, R.id.relative_back, "field 'relative_back'", RelativeLayout.class);
    font_Holder.text_font_style = Utils.findRequiredViewAsType(view, R.id.text_font_style, "field 'text_font_style'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
