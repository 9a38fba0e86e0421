/*
 * Binds the rate, home and share buttons and the preview image of SAVE_Share_Activity from its
 * root view. Any id missing from the layout, or any view of another type, makes the constructor
 * throw before the activity can use these fields.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class SAVE_Share_Activity_ViewBinding implements Unbinder {
  public SAVE_Share_Activity_ViewBinding(final SAVE_Share_Activity target, View source) {
    target.btn_rate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btn_rate'", ImageView.class);
    target.btn_home = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'btn_home'", ImageView.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
