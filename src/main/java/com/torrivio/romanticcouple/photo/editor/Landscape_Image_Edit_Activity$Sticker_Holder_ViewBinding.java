/*
 * Binds a Sticker_Holder row's l1 layout and img_thumb from the row view. Unlike the overlay row,
 * img_thumb here is a plain ImageView, and both lookups fail with the field named when the id is
 * missing.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Landscape_Image_Edit_Activity$Sticker_Holder_ViewBinding implements Unbinder {
  public Landscape_Image_Edit_Activity$Sticker_Holder_ViewBinding(Landscape_Image_Edit_Activity.Sticker_Holder sticker_Holder, View view) {
    sticker_Holder.l1 = Utils.findRequiredViewAsType(view, R.id.l1, "field 'l1'", RelativeLayout.class);
    sticker_Holder.img_thumb = Utils.findRequiredViewAsType(view, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
