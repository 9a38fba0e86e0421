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
        if (activity.eraseView.getMode() == 0) {
            if (progress == 0) {
                activity.eraseView.setCircleSpace(0);
            } else {
                activity.eraseView.setCircleSpace(progress * 2);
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
