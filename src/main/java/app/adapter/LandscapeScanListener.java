/*
 * Media scan completion listener whose callback is empty; neither the activity passed in nor the
 * scanned path and uri are used.
 */
package app.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.torrivio.romanticcouple.photo.editor.Landscape_Image_Edit_Activity;

public class LandscapeScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public LandscapeScanListener(Landscape_Image_Edit_Activity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
