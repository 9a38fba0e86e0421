package com.torrivio.romanticcouple.photo.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.b.a_2;

import com.google.android.material.tabs.TabLayout;

public class FRAME_Activity_ViewBinding implements Unbinder {
  public FRAME_Activity_ViewBinding(FRAME_Activity frame_Activity, View view) {
    frame_Activity.tablayout_frame = a_2.a(view, R.id.tabLayout_frame, "field 'tablayout_frame'", TabLayout.class);
    frame_Activity.viewPager_frame = a_2.a(view, R.id.viewPager_frame, "field 'viewPager_frame'", ViewPager.class);
  }
}
