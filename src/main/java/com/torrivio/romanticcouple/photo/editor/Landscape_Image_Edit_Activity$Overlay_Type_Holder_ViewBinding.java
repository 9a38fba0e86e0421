/*
 * Binds an Overlay_Type_Holder row's txt_type TextView from its view; the lookup is required, so a
 * row layout without R.id.txt_type fails with the field named.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Landscape_Image_Edit_Activity$Overlay_Type_Holder_ViewBinding implements Unbinder {
  public Landscape_Image_Edit_Activity$Overlay_Type_Holder_ViewBinding(Landscape_Image_Edit_Activity.Overlay_Type_Holder overlay_Type_Holder, View view) {
    overlay_Type_Holder.txt_type = Utils.findRequiredViewAsType(view, R.id.txt_type, "field 'txt_type'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
