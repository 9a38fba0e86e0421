/*
 * Waits for the erase screen's main layout to be measured, then records its height, loads the
 * image to erase into the activity's currentBitmap and calls ERASE_Activity.initDensity. The image
 * is profile.png from the directory named by the cropfile intent extra when that extra exists,
 * otherwise profile.png from the app's private imageDir.
 */
package app.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.torrivio.romanticcouple.photo.editor.ERASE_Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LayoutLoadListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ERASE_Activity activity;

    public LayoutLoadListener(ERASE_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        // Global layout fires on every layout pass, so removing the listener first makes this work
        // run once.
        activity.mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // The measured height is only meaningful after layout, which is why this waits for the
        // callback; CanvasSetupTask reads it as the canvas height limit.
        activity.layoutHeight = activity.mainLayout.getMeasuredHeight();
        Log.e("TAG", "relative height view tree:==>" + activity.layoutHeight);
        Log.e("TAG", "isAlive baaar");

        if (activity.getIntent().hasExtra("cropfile")) {
            FileInputStream fis;
            try {
                File bitmapfils = new File(activity.getIntent().getStringExtra("cropfile"), "profile.png");
                fis = new FileInputStream(bitmapfils);
                activity.currentBitmap = BitmapFactory.decodeStream(fis);
                fis.close();
            } catch (IOException e) {

                e.printStackTrace();
            }

            Log.e("TAG", "bitmap height:===>" + activity.currentBitmap.getHeight());
            Log.e("TAG", "bitmap width:===>" + activity.currentBitmap.getWidth());
        } else {
            FileInputStream fis;
            try {
                File bitmapfils = new File(new ContextWrapper(activity.getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE),
                        "profile.png");
                fis = new FileInputStream(bitmapfils);
                activity.currentBitmap = BitmapFactory.decodeStream(fis);
                fis.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        ERASE_Activity.initDensity(activity);
    }
}
