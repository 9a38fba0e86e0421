/*
 * Wires every view field of Portrait_Image_Edit_Activity to the view with the matching id under
 * source, casting each to its declared type. The constructor must run after the editor layout is
 * in place, because each required lookup throws when an id is absent or the view has another
 * class. The fields cover the top toolbar buttons, the text-entry panel, the filter panel with its
 * three seek bars, and the sticker and overlay lists. unbind clears none of these fields.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Portrait_Image_Edit_Activity_ViewBinding implements Unbinder {
  public Portrait_Image_Edit_Activity_ViewBinding(final Portrait_Image_Edit_Activity target, View source) {
    // Lookups run top to bottom, so an exception partway through leaves the fields above it set
    // and those below it unset.
    target.relative_main = Utils.findRequiredViewAsType(source, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
    target.stickerLayout = Utils.findRequiredViewAsType(source, R.id.stickerLayout, "field 'stickerLayout'", RelativeLayout.class);
    target.ic_back = Utils.findRequiredViewAsType(source, R.id.ic_back, "field 'ic_back'", ImageView.class);
    target.btn_text = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'btn_text'", ImageView.class);
    target.btn_overlay = Utils.findRequiredViewAsType(source, R.id.btn_overlay, "field 'btn_overlay'", ImageView.class);
    // The field name and the id differ here: main_image is bound to the view whose id is image.
    target.main_image = Utils.findRequiredViewAsType(source, R.id.image, "field 'main_image'", ImageView.class);
    target.btn_filter_select = Utils.findRequiredViewAsType(source, R.id.btn_filter_select, "field 'btn_filter_select'", ImageView.class);
    target.btn_sticker = Utils.findRequiredViewAsType(source, R.id.btn_sticker, "field 'btn_sticker'", ImageView.class);
    target.btn_overlay_select = Utils.findRequiredViewAsType(source, R.id.btn_overlay_select, "field 'btn_overlay_select'", ImageView.class);
    target.btn_text_select = Utils.findRequiredViewAsType(source, R.id.btn_text_select, "field 'btn_text_select'", ImageView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", ImageView.class);
    target.btn_sticker_select = Utils.findRequiredViewAsType(source, R.id.btn_sticker_select, "field 'btn_sticker_select'", ImageView.class);
    target.btn_filter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btn_filter'", ImageView.class);
    // Each RecyclerView found here is assigned to the activity as it stands; no layout manager or
    // adapter is set at this point.
    target.recyler_sticker = Utils.findRequiredViewAsType(source, R.id.recyler_sticker, "field 'recyler_sticker'", RecyclerView.class);
    target.textView_done = Utils.findRequiredViewAsType(source, R.id.textView_done, "field 'textView_done'", TextView.class);
    target.relative_add_text = Utils.findRequiredViewAsType(source, R.id.relative_add_text, "field 'relative_add_text'", RelativeLayout.class);
    target.recycler_font_list = Utils.findRequiredViewAsType(source, R.id.recycler_font_list, "field 'recycler_font_list'", RecyclerView.class);
    target.img_selected_color = Utils.findRequiredViewAsType(source, R.id.img_selected_color, "field 'img_selected_color'", ImageView.class);
    target.img_select_color = Utils.findRequiredViewAsType(source, R.id.img_select_color, "field 'img_select_color'", ImageView.class);
    target.Text_txt = Utils.findRequiredViewAsType(source, R.id.Text_txt, "field 'Text_txt'", TextView.class);
    target.Text_frame_layout = Utils.findRequiredViewAsType(source, R.id.Text_frame_layout, "field 'Text_frame_layout'", FrameLayout.class);
    target.recyler_filter = Utils.findRequiredViewAsType(source, R.id.recyler_filter, "field 'recyler_filter'", RecyclerView.class);
    // The three seek bars for brightness, saturation and contrast are bound separately from the
    // container they sit in, relative_filter_container.
    target.seekbar_brightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbar_brightness'", SeekBar.class);
    target.relative_filter_container = Utils.findRequiredViewAsType(source, R.id.relative_filter_container, "field 'relative_filter_container'", RelativeLayout.class);
    target.seekbar_saturation = Utils.findRequiredViewAsType(source, R.id.seekbar_saturation, "field 'seekbar_saturation'", SeekBar.class);
    target.seekbar_contrast = Utils.findRequiredViewAsType(source, R.id.seekbar_contrast, "field 'seekbar_contrast'", SeekBar.class);
    // Two RecyclerViews, recyler_overlay and recyler_overlay_type, share
    // relative_overlay_container as their panel and are bound independently.
    target.relative_overlay_container = Utils.findRequiredViewAsType(source, R.id.relative_overlay_container, "field 'relative_overlay_container'", RelativeLayout.class);
    target.recyler_overlay = Utils.findRequiredViewAsType(source, R.id.recyler_overlay, "field 'recyler_overlay'", RecyclerView.class);
    target.recyler_overlay_type = Utils.findRequiredViewAsType(source, R.id.recyler_overlay_type, "field 'recyler_overlay_type'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
