/*
 * Frame picker screen: a TabLayout over a ViewPager that holds one Portrait FrameFragment, with a
 * banner ad below. A Merlin connectivity monitor is built in onCreate, bound in onResume and
 * unbound in onDestroy. When permission request 1 is granted but the device is offline, a dialog
 * is shown and a callback is registered that runs FrameSyncTask once a connection appears. If any
 * permission is denied, a dialog offers the app's settings page. Back goes to START_Activity
 * through Global.showAdThenNavigate.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.torrivio.romanticcouple.photo.editor.Common.Global;
import com.google.android.material.tabs.TabLayout;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Merlin;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.adapter.CancelDialogListener;
import app.adapter.FramePagerListener;
import app.editor.photo.main.ui.fragment.FrameFragment;
import app.editor.model.AppConstant;
import app.task.FrameSyncTask;

import java.util.ArrayList;
import java.util.List;

public class FRAME_Activity extends AppCompatActivity {
    /**
     * Connectivity monitor; connectables registered on it fire only while it is bound.
     */
    public Merlin merlin;
    public Activity activity;
    public TabLayout tablayout_frame;
    /**
     * Only tabIcons[1] is read, for the Portrait tab.
     */
    public int[] tabIcons = {R.drawable.ic_landscape_black, R.drawable.ic_portrait_black};
    public ViewPager viewPager_frame;
    public TabPagerAdapter tabAdapter;
    public AdView bannerAd;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.v("LLLLL_PERMISION","onCreate");

        // withConnectableCallbacks is what lets registerConnectable later receive onConnect.
        this.merlin = new Merlin.Builder().withConnectableCallbacks().build(this);


//////////////////////////////////////////////////////  BANNER ADS //////////////////////////////////////////////////
        MobileAds.initialize(this, getResources().getString(R.string.Admob_App_ID));        // ADMOB INITIALIZE

        // BANNER ADS

        LinearLayout lay_adview = findViewById(R.id.lay_adview);
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(getResources().getString(R.string.Banner_ID_Frames_Activity));
        lay_adview.addView(bannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        activity = this;
        // Binding must precede any use of viewPager_frame and tablayout_frame below, or they would
        // be null.
        ButterKnife.bind(activity);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        // The fragment, title and icon lists are read by the same index in refreshTabs, so all
        // three must grow together; a fragment added without a title or icon gives an
        // IndexOutOfBoundsException there.
        tabAdapter.mFragmentList.add(new FrameFragment());
        tabAdapter.mFragmentTitleList.add("Portrait");
        tabAdapter.mTabIcons.add(Integer.valueOf(tabIcons[1]));
        viewPager_frame.setAdapter(tabAdapter);
        // Builds one tab per adapter page. getPageTitle returns null, so the tabs have no text
        // until refreshTabs sets custom views.
        tablayout_frame.setupWithViewPager(viewPager_frame);
        // Runs after the tabs exist, since refreshTabs walks getTabCount and picks one by index.
        refreshTabs(0);
        viewPager_frame.addOnPageChangeListener(new FramePagerListener(this));
    }

    /**
     * First gives every tab a black custom view, then inflates a fresh view for the chosen tab in
     * the highlight color. With the single tab and position 0, tab 0 is inflated twice and ends
     * highlighted. position must be below the tab count, or getTabAt returns null and the call
     * fails.
     */
    public final void refreshTabs(int position) {
        for (int i = 0; i < this.tablayout_frame.getTabCount(); i++) {
            TabLayout.Tab tab = this.tablayout_frame.getTabAt(i);
            // Clears the old custom view before a new one is set.
            tab.setCustomView(null);
            TabPagerAdapter adapter = this.tabAdapter;
            View custom_tab = LayoutInflater.from(adapter.mContext).inflate(R.layout.custom_tab, null);
            TextView textView = custom_tab.findViewById(R.id.text1);
            textView.setText(adapter.mFragmentTitleList.get(i));
            textView.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.colorBlack));
            ImageView imageView = custom_tab.findViewById(R.id.icon);
            imageView.setImageResource(adapter.mTabIcons.get(i).intValue());
            // SRC_ATOP tints only the icon's opaque pixels, so its shape is kept.
            imageView.setColorFilter(ContextCompat.getColor(adapter.mContext, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
            tab.setCustomView(custom_tab);
        }
        TabLayout.Tab selectedTab = this.tablayout_frame.getTabAt(position);
        selectedTab.setCustomView(null);
        TabPagerAdapter adapter = this.tabAdapter;
        View custom_tab = LayoutInflater.from(adapter.mContext).inflate(R.layout.custom_tab, null);
        TextView textView = custom_tab.findViewById(R.id.text1);
        textView.setText(adapter.mFragmentTitleList.get(position));
        textView.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.colorPrimaryDarkTP70));
        ImageView imageView = custom_tab.findViewById(R.id.icon);
        imageView.setImageResource(adapter.mTabIcons.get(position).intValue());
        imageView.setColorFilter(ContextCompat.getColor(adapter.mContext, R.color.colorPrimaryDarkTP70), PorterDuff.Mode.SRC_ATOP);
        selectedTab.setCustomView(custom_tab);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {

        // Only request code 1 is handled; other codes are ignored.
        if (i == 1) {
            boolean allPermissionsGranted = true;
            for (int i2 : iArr) {
                // -1 is PackageManager.PERMISSION_DENIED. A single denial fails the whole check,
                // e.g. {0, -1} gives false, while an empty result array leaves it true.
                if (i2 == -1) {
                    allPermissionsGranted = false;
                }
            }
            if (allPermissionsGranted) {
                if (!AppConstant.isNetworkAvailable(this)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("No Internet Connection");
                    alertDialogBuilder.setMessage("You need to have Mobile Data or wifi to access this.");
                    // Not cancelable, so the dialog can only be closed with OK.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("OK", new CancelDialogListener(this));
                    alertDialogBuilder.create().show();

                    // Start the sync once a connection becomes available
                    Connectable startSync = new Connectable() {
                        public void onConnect() {
                                new FrameSyncTask(FRAME_Activity.this).execute(new String[0]);
                        }
                    };
                    merlin.registerConnectable(startSync);
                }
            } else {
                // Shown when any permission was denied, since the feature needs all of them.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(FRAME_Activity.this).setMessage("You need to enable permissions to use this feature").setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package:" URI with this app's name points the settings details page
                        // at this app.
                        Uri uri = Uri.fromParts("package", FRAME_Activity.this.getPackageName(), null);
                        intent.setData(uri);
                        FRAME_Activity.this.startActivity(intent);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // Does nothing more than the button's own dismissal of the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Monitoring starts at each resume so registered connectables can fire.
        merlin.bind();
    }

    @Override
    public void onDestroy() {
        // Unbinds before super.onDestroy so the monitor stops before the activity is torn down.
        merlin.unbind();
        super.onDestroy();
    }

    /**
     * Inner adapter whose three public lists are filled by the activity, not by the adapter
     * itself.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public Context mContext;
        public final List<Fragment> mFragmentList = new ArrayList();
        public final List<String> mFragmentTitleList = new ArrayList();
        public final List<Integer> mTabIcons = new ArrayList();

        public TabPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // Page count follows the fragment list only; titles and icons are not checked.
            return this.mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instance rather than a new one.
            return mFragmentList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // Global is filled before showAdThenNavigate, with START_Activity as target and finishMode
        // "finish".
        Global.pendingActivity = this;
        Global.targetClass = START_Activity.class;
        Global.imageSaveLocation = "";
        Global.finishMode = "finish";
        Global.showAdThenNavigate(Global.pendingActivity);
    }
}
