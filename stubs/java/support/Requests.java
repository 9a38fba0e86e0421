// Stand-in for the photo-filter library's filter pack (Zomato's SampleFilters, renamed; not served by any registry
// here): an unchanged first entry, then named presets built from the sub-filters.
package support;

import android.content.Context;

import imagefilter.effect.BrightnessFilter;
import imagefilter.effect.ContrastFilter;
import imagefilter.effect.FilterEffect;
import imagefilter.effect.SaturationFilter;

import java.util.ArrayList;
import java.util.List;

public class Requests {
    public static List<FilterEffect> getEffects(Context context) {
        List<FilterEffect> effects = new ArrayList<>();
        effects.add(new FilterEffect("Normal"));
        effects.add(new FilterEffect("Bright", new BrightnessFilter(40), new ContrastFilter(1.1f)));
        effects.add(new FilterEffect("Vivid", new SaturationFilter(1.8f), new ContrastFilter(1.2f)));
        effects.add(new FilterEffect("Mono", new SaturationFilter(0f)));
        effects.add(new FilterEffect("Noir", new SaturationFilter(0f), new ContrastFilter(1.6f), new BrightnessFilter(-20)));
        effects.add(new FilterEffect("Fade", new ContrastFilter(0.7f), new BrightnessFilter(30), new SaturationFilter(0.6f)));
        effects.add(new FilterEffect("Dusk", new BrightnessFilter(-35), new SaturationFilter(1.3f)));
        effects.add(new FilterEffect("Punch", new ContrastFilter(1.5f), new SaturationFilter(1.4f)));
        return effects;
    }
}
