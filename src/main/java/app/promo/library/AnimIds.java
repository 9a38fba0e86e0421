package app.promo.library;

import com.torrivio.romanticcouple.photo.editor.R;

// Animation ids of the ad library, taken from the app's R.
public final class AnimIds {
    public static final int zoomout = R.anim.zoomout;
}
