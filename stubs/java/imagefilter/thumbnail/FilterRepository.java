// Stand-in for the photo-filter library's ThumbnailsManager (Zomato's, renamed; not served by any registry here):
// holds the filter strip's entries; getFilters scales each entry's image to a thumbnail and runs its effect on it.
package imagefilter.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FilterRepository {
    public static final List<FilterItemHolder> filters = new ArrayList<>();

    public static void clear() {
        filters.clear();
    }

    public static List<FilterItemHolder> getFilters(Context context) {
        int size = Math.round(80 * context.getResources().getDisplayMetrics().density);
        List<FilterItemHolder> result = new ArrayList<>();
        for (FilterItemHolder holder : filters) {
            holder.image = holder.effect.apply(Bitmap.createScaledBitmap(holder.image, size, size, true));
            result.add(holder);
        }
        return result;
    }
}
