package com.torrivio.romanticcouple.photo.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;

import c.b.a_2;

public class ERASE_Activity_ViewBinding implements Unbinder {
    public ERASE_Activity_ViewBinding(ERASE_Activity activity,  View view) {

        activity.linear_erase =  a_2.a(view, R.id.linear_erase, "field 'linear_erase'", LinearLayout.class);
        activity.relative_main =  a_2.a(view, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
        activity.mainLayout =  a_2.a(view, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
        activity.seekbar_radius =  a_2.a(view, R.id.seekbar_radius, "field 'seekbar_radius'", SeekBar.class);
        activity.btn_reset =  a_2.a(view, R.id.btn_reset, "field 'btn_reset'", ImageView.class);
        activity.btn_flip =  a_2.a(view, R.id.btn_flip, "field 'btn_flip'", ImageView.class);
        activity.btn_eraser =  a_2.a(view, R.id.btn_eraser, "field 'btn_eraser'", ImageView.class);
        activity.seekbar_offset =  a_2.a(view, R.id.seekbar_offset, "field 'seekbar_offset'", SeekBar.class);
        activity.ic_back =  a_2.a(view, R.id.ic_back, "field 'ic_back'", ImageView.class);
        activity.btn_next =  a_2.a(view, R.id.btn_next, "field 'btn_next'", ImageView.class);
        activity.btn_undo =  a_2.a(view, R.id.btn_undo, "field 'btn_undo'", ImageView.class);
        activity.btn_redo =  a_2.a(view, R.id.btn_redo, "field 'btn_redo'", ImageView.class);
        activity.btn_eraser_select =  a_2.a(view, R.id.btn_eraser_select, "field 'btn_eraser_select'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
