/*
 * Click listener that forwards every click to the creation screen's back-press handling, so a
 * button acts like the system back key.
 */
package app.adapter;

import android.view.View;

import com.torrivio.romanticcouple.photo.editor.My_Creation_Activity;

public class BackClickListener implements View.OnClickListener {

    public final My_Creation_Activity activity;

    public BackClickListener(My_Creation_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
