/*
 * Binds the Overlay_Holder row's img_thumb to R.id.img_thumb as a Round_Corner_Image_View; the
 * required, type-checked lookup fails and names the field if that id is absent or is another
 * class.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrivio.romanticcouple.photo.editor.Common.Round_Corner_Image_View;

public class Landscape_Image_Edit_Activity$Overlay_Holder_ViewBinding implements Unbinder {
  public Landscape_Image_Edit_Activity$Overlay_Holder_ViewBinding(Landscape_Image_Edit_Activity.Overlay_Holder overlay_Holder, View view) {
    overlay_Holder.img_thumb = Utils.findRequiredViewAsType(view, R.id.img_thumb, "field 'img_thumb'", Round_Corner_Image_View.class);
  }

  @Override
  public void unbind() {
  }
}
