/*
 * Looks up the six views FREE_Crop_Activity needs by id and assigns them to its public fields, so
 * they exist before onCreate attaches click listeners. Each lookup is required and type-checked: a
 * missing id, or a view of another class, stops construction with an error that names the field.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class FREE_Crop_Activity_ViewBinding implements Unbinder {
  public FREE_Crop_Activity_ViewBinding(FREE_Crop_Activity freeCropActivity, View view) {
    freeCropActivity.relative_free_crop = Utils.findRequiredViewAsType(view, R.id.relative_free_crop, "field 'relative_free_crop'", RelativeLayout.class);
    freeCropActivity.btn_rotate = Utils.findRequiredViewAsType(view, R.id.btn_rotate, "field 'btn_rotate'", ImageView.class);
    freeCropActivity.btn_reset = Utils.findRequiredViewAsType(view, R.id.btn_reset, "field 'btn_reset'", ImageView.class);
    freeCropActivity.ic_back = Utils.findRequiredViewAsType(view, R.id.ic_back, "field 'ic_back'", ImageView.class);
    freeCropActivity.relative_crop = Utils.findRequiredViewAsType(view, R.id.relative_crop, "field 'relative_crop'", RelativeLayout.class);
    freeCropActivity.btn_next = Utils.findRequiredViewAsType(view, R.id.btn_next, "field 'btn_next'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
