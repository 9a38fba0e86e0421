/*
 * Finds the img_thumb view in an Overlay_Holder row and assigns it to the holder as a
 * Round_Corner_Image_View. A missing id or a different view class makes construction throw instead
 * of leaving the field null.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.torrivio.romanticcouple.photo.editor.Common.Round_Corner_Image_View;

public class Portrait_Image_Edit_Activity$Overlay_Holder_ViewBinding implements Unbinder {
  public Portrait_Image_Edit_Activity$Overlay_Holder_ViewBinding(final Portrait_Image_Edit_Activity.Overlay_Holder target,
      View source) {
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", Round_Corner_Image_View.class);
  }

  @Override
  public void unbind() {
  }
}
