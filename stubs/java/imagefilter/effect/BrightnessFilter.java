// Stand-in for the photo-filter library's brightness sub-filter (Zomato's, renamed; not served by any registry
// here): adds brightness (the editors pass -100..100, 0 = unchanged) to each colour channel.
package imagefilter.effect;

public class BrightnessFilter extends PixelFilter {
    public final int brightness;

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    int map(int a, int r, int g, int b) {
        return argb(a, r + brightness, g + brightness, b + brightness);
    }
}
