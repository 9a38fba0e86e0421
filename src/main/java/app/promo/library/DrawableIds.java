package app.promo.library;

import com.torrivio.romanticcouple.photo.editor.R;

// Drawable ids of the ad library, taken from the app's R.
public final class DrawableIds {
    public static final int sticker_error = R.drawable.sticker_error;
}
