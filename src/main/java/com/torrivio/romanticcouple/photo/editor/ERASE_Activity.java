/*
 * Screen where the user erases parts of the cropped photo held in AppConstant.croppedBitmap.
 * onCreate loads a banner ad, sets the interstitial unit, binds views and wires the buttons and
 * seek bars. It then waits for the first layout pass, where LayoutLoadListener takes over;
 * initDensity reads the screen density and posts CanvasSetupTask onto the main layout. Flip
 * mirrors the erased image and sets up the canvas again. Next stores the result in a shared
 * AppConstant field and moves on through Global.showAdThenNavigate, and Back returns the same way
 * to the crop screen.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.torrivio.romanticcouple.photo.editor.Common.Global;

import app.adapter.CanvasSetupTask;
import app.adapter.CircleSpaceListener;
import app.adapter.EraseOffsetListener;
import app.adapter.LayoutLoadListener;
import app.editor.model.AppConstant;
import app.editor.model.EraseCanvasView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class ERASE_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Self reference set in onCreate and handed to ButterKnife.bind.
     */
    public ERASE_Activity activity;
    public LinearLayout  linear_erase;
    public RelativeLayout relative_main, mainLayout;

    public SeekBar     seekbar_radius, seekbar_offset;
    public ImageView   btn_reset,btn_flip,btn_eraser,ic_back,btn_next,btn_undo,btn_redo,btn_eraser_select;


    public int radiusStep = 0;
    public int offsetStep = 0;
    /**
     * Screen density, filled by initDensity before the canvas task is posted.
     */
    public double density;
    /**
     * Starts as the shared cropped bitmap; Flip replaces it with a mirrored copy of the current
     * canvas.
     */
    public Bitmap currentBitmap;

    /**
     * Canvas the user erases on; Next and Flip both read its getBitmap result.
     */
    public EraseCanvasView eraserView;
    public int eraserRadius, eraserOffset;
    public int layoutHeight, viewWidth, viewHeight, scaledWidth;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.erase_activity);
        // Hides the status bar so the canvas gets the full screen height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout lay_adview = findViewById(R.id.lay_adview);
        // BANNER ADS
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(getResources().getString(R.string.Banner_ID_Erase_Activity));
        lay_adview.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        // ADMOB INITIALIZE
        MobileAds.initialize(this, getResources().getString(R.string.Admob_App_ID));

        // ADMOB INTERSTITIAL
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_ID_Erase_Activity));

        activity = this;
        // Must run before the listener wiring below, because the button and seek bar fields are
        // only filled by binding; without it setOnClickListener would hit null.
        ButterKnife.bind(activity);
        btn_eraser.setOnClickListener(this);
        btn_eraser_select.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        btn_redo.setOnClickListener(this);
        btn_undo.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        btn_flip.setOnClickListener(this);
        // Takes the shared static bitmap left by the previous screen; it is read here, not copied.
        currentBitmap = AppConstant.croppedBitmap;
        // Each seek bar listener is built with this activity so it can reach the eraser fields.
        seekbar_radius.setOnSeekBarChangeListener(new EraseOffsetListener(this));
        seekbar_offset.setOnSeekBarChangeListener(new CircleSpaceListener(this));

        ViewTreeObserver observer = mainLayout.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws IllegalStateException,
        // hence the check.
        if (observer.isAlive()) {
            // View sizes are only known after layout, so canvas setup waits for this callback
            // instead of running inside onCreate.
            observer.addOnGlobalLayoutListener(new LayoutLoadListener(this));
        }
    }

    /**
     * Static helper that reads the density and posts CanvasSetupTask to mainLayout, so the task
     * runs on the UI thread after the current message.
     */
    public static void initDensity(ERASE_Activity erase_activity) {
        erase_activity.density = erase_activity.getResources().getDisplayMetrics().density;
        erase_activity.mainLayout.post(new CanvasSetupTask(erase_activity));
    }

    @Override
    public void onBackPressed() {
        // Global is filled before showAdThenNavigate is called; finishMode "finish" is passed
        // along with the crop screen as target.
        Global.pendingActivity = this;
        Global.targetClass = FREE_Crop_Activity.class;
        Global.imageSaveLocation = "";
        Global.finishMode = "finish";
        Global.showAdThenNavigate(Global.pendingActivity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:

                // Closes the eraser panel first if it is open.
                if (linear_erase.getVisibility() == View.VISIBLE) {

                    AppConstant.collapseHeight(linear_erase);
                }
                onBackPressed();

                break;

            case R.id.btn_next:


                // Every button except the two eraser toggles closes the panel the same way and
                // swaps back to the plain eraser icon.
                if (linear_erase.getVisibility() == View.VISIBLE) {
                    AppConstant.collapseHeight(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }

              // "left" stores the erased result as overlayBitmap and "right" as thumbnailBitmap;
              // any other status stores nothing.
              if(AppConstant.statusText.equals("left"))
              {
                  AppConstant.overlayBitmap = eraserView.getBitmap();

              }
              else if(AppConstant.statusText.equals("right"))
              {
                  AppConstant.thumbnailBitmap = eraserView.getBitmap();
              }

                // Ends the crop screen through its static reference before moving to face
                // selection.
                FREE_Crop_Activity.activity.finish();


                Global.pendingActivity = this;
                Global.targetClass = Select_Face_Activity.class;
                Global.imageSaveLocation = "";
                // Empty finishMode here, where Back passes "finish".
                Global.finishMode = "";
                Global.showAdThenNavigate(Global.pendingActivity);

                break;

            case R.id.btn_undo:

                if (linear_erase.getVisibility() == View.VISIBLE) {
                    AppConstant.collapseHeight(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                // Guarded so that pressing undo with no history does nothing.
                if (this.eraserView.canUndo()) {

                    this.eraserView.undo();

                }

                break;



            case R.id.btn_redo:

                if (linear_erase.getVisibility() == View.VISIBLE) {
                    AppConstant.collapseHeight(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                if (this.eraserView.canRedo()) {

                    this.eraserView.redo();
                }
                break;

            case R.id.btn_reset:

                if (linear_erase.getVisibility() == View.VISIBLE) {
                    AppConstant.collapseHeight(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                this.eraserView.reset();


                break;

            case R.id.btn_flip:

                if (linear_erase.getVisibility() == View.VISIBLE) {
                    AppConstant.collapseHeight(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                Bitmap bitmap;
                // Mirrors what is on the canvas now, including erasures, not the original crop.
                bitmap = this.eraserView.getBitmap();
                currentBitmap = null;
                currentBitmap = this.flipBitmap(bitmap, 2);
                this.eraserView.reset();
                // Removing the canvas and adding the same layout listener again makes setup run
                // once more on the next layout pass.
                this.mainLayout.removeView(this.eraserView);
                ViewTreeObserver observer = this.mainLayout.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.addOnGlobalLayoutListener(new LayoutLoadListener(this));
                }
                break;

            case R.id.btn_eraser:

                // Opens the panel only when it is hidden, then shows the selected eraser icon in
                // place of the plain one.
                if (linear_erase.getVisibility() == View.GONE) {
                    AppConstant.expandHeight(linear_erase);
                    btn_eraser.setVisibility(View.GONE);
                    btn_eraser_select.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btn_eraser_select:

                if (linear_erase.getVisibility() == View.VISIBLE) {
                    AppConstant.collapseHeight(linear_erase);
                    btn_eraser.setVisibility(View.VISIBLE);
                    btn_eraser_select.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Type 1 flips top to bottom (y scaled by -1), type 2 flips left to right (x scaled by -1),
     * and any other type returns null. The result is a new filtered bitmap of the same width and
     * height, built from the whole source.
     */
    public Bitmap flipBitmap(Bitmap source, int type) {
        Matrix matrix = new Matrix();
        switch (type) {
            case 1:
                matrix.preScale(1.0f, -1.0f);
                break;
            case 2:
                matrix.preScale(-1.0f, 1.0f);
                break;
            default:
                return null;
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
