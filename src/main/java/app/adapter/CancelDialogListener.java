/*
 * Dialog button listener that only cancels the dialog it is attached to; the activity passed to
 * the constructor is not kept.
 */
package app.adapter;

import android.content.DialogInterface;

import com.torrivio.romanticcouple.photo.editor.FRAME_Activity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(FRAME_Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
