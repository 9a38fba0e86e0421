/*
 * Runs a portrait photo editing screen. It shows the picture held in AppConstant.originalImage and
 * lets the user apply preset filters, brightness/contrast/saturation, blended overlays, image
 * stickers and text rendered as a sticker, then saves the composed view as a JPEG. Four tool
 * panels (sticker list, text bar, overlay container, filter container) are driven from onClick and
 * onBackPressed. Opening a panel hides the others, and resetSelection swaps every highlighted tool
 * icon back to its plain one. Adjustments are always rebuilt from originalBitmap; the committed
 * result lives in workingBitmap, which filter previews scale from. The static sticker, panel,
 * blend-mode and matrix fields are shared across instances and are cleared on destroy.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import app.adapter.FontAdapter;
import app.adapter.OverlayAdapter;
import app.adapter.OverlayTypeAdapter;
import app.adapter.PortraitFilterLoader;
import app.adapter.PortraitScanListener;
import app.adapter.PortraitStickerBinder;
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

public class Portrait_Image_Edit_Activity extends AppCompatActivity
        implements View.OnClickListener, FilterCallback, SeekBar.OnSeekBarChangeListener {
    /**
     * Sticker currently in edit mode; at most one is in edit mode because addSticker and onEdit
     * switch the previous one off before replacing it.
     */
    public static StickerView selectedSticker;
    /**
     * Brightness/contrast/saturation bar inside the filter container; static and looked up with
     * findViewById in onCreate rather than bound with the other views.
     */
    public static LinearLayout linearEditFilter;
    /**
     * Stickers in the order they were added; onBringToFront moves a sticker to the end of this
     * list.
     */
    public static ArrayList<View> stickerViews;
    /**
     * Blend mode applyOverlay draws with; starts as OVERLAY from the static block and is read
     * fresh on every applyOverlay call.
     */
    public static PorterDuff.Mode overlayBlendMode;
    /**
     * Scale matrix for the overlay bitmap; reset at the start of each applyOverlay so postScale
     * factors never pile up across calls.
     */
    public static Matrix overlayMatrix;
    public String pendingText;

    public AssetManager assets;
    public FrameLayout Text_frame_layout;
    public TextView Text_txt;
    public ImageView btn_filter,
            btn_filter_select,
            btn_overlay,
            btn_sticker,
            btn_text,
            btn_text_select,
            btn_overlay_select,
            btn_save,
            ic_back,
            btn_sticker_select,
            img_selected_color,
            img_select_color;
    public RecyclerView recycler_font_list,
            recyler_filter,
            recyler_overlay,
            recyler_overlay_type,
            recyler_sticker;
    public RelativeLayout relative_add_text,
            relative_main,
            relative_overlay_container,
            relative_filter_container,
            stickerLayout;
    public SeekBar seekbar_brightness, seekbar_contrast, seekbar_saturation;
    public TextView textView_done;
    public ImageView main_image;
    public Activity activity;
    /**
     * Unmodified source picture; every adjustment preview and commit starts from a fresh mutable
     * copy of it.
     */
    public Bitmap originalBitmap;
    public ArrayList<String> fonts;
    public String text;
    public Dialog textDialog;
    public EditText editText;
    public CropListener cropListener;
    /**
     * Neutral adjustment values are brightness 0, contrast 1.0 and saturation 1.0, matching the
     * centre seek bar positions set in resetFilterValues.
     */
    public int brightness;
    public float saturation;
    public float contrast;
    public List<FrameDatabase.FrameItem> stickers;
    public FrameDatabase frameDatabase;
    /**
     * Picture with the last committed brightness/contrast/saturation; onApply replaces it and
     * onFilterSelected scales preset previews from it.
     */
    public Bitmap workingBitmap;
    /**
     * Overlay thumbnail resources in list order; applyOverlay indexes into it, except that
     * position 0 draws R.drawable.ol instead.
     */
    public List<Integer> overlayResIds;
    public String selectedOverlayName;

    static {
        // Loaded once when the class initialises, before any instance or filter is used.
        System.loadLibrary("NativeImageProcessor");
        stickerViews = new ArrayList<>();
        overlayMatrix = new Matrix();
        overlayBlendMode = PorterDuff.Mode.OVERLAY;
    }

    /**
     * Starts the adjustment values at neutral so that the first seek bar callback combines with no
     * stale settings.
     */
    public Portrait_Image_Edit_Activity() {
        this.fonts = new ArrayList<>();
        this.text = "";
        this.brightness = 0;
        this.saturation = 1.0f;
        this.contrast = 1.0f;
        this.overlayResIds = new ArrayList<>();
    }

    /**
     * Row holder for the font list; ButterKnife.bind(this, view) binds its fields against the row
     * view.
     */
    public static class Font_Holder extends RecyclerView.ViewHolder {
        public TextView text_font_style;

        public RelativeLayout relative_back;

        public Font_Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder for the sticker list, bound the same way against its row view.
     */
    public static class Sticker_Holder extends RecyclerView.ViewHolder {
        public RelativeLayout l1;

        public ImageView img_thumb;

        public Sticker_Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder for overlay thumbnails, which use the rounded image view.
     */
    public static class Overlay_Holder extends RecyclerView.ViewHolder {
        public Round_Corner_Image_View img_thumb;

        public Overlay_Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row holder for the blend-mode name list.
     */
    public static class Overlay_Type_Holder extends RecyclerView.ViewHolder {
        public TextView txt_type;

        public Overlay_Type_Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Wraps a bitmap in a new StickerView, adds it to the sticker layout and the stickerViews
     * list, and makes it the only sticker in edit mode. It then closes the sticker, overlay and
     * text panels and resets the tool icons. A null bitmap is ignored, which covers a failed
     * decode in showAsset or textView_done. Any exception while building the view is printed and
     * swallowed.
     */
    public void addSticker(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                final StickerView stickerView = new StickerView(this.activity);
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    // Deleting a sticker drops it from both the tracking list and the layout, so
                    // the two stay in step.
                    @Override
                    public void onDelete() {
                        stickerViews.remove(stickerView);
                        stickerLayout.removeView(stickerView);
                    }

                    // Moves the sticker to the end of stickerViews; when it is already last,
                    // nothing changes.
                    @Override
                    public void onBringToFront(StickerView stickerView) {
                        int indexOf = stickerViews.indexOf(stickerView);
                        if (indexOf != stickerViews.size() - 1) {
                            StickerView sticker = (StickerView) stickerViews.remove(indexOf);
                            // Adding at index size appends, so the sticker becomes the last entry.
                            stickerViews.add(stickerViews.size(), sticker);
                        }
                    }

                    // Tapping a sticker to edit it hands the edit state over from the previously
                    // selected sticker.
                    @Override
                    public void onEdit(StickerView stickerView) {
                        selectedSticker.setInEdit(false);
                        selectedSticker = stickerView;
                        selectedSticker.setInEdit(true);
                    }
                });
                // Both -1 values are MATCH_PARENT, so each sticker view spans the whole sticker
                // layout and positions its bitmap inside itself.
                stickerLayout.addView(stickerView, new RelativeLayout.LayoutParams(-1, -1));

                stickerViews.add(stickerView);
                // Clears the old selection first so that only the new sticker remains in edit
                // mode.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                }

                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                }

                resetSelection();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the Base64 part after the first comma and adds the result as a sticker. With no
     * comma, indexOf gives -1, so substring(0) decodes the whole string. Bad Base64 makes
     * Base64.decode throw, and an undecodable image gives a null bitmap that addSticker ignores.
     */
    public void showAsset(String address) {
        byte[] bytes = Base64.decode(address.substring(address.indexOf(',') + 1), Base64.DEFAULT);
        addSticker(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * Single click handler for the toolbar, the text dialog buttons, the picture area and the
     * colour swatches.
     */
    @Override
    public void onClick(View view) {

        // Any click first takes the current sticker out of edit mode.
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }

        // Cases that end in break fall through to resetSelection after the switch, so icons reset
        // when a panel is closed; cases that return keep the icon state they just set themselves.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (textDialog != null) {
                    try {
                        textDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.textDialog.dismiss();
                break;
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

                // Opens the filter panel only when it is currently closed. The preset list is
                // loaded by a Runnable posted to this thread's Handler, so it runs after this
                // click finishes. The seek bars are reset to neutral positions before the
                // highlighted filter icon is shown.
                if (relative_filter_container.getVisibility() == View.GONE) {
                    resetSelection();
                    new Handler().post(new PortraitFilterLoader(this));
                    setupFilterSeekBars();
                    btn_filter.setVisibility(View.GONE);
                    btn_filter_select.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.btn_filter_select:
                // When the filter panel is open, it closes it together with its adjustment bar and
                // breaks so resetSelection restores the plain filter icon.
                if (relative_filter_container.getVisibility() == View.VISIBLE) {

                    AppConstant.hideView(linearEditFilter);
                    AppConstant.hideView(relative_filter_container);
                    break;
                }
                return;
            case R.id.btn_ok:
                // An empty field keeps the dialog open with a toast. Whitespace-only input passes
                // this check, but the trimmed text stored below is then empty, so textView_done
                // refuses it with the same toast.
                if (editText.getText().toString().length() == 0) {
                    Toast.makeText(this.activity, "Please Enter Text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shows the text bar holding Text_txt so the entered text can be previewed before
                // it becomes a sticker.
                if (relative_add_text.getVisibility() == View.GONE) {
                    AppConstant.showView(relative_add_text);
                }

                this.textDialog.dismiss();
                // Keeps the trimmed text in the text field so that reopening the dialog pre-fills
                // it.
                text = editText.getText().toString().trim();
                Text_txt.setText(text);

                if (textDialog != null) {
                    try {
                        if (textDialog.isShowing()) {
                            this.textDialog.dismiss();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (this.textDialog.isShowing()) {
                    this.textDialog.dismiss();
                }
                return;
            case R.id.btn_overlay:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(linearEditFilter);
                    AppConstant.hideView(relative_filter_container);
                }
                // Opens the overlay panel only if it is closed, and hides the other three panels
                // first.
                if (relative_overlay_container.getVisibility() == View.GONE) {
                    resetSelection();
                    AppConstant.showView(relative_overlay_container);
                    btn_overlay.setVisibility(View.GONE);
                    btn_overlay_select.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_overlay_select:

                // When the overlay panel is open, it closes it and breaks so that resetSelection
                // restores the plain overlay icon.
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                    break;
                }
                return;
            case R.id.btn_save:

                // Takes the sticker out of edit mode before capture so that its edit state is not
                // drawn into the saved picture.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                try {
                    // Captures relative_main as it is currently drawn. The bitmap is copied out
                    // before the drawing cache is switched off again.
                    relative_main.setDrawingCacheEnabled(true);
                    relative_main.buildDrawingCache(true);
                    Bitmap bitmap = Bitmap.createBitmap(relative_main.getDrawingCache());
                    relative_main.setDrawingCacheEnabled(false);

                    // Saves into a folder named after the app under the external storage root. If
                    // the folder cannot be created, the FileOutputStream below throws and the
                    // catch shows the error toast.
                    String folderstr = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name);
                    File folder = new File(folderstr);
                    if (!folder.exists()) {
                        Log.i("LLLLL_C", "CREATE");
                        folder.mkdirs();
                    }
                    // Names the file IMG_ followed by the current time in milliseconds, for
                    // example IMG_<millis>.jpg, so separate saves get different names.
                    String fileNameformat = "IMG_" + System.currentTimeMillis() + ".jpg";

                    File file = new File(folder.getAbsolutePath() + "/" + fileNameformat);
                    Log.i("path...", file.getAbsolutePath() + "");
                    FileOutputStream fout = new FileOutputStream(file);
                    // JPEG at quality 100; the image carries no transparency.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.close();

                    String[] paths = new String[1];
                    paths[0] = file.toString();

                    // Asks the media scanner to index the new file; PortraitScanListener receives
                    // the scan result.
                    MediaScannerConnection.scanFile(Portrait_Image_Edit_Activity.this, paths, null, new PortraitScanListener(this));

                    // Clears AppConstant's shared state once the image is written, before leaving
                    // the screen.
                    AppConstant.clearState();

                    // The next screen, saved path and finish mode are handed over through Global
                    // fields, which showAdThenNavigate is given along with this activity. The path
                    // is identical to the file written above.
                    Global.pendingActivity = Portrait_Image_Edit_Activity.this;
                    Global.targetClass = SAVE_Share_Activity.class;
                    Global.imageSaveLocation = folder.getAbsolutePath() + "/" + fileNameformat;
                    Global.finishMode = "";

                    Global.showAdThenNavigate(Global.pendingActivity);

                } catch (Exception e1) {
                    e1.printStackTrace();
                    Toast.makeText(this.activity, "Error in Saving Image.", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.btn_sticker:
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(linearEditFilter);
                    AppConstant.hideView(relative_filter_container);
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                }

                // Opens the sticker list only if it is closed. Setting AppConstant.selectedSticker
                // to -1 clears the highlighted row, and notifyDataSetChanged redraws every row
                // with that cleared state.
                if (recyler_sticker.getVisibility() == View.GONE) {
                    resetSelection();
                    AppConstant.showView(recyler_sticker);
                    AppConstant.selectedSticker = -1;
                    recyler_sticker.getAdapter().notifyDataSetChanged();
                    btn_sticker.setVisibility(View.GONE);
                    btn_sticker_select.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_sticker_select:
                // When the sticker list is open, it closes it and breaks so that resetSelection
                // restores the plain sticker icon.
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                    break;
                }
                return;
            case R.id.btn_text:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                }

                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(linearEditFilter);
                    AppConstant.hideView(relative_filter_container);
                }

                // Opens a new text dialog each time the text bar is closed. The width of -1 is
                // MATCH_PARENT and the height of -2 is WRAP_CONTENT. The attributes are applied
                // after show(). The dialog is not cancelable, so only its OK and Cancel buttons
                // close it, and both are routed back to this onClick. The field is pre-filled with
                // the last accepted text.
                if (relative_add_text.getVisibility() == View.GONE) {
                    resetSelection();
                    this.textDialog = new Dialog(this.activity, R.style.CustomDialog);
                    this.textDialog.setContentView(R.layout.text_dialog);
                    android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
                    layoutParams.copyFrom(this.textDialog.getWindow().getAttributes());
                    layoutParams.width = -1;
                    layoutParams.height = -2;
                    this.textDialog.setCancelable(false);
                    this.textDialog.show();
                    this.textDialog.getWindow().setAttributes(layoutParams);
                    this.editText = (EditText) this.textDialog.findViewById(R.id.editText);
                    this.editText.setText(this.text);
                    ((Button) this.textDialog.findViewById(R.id.btn_ok)).setOnClickListener(this);
                    ((Button) this.textDialog.findViewById(R.id.btn_cancel)).setOnClickListener(this);

                    btn_text.setVisibility(View.GONE);
                    btn_text_select.setVisibility(View.VISIBLE);
                }
                return;

            case R.id.btn_text_select:
                // When the text bar is open, it closes it and breaks so that resetSelection
                // restores the plain text icon.
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                    break;
                }
                return;
            case R.id.ic_back:
                onBackPressed();
                return;

            // Both colour swatches open the same picker.
            case R.id.img_select_color:
            case R.id.img_selected_color:
                showColorPicker();
                return;
            // A tap on the picture closes only the first open panel, checked in the order sticker
            // list, text bar, overlay, filter. resetSelection then runs after the switch, and when
            // no panel is open it only resets the icons.
            case R.id.relative_main:
                if (recyler_sticker.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(recyler_sticker);
                    break;
                }
                if (relative_add_text.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_add_text);
                    break;
                }
                if (relative_overlay_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(relative_overlay_container);
                    break;
                }
                if (relative_filter_container.getVisibility() == View.VISIBLE) {
                    AppConstant.hideView(linearEditFilter);
                    AppConstant.hideView(relative_filter_container);
                }
                break;
            case R.id.textView_done:


                // Turns the previewed text into a sticker. It lays out Text_frame_layout at its
                // measured size so that the drawing cache has dimensions, writes that cache to a
                // PNG in internal storage, decodes the PNG and passes it to addSticker. The
                // keyboard is hidden first if it is accepting input.
                if (Text_txt.getText().length() != 0) {
                    if (relative_add_text.getVisibility() == View.VISIBLE) {
                        AppConstant.hideView(relative_add_text);
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (inputMethodManager.isAcceptingText()) {
                        inputMethodManager.hideSoftInputFromWindow(textView_done.getApplicationWindowToken(), 0);
                    }
                    // The name is always Text_1.png, so each new text sticker overwrites the
                    // previous file; that is enough because the file is decoded straight away
                    // below.
                    final File file = new File(getFilesDir(), "Text_" + 1 + ".png");
                    Text_frame_layout.setDrawingCacheEnabled(true);
                    Text_frame_layout.layout(0, 0, Text_frame_layout.getMeasuredWidth(), Text_frame_layout.getMeasuredHeight());
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        Text_frame_layout.getDrawingCache(true)
                                .compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    System.out.println("Robintext_path:" + file.getAbsolutePath());
                    // If the write failed, decodeFile returns null and addSticker then adds
                    // nothing.
                    Bitmap pickBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    addSticker(pickBitmap);
                } else {
                    Toast.makeText(this.activity, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }

        resetSelection();
    }

    // The static sticker fields let go of this screen's stickers when it is destroyed
    @Override
    public void onDestroy() {
        stickerViews.clear();
        selectedSticker = null;
        super.onDestroy();
    }

    /**
     * Builds the screen from AppConstant.originalImage, which must already be set, because it is
     * copied right away. resetSelection and resetFilterValues run before any seek bar listener or
     * cropListener exists, so resetting the bars triggers no preview work.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.portrait_image_edit_activity);

        // Runs the screen fullscreen, hiding the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity = Portrait_Image_Edit_Activity.this;
        this.assets = getAssets();

        ButterKnife.bind(activity);


        resetSelection();
        resetFilterValues();

        frameDatabase =
                new FrameDatabase(this);

        this.originalBitmap = AppConstant.originalImage;

        // Starts the committed picture as a mutable ARGB_8888 copy, so that presets can be
        // previewed before any adjustment is applied.
        workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.main_image.setImageBitmap(originalBitmap);

        linearEditFilter = (LinearLayout) findViewById(R.id.linear_edit_filter);
        // Orientation 0 is horizontal and false means not reversed, so every list scrolls
        // sideways.
        this.recyler_filter.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.recyler_overlay_type.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.recyler_overlay.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.recyler_sticker.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.recycler_font_list.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Stickers come from FrameDatabase and are bound through BindingAdapter with
        // PortraitStickerBinder filling each graphics_sticker row.
        stickers = frameDatabase.getStickers();
        BindingAdapter adapter = new BindingAdapter(stickers, R.layout.graphics_sticker);
        adapter.binder = new PortraitStickerBinder(this);
        recyler_sticker.setAdapter(adapter);

        this.fonts.clear();
        try {
            // Font list is the file names under assets/all_fonts; on an IOException the list stays
            // empty, since it was cleared just before.
            String[] list = this.assets.list("all_fonts");
            Collections.addAll(this.fonts, list);
        } catch (IOException e) {
            Log.e("LLLLLL", e.getMessage());
        }
        BindingAdapter fAdapter = new BindingAdapter(fonts, R.layout.graphics_fonts);
        fAdapter.binder = new FontAdapter(this);
        this.recycler_font_list.setAdapter(fAdapter);

        // Blend names in the order getOverlayMode maps them: 0 Overlay, 1 Screen, 2 Multiply, 3
        // Darken, 4 Lighten, 5 Add.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Overlay");
        arrayList.add("Screen");
        arrayList.add("Multiply");
        arrayList.add("Darken");
        arrayList.add("Lighten");
        arrayList.add("Add");
        BindingAdapter oAdapter = new BindingAdapter(arrayList, R.layout.graphics_overlay_type);
        oAdapter.binder = new OverlayTypeAdapter(this, arrayList);
        this.recyler_overlay_type.setAdapter(oAdapter);

        overlayResIds.clear();
        // Position 0 is the none thumbnail; the remaining entries follow in the order shown, which
        // is the order the overlay list displays them.
        this.overlayResIds.add(Integer.valueOf(R.drawable.none));
        overlayResIds.add(Integer.valueOf(R.drawable.ol16));
        overlayResIds.add(Integer.valueOf(R.drawable.ol17));
        overlayResIds.add(Integer.valueOf(R.drawable.ol18));
        overlayResIds.add(Integer.valueOf(R.drawable.ol19));
        overlayResIds.add(Integer.valueOf(R.drawable.ol1));
        overlayResIds.add(Integer.valueOf(R.drawable.ol2));
        overlayResIds.add(Integer.valueOf(R.drawable.ol3));
        overlayResIds.add(Integer.valueOf(R.drawable.ol4));
        overlayResIds.add(Integer.valueOf(R.drawable.ol5));
        overlayResIds.add(Integer.valueOf(R.drawable.ol6));
        overlayResIds.add(Integer.valueOf(R.drawable.ol7));
        overlayResIds.add(Integer.valueOf(R.drawable.ol8));
        overlayResIds.add(Integer.valueOf(R.drawable.ol9));
        overlayResIds.add(Integer.valueOf(R.drawable.ol10));
        overlayResIds.add(Integer.valueOf(R.drawable.ol11));
        overlayResIds.add(Integer.valueOf(R.drawable.ol12));
        overlayResIds.add(Integer.valueOf(R.drawable.ol13));
        overlayResIds.add(Integer.valueOf(R.drawable.ol14));
        overlayResIds.add(Integer.valueOf(R.drawable.ol15));
        BindingAdapter ooAdapter = new BindingAdapter(overlayResIds, R.layout.graphics_overlay);
        ooAdapter.binder = new OverlayAdapter(this);
        this.recyler_overlay.setAdapter(ooAdapter);

        this.ic_back.setOnClickListener(this);
        this.btn_sticker_select.setOnClickListener(this);
        this.btn_sticker.setOnClickListener(this);
        this.btn_text_select.setOnClickListener(this);
        this.btn_filter_select.setOnClickListener(this);
        this.btn_overlay.setOnClickListener(this);
        this.btn_overlay_select.setOnClickListener(this);
        this.relative_main.setOnClickListener(this);
        this.btn_filter.setOnClickListener(this);
        this.btn_save.setOnClickListener(this);
        this.btn_text.setOnClickListener(this);
        img_selected_color.setOnClickListener(this);
        this.textView_done.setOnClickListener(this);
        this.img_select_color.setOnClickListener(this);
        // The overlay panel starts open, with its highlighted icon in place of the plain one.
        this.relative_overlay_container.setVisibility(View.VISIBLE);
        this.btn_overlay_select.setVisibility(View.VISIBLE);
        this.btn_overlay.setVisibility(View.GONE);


        // Receives the seek bar values already converted by onProgressChanged. Each change
        // callback stores its value, copies originalBitmap, and applies brightness, contrast and
        // saturation in that order using the two stored values plus the new one. On
        // OutOfMemoryError it runs a garbage collection and retries that filter once; if the retry
        // also fails, the bitmap from the previous step carries on. Bitmap.copy returns null when
        // it cannot allocate, in which case the filters are skipped.
        this.cropListener = new CropListener() {
            @Override
            public void onReset() {
            }

            @Override
            public void onBrightnessChanged(int i) {
                Portrait_Image_Edit_Activity.this.brightness = i;
                List<SubFilter> filters = new ArrayList<>();
                // the preview starts from the unadjusted picture and applies all three settings, as onApply does
                filters.add(new BrightnessFilter(i));
                filters.add(new ContrastFilter(Portrait_Image_Edit_Activity.this.contrast));
                filters.add(new SaturationFilter(Portrait_Image_Edit_Activity.this.saturation));

                ImageView imageView = Portrait_Image_Edit_Activity.this.main_image;

                Bitmap copied = Portrait_Image_Edit_Activity.this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap bitmap = copied;

                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError e2) {
                            }
                        }
                    }
                }
                imageView.setImageBitmap(bitmap);
                Log.e("onBrightnessChanged", "LLLLLLLLLL");
            }

            // Same rebuild as the brightness callback, with the new saturation and the stored
            // brightness and contrast.
            @Override
            public void onSaturationChanged(float f) {
                Portrait_Image_Edit_Activity.this.saturation = f;
                List<SubFilter> filters = new ArrayList<>();
                filters.add(new BrightnessFilter(Portrait_Image_Edit_Activity.this.brightness));
                filters.add(new ContrastFilter(Portrait_Image_Edit_Activity.this.contrast));
                filters.add(new SaturationFilter(f));

                ImageView imageView = Portrait_Image_Edit_Activity.this.main_image;
                Bitmap copied = Portrait_Image_Edit_Activity.this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap bitmap = copied;

                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError e2) {
                            }
                        }
                    }
                }
                imageView.setImageBitmap(bitmap);
                Log.e("onSaturationChanged", "LLLLLLLLLL");
            }

            // Same rebuild as the brightness callback, with the new contrast and the stored
            // brightness and saturation.
            @Override
            public void onContrastChanged(float f) {
                Portrait_Image_Edit_Activity.this.contrast = f;
                List<SubFilter> filters = new ArrayList<>();
                filters.add(new BrightnessFilter(Portrait_Image_Edit_Activity.this.brightness));
                filters.add(new ContrastFilter(f));
                filters.add(new SaturationFilter(Portrait_Image_Edit_Activity.this.saturation));

                ImageView imageView = Portrait_Image_Edit_Activity.this.main_image;
                Bitmap copied = Portrait_Image_Edit_Activity.this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap bitmap = copied;

                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError e2) {
                            }
                        }
                    }
                }
                imageView.setImageBitmap(bitmap);
                Log.e("onContrastChanged", "LLLLLLLLLL");
            }

            // Called when the user releases a bar. It rebuilds the image from all three stored
            // values and makes the result the committed picture without changing what is
            // displayed.
            @Override
            public void onApply() {

                Bitmap copied = Portrait_Image_Edit_Activity.this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap bitmap = copied;

                List<SubFilter> filters = new ArrayList<>();
                filters.add(new BrightnessFilter(Portrait_Image_Edit_Activity.this.brightness));
                filters.add(new ContrastFilter(Portrait_Image_Edit_Activity.this.contrast));
                filters.add(new SaturationFilter(Portrait_Image_Edit_Activity.this.saturation));
                if (bitmap != null) {
                    for (SubFilter filter : filters) {
                        try {
                            bitmap = filter.apply(bitmap);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            try {
                                bitmap = filter.apply(bitmap);
                            } catch (OutOfMemoryError e2) {
                            }
                        }
                    }
                }

                // From here on, preset previews in onFilterSelected start from the adjusted
                // picture.
                workingBitmap = bitmap;
                // Clears the highlighted preset and redraws the filter list, since a preset chosen
                // earlier was shown on the old working picture.
                AppConstant.selectedFilterPosition = -1;
                Portrait_Image_Edit_Activity.this.recyler_filter.getAdapter().notifyDataSetChanged();
            }
        };
    }

    /**
     * Opens a flower-wheel colour picker starting at the primary colour. OK paints both the
     * preview text and the dialog field. editText is only assigned once the text dialog has been
     * opened through btn_text.
     */
    public final void showColorPicker() {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("Choose Color");
        final int mColors = getResources().getColor(R.color.colorPrimary);
        builder.initialColor(mColors);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        OnColorSelectedListener colorSelectedListener = new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int newColor) {
            }
        };
        builder.setOnColorSelectedListener(colorSelectedListener);
        builder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                Portrait_Image_Edit_Activity.this.Text_txt.setTextColor(selectedColor);
                Portrait_Image_Edit_Activity.this.editText.setTextColor(selectedColor);
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.build().show();

    }

    /**
     * Shows a preset applied to a copy of workingBitmap scaled to width 640 with the aspect ratio
     * kept in integer maths. For 1080x1920, the height is 640*1920/1080 = 1137 after truncation.
     * The committed picture itself is not changed.
     */
    @Override
    public void onFilterSelected(FilterEffect filterEffect) {
        this.main_image.setImageBitmap(filterEffect.apply(Bitmap.createScaledBitmap(this.workingBitmap, 640, 640 * this.workingBitmap.getHeight() / this.workingBitmap.getWidth(), false)));
    }

    /**
     * Draws overlay i over a copy of AppConstant.originalImage using the current overlayBlendMode
     * and shows the result. The overlay is drawn from the top-left corner and scaled uniformly by
     * the longer image side divided by 300; for 1080x1920 both factors are 1920/300 = 6.4.
     * Adjustments held in workingBitmap do not appear in the result.
     */
    public void applyOverlay(int i) {
        overlayMatrix.reset();
        Bitmap createBitmap2 = null;
        try {
            Bitmap bitmap2 = AppConstant.originalImage;
            Bitmap bitmap;
            // Index 0 draws R.drawable.ol rather than the none thumbnail stored at overlayResIds
            // position 0.
            if (i == 0) {
                bitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.ol);
            } else {
                bitmap = BitmapFactory.decodeResource(this.activity.getResources(), this.overlayResIds.get(i).intValue());
            }

            // getConfig can return null for some bitmap formats, so ARGB_8888 is the fallback for
            // the output canvas.
            Bitmap.Config config = bitmap2.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap createBitmap = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), config);
            try {
                Canvas canvas = new Canvas(createBitmap);
                canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(overlayBlendMode));
                // Compares height with width to pick the longer side, so the overlay covers that
                // side of the picture.
                if (bitmap2.getHeight() > bitmap2.getWidth()) {
                    overlayMatrix.postScale(bitmap2.getHeight() / 300f, bitmap2.getHeight() / 300f);
                } else {
                    overlayMatrix.postScale(bitmap2.getWidth() / 300f, bitmap2.getWidth() / 300f);
                }
                canvas.drawBitmap(bitmap, overlayMatrix, paint);
            } catch (Exception e) {
                e.printStackTrace();
                if (createBitmap == null) {
                    this.main_image.setImageBitmap(AppConstant.originalImage);
                } else {
                    this.main_image.setImageBitmap(createBitmap);
                }
            }
            // Even after a drawing failure, the partly drawn bitmap is the one displayed below.
            createBitmap2 = createBitmap;
        } catch (Exception e2) {
            e2.printStackTrace();
            this.main_image.setImageBitmap(null);
        }
        ImageView imageView = this.main_image;
        // When nothing could be built, the view falls back to the unedited original.
        if (createBitmap2 == null) {
            createBitmap2 = AppConstant.originalImage;
        }
        imageView.setImageBitmap(createBitmap2);
    }


    /**
     * Maps a blend list position to a PorterDuff mode; positions 0 to 5 follow the names built in
     * onCreate, and any other value gives OVERLAY. For example, 5 gives ADD and 7 gives OVERLAY.
     */
    public final PorterDuff.Mode getOverlayMode(int i) {
        if (i == 0) {
            return PorterDuff.Mode.OVERLAY;
        }
        if (i == 1) {
            return PorterDuff.Mode.SCREEN;
        }
        if (i == 2) {
            return PorterDuff.Mode.MULTIPLY;
        }
        if (i == 3) {
            return PorterDuff.Mode.DARKEN;
        }
        if (i == 4) {
            return PorterDuff.Mode.LIGHTEN;
        }
        if (i != 5) {
            return PorterDuff.Mode.OVERLAY;
        }
        return PorterDuff.Mode.ADD;
    }

    /**
     * Back closes the first open panel, checked in the order sticker list, text bar, overlay,
     * filter; the filter check also hides its adjustment bar. Only when every panel is closed does
     * it leave for the face selection screen, passing an empty save location and the finish mode
     * through Global.
     */
    @Override
    public void onBackPressed() {

        if (recyler_sticker.getVisibility() == View.VISIBLE) {
            AppConstant.hideView(recyler_sticker);
            resetSelection();
            return;
        } else if (relative_add_text.getVisibility() == View.VISIBLE) {
            AppConstant.hideView(relative_add_text);
            resetSelection();
            return;
        } else if (relative_overlay_container.getVisibility() == View.VISIBLE) {
            AppConstant.hideView(relative_overlay_container);
            resetSelection();
            return;
        } else if (relative_filter_container.getVisibility() == View.VISIBLE) {
            if (linearEditFilter.getVisibility() == View.VISIBLE) {
                AppConstant.hideView(linearEditFilter);
            }
            AppConstant.hideView(relative_filter_container);
            resetSelection();
            return;
        }


        Global.pendingActivity = Portrait_Image_Edit_Activity.this;
        Global.targetClass = Select_Face_Activity.class;
        Global.imageSaveLocation = "";
        Global.finishMode = "finish";

        Global.showAdThenNavigate(Global.pendingActivity);

    }

    /**
     * Turns raw progress into filter values. Brightness 0..200 becomes -100..100, so 100 is
     * neutral. Contrast 0..20 becomes (progress+10)*0.1, giving 1.0..3.0 with 0 as neutral.
     * Saturation 0..30 becomes progress*0.1, giving 0.0..3.0 with 10 as neutral. The three id
     * checks are independent ifs, but a bar has only one id.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        if (this.cropListener != null) {
            if (seekBar.getId() == R.id.seekbar_brightness) {
                this.cropListener.onBrightnessChanged(progress - 100);
            }
            if (seekBar.getId() == R.id.seekbar_contrast) {
                this.cropListener.onContrastChanged((progress + 10) * 0.1F);
            }
            if (seekBar.getId() == R.id.seekbar_saturation) {
                this.cropListener.onSaturationChanged(progress * 0.1F);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        CropListener listener = this.cropListener;
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Releasing a bar commits the current values into workingBitmap through onApply.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        CropListener listener = this.cropListener;
        if (listener != null) {
            listener.onApply();
        }
    }

    /**
     * Sets the ranges and the neutral positions of the three bars, then attaches this activity as
     * their listener. On the first call the listener is attached after the progress is set, so
     * nothing fires. On later calls it is still attached, and each bar whose progress changes
     * reports back through onProgressChanged, resetting that value and redrawing the preview.
     */
    public void setupFilterSeekBars() {
        this.seekbar_brightness.setMax(200);
        this.seekbar_brightness.setProgress(100);
        this.seekbar_contrast.setMax(20);
        this.seekbar_contrast.setProgress(0);
        this.seekbar_saturation.setProgress(10);
        this.seekbar_saturation.setMax(30);
        this.seekbar_saturation.setOnSeekBarChangeListener(this);
        this.seekbar_brightness.setOnSeekBarChangeListener(this);
        this.seekbar_contrast.setOnSeekBarChangeListener(this);
        // The adjustment bar only appears when a preset above position 0 is selected; onApply sets
        // the position to -1, which keeps it hidden.
        if (AppConstant.selectedFilterPosition > 0 && linearEditFilter.getVisibility() == View.GONE) {
            AppConstant.showView(linearEditFilter);
        }
    }

    /**
     * Swaps each highlighted tool icon back to its plain version; icons that are already plain are
     * left alone.
     */
    public final void resetSelection() {
        if (btn_overlay_select.getVisibility() == View.VISIBLE) {
            btn_overlay_select.setVisibility(View.GONE);
            btn_overlay.setVisibility(View.VISIBLE);
        }

        if (btn_filter_select.getVisibility() == View.VISIBLE) {
            btn_filter_select.setVisibility(View.GONE);
            btn_filter.setVisibility(View.VISIBLE);
        }
        if (btn_text_select.getVisibility() == View.VISIBLE) {
            btn_text_select.setVisibility(View.GONE);
            btn_text.setVisibility(View.VISIBLE);
        }
        if (btn_sticker_select.getVisibility() == View.VISIBLE) {
            btn_sticker_select.setVisibility(View.GONE);
            btn_sticker.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Puts the stored values and the bar positions back to neutral. The positions 100, 10 and 0
     * map through onProgressChanged to brightness 0, saturation 1.0 and contrast 1.0.
     */
    public void resetFilterValues(){

        contrast = 1f;
        brightness = 0;
        saturation = 1f;

        seekbar_brightness.setProgress(100);
        seekbar_saturation.setProgress(10);
        seekbar_contrast.setProgress(0);

    }


}
