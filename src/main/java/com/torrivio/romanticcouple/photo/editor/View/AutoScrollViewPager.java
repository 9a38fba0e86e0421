package com.torrivio.romanticcouple.photo.editor.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// A ViewPager that turns to the next page every interval; with cycle on, the last page goes back to the first.
public class AutoScrollViewPager extends ViewPager {

    /**
     * The interval is read at each repost, so a new value applies from the turn after the one
     * already pending.
     */
    public long interval = 1500;
    public boolean cycle, stopScrollWhenTouch, autoScroll;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The task reposts itself, so turning goes on until removeCallbacks.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first means repeated starts leave one pending task, not several.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void scrollOnce() {
        // With fewer than two pages nothing turns, but the task still keeps reposting.
        if (getAdapter() == null || getAdapter().getCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < getAdapter().getCount()) {
            setCurrentItem(next, true);
        } else if (cycle) {
            setCurrentItem(0, true);
        }
    }

    // A pager taken off its window, as when its screen is destroyed, stops turning
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    // A finger on the pager holds the turning; it goes on when the finger lifts.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (stopScrollWhenTouch && autoScroll) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(scrollTask);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
