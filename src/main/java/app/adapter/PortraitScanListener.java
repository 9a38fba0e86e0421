/*
 * Media scan completion listener whose callback is empty; neither the activity passed in nor the
 * scanned path and uri are used.
 */
package app.adapter;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.torrivio.romanticcouple.photo.editor.Portrait_Image_Edit_Activity;

public class PortraitScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public PortraitScanListener(Portrait_Image_Edit_Activity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
