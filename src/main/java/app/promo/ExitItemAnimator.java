/*
 * ExitAdAdapter posts this 500 ms after binding an animated row; it starts that adapter's single
 * shared zoom-out animation on the row's root layout.
 */
package app.promo;

import android.view.animation.Animation;

public class ExitItemAnimator implements Runnable {
    public final ExitAdAdapter.ExitAdHolder holder;

    public final ExitAdAdapter adapter;

    public ExitItemAnimator(ExitAdAdapter adapter, ExitAdAdapter.ExitAdHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        Animation rotation2 = adapter.zoomOutAnimation;
        holder.layout.startAnimation(rotation2);
    }
}
