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
        int proportionateheight = ((activity.bitmap.getHeight() * screenwidth) / activity.bitmap.getWidth());

        // fit the bitmap to the screen width, but never taller than the layout
        if (proportionateheight <= activity.viewHeight) {
            AppConstant.height = proportionateheight;
        } else {
            AppConstant.height = activity.viewHeight;
        }

        Log.e("TAG", "AppConstant.HEIGHT : " + AppConstant.height + " viewWidth : " + activity.viewWidth + " viewHeight : " + activity.viewHeight);

        activity.scaledWidth = (int) Math.ceil(((float) AppConstant.height * activity.bitmap.getWidth()) / (activity.bitmap.getHeight()));
        activity.bitmap = Bitmap.createScaledBitmap(activity.bitmap, activity.scaledWidth, AppConstant.height, false);
        activity.eraseView = new EraseCanvasView(activity, activity.bitmap, activity.scaledWidth, AppConstant.height, activity.viewWidth,
                activity.viewHeight);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(activity.viewWidth, activity.viewHeight);
        activity.eraseView.setLayoutParams(lp);

        activity.mainLayout.addView(activity.eraseView);
        activity.eraseView.setMode(0);
        activity.eraseView.setEraseOffset(50);
        activity.eraseView.setCircleSpace(0);

    }
}
