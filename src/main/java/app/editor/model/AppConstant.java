/*
 * Holds app-wide static state shared between editor screens (the bitmaps in work, the selected
 * filter, font, overlay and sticker indices, orientation, status text and a height), plus small
 * helpers for visibility, network checks and PNG data URIs. Fields are plain statics that any
 * caller reads and writes directly. bitmapToString and toAssetPath chain: the first gives Base64
 * PNG text, the second wraps it as a data URI.
 */
package app.editor.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class AppConstant {
    public static Bitmap sourceBitmap;
    public static Bitmap croppedBitmap;
    public static Bitmap overlayBitmap;
    public static Bitmap thumbnailBitmap;
    public static Bitmap originalImage;
    public static String statusText;
    public static String orientation;
    public static int selectedFilterPosition = 0;
    /**
     * clearState sets these indices and selectedFilterPosition back to the starting values written
     * here, so keep both places in step.
     */
    public static int selectedFont = -1;
    public static int selectedOverlay = -1;
    public static int selectedOverlayType = 0;
    public static int selectedSticker = -1;
    public static int height;
    public static String framesUrl = "http://assets.example/frames/";

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only visibility, to GONE, exactly as hideView does; no layout height is touched.
     */
    public static void collapseHeight(View view) {
        view.setVisibility(View.GONE);
    }

    public static void expandHeight(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Both orientations just make the container visible; nothing here picks a different layout.
     */
    public static void showPortraitFilters(View container) {
        container.setVisibility(View.VISIBLE);
    }

    public static void showLandscapeFilters(View container) {
        container.setVisibility(View.VISIBLE);
    }

    public static void clearState() {
        selectedFilterPosition = 0;
        selectedFont = -1;
        selectedOverlay = -1;
        selectedOverlayType = 0;
        selectedSticker = -1;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network (null) gives false, as does one that is still connecting.
        return info != null && info.isConnected();
    }

    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 has no effect; NO_WRAP keeps the Base64 on one line,
        // as a data URI needs.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String toAssetPath(String image) {
        // Only prefixes the text; the caller must already pass Base64 PNG data such as
        // bitmapToString output.
        return "data:image/png;base64," + image;
    }
}
