/*
 * Binds the single txt_type TextView of an Overlay_Type_Holder row from its item view.
 * Construction throws if the layout lacks that id or holds another kind of view under it.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Portrait_Image_Edit_Activity$Overlay_Type_Holder_ViewBinding implements Unbinder {
  public Portrait_Image_Edit_Activity$Overlay_Type_Holder_ViewBinding(final Portrait_Image_Edit_Activity.Overlay_Type_Holder target,
      View source) {
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
