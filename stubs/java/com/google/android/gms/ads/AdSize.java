// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms:play-services-ads), which no registry here serves.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
