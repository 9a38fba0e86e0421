/*
 * Starts the adapter's shared zoom-out animation on the holder's root layout; AdAdapter posts it
 * with a 500 ms delay for animated rows.
 */
package app.promo;

import android.view.animation.Animation;

public class AdItemAnimator implements Runnable {
    public final AdAdapter.AdHolder holder;

    public final AdAdapter adapter;

    public AdItemAnimator(AdAdapter adapter, AdAdapter.AdHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {
        Animation rotation2 = adapter.zoomOutAnimation;
        holder.layout.startAnimation(rotation2);
    }
}
