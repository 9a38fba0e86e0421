/*
 * Page change listener that tells the frame screen to refresh its tabs for the newly selected
 * page; scrolling and scroll-state changes are ignored.
 */
package app.adapter;

import androidx.viewpager.widget.ViewPager;

import com.torrivio.romanticcouple.photo.editor.FRAME_Activity;

public class FramePagerListener implements ViewPager.OnPageChangeListener {

    public final FRAME_Activity activity;

    public FramePagerListener(FRAME_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.refreshTabs(position);
    }
}
