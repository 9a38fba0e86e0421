// Stand-in for the photo-filter library's ThumbnailCallback (Zomato's, renamed; not served by any registry here):
// the editors implement it and are handed the effect whose thumbnail was tapped.
package imagefilter.thumbnail;

import imagefilter.effect.FilterEffect;

public interface FilterCallback {
    void onFilterSelected(FilterEffect effect);
}
