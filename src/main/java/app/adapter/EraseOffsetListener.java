/*
 * Seek bar listener that passes each progress value straight through as the eraser canvas's erase
 * offset, in every mode and whether or not the user moved the bar.
 */
package app.adapter;

import android.widget.SeekBar;

import com.torrivio.romanticcouple.photo.editor.ERASE_Activity;

public class EraseOffsetListener implements SeekBar.OnSeekBarChangeListener {

    public final ERASE_Activity activity;

    public EraseOffsetListener(ERASE_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.eraserView.setEraseOffset(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
