package app.adapter;

import androidx.viewpager.widget.ViewPager;

import com.torrivio.romanticcouple.photo.editor.FRAME_Activity;

public class FramePagerListener implements ViewPager.j {

    public final FRAME_Activity activity;

    public FramePagerListener(FRAME_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int position) {
        FRAME_Activity.showPage(activity, position);
    }
}
