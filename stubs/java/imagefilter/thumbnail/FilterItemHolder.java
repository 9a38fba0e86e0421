// Stand-in for the photo-filter library's ThumbnailItem (Zomato's, renamed; not served by any registry here):
// one entry of the filter strip: the effect's name, the effect, and its thumbnail image.
package imagefilter.thumbnail;

import android.graphics.Bitmap;

import imagefilter.effect.FilterEffect;

public class FilterItemHolder {
    public String name;
    public FilterEffect effect;
    public Bitmap image;
}
