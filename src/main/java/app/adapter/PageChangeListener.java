/*
 * Keeps the start screen's tab indicator in step with its ViewPager: selecting a page selects the
 * tab at the same index, while scroll progress and scroll-state changes are ignored.
 */
package app.adapter;

import androidx.viewpager.widget.ViewPager;

import com.torrivio.romanticcouple.photo.editor.START_Activity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final START_Activity activity;

    public PageChangeListener(START_Activity activity) {
        this.activity = activity;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabImagesIndicator.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
