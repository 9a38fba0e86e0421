// Stand-in for the photo-filter library's SubFilter (Zomato's, renamed; not served by any registry here): one step
// of a FilterEffect. apply leaves its input alone and returns a new, mutable bitmap.
package imagefilter.effect;

import android.graphics.Bitmap;

public interface SubFilter {
    Bitmap apply(Bitmap bitmap);
}
