/*
 * Looks up the TabLayout and ViewPager that FRAME_Activity uses in the given root view and stores
 * them in its fields. Both lookups are required, so a layout without R.id.tabLayout_frame or
 * R.id.viewPager_frame stops construction with an error naming the field.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class FRAME_Activity_ViewBinding implements Unbinder {
  public FRAME_Activity_ViewBinding(FRAME_Activity frame_Activity, View view) {
    frame_Activity.tablayout_frame = Utils.findRequiredViewAsType(view, R.id.tabLayout_frame, "field 'tablayout_frame'", TabLayout.class);
    frame_Activity.viewPager_frame = Utils.findRequiredViewAsType(view, R.id.viewPager_frame, "field 'viewPager_frame'", ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
