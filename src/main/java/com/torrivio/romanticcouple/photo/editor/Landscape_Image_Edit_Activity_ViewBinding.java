/*
 * Assigns every view field of Landscape_Image_Edit_Activity from its content view. The groups are
 * the top bar and main image, stickers, text entry with a font list, a filter panel with three
 * seek bars, and an overlay panel with item and type lists. Each call is a required, type-checked
 * lookup. Any id missing from the layout, or bound to a view of another class, aborts binding with
 * an error naming the field, and later fields stay unassigned.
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

public class Landscape_Image_Edit_Activity_ViewBinding implements Unbinder {
  public Landscape_Image_Edit_Activity_ViewBinding(Landscape_Image_Edit_Activity landscape_Image_Edit_Activity, View view) {
    landscape_Image_Edit_Activity.relative_main = Utils.findRequiredViewAsType(view, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
    landscape_Image_Edit_Activity.ic_back = Utils.findRequiredViewAsType(view, R.id.ic_back, "field 'ic_back'", ImageView.class);
    landscape_Image_Edit_Activity.btn_save = Utils.findRequiredViewAsType(view, R.id.btn_save, "field 'btn_save'", ImageView.class);
    landscape_Image_Edit_Activity.btn_sticker = Utils.findRequiredViewAsType(view, R.id.btn_sticker, "field 'btn_sticker'", ImageView.class);
    landscape_Image_Edit_Activity.btn_text_select = Utils.findRequiredViewAsType(view, R.id.btn_text_select, "field 'btn_text_select'", ImageView.class);
    landscape_Image_Edit_Activity.btn_overlay = Utils.findRequiredViewAsType(view, R.id.btn_overlay, "field 'btn_overlay'", ImageView.class);
    // The id is R.id.image while the field is main_image, so renaming either side means changing
    // this line.
    landscape_Image_Edit_Activity.main_image = Utils.findRequiredViewAsType(view, R.id.image, "field 'main_image'", ImageView.class);
    landscape_Image_Edit_Activity.btn_text = Utils.findRequiredViewAsType(view, R.id.btn_text, "field 'btn_text'", ImageView.class);
    // btn_filter and btn_filter_select are separate views with separate ids, as are the sticker,
    // text and overlay pairs, so the layout must contain all eight buttons.
    landscape_Image_Edit_Activity.btn_filter = Utils.findRequiredViewAsType(view, R.id.btn_filter, "field 'btn_filter'", ImageView.class);
    landscape_Image_Edit_Activity.btn_filter_select = Utils.findRequiredViewAsType(view, R.id.btn_filter_select, "field 'btn_filter_select'", ImageView.class);
    // stickerLayout is cast to RelativeLayout, so the view with this id must be a RelativeLayout
    // or a subclass of it.
    landscape_Image_Edit_Activity.stickerLayout = Utils.findRequiredViewAsType(view, R.id.stickerLayout, "field 'stickerLayout'", RelativeLayout.class);
    landscape_Image_Edit_Activity.btn_overlay_select = Utils.findRequiredViewAsType(view, R.id.btn_overlay_select, "field 'btn_overlay_select'", ImageView.class);
    landscape_Image_Edit_Activity.btn_sticker_select = Utils.findRequiredViewAsType(view, R.id.btn_sticker_select, "field 'btn_sticker_select'", ImageView.class);
    // The field and id are spelled recyler_sticker, like recyler_filter and recyler_overlay, while
    // recycler_font_list uses the other spelling; ids must match exactly.
    landscape_Image_Edit_Activity.recyler_sticker = Utils.findRequiredViewAsType(view, R.id.recyler_sticker, "field 'recyler_sticker'", RecyclerView.class);
    // img_selected_color and img_select_color differ by two letters; swapping them would still
    // compile but attach the wrong views.
    landscape_Image_Edit_Activity.img_selected_color = Utils.findRequiredViewAsType(view, R.id.img_selected_color, "field 'img_selected_color'", ImageView.class);
    landscape_Image_Edit_Activity.img_select_color = Utils.findRequiredViewAsType(view, R.id.img_select_color, "field 'img_select_color'", ImageView.class);
    landscape_Image_Edit_Activity.recycler_font_list = Utils.findRequiredViewAsType(view, R.id.recycler_font_list, "field 'recycler_font_list'", RecyclerView.class);
    // The text tool's container, done label, frame and text view; Text_frame_layout and Text_txt
    // keep the capitals of their ids.
    landscape_Image_Edit_Activity.relative_add_text = Utils.findRequiredViewAsType(view, R.id.relative_add_text, "field 'relative_add_text'", RelativeLayout.class);
    landscape_Image_Edit_Activity.textView_done = Utils.findRequiredViewAsType(view, R.id.textView_done, "field 'textView_done'", TextView.class);
    landscape_Image_Edit_Activity.Text_frame_layout = Utils.findRequiredViewAsType(view, R.id.Text_frame_layout, "field 'Text_frame_layout'", FrameLayout.class);
    landscape_Image_Edit_Activity.Text_txt = Utils.findRequiredViewAsType(view, R.id.Text_txt, "field 'Text_txt'", TextView.class);
    landscape_Image_Edit_Activity.relative_filter_container = Utils.findRequiredViewAsType(view, R.id.relative_filter_container, "field 'relative_filter_container'", RelativeLayout.class);
    landscape_Image_Edit_Activity.recyler_filter = Utils.findRequiredViewAsType(view, R.id.recyler_filter, "field 'recyler_filter'", RecyclerView.class);
    // Only the three SeekBar views are found here; this binding sets no range, progress or
    // listener on them.
    landscape_Image_Edit_Activity.seekbar_brightness = Utils.findRequiredViewAsType(view, R.id.seekbar_brightness, "field 'seekbar_brightness'", SeekBar.class);
    landscape_Image_Edit_Activity.seekbar_contrast = Utils.findRequiredViewAsType(view, R.id.seekbar_contrast, "field 'seekbar_contrast'", SeekBar.class);
    landscape_Image_Edit_Activity.seekbar_saturation = Utils.findRequiredViewAsType(view, R.id.seekbar_saturation, "field 'seekbar_saturation'", SeekBar.class);
    // The overlay panel holds two separate RecyclerViews, one for overlay items and one for
    // overlay types.
    landscape_Image_Edit_Activity.relative_overlay_container = Utils.findRequiredViewAsType(view, R.id.relative_overlay_container, "field 'relative_overlay_container'", RelativeLayout.class);
    landscape_Image_Edit_Activity.recyler_overlay = Utils.findRequiredViewAsType(view, R.id.recyler_overlay, "field 'recyler_overlay'", RecyclerView.class);
    landscape_Image_Edit_Activity.recyler_overlay_type = Utils.findRequiredViewAsType(view, R.id.recyler_overlay_type, "field 'recyler_overlay_type'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
