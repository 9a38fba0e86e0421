// Stand-in for the photo-filter library's contrast sub-filter (Zomato's, renamed; not served by any registry here):
// stretches each channel away from mid-grey by contrast (the editors pass 1.0..3.0, 1 = unchanged; below 1 flattens).
package imagefilter.effect;

public class ContrastFilter extends PixelFilter {
    public final float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    int map(int a, int r, int g, int b) {
        return argb(a, (r - 128) * contrast + 128, (g - 128) * contrast + 128, (b - 128) * contrast + 128);
    }
}
