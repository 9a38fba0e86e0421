// Stand-in for the photo-filter library's saturation sub-filter (Zomato's, renamed; not served by any registry
// here): moves each pixel away from its grey (luma) by saturation (the editors pass 0..3.0; 0 = grey, 1 = unchanged).
package imagefilter.effect;

public class SaturationFilter extends PixelFilter {
    public final float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    int map(int a, int r, int g, int b) {
        float grey = 0.299f * r + 0.587f * g + 0.114f * b;
        return argb(a, grey + (r - grey) * saturation, grey + (g - grey) * saturation, grey + (b - grey) * saturation);
    }
}
