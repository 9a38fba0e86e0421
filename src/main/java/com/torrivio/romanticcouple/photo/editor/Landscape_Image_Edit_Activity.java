/*
 * Runs a photo editing screen over AppConstant.originalImage. The user can add bitmap stickers,
 * turn typed text into a sticker, blend an overlay drawable over the picture with a chosen
 * PorterDuff mode, preview filters, and tune brightness, contrast and saturation with sliders.
 * Each tool button closes the other panels before opening its own panel or dialog, and
 * resetButtons swaps every tool icon back to its plain form. Slider previews restart from
 * sourceBitmap and are committed to workingBitmap when a slider is released; filter previews then
 * read workingBitmap. Saving snapshots relative_main to a JPEG and passes the path through Global
 * for navigation.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import butterknife.ButterKnife;

import com.torrivio.romanticcouple.photo.editor.Common.Global;
import com.torrivio.romanticcouple.photo.editor.Common.Round_Corner_Image_View;

import app.adapter.FontBinder;
import app.adapter.LandscapeFilterLoader;
import app.adapter.LandscapeScanListener;
import app.adapter.OverlayBinder;
import app.adapter.OverlayTypeBinder;
import app.adapter.StickerBinder;
import app.editor.model.AppConstant;
import app.editor.model.BindingAdapter;
import app.editor.model.CropListener;
import app.editor.model.FrameDatabase;
import app.photo.editor.core.main.common.sticker.StickerView;

import imagefilter.effect.BrightnessFilter;
import imagefilter.effect.ContrastFilter;
import imagefilter.effect.FilterEffect;
import imagefilter.effect.SaturationFilter;
import imagefilter.effect.SubFilter;
import imagefilter.thumbnail.FilterCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click, slider and filter-thumbnail listener, so every tool button, dialog button
 * and seek bar is routed through the methods below.
 */
