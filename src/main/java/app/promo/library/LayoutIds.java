package app.promo.library;

import com.torrivio.romanticcouple.photo.editor.R;

// Layout ids of the ad library, taken from the app's R.
public final class LayoutIds {
    public static final int activity_main = R.layout.activity_main;
    public static final int dialoge_exit = R.layout.dialoge_exit;
    public static final int dialog_full_screen_ad = R.layout.dialog_full_screen_ad;
    public static final int item_ad = R.layout.item_ad;
    public static final int item_exit_ad = R.layout.item_exit_ad;
}
