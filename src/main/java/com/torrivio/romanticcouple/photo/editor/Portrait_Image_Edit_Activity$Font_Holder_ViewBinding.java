/*
 * Looks up the two views a Font_Holder row needs inside its item view and stores them on the
 * holder. Each lookup throws if the id is missing or the view has another type, so construction
 * either fills both fields or fails.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Portrait_Image_Edit_Activity$Font_Holder_ViewBinding implements Unbinder {
  public Portrait_Image_Edit_Activity$Font_Holder_ViewBinding(final Portrait_Image_Edit_Activity.Font_Holder target, View source) {
    target.relative_back = Utils.findRequiredViewAsType(source, R.id.relative_back, "field 'relative_back'", RelativeLayout.class);
    target.text_font_style = Utils.findRequiredViewAsType(source, R.id.text_font_style, "field 'text_font_style'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
