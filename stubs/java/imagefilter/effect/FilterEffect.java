// Stand-in for the photo-filter library's Filter (Zomato's, renamed; not served by any registry here): a named list
// of sub-filters applied in order. apply leaves its input alone and returns the filtered bitmap (a new one).
package imagefilter.effect;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterEffect {
    public final String name;
    public final List<SubFilter> subFilters;

    public FilterEffect(String name, SubFilter... subFilters) {
        this.name = name;
        this.subFilters = new ArrayList<>(Arrays.asList(subFilters));
    }

    public Bitmap apply(Bitmap bitmap) {
        Bitmap result = bitmap;
        for (SubFilter subFilter : subFilters) {
            result = subFilter.apply(result);
        }
        return result != bitmap ? result : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