public class Landscape_Image_Edit_Activity extends AppCompatActivity
        implements View.OnClickListener, FilterCallback, SeekBar.OnSeekBarChangeListener {

    public RelativeLayout relative_main;
    public ImageView main_image, img_select_color, img_selected_color;
    public EditText editText;
    public RecyclerView recyler_sticker, recyler_filter, recycler_font_list, recyler_overlay, recyler_overlay_type;
    public RelativeLayout relative_add_text;
    public ImageView ic_back, btn_sticker, btn_sticker_select, btn_text, btn_text_select, btn_overlay, btn_overlay_select;
    public TextView Text_txt, textView_done;
    /**
     * Created at the end of onCreate; the slider callbacks check it for null before forwarding to
     * it.
     */
    public CropListener adjustListener;
    public Activity activity;
    public RelativeLayout stickerLayout;
    /**
     * Shared by all instances. addSticker and onEdit turn the previous sticker's edit flag off
     * before setting a new one, so at most one sticker is in edit through those paths.
     */
    public static StickerView currentSticker;
    public AssetManager assetManager;
    public FrameDatabase frameDatabase;
    public Dialog textDialog;
    public FrameLayout Text_frame_layout;
    public ImageView btn_filter, btn_filter_select, btn_save;
    /**
     * Looked up by id in onCreate and shown by initSeekBars only when a filter is selected;
     * onBackPressed and the panel-closing cases hide it together with the filter container.
     */
    public static LinearLayout editFilterLayout;
    public RelativeLayout relative_filter_container, relative_overlay_container;
    public SeekBar seekbar_saturation, seekbar_contrast, seekbar_brightness;
    /**
     * Holds the last text confirmed in the dialog, already trimmed; it is written back into the
     * EditText each time the dialog is rebuilt.
     */
    public String text = "";
    /**
     * Stacking list of the stickers added by addSticker. onDelete removes entries, onBringToFront
     * moves an entry to the end, and onDestroy empties the list because it outlives the activity.
     */
    public static ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * The untouched input picture. Every adjustment preview starts from a fresh copy of it, so
     * moving a slider never stacks onto the result of the previous move.
     */
    public Bitmap sourceBitmap;
    /**
     * Holds the last committed adjustment result; onFilterSelected scales and filters this bitmap
     * rather than the source.
     */
    public Bitmap workingBitmap;
    public String selectedFont;
    /**
     * Neutral adjustment values: a 1.0 scale for contrast and saturation and a 0 offset for
     * brightness. They match slider positions 0, 10 and 100 once converted by onProgressChanged.
     */
    public float saturation = 1.0f, contrast = 1.0f;
    public int brightness = 0;
    public List<FrameDatabase.FrameItem> stickers;
    /**
     * Static blend mode read by the Paint in applyOverlay; it starts as OVERLAY in the static
     * block below.
     */
    public static PorterDuff.Mode blendMode;
    /**
     * Static matrix that applyOverlay resets and then scales on every call.
     */
    public static Matrix overlayMatrix;
    public String overlayType;

    static {
        // Allocated once per process because the field is static.
        overlayMatrix = new Matrix();
    }

    /**
     * Asset file names under all_fonts, filled in onCreate; the list stays empty if listing the
     * folder throws.
     */
    public ArrayList<String> fontFiles = new ArrayList<>();

    static {
        // Loads the native library once, when the class is first initialized and before any
        // instance is created; if the library cannot be found, loading throws
        // UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
        blendMode = PorterDuff.Mode.OVERLAY;
    }

    /**
     * Drawable ids for the overlay list. A list position is also the index applyOverlay uses, with
     * position 0 handled specially there.
     */
    public List<Integer> overlayResIds = new ArrayList<>();

    // The static sticker fields let go of this screen's stickers when it is destroyed
    @Override
    public void onDestroy() {
        stickerViews.clear();
        currentSticker = null;
        super.onDestroy();
    }

    /**
     * Builds the screen in this order: binds views, copies the incoming picture, fills the
     * sticker, font, overlay type and overlay lists, wires click listeners, opens the overlay
     * panel and creates the adjust listener the sliders feed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landscape_image_edit_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        assetManager = getAssets();
        ButterKnife.bind(activity);
        // resetButtons and resetAdjustments read the button and seek bar fields, so they run only
        // after bind.
        resetButtons();
        // No slider listener is attached yet, so the setProgress calls inside resetAdjustments do
        // not trigger any filter work.
        resetAdjustments();
        frameDatabase = new FrameDatabase(this);
        // The picture comes from the shared AppConstant.originalImage. workingBitmap gets its own
        // mutable ARGB_8888 copy, so committed adjustments never write into the shared image.
        sourceBitmap = AppConstant.originalImage;
        workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        main_image.setImageBitmap(sourceBitmap);
        editFilterLayout = findViewById(R.id.linear_edit_filter);
        // Every list scrolls vertically except the font strip, which scrolls horizontally.
        recyler_sticker.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyler_overlay_type.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyler_overlay.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyler_filter.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recycler_font_list.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        stickers = frameDatabase.getStickers();
        // Each BindingAdapter pairs an item list with a row layout. Its binder is assigned right
        // after construction and receives this activity.
        BindingAdapter stickerAdapter = new BindingAdapter(stickers, R.layout.graphics_sticker);
        stickerAdapter.binder = new StickerBinder(this);
        recyler_sticker.setAdapter(stickerAdapter);
        fontFiles.clear();
        try {
            // Lists the font asset names. If listing throws, the error is logged and the font
            // adapter is built from the empty list.
            String[] temp = assetManager.list("all_fonts");
            Collections.addAll(fontFiles, temp);
        } catch (IOException e) {
            Log.e("LLLLLL", e.getMessage());
        }
        BindingAdapter fontAdapter = new BindingAdapter(fontFiles, R.layout.graphics_fonts);
        fontAdapter.binder = new FontBinder(this);
        recycler_font_list.setAdapter(fontAdapter);
        // The order of these six names matches the positions in blendModeFor, so position 0 maps
        // to OVERLAY and position 5 maps to ADD.
        ArrayList<String> overlayTypes = new ArrayList<>();
        overlayTypes.add("Overlay");
        overlayTypes.add("Screen");
        overlayTypes.add("Multiply");
        overlayTypes.add("Darken");
        overlayTypes.add("Lighten");
        overlayTypes.add("Add");
        BindingAdapter overlayTypeAdapter = new BindingAdapter(overlayTypes, R.layout.graphics_overlay_type);
        overlayTypeAdapter.binder = new OverlayTypeBinder(this, overlayTypes);
        recyler_overlay_type.setAdapter(overlayTypeAdapter);
        overlayResIds.clear();
        // Position 0 is the none thumbnail; for that position applyOverlay draws R.drawable.ol
        // instead of this entry.
        overlayResIds.add(R.drawable.none);
        overlayResIds.add(R.drawable.ol16);
        overlayResIds.add(R.drawable.ol17);
        overlayResIds.add(R.drawable.ol18);
        overlayResIds.add(R.drawable.ol19);
        overlayResIds.add(R.drawable.ol1);
        overlayResIds.add(R.drawable.ol2);
        overlayResIds.add(R.drawable.ol3);
        overlayResIds.add(R.drawable.ol4);
        overlayResIds.add(R.drawable.ol5);
        overlayResIds.add(R.drawable.ol6);
        overlayResIds.add(R.drawable.ol7);
        overlayResIds.add(R.drawable.ol8);
        overlayResIds.add(R.drawable.ol9);
        overlayResIds.add(R.drawable.ol10);
        overlayResIds.add(R.drawable.ol11);
        overlayResIds.add(R.drawable.ol12);
        overlayResIds.add(R.drawable.ol13);
        overlayResIds.add(R.drawable.ol14);
        overlayResIds.add(R.drawable.ol15);
        BindingAdapter overlayAdapter = new BindingAdapter(overlayResIds, R.layout.graphics_overlay);
        overlayAdapter.binder = new OverlayBinder(this);
        recyler_overlay.setAdapter(overlayAdapter);
        // The dialog's btn_ok and btn_cancel are not wired here; btn_text wires them each time it
        // builds the dialog.
        img_selected_color.setOnClickListener(this);
        img_select_color.setOnClickListener(this);
        textView_done.setOnClickListener(this);
        btn_sticker_select.setOnClickListener(this);
        btn_filter.setOnClickListener(this);
        btn_sticker.setOnClickListener(this);
        btn_filter_select.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        relative_main.setOnClickListener(this);
        btn_text.setOnClickListener(this);
        btn_overlay.setOnClickListener(this);
        btn_overlay_select.setOnClickListener(this);
        btn_text_select.setOnClickListener(this);
        // The screen opens with the overlay panel showing and its selected icon active, set after
        // resetButtons has already run.
        relative_overlay_container.setVisibility(View.VISIBLE);
        btn_overlay_select.setVisibility(View.VISIBLE);
        btn_overlay.setVisibility(View.GONE);
        // Receives slider values that onProgressChanged has already converted. Each change stores
        // its value and rebuilds the displayed image from sourceBitmap using all three current
        // settings; nothing is committed until onApply.
        adjustListener = new CropListener() {
            @Override
            public void onBrightnessChanged(int brightness) {
                // The qualified name is needed because the parameter shadows the field. Storing
                // the value lets the other two callbacks and onApply reuse it.
                Landscape_Image_Edit_Activity.this.brightness = brightness;
                List<SubFilter> filters = new ArrayList<>();
                // the preview starts from the unadjusted picture and applies all three settings, as onApply does
                filters.add(new BrightnessFilter(brightness));
                filters.add(new ContrastFilter(contrast));
                filters.add(new SaturationFilter(saturation));
                Bitmap bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // apply each filter, retrying once after a GC if memory runs out
                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            // If the retry also runs out of memory, bitmap keeps the previous
                            // stage's result, so only that one filter is skipped and the rest of
                            // the chain still runs.
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                // Only the view changes here; workingBitmap is written by onApply alone.
                main_image.setImageBitmap(bitmap);
                Log.e("onBrightnessChanged", "LLLLLLLLLL");
            }

            @Override
            public void onSaturationChanged(float saturation) {
                // Same rebuild as for brightness, with the new saturation stored first. For
                // example, slider position 15 arrives here as 1.5, while brightness and contrast
                // keep their stored values.
                Landscape_Image_Edit_Activity.this.saturation = saturation;
                List<SubFilter> filters = new ArrayList<>();
                filters.add(new BrightnessFilter(brightness));
                filters.add(new ContrastFilter(contrast));
                filters.add(new SaturationFilter(saturation));
                Bitmap bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                main_image.setImageBitmap(bitmap);
                Log.e("onSaturationChanged", "LLLLLLLLLL");
            }

            @Override
            public void onContrastChanged(float contrast) {
                // Contrast arrives as 1.0 at slider position 0 and 3.0 at position 20; the stored
                // brightness and saturation are reapplied on the same fresh copy.
                Landscape_Image_Edit_Activity.this.contrast = contrast;
                List<SubFilter> filters = new ArrayList<>();
                filters.add(new BrightnessFilter(brightness));
                filters.add(new ContrastFilter(contrast));
                filters.add(new SaturationFilter(saturation));
                Bitmap bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                main_image.setImageBitmap(bitmap);
                Log.e("onContrastChanged", "LLLLLLLLLL");
            }

            // Called by onStartTrackingTouch when a drag begins. It does nothing, so the view
            // keeps whatever image it already shows.
            @Override
            public void onReset() {

            }

            // Called when a drag ends. It recomputes the whole chain from sourceBitmap instead of
            // reading the displayed preview, commits the result as workingBitmap, then sets
            // AppConstant.selectedFilterPosition to -1 and redraws the filter list with that
            // value.
            @Override
            public void onApply() {
                Bitmap bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                List<SubFilter> filters = new ArrayList<>();
                filters.add(new BrightnessFilter(brightness));
                filters.add(new ContrastFilter(contrast));
                filters.add(new SaturationFilter(saturation));
                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError ignored) {
                            }
                        }
                    }
                }
                workingBitmap = bitmap;
                AppConstant.selectedFilterPosition = -1;
                recyler_filter.getAdapter().notifyDataSetChanged();
            }
        };
    }

    /**
     * The row holders are static nested classes, so a holder can be created without an instance of
     * this activity.
     */
    public static class Sticker_Holder extends RecyclerView.ViewHolder {
        public ImageView img_thumb;

        public RelativeLayout l1;

        public Sticker_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class Font_Holder extends RecyclerView.ViewHolder {
        public TextView text_font_style;

        public RelativeLayout relative_back;

        public Font_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class Overlay_Type_Holder extends RecyclerView.ViewHolder {
        public TextView txt_type;

        public Overlay_Type_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class Overlay_Holder extends RecyclerView.ViewHolder {
        public Round_Corner_Image_View img_thumb;


        public Overlay_Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Wraps the bitmap in a StickerView the size of the sticker layout, appends it to
     * stickerViews, makes it the only sticker in edit, then closes any open sticker, overlay or
     * text panel and restores the plain icons. A null bitmap, as when decoding fails, is ignored,
     * and any exception while building the sticker is only printed.
     */
    public void addSticker(final Bitmap bitmap) {
        if (bitmap != null) {
            try {
                final StickerView sticker = new StickerView(activity);
                sticker.setBitmap(bitmap);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        // Removes the sticker from both the list and the layout, so stickerViews
                        // keeps matching the stickers on screen.
                        stickerViews.remove(sticker);
                        stickerLayout.removeView(sticker);
                    }

                    @Override
                    public void onBringToFront(StickerView sticker_View) {
                        // Moves the sticker to the end of stickerViews; for example, [A, B, C]
                        // with A brought forward becomes [B, C, A]. A sticker that is already last
                        // returns early.
                        int currentIndex = stickerViews.indexOf(sticker_View);
                        if (currentIndex == stickerViews.size() - 1) {
                            return;
                        }
                        StickerView topSticker = (StickerView) stickerViews.remove(currentIndex);
                        // Inserting at index size() is the same as appending.
                        stickerViews.add(stickerViews.size(), topSticker);
                    }

                    @Override
                    public void onEdit(StickerView sticker_View) {
                        // Turns the edit flag off on the current sticker and on for the tapped
                        // one, which then becomes current.
                        currentSticker.setInEdit(false);
                        currentSticker = sticker_View;
                        currentSticker.setInEdit(true);
                    }
                });
                // MATCH_PARENT gives the sticker view a drawing area covering the whole sticker
                // layout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                stickerLayout.addView(sticker, params);
                stickerViews.add(sticker);
                // Edit is switched off on the previous sticker before the new one becomes current.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                currentSticker = sticker;
                currentSticker.setInEdit(true);
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                }
                resetButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decodes the Base64 payload after the first comma, as in a data URI, and adds it as a
     * sticker. With no comma, indexOf gives -1 and the whole string is decoded; bytes that are not
     * an image make decodeByteArray return null, which addSticker ignores.
     */
    public void showAsset(String address) {
        byte[] bytes = Base64.decode(address.substring(address.indexOf(',') + 1), Base64.DEFAULT);
        addSticker(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Override
    public void onClick(View view) {
        // Any click first takes the current sticker out of edit mode.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }

        // Cases that return either leave the tool icons alone or set them themselves; cases that
        // break fall through to resetButtons at the end.
        switch (view.getId()) {

            case R.id.img_select_color:
            case R.id.img_selected_color:
                showColorPicker();
                return;

            // The selected icon works as a close toggle: it hides the open sticker list and resets
            // the icons, and does nothing if the list is already hidden.
            case R.id.btn_sticker_select:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                } else {
                    return;
                }
                break;
            // Closes the other panels. Only when the filter panel is hidden does it reset the
            // icons, queue the filter loader, prepare the sliders and mark the filter tool as
            // selected.
            case R.id.btn_filter:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                }
                if (relative_filter_container.getVisibility() == View.GONE) {
                    resetButtons();
                    // A Handler made on this thread runs the posted LandscapeFilterLoader on the
                    // same looper after this click handler returns, so initSeekBars below runs
                    // first.
                    Handler handler = new Handler();
                    handler.post(new LandscapeFilterLoader(this));
                    initSeekBars();
                    btn_filter.setVisibility(View.GONE);
                    btn_filter_select.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.btn_filter_select:
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(editFilterLayout);
                    AppConstant.hideView(relative_filter_container);
                } else {
                    return;
                }
                break;
            // Closes the text, filter and overlay panels. If the sticker list is hidden, it opens
            // it, clears AppConstant.selectedSticker to -1 and redraws the list with that value.
            case R.id.btn_sticker:
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(editFilterLayout);
                    AppConstant.hideView(relative_filter_container);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                }
                if (recyler_sticker.getVisibility() == View.GONE) {
                    resetButtons();
                    AppConstant.showView(recyler_sticker);
                    AppConstant.selectedSticker = -1;
                    recyler_sticker.getAdapter().notifyDataSetChanged();
                    btn_sticker.setVisibility(View.GONE);
                    btn_sticker_select.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.btn_ok:
                // The length check is on the untrimmed text. Input of only spaces passes here and
                // is stored as an empty string, which textView_done then rejects with the same
                // toast.
                if (editText.getText().toString().length() == 0) {
                    Toast.makeText(activity, "Please Enter Text", Toast.LENGTH_SHORT).show();
                } else {
                    // The text panel is shown before the dialog closes, and its preview receives
                    // the confirmed text just below.
                    if (relative_add_text.getVisibility() == View.GONE) {
                        AppConstant.showView(relative_add_text);
                    }
                    textDialog.dismiss();
                    text = editText.getText().toString().trim();
                    Text_txt.setText(text);
                    if (textDialog != null) {
                        try {
                            if (textDialog.isShowing()) {
                                textDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (textDialog.isShowing()) {
                        textDialog.dismiss();
                    }
                }
                return;
            // Closes the dialog without changing the stored text; break then resets the icons, so
            // btn_text_select turns back into btn_text.
            case R.id.btn_cancel:
                if (textDialog != null) {
                    try {
                        textDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                textDialog.dismiss();
                break;

            // Turns the text preview into a sticker: hides the text panel and keyboard, renders
            // Text_frame_layout to a PNG in app storage, and decodes that file back as the sticker
            // bitmap.
            case R.id.textView_done:
                if (Text_txt.getText().length() != 0) {
                    if (relative_add_text.getVisibility() == View.VISIBLE) {
                        AppConstant.hideView(relative_add_text);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isAcceptingText())
                        imm.hideSoftInputFromWindow(textView_done.getApplicationWindowToken(), 0);
                    // The fixed name means each text sticker overwrites the same file, which is
                    // read back straight after it is written below.
                    File destination = new File(this.getFilesDir(), "Text_" + 1 + ".png");
                    Text_frame_layout.setDrawingCacheEnabled(true);
                    // The frame is laid out at its measured size before the drawing cache is
                    // requested, so the capture has those bounds.
                    Text_frame_layout.layout(0, 0, Text_frame_layout.getMeasuredWidth(), Text_frame_layout.getMeasuredHeight());
                    try {
                        FileOutputStream fos = new FileOutputStream(destination);
                        // PNG keeps any transparency in the capture, and the PNG encoder ignores
                        // the quality value of 100.
                        Text_frame_layout.getDrawingCache(true).compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    addSticker(BitmapFactory.decodeFile(destination.getAbsolutePath()));
                } else {
                    Toast.makeText(activity, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
                return;

            // Tapping the picture closes only the first open panel, checked in the order sticker
            // list, text, overlay, filter, and then resets the icons.
            case R.id.relative_main:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                } else if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                } else if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                } else if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(editFilterLayout);
                    AppConstant.hideView(relative_filter_container);
                }
                break;


            // Takes the current sticker out of edit mode, snapshots relative_main, writes it as a
            // JPEG at quality 100, has the media scanner index it, and hands the path to Global.
            case R.id.btn_save:
                if (currentSticker != null)
                    currentSticker.setInEdit(false);
                try {
                    relative_main.setDrawingCacheEnabled(true);
                    relative_main.buildDrawingCache(true);
                    // The bitmap is copied out of the drawing cache before caching is turned off,
                    // because disabling the cache discards it.
                    Bitmap captureBitmap = Bitmap.createBitmap(relative_main.getDrawingCache());
                    relative_main.setDrawingCacheEnabled(false);
                    // Saves under a folder named after the app on external storage; mkdirs also
                    // creates any missing parent folders.
                    File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                    if (!wallpaperDirectory.exists()) {
                        Log.i("LLLLL_C", "CREATE");
                        wallpaperDirectory.mkdirs();
                    }
                    // The millisecond timestamp gives each save a distinct name, such as IMG_
                    // followed by the current millis and .jpg.
                    String name = "IMG" + "_" + System.currentTimeMillis() + ".jpg";
                    File f = new File(wallpaperDirectory.getAbsolutePath() + "/" + name);
                    Log.i("path...", "" + f.getAbsolutePath());
                    FileOutputStream fo = new FileOutputStream(f);
                    captureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                    fo.close();
                    // Scanning the new file lets the media store index it, and
                    // LandscapeScanListener receives the result when the scan completes.
                    MediaScannerConnection.scanFile(Landscape_Image_Edit_Activity.this, new String[]{f.toString()}, null, new LandscapeScanListener(this));
                    // Clears the shared editor state, then stores the target screen, the saved
                    // path and an empty finish mode in Global before showAdThenNavigate moves on.
                    AppConstant.clearState();
                    Global.pendingActivity = Landscape_Image_Edit_Activity.this;
                    Global.targetClass = SAVE_Share_Activity.class;
                    Global.imageSaveLocation = wallpaperDirectory.getAbsolutePath() + "/" + name;
                    Global.finishMode = "";
                    Global.showAdThenNavigate(Global.pendingActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Error in Saving Image.", Toast.LENGTH_SHORT).show();
                }
                return;

            // Closes the other panels and, while the text panel is hidden, builds a fresh dialog
            // that cannot be cancelled and is prefilled with the last text. Its OK and cancel
            // buttons route back into this onClick.
            case R.id.btn_text:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(editFilterLayout);
                    AppConstant.hideView(relative_filter_container);
                }

                if (relative_add_text.getVisibility() == View.GONE) {
                    resetButtons();
                    textDialog = new Dialog(activity, R.style.CustomDialog);
                    textDialog.setContentView(R.layout.text_dialog);
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(textDialog.getWindow().getAttributes());
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    textDialog.setCancelable(false);
                    textDialog.show();
                    textDialog.getWindow().setAttributes(params);
                    editText = textDialog.findViewById(R.id.editText);
                    editText.setText(text);
                    Button btn_ok = textDialog.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(this);
                    Button btn_cancel = textDialog.findViewById(R.id.btn_cancel);
                    btn_cancel.setOnClickListener(this);
                    btn_text.setVisibility(View.GONE);
                    btn_text_select.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.btn_text_select:
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                } else {
                    return;
                }
                break;
            // Delegates to onBackPressed, so the back icon shares its panel closing and its exit
            // path.
            case R.id.ic_back:
                onBackPressed();
                return;
            // Follows the same pattern as the sticker button: closes the other panels, then opens
            // the overlay panel and marks its icon only if the panel is hidden.
            case R.id.btn_overlay:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(editFilterLayout);
                    AppConstant.hideView(relative_filter_container);
                }
                if (relative_overlay_container.getVisibility() == View.GONE) {
                    resetButtons();
                    AppConstant.showView(relative_overlay_container);
                    btn_overlay.setVisibility(View.GONE);
                    btn_overlay_select.setVisibility(View.VISIBLE);
                }
                return;

            case R.id.btn_overlay_select:
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                } else {
                    return;
                }
                break;

            // Clicks on any other id return without touching the icons.
            default:
                return;
        }
        resetButtons();
    }

    /**
     * Opens a flower-style color wheel that starts at the theme's primary color. Live selection
     * does nothing; only OK colors both the dialog's EditText and the preview text, and cancel
     * leaves both unchanged.
     */
    public final void showColorPicker() {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("Choose Color");
        int color = getResources().getColor(R.color.colorPrimary);
        builder.initialColor(color);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        OnColorSelectedListener colorSelectedListener = new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        };
        builder.setOnColorSelectedListener(colorSelectedListener);
        builder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                editText.setTextColor(selectedColor);
                Text_txt.setTextColor(selectedColor);
            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.build().show();
    }

    /**
     * Previews a filter on a copy of workingBitmap scaled to 640 pixels wide with the same aspect
     * ratio; workingBitmap itself is never replaced here.
     */
    @Override
    public void onFilterSelected(FilterEffect filter) {
        // Multiplying before dividing keeps the ratio in integer math: 640 * 1080 / 1920 gives
        // 360, whereas 1080 / 1920 alone would give 0.
        Bitmap smallBitmap = Bitmap.createScaledBitmap(workingBitmap, 640, 640 * workingBitmap.getHeight() / workingBitmap.getWidth(), false);
        Bitmap filtered_bmp = filter.apply(smallBitmap);
        main_image.setImageBitmap(filtered_bmp);
    }

    /**
     * Draws AppConstant.originalImage into a new bitmap, then blends the chosen overlay drawable
     * over it from the top-left corner using blendMode. The picture is taken from the original
     * image rather than workingBitmap, and the result is only shown in main_image, not stored.
     */
    public void applyOverlay(int position) {
        // The matrix is static and postScale multiplies into it, so without this reset a 4x scale
        // applied on two calls would become 16x.
        overlayMatrix.reset();
        Bitmap bmOverlay = null;
        try {
            Bitmap bmp1 = AppConstant.originalImage;
            // Position 0 draws R.drawable.ol instead of the list's first entry.
            Bitmap bmp2 = position == 0
                    ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.ol)
                    : BitmapFactory.decodeResource(activity.getResources(), overlayResIds.get(position));
            // getConfig can return null for some bitmap formats, in which case ARGB_8888 is used.
            android.graphics.Bitmap.Config bitmapConfig = bmp1.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
            }
            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bitmapConfig);
            try {
                Canvas canvas = new Canvas(bmOverlay);
                // draw background
                canvas.drawBitmap(bmp1, 0, 0, null);
                // draw overlay image with blend mode
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(blendMode));
                // The scale is the longer side divided by 300 in both directions, so the overlay
                // keeps its aspect ratio; for a 1200x800 picture the factor is 4.0.
                if (bmp1.getHeight() > bmp1.getWidth()) {
                    overlayMatrix.postScale(bmp1.getHeight() / 300f, bmp1.getHeight() / 300f);
                } else {
                    overlayMatrix.postScale(bmp1.getWidth() / 300f, bmp1.getWidth() / 300f);
                }

                canvas.drawBitmap(bmp2, overlayMatrix, paint);
            } catch (Exception ex) {
                // If drawing fails partway, whatever has already been drawn into bmOverlay is
                // shown.
                ex.printStackTrace();
                if (bmOverlay == null) {
                    main_image.setImageBitmap(AppConstant.originalImage);
                } else {
                    main_image.setImageBitmap(bmOverlay);
                }
            }
        } catch (Exception e) {
            // The branch below runs after both catch blocks, so this null image is replaced by the
            // original whenever bmOverlay was never created.
            e.printStackTrace();
            main_image.setImageBitmap(null);
        }
        if (bmOverlay != null) {
            main_image.setImageBitmap(bmOverlay);
        } else {
            main_image.setImageBitmap(AppConstant.originalImage);
        }


    }

    /**
     * Maps a position in the overlay type list built in onCreate to its PorterDuff mode; any
     * position outside 0 to 5 falls back to OVERLAY.
     */
    public final PorterDuff.Mode blendModeFor(int position) {
        switch (position) {
            case 0:
                return PorterDuff.Mode.OVERLAY;
            case 1:
                return PorterDuff.Mode.SCREEN;
            case 2:
                return PorterDuff.Mode.MULTIPLY;
            case 3:
                return PorterDuff.Mode.DARKEN;
            case 4:
                return PorterDuff.Mode.LIGHTEN;
            case 5:
                return PorterDuff.Mode.ADD;
            default:
                return PorterDuff.Mode.OVERLAY;
        }
    }


    /**
     * Back closes the first open panel in the order sticker list, text, overlay, filter, hiding
     * the adjust sliders too if they show. With nothing open, it sets Global to go to
     * Select_Face_Activity with finish mode finish and returns before resetButtons.
     */
    @Override
    public void onBackPressed() {
        if (recyler_sticker.getVisibility() == View.VISIBLE) {
            AppConstant.hideView(recyler_sticker);
        } else if (relative_add_text.getVisibility() == View.VISIBLE) {
            AppConstant.hideView(relative_add_text);
        } else if (relative_overlay_container.getVisibility() == View.VISIBLE) {
            AppConstant.hideView(relative_overlay_container);
        } else if (relative_filter_container.getVisibility() == View.VISIBLE) {
            if (editFilterLayout.getVisibility() == View.VISIBLE) {
                AppConstant.hideView(editFilterLayout);
            }
            AppConstant.hideView(relative_filter_container);
        } else {
            Global.pendingActivity = this;
            Global.targetClass = Select_Face_Activity.class;
            Global.imageSaveLocation = "";
            Global.finishMode = "finish";
            Global.showAdThenNavigate(Global.pendingActivity);
            return;
        }
        resetButtons();
    }


    /**
     * Converts raw slider progress into filter values: brightness 0..200 becomes -100..100,
     * contrast 0..20 becomes 1.0..3.0, and saturation 0..30 becomes 0.0..3.0. fromUser is not
     * checked, so setProgress calls made after the listener is attached also reach these
     * callbacks.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (adjustListener != null) {
            if (seekBar.getId() == R.id.seekbar_brightness)
                adjustListener.onBrightnessChanged(progress - 100);
            // Adding 10 before scaling keeps contrast at 1.0 or above; for example, progress 5
            // gives 0.1 * 15 = 1.5.
            if (seekBar.getId() == R.id.seekbar_contrast)
                adjustListener.onContrastChanged(0.1f * (progress + 10));
            if (seekBar.getId() == R.id.seekbar_saturation)
                adjustListener.onSaturationChanged(0.1f * progress);
        }
    }

    /**
     * A drag is bracketed by onReset when it starts and onApply when it ends.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (adjustListener != null) {
            adjustListener.onReset();
        }
    }

    /**
     * Each release recomputes the full chain from sourceBitmap once more and commits it to
     * workingBitmap.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (adjustListener != null) {
            adjustListener.onApply();

        }
    }

    /**
     * Sets the slider ranges and neutral positions before attaching the listeners, so the first
     * call runs no filters; later calls can, because the listener stays attached. The adjust
     * sliders are shown only when a filter position above 0 is selected, they are hidden, and the
     * orientation matches the portrait or landscape string.
     */
    public void initSeekBars() {
        seekbar_contrast.setMax(20);
        seekbar_contrast.setProgress(0);
        seekbar_saturation.setMax(30);
        seekbar_saturation.setProgress(10);
        seekbar_brightness.setMax(200);
        seekbar_brightness.setProgress(100);
        seekbar_contrast.setOnSeekBarChangeListener(this);
        seekbar_saturation.setOnSeekBarChangeListener(this);
        seekbar_brightness.setOnSeekBarChangeListener(this);
        if (AppConstant.selectedFilterPosition > 0 && editFilterLayout.getVisibility() == View.GONE) {
            if (AppConstant.orientation.equals(getResources().getString(R.string.portrait)) || AppConstant.orientation.equals(getResources().getString(R.string.landscape))) {
                AppConstant.showView(editFilterLayout);
            }
        }
    }


    /**
     * Each tool has a plain and a selected icon. Any selected icon that is showing is swapped
     * back, so no selected icon is left showing after this call.
     */
    public final void resetButtons() {
        if (btn_text_select.getVisibility() == View.VISIBLE) {
            btn_text_select.setVisibility(View.GONE);
            btn_text.setVisibility(View.VISIBLE);
        }
        if (btn_sticker_select.getVisibility() == View.VISIBLE) {
            btn_sticker_select.setVisibility(View.GONE);
            btn_sticker.setVisibility(View.VISIBLE);
        }
        if (btn_filter_select.getVisibility() == View.VISIBLE) {
            btn_filter_select.setVisibility(View.GONE);
            btn_filter.setVisibility(View.VISIBLE);
        }
        if (btn_overlay_select.getVisibility() == View.VISIBLE) {
            btn_overlay_select.setVisibility(View.GONE);
            btn_overlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the values and sliders to neutral. Slider positions 10, 0 and 100 convert through
     * onProgressChanged to saturation 1.0, contrast 1.0 and brightness 0, the same values set
     * directly here.
     */
    public void resetAdjustments() {
        contrast = 1.0f;
        saturation = 1.0f;
        brightness = 0;
        seekbar_saturation.setProgress(10);
        seekbar_contrast.setProgress(0);
        seekbar_brightness.setProgress(100);
    }


}
