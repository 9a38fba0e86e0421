/*
 * Seek bar listener that turns the bar position into the eraser canvas's circle spacing, applying
 * it only while the canvas is in mode 0.
 */
package app.adapter;

import android.widget.SeekBar;

import com.torrivio.romanticcouple.photo.editor.ERASE_Activity;

public class CircleSpaceListener implements SeekBar.OnSeekBarChangeListener {

    public final ERASE_Activity activity;

    public CircleSpaceListener(ERASE_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.eraserView.getMode() == 0) {
            if (progress == 0) {
                activity.eraserView.setCircleSpace(0);
            } else {
                // Spacing is double the progress, e.g. progress 7 gives 14; in any other mode the
                // bar's movement changes nothing.
                activity.eraserView.setCircleSpace(progress * 2);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
