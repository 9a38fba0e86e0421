/*
 * Sizes the loaded bitmap to fit the erase screen and installs the erasing canvas view in its main
 * layout. It reads the layout height and current bitmap already stored on the activity, writes the
 * chosen height into the shared AppConstant.height, rescales the bitmap, then builds the canvas,
 * adds it and gives it starting settings.
 */
package app.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RelativeLayout;

import com.torrivio.romanticcouple.photo.editor.ERASE_Activity;

import app.editor.model.AppConstant;
import app.editor.model.EraseCanvasView;

public class CanvasSetupTask implements Runnable {

    public final ERASE_Activity activity;

    public CanvasSetupTask(ERASE_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.viewWidth = activity.getResources().getDisplayMetrics().widthPixels;
        activity.viewHeight = activity.layoutHeight;

        int screenwidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Height the bitmap would have at full screen width with its aspect ratio kept; e.g. a
        // 1000x1500 bitmap on a 1080-wide screen gives 1500*1080/1000 = 1620.
        int proportionateheight = ((activity.currentBitmap.getHeight() * screenwidth) / activity.currentBitmap.getWidth());

        // fit the bitmap to the screen width, but never taller than the layout
        if (proportionateheight <= activity.viewHeight) {
            AppConstant.height = proportionateheight;
        } else {
            AppConstant.height = activity.viewHeight;
        }

        Log.e("TAG", "AppConstant.HEIGHT : " + AppConstant.height + " viewWidth : " + activity.viewWidth + " viewHeight : " + activity.viewHeight);

        // Width is recomputed from the capped height so the aspect ratio still holds; e.g. height
        // 1400 for a 1000x1500 bitmap gives ceil(933.3) = 934.
        activity.scaledWidth = (int) Math.ceil(((float) AppConstant.height * activity.currentBitmap.getWidth()) / (activity.currentBitmap.getHeight()));
        activity.currentBitmap = Bitmap.createScaledBitmap(activity.currentBitmap, activity.scaledWidth, AppConstant.height, false);
        activity.eraserView = new EraseCanvasView(activity, activity.currentBitmap, activity.scaledWidth, AppConstant.height, activity.viewWidth,
                activity.viewHeight);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(activity.viewWidth, activity.viewHeight);
        activity.eraserView.setLayoutParams(lp);

        activity.mainLayout.addView(activity.eraserView);
        // The canvas starts in mode 0 with erase offset 50 and no circle spacing; the seek bar
        // listeners change the last two afterwards.
        activity.eraserView.setMode(0);
        activity.eraserView.setEraseOffset(50);
        activity.eraserView.setCircleSpace(0);

    }
}
