/*
 * Shows a frame with a left and a right face slot, lets the user fill each slot through the photo
 * picker, and on Next composes the faces behind the frame for the editor. The frame arrives as an
 * intent extra "imageSaveLocation" and is loaded by Glide into frameBitmap. The faces are not
 * passed back by intent: the left one is read from AppConstant.overlayBitmap and the right one
 * from AppConstant.thumbnailBitmap, and onResume shows whichever is set. Every move to another
 * screen goes through navigate, which fills Global's static fields and then calls
 * Global.showAdThenNavigate.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torrivio.romanticcouple.photo.editor.Common.Global;

import app.editor.model.AppConstant;

import java.io.InputStream;

// Shows the chosen frame with a left and a right face slot; composes frame and faces for the editor.
public class Select_Face_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the picker; onActivityResult acts only on results carrying it.
     */
    public static final int PICK_IMAGE = 1;
    public ImageView img_frame, img_left, img_right, btn_next, ic_back;
    /**
     * Stays null until Glide delivers the frame, and Next refuses to go on while it is null.
     */
    public Bitmap frameBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_face_activity);
        img_frame = findViewById(R.id.img_frame);
        img_left = findViewById(R.id.img_left);
        img_right = findViewById(R.id.img_right);
        btn_next = findViewById(R.id.btn_next);
        ic_back = findViewById(R.id.ic_back);
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        // Each new frame starts with empty slots: onResume shows these fields whenever they are
        // set, so faces left from an earlier frame would otherwise appear.
        AppConstant.overlayBitmap = null;
        AppConstant.thumbnailBitmap = null;
        // a software bitmap: compose() draws the frame into a Canvas, which can't draw Android 8's hardware bitmaps
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("imageSaveLocation")).disallowHardwareConfig().into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Kept for compose and for the landscape or portrait choice on Next.
                frameBitmap = resource;
                img_frame.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs again when the screen comes back to the front after the crop and erase
        // screens, so a face chosen there shows in its slot.
        if (AppConstant.overlayBitmap != null)
            img_left.setImageBitmap(AppConstant.overlayBitmap);
        if (AppConstant.thumbnailBitmap != null)
            img_right.setImageBitmap(AppConstant.thumbnailBitmap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
            case R.id.img_right:
                // Only the side is recorded here; the picked photo itself goes to
                // AppConstant.sourceBitmap in onActivityResult.
                AppConstant.statusText = view.getId() == R.id.img_left ? "left" : "right";
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.btn_next:
                // All three bitmaps are needed; with any one missing the user gets a toast and the
                // screen stays as it is.
                if (AppConstant.overlayBitmap == null || AppConstant.thumbnailBitmap == null || frameBitmap == null) {
                    Toast.makeText(this, R.string.select_both_faces, Toast.LENGTH_SHORT).show();
                    return;
                }
                AppConstant.originalImage = compose();
                // The test is strict, so a square frame counts as portrait: 80x60 gives landscape,
                // while 60x80 and 100x100 give portrait.
                boolean landscape = frameBitmap.getWidth() > frameBitmap.getHeight();
                AppConstant.orientation = getString(landscape ? R.string.landscape : R.string.portrait);
                navigate(landscape ? Landscape_Image_Edit_Activity.class : Portrait_Image_Edit_Activity.class, "");
                break;
            case R.id.ic_back:
                onBackPressed();
                break;
        }
    }

    // The faces go behind the frame, each in its half; the frame's holes show them.
    public Bitmap compose() {
        // The result has the frame's size, and ARGB_8888 keeps it transparent wherever nothing is
        // drawn.
        int width = frameBitmap.getWidth(), height = frameBitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The left face fits into x 0 to width/2 and the right face into a strip of width/2
        // starting at width/2; with an odd width such as 81 both strips are 40 wide and the last
        // column gets no face.
        canvas.drawBitmap(AppConstant.overlayBitmap, null, fit(AppConstant.overlayBitmap, 0, width / 2, height), null);
        canvas.drawBitmap(AppConstant.thumbnailBitmap, null, fit(AppConstant.thumbnailBitmap, width / 2, width / 2, height), null);
        // The frame is drawn last, so its opaque pixels cover the faces.
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        return result;
    }

    public static Rect fit(Bitmap face, int left, int width, int height) {
        // The face is scaled to fit inside its strip, keeping its shape, and then centred. For a
        // 120x160 face in a 40x60 strip, scale = min(40/120, 60/160) = 1/3, so w = 40 and h =
        // round(53.3) = 53, giving x = left and y = (60 - 53) / 2 = 3.
        float scale = Math.min((float) width / face.getWidth(), (float) height / face.getHeight());
        int w = Math.round(face.getWidth() * scale), h = Math.round(face.getHeight() * scale);
        int x = left + (width - w) / 2, y = (height - h) / 2;
        return new Rect(x, y, x + w, y + h);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // Try-with-resources closes the picker's stream after decoding.
            try (InputStream picked = getContentResolver().openInputStream(data.getData())) {
                AppConstant.sourceBitmap = BitmapFactory.decodeStream(picked);
                navigate(FREE_Crop_Activity.class, "");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error in Opening Image.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back passes "finish", while Next and the picker pass an empty finishMode.
        navigate(FRAME_Activity.class, "finish");
    }

    public void navigate(Class target, String finishMode) {
        // Global reads these fields in showAdThenNavigate; with no stored interstitial it starts
        // the target at once, as GlobalTest shows.
        Global.pendingActivity = this;
        Global.targetClass = target;
        Global.imageSaveLocation = "";
        Global.finishMode = finishMode;
        Global.showAdThenNavigate(this);
    }
}
