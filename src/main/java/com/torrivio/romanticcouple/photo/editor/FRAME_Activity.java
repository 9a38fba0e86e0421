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

import b.a.k.l;
import b.g.e.a_2;

import butterknife.ButterKnife;

import com.torrivio.romanticcouple.photo.editor.Common.Global;
import com.google.android.material.tabs.TabLayout;
import com.novoda.merlin.MerlinService;

import app.adapter.CancelDialogListener;
import app.adapter.FramePagerListener;
import app.editor.photo.main.ui.fragment.FrameFragment;
import app.editor.model.AppConstant;
import app.task.FrameSyncTask;
import d.g.b.a.a.e_2;
import d.g.b.a.a.f_2;
import d.g.b.a.a.j;
import d.i.a.d0;
import d.i.a.f0;
import d.i.a.q;
import d.i.a.r;
import d.i.a.t;
import d.i.a.u;

import java.util.ArrayList;
import java.util.List;

public class FRAME_Activity extends l {
    public q frameController;
    public Activity activity;
    public TabLayout tablayout_frame;
    public int[] tabIcons = {R.drawable.ic_landscape_black, R.drawable.ic_portrait_black};
    public ViewPager viewPager_frame;
    public TabPagerAdapter tabAdapter;
    public f_2 bannerAd;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.v("LLLLL_PERMISION","onCreate");
        d.b.g.d_2.a(getApplicationContext().getApplicationContext());
        d.b.g.b_2.a();
        d.b.g.a_2.a();

        r builder = new q.a_2();

        builder.b = new d0<>();
        builder.a = new d.i.a.c_2(builder.b);
        u serviceBinder = new u(this, builder.a, builder.e, builder.f);
        f0 callbackManager = new f0(builder.b, builder.c, builder.d_4);
        this.frameController = new q(serviceBinder, callbackManager);

//////////////////////////////////////////////////////  BANNER ADS //////////////////////////////////////////////////
        j.a(this, getResources().getString(R.string.Admob_App_ID));        // ADMOB INITIALIZE

        // BANNER ADS

        LinearLayout lay_adview = findViewById(R.id.lay_adview);
        bannerAd = new f_2(this);
        bannerAd.setAdSize(e_2.e);
        bannerAd.setAdUnitId(getResources().getString(R.string.Banner_ID_Frames_Activity));
        lay_adview.addView(bannerAd);
        d.g.b.a.a.d_2 adRequest = new d.g.b.a.a.d_2.a_2().a();
        bannerAd.a(adRequest);

        activity = this;
        // The assets are fetched but not used here
        getAssets();
        ButterKnife.bind(activity);
        tabAdapter = new TabPagerAdapter(l(), this);
        tabAdapter.mFragmentList.add(new FrameFragment());
        tabAdapter.mFragmentTitleList.add("Portrait");
        tabAdapter.mTabIcons.add(Integer.valueOf(tabIcons[1]));
        viewPager_frame.setAdapter(tabAdapter);
        tablayout_frame.setupWithViewPager(viewPager_frame);
        refreshTabs(0);
        viewPager_frame.a(new FramePagerListener(this));
    }

    public final void refreshTabs(int position) {
        for (int i = 0; i < this.tablayout_frame.getTabCount(); i++) {
            TabLayout.g tab = this.tablayout_frame.c(i);
            tab.e = null;
            tab.b();
            TabPagerAdapter adapter = this.tabAdapter;
            View custom_tab = LayoutInflater.from(adapter.mContext).inflate(R.layout.custom_tab, null);
            TextView textView = custom_tab.findViewById(R.id.text1);
            textView.setText(adapter.mFragmentTitleList.get(i));
            textView.setTextColor(a_2.a(adapter.mContext, R.color.colorBlack));
            ImageView imageView = custom_tab.findViewById(R.id.icon);
            imageView.setImageResource(adapter.mTabIcons.get(i).intValue());
            imageView.setColorFilter(a_2.a(adapter.mContext, R.color.colorBlack), PorterDuff.Mode.SRC_ATOP);
            tab.e = custom_tab;
            tab.b();
        }
        TabLayout.g selectedTab = this.tablayout_frame.c(position);
        selectedTab.e = null;
        selectedTab.b();
        TabPagerAdapter adapter = this.tabAdapter;
        View custom_tab = LayoutInflater.from(adapter.mContext).inflate(R.layout.custom_tab, null);
        TextView textView = custom_tab.findViewById(R.id.text1);
        textView.setText(adapter.mFragmentTitleList.get(position));
        textView.setTextColor(a_2.a(adapter.mContext, R.color.colorPrimaryDarkTP70));
        ImageView imageView = custom_tab.findViewById(R.id.icon);
        imageView.setImageResource(adapter.mTabIcons.get(position).intValue());
        imageView.setColorFilter(a_2.a(adapter.mContext, R.color.colorPrimaryDarkTP70), PorterDuff.Mode.SRC_ATOP);
        selectedTab.e = custom_tab;
        selectedTab.b();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {

        if (i == 1) {
            boolean allPermissionsGranted = true;
            for (int i2 : iArr) {
                if (i2 == -1) {
                    allPermissionsGranted = false;
                }
            }
            if (allPermissionsGranted) {
                if (!AppConstant.isNetworkAvailable(this)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("No Internet Connection");
                    alertDialogBuilder.setMessage("You need to have Mobile Data or wifi to access this.");
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("OK", new CancelDialogListener(this));
                    alertDialogBuilder.create().show();

                    // Start the sync once a connection becomes available
                    d.i.a.d_2 request = new d.i.a.d_2() {
                        public void a() {
                                new FrameSyncTask(FRAME_Activity.this).execute(new String[0]);
                        }
                    };
                    q controller = FRAME_Activity.this.frameController;
                    d0 d0Var = controller.b.a;
                    if (d0Var != null) {

                        if (!d0Var.a.contains(request)) {
                            d0Var.a.add(request);

                        }

                    } else {
                        throw t.a(d.i.a.d_2.class);
                    }
                }
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(FRAME_Activity.this).setMessage("You need to enable permissions to use this feature").setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", FRAME_Activity.this.getPackageName(), null);
                        intent.setData(uri);
                        FRAME_Activity.this.startActivity(intent);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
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
        u connection = frameController.a;
        if (connection.d_4 == null) {
            connection.d_4 = new u.b_2(connection.a, connection.b, connection.e, connection.c);
        }
        Intent intent = new Intent(connection.a, MerlinService.class);
        connection.a.bindService(intent, connection.d_4, Context.BIND_AUTO_CREATE);
    }

    public class TabPagerAdapter extends b.k.a.r {
        public Context mContext;
        public final List<b.k.a.e_2> mFragmentList = new ArrayList();
        public final List<String> mFragmentTitleList = new ArrayList();
        public final List<Integer> mTabIcons = new ArrayList();

        public TabPagerAdapter(b.k.a.j fragmentManager, Context context) {
            super(fragmentManager);
            this.mContext = context;
        }

        @Override
        public int a() {
            return this.mFragmentList.size();
        }

        @Override
        public CharSequence a(int position) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        Global.pendingActivity = this;
        Global.targetClass = START_Activity.class;
        Global.imageSaveLocation = "";
        Global.finishMode = "finish";
        Global.showAdThenNavigate(Global.pendingActivity);
    }
}
