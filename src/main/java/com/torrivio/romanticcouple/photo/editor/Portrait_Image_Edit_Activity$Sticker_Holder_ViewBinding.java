/*
 * Fills a Sticker_Holder's l1 RelativeLayout and img_thumb ImageView from the row view passed in.
 * The lookups run in order, so if img_thumb cannot be found or cast, the constructor throws after
 * l1 has already been assigned.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Portrait_Image_Edit_Activity$Sticker_Holder_ViewBinding implements Unbinder {
  public Portrait_Image_Edit_Activity$Sticker_Holder_ViewBinding(final Portrait_Image_Edit_Activity.Sticker_Holder target, View source) {
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", RelativeLayout.class);
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
