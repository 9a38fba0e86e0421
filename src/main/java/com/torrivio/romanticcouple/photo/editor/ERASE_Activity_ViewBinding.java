/*
 * Fills each view field of ERASE_Activity by looking up its id under the given root with
 * ButterKnife's findRequiredViewAsType, which throws when a view is missing or of another type.
 * The quoted field names only go into that error message. unbind clears nothing, so the activity
 * keeps its references.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ERASE_Activity_ViewBinding implements Unbinder {
    /**
     * The root must contain all thirteen ids. The fields are written straight into the activity,
     * so they are ready as soon as this constructor returns.
     */
    public ERASE_Activity_ViewBinding(ERASE_Activity activity,  View view) {

        activity.linear_erase =  Utils.findRequiredViewAsType(view, R.id.linear_erase, "field 'linear_erase'", LinearLayout.class);
        activity.relative_main =  Utils.findRequiredViewAsType(view, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
        activity.mainLayout =  Utils.findRequiredViewAsType(view, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
        activity.seekbar_radius =  Utils.findRequiredViewAsType(view, R.id.seekbar_radius, "field 'seekbar_radius'", SeekBar.class);
        activity.btn_reset =  Utils.findRequiredViewAsType(view, R.id.btn_reset, "field 'btn_reset'", ImageView.class);
        activity.btn_flip =  Utils.findRequiredViewAsType(view, R.id.btn_flip, "field 'btn_flip'", ImageView.class);
        activity.btn_eraser =  Utils.findRequiredViewAsType(view, R.id.btn_eraser, "field 'btn_eraser'", ImageView.class);
        activity.seekbar_offset =  Utils.findRequiredViewAsType(view, R.id.seekbar_offset, "field 'seekbar_offset'", SeekBar.class);
        activity.ic_back =  Utils.findRequiredViewAsType(view, R.id.ic_back, "field 'ic_back'", ImageView.class);
        activity.btn_next =  Utils.findRequiredViewAsType(view, R.id.btn_next, "field 'btn_next'", ImageView.class);
        activity.btn_undo =  Utils.findRequiredViewAsType(view, R.id.btn_undo, "field 'btn_undo'", ImageView.class);
        activity.btn_redo =  Utils.findRequiredViewAsType(view, R.id.btn_redo, "field 'btn_redo'", ImageView.class);
        activity.btn_eraser_select =  Utils.findRequiredViewAsType(view, R.id.btn_eraser_select, "field 'btn_eraser_select'", ImageView.class);
    }

    /**
     * Empty, so the fields set above are not reset to null.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
