/*
 * Lets the user trace a free-hand outline over a photo and cut that region out. onCreate takes the
 * bitmap from AppConstant.sourceBitmap and scales it to fit the screen. setupCropView then puts a
 * BrushCropView of the bitmap's size in place. applyCropAndNext turns the static
 * BrushCropView.points into a soft mask, stores the result in AppConstant.croppedBitmap and hands
 * off through Global towards ERASE_Activity. Whenever this.bitmap is replaced, sharedBitmap is set
 * to the same object.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.torrivio.romanticcouple.photo.editor.Common.Global;

import app.editor.model.AppConstant;
import app.editor.model.BrushCropView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FREE_Crop_Activity extends AppCompatActivity implements View.OnClickListener {

    public static Activity activity;
    public static ImageView previewImage;
    public static int displayWidth;
    public static Bitmap sharedBitmap;
    public BrushCropView cropView;
    public Bitmap bitmap;
    public ImageView btn_reset;
    public ImageView btn_rotate;
    public ImageView ic_back;
    public ImageView btn_next;
    /**
     * Working size used while onCreate grows or shrinks the image; a rotate swaps the bitmap
     * without updating these two.
     */
    public int imageWidth;
    public int imageHeight;
    public int screenWidth;
    public int screenHeight;
    public RelativeLayout relative_crop;
    public RelativeLayout relative_free_crop;
    public AdView adView;

    /**
     * Single listener for the five views registered in onCreate; any other id reaches default and
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                applyCropAndNext(true);
                return;
            case R.id.btn_reset:
                setupCropView();
                return;
            case R.id.btn_rotate:
                Bitmap source = this.bitmap;
                Matrix matrix = new Matrix();
                // A positive 90 degrees turns the image clockwise and swaps its sides, e.g.
                // 1075x862 becomes 862x1075; setupCropView then resizes the container to match.
                matrix.postRotate(90.0f);
                this.bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                sharedBitmap = this.bitmap;
                setupCropView();
                return;
            case R.id.ic_back:
                onBackPressed();
                return;
            case R.id.relative_free_crop:
                this.relative_free_crop.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.freecrop_activity);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, given as both value and mask so only
        // that bit changes.
        getWindow().setFlags(1024, 1024);
        this.adView = new AdView(this);
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setAdUnitId(getResources().getString(R.string.Banner_ID_FreeCrop_Activity));
        ((LinearLayout) findViewById(R.id.lay_adview)).addView(this.adView);
        this.adView.loadAd(new AdRequest.Builder().build());
        activity = this;
        // Fills the four button fields, relative_crop and relative_free_crop through
        // FREE_Crop_Activity_ViewBinding; it must precede the listener calls below, which read
        // those fields.
        ButterKnife.bind(activity);
        previewImage = (ImageView) findViewById(R.id.preview_img);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        displayWidth = point.x;
        this.relative_free_crop.setOnClickListener(this);
        this.ic_back.setOnClickListener(this);
        this.btn_reset.setOnClickListener(this);
        this.btn_rotate.setOnClickListener(this);
        this.btn_next.setOnClickListener(this);
        try {
            this.bitmap = AppConstant.sourceBitmap;
            this.imageWidth = this.bitmap.getWidth();
            this.imageHeight = this.bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedBitmap = this.bitmap;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        float density = getResources().getDisplayMetrics().density;
        // The margins scale with density and the cast truncates: with density 3 on a 1080x2220
        // screen, maxWidth is 1077 and maxHeight is 2190.
        int maxWidth = this.screenWidth - ((int) density);
        int maxHeight = this.screenHeight - ((int) (density * 10.0f));
        // Enlarge a small image step by step until it nearly fills the screen
        if (this.imageWidth < maxWidth && this.imageHeight < maxHeight) {
            // Grows by 10% per step, rounding up, until the width reaches maxWidth - 20 or the
            // height reaches maxHeight; e.g. 500x400 with maxWidth 1077 passes 977x783 and stops
            // at 1075x862.
            while (true) {
                int width = this.imageWidth;
                if (width >= maxWidth - 20 || this.imageHeight >= maxHeight) {
                    break;
                }
                double widthValue = (double) width;
                double heightValue = (double) this.imageHeight;
                this.imageWidth = (int) Math.ceil(widthValue * 1.1d);
                this.imageHeight = (int) Math.ceil(heightValue * 1.1d);
                StringBuilder sb = new StringBuilder(" mImageWidth ");
                sb.append(this.imageWidth);
                sb.append(" mImageHeight ");
                sb.append(this.imageHeight);
                System.out.println(sb.toString());
            }
            this.bitmap = Bitmap.createScaledBitmap(this.bitmap, this.imageWidth, this.imageHeight, true);
            sharedBitmap = this.bitmap;
            setupCropView();
        }
        // Shrink the image until it fits the screen
        while (true) {
            // This also runs after the grow branch, because a step can overshoot: width 1056 grows
            // to 1162, past 1077, and 0.9 with truncation brings it to 1045. An image that already
            // fits is rescaled to its own size, and the method returns here.
            int width = this.imageWidth;
            if (width > maxWidth || this.imageHeight > maxHeight) {
                double widthValue = (double) this.imageWidth;
                double heightValue = (double) this.imageHeight;
                this.imageWidth = (int) (widthValue * 0.9d);
                this.imageHeight = (int) (heightValue * 0.9d);
            } else {
                this.bitmap = Bitmap.createScaledBitmap(this.bitmap, width, this.imageHeight, true);
                sharedBitmap = this.bitmap;
                return;
            }
        }
    }

    /**
     * z picks the mode: true keeps pixels inside the traced path (SRC_IN), false keeps those
     * outside (SRC_OUT). The bitmap is drawn at the top-left of a screen-sized canvas, so points
     * are read as bitmap coordinates.
     */
    public void applyCropAndNext(boolean z) {
        Bitmap createBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, this.bitmap.getConfig());
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(40.0f, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path path = new Path();
        if (!BrushCropView.points.isEmpty()) {
            // The path starts at the first point and lineTo then covers every point, the first
            // included; with the default fill style, drawing fills it as an implicitly closed
            // shape softened by the 40-pixel blur.
            path.moveTo(BrushCropView.points.get(0).x, BrushCropView.points.get(0).y);
        }
        int i = 0;
        while (i < BrushCropView.points.size()) {
            path.lineTo(BrushCropView.points.get(i).x, BrushCropView.points.get(i).y);
            i++;
        }
        // Draw the traced outline as a mask, then keep the image inside or outside of it
        canvas.drawPath(path, paint);
        paint.setXfermode(z ? new PorterDuffXfermode(PorterDuff.Mode.SRC_IN) : new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, paint);
        Bitmap resultBitmap = createBitmap;
        // i is the number of points, so with no trace the mask would be empty and the uncropped
        // bitmap is passed on instead.
        if (i == 0) {
            resultBitmap = this.bitmap;
        }
        AppConstant.croppedBitmap = resultBitmap;
        Global.pendingActivity = this;
        Global.targetClass = ERASE_Activity.class;
        Global.imageSaveLocation = "";
        Global.finishMode = "";
        Global.showAdThenNavigate(Global.pendingActivity);
    }

    public void onBackPressed() {
        Global.pendingActivity = this;
        Global.targetClass = Select_Face_Activity.class;
        Global.imageSaveLocation = "";
        Global.finishMode = "finish";
        Global.showAdThenNavigate(Global.pendingActivity);
    }

    /**
     * Runs after onCreate and on each return to the activity; onCreate calls setupCropView only in
     * the grow branch, so this covers images that were only shrunk or left as they were.
     */
    public void onResume() {
        super.onResume();
        setupCropView();
    }

    public final void setupCropView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.relative_crop.getLayoutParams();
        layoutParams.height = this.bitmap.getHeight();
        layoutParams.width = this.bitmap.getWidth();
        this.relative_crop.setLayoutParams(layoutParams);
        // The previous BrushCropView is removed before a new one is added, so repeated resets,
        // rotations and resumes keep one crop view in the container.
        this.relative_crop.removeView(this.cropView);
        this.cropView = new BrushCropView(this, this.bitmap);
        this.cropView.setImageBitmap(this.bitmap);
        this.relative_crop.addView(this.cropView);
        this.cropView.initTools();
        this.cropView.applyStrokeWidth();
    }
}
