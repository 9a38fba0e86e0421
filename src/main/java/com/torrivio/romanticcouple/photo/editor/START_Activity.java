/*
 * Runs the app's start screen: it goes fullscreen, loads a banner ad, asks for camera and storage
 * permissions, and picks a Temp folder. It then fills an auto-scrolling pager and a four-column
 * grid with promoted apps from AdSource. Clicks on the four menu entries either open store pages
 * or hand off through static Global fields to an ad-then-navigate step. Both promotion adapters
 * are inner classes, so their click handlers call this activity's startActivity directly.
 */
package com.torrivio.romanticcouple.photo.editor;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import app.adapter.PageChangeListener;
import com.editor.start.screen.callback.PromoAppClickListener;
import com.editor.start.screen.callback.permission.handler.PermissionCallback;
import com.editor.start.screen.callback.permission.handler.PermissionRequester;
import com.torrivio.romanticcouple.photo.editor.Common.Global;
import com.torrivio.romanticcouple.photo.editor.View.AutoScrollViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import app.promo.library.model.AdData;
import com.ralnovo.applibrery.Activity.AdSource;

import java.io.File;
import java.util.ArrayList;

/**
 * One listener, onClick, serves all four menu layouts and tells them apart by view id.
 */
public class START_Activity extends AppCompatActivity implements View.OnClickListener {
    public AdView adView;
    public LinearLayout linearStart, linearMore, linearGallery, linearRate;
    public File tempDir;
    public AutoScrollViewPager viewPagerPromotion;
    public TabLayout tabImagesIndicator;
    public RecyclerView recyclerPromotionApps;
    public AdSource adSource;
    public TextView txtOtherApps;

    /**
     * While the exit ad is still updating, presses are ignored. Once it is loaded, the exit dialog
     * is shown. Otherwise finishAffinity closes this activity together with the activities below
     * it in the task.
     */
    @Override
    public void onBackPressed() {
        if (!Global.adSource.isExitUpdating()) {
            if (Global.adSource.isExitLoaded())
                Global.adSource.showExitDialog(this);
            else
                finishAffinity();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        Window window = this.getWindow();
        // FLAG_FULLSCREEN hides the status bar for this window only.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adSource = new AdSource();
        txtOtherApps = findViewById(R.id.txt_other_apss);
        viewPagerPromotion = findViewById(R.id.viewpager_promotion);
        tabImagesIndicator = findViewById(R.id.tab_images_indicator);
        recyclerPromotionApps = findViewById(R.id.recycler_promotion_apps);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Load the adView.
        View mAdView1 = findViewById(R.id.lay_adsview);
        // The banner is built in code rather than in XML, then added to lay_adsview, which must be
        // a LinearLayout for the cast below to succeed.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.Banner_ID_Start_Activity));
        ((LinearLayout) mAdView1).addView(adView);
        adView.loadAd(adRequest);

        linearRate = findViewById(R.id.linear_rate);
        linearStart = findViewById(R.id.linear_start);
        linearGallery = findViewById(R.id.linear_gallery);
        linearMore = findViewById(R.id.linear_more);

        // Runtime permission prompts exist only from API 23 onward; on older releases the manifest
        // grants are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        }
        // With external storage mounted, Temp sits under the storage root. Otherwise getDir
        // returns a private app folder, creating it if needed, so its mkdirs call normally finds
        // the folder already present.
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            tempDir = new File(android.os.Environment
                    .getExternalStorageDirectory().getAbsolutePath() + "/Temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
        } else {
            ContextWrapper cw = new ContextWrapper(START_Activity.this);
            tempDir = cw.getDir("Temp", Context.MODE_PRIVATE);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
        }

        // The catch at the end covers the whole promotion setup, so any failure here stops at that
        // point and leaves the later views unconfigured without crashing the activity.
        try {
            linearRate.setOnClickListener(START_Activity.this);
            linearMore.setOnClickListener(START_Activity.this);
            linearStart.setOnClickListener(START_Activity.this);
            linearGallery.setOnClickListener(START_Activity.this);
            viewPagerPromotion.startAutoScroll();
            // Pages advance every 3000 ms, wrap from the last page back to the first, and pause
            // while the user touches the pager.
            viewPagerPromotion.setInterval(3000);
            viewPagerPromotion.setCycle(true);
            viewPagerPromotion.setStopScrollWhenTouch(true);
            tabImagesIndicator.removeAllTabs();
            ArrayList<AdData> promotion_images = new ArrayList<>();
            // The pager and its indicator are capped at five entries. With 7 apps, for example,
            // the first 5 are taken and 5 tabs are added. With exactly 5, the else branch copies
            // all 5 and also adds 5 tabs.
            if (adSource.loadSplashApps(START_Activity.this) != null && adSource.loadSplashApps(START_Activity.this).size() > 5) {
                for (int i = 0; i < 5; i++) {
                    promotion_images.add(adSource.loadSplashApps(START_Activity.this).get(i));
                    tabImagesIndicator.addTab(tabImagesIndicator.newTab());
                }

            } else {
                // If loadSplashApps returns null, addAll throws here, and the outer catch skips
                // the pager adapter and the grid.
                promotion_images.addAll(adSource.loadSplashApps(START_Activity.this));
                for (int i = 0; i < adSource.loadSplashApps(START_Activity.this).size(); i++) {
                    tabImagesIndicator.addTab(tabImagesIndicator.newTab());
                }
            }
            viewPagerPromotion.addOnPageChangeListener(new PageChangeListener(START_Activity.this));
            // The dot indicator is hidden when there are zero or one images, since there is
            // nothing to page between.
            if (promotion_images.size() >= 2) {
                tabImagesIndicator.setVisibility(View.VISIBLE);
            } else {
                tabImagesIndicator.setVisibility(View.GONE);
            }


            PromotionImagePagerAdapter promotionImagePagerAdapter = new PromotionImagePagerAdapter(START_Activity.this, promotion_images, adSource);
            viewPagerPromotion.setAdapter(promotionImagePagerAdapter);
            // Selects the tab for the pager's starting page. With no tabs, getTabAt returns null,
            // and the resulting exception ends the block before the grid is set up.
            tabImagesIndicator.getTabAt(viewPagerPromotion.getCurrentItem()).select();
            if (adSource.loadSplashApps(START_Activity.this).size() > 0) {
                txtOtherApps.setVisibility(View.VISIBLE);
            }
            // Unlike the pager, the grid receives the full uncapped list, shown four icons per
            // row.
            recyclerPromotionApps.setLayoutManager(new GridLayoutManager(START_Activity.this, 4));
            recyclerPromotionApps.setAdapter(new PromotionAppAdapter(START_Activity.this, adSource.loadSplashApps(START_Activity.this), adSource));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Requests the runtime permissions on behalf of the given start screen.
    public static void requestPermissionsFor(START_Activity activity) {
        activity.requestPermissions();
    }

    /**
     * Requests camera, write-storage and read-storage access through PermissionRequester. The
     * grant callback does nothing, and the denial callback defers to the base handling before
     * returning false.
     */
    public final void requestPermissions() {

        PermissionRequester.check(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.READ_EXTERNAL_STORAGE},
                null, null, new PermissionCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public boolean onDenied(Context context, ArrayList<String> deniedPermissions) {
                        super.onDenied(context, deniedPermissions);
                        return false;
                    }
                });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_rate:
                try {
                    // The rate entry opens this app's own listing. It tries the market: scheme
                    // first and switches to the web store URL only when no app can handle market:
                    // links.
                    String app_id = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + app_id)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + app_id)));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_gallery:

                try {
                    // Global is shared static state. The caller, the target screen and the two
                    // string values are all written before showAdThenNavigate runs, so anything
                    // that reads them during that call sees this screen's values. The strings are
                    // reset to empty so that leftover values from an earlier navigation do not
                    // carry over.
                    Global.pendingActivity = START_Activity.this;
                    Global.targetClass = My_Creation_Activity.class;
                    Global.imageSaveLocation = "";
                    Global.finishMode = "";
                    Global.showAdThenNavigate(Global.pendingActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linear_start:
                Global.pendingActivity = START_Activity.this;
                // Same hand-off as the gallery entry, but aimed at FRAME_Activity.
                Global.targetClass = FRAME_Activity.class;
                Global.imageSaveLocation = "";
                Global.finishMode = "";
                Global.showAdThenNavigate(Global.pendingActivity);
                break;
            case R.id.linear_more:

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the developer page on the web store, using the account name held in string
                // resources.
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.Account_name)));
                startActivity(intent);

                break;

        }

    }

    /**
     * Serves one page per promoted app. Each page view is added to the container and also returned
     * as its own key, which is why isViewFromObject can compare by identity.
     */
    public class PromotionImagePagerAdapter extends PagerAdapter {

        public ArrayList<AdData> items;
        public LayoutInflater inflater;
        public Context context;
        public AdSource adSource;

        public PromotionImagePagerAdapter(Context context, ArrayList<AdData> items, AdSource adSource) {
            this.context = context;
            this.items = items;
            this.adSource = adSource;
            // The inflater is fetched once here and reused for every page.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of promotion_image_slider to be a RelativeLayout; any
            // other root type throws when a page is destroyed.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The layout is inflated with attachToRoot false and then added explicitly below, so
            // it joins the container exactly once.
            View viewLayout = inflater.inflate(R.layout.promotion_image_slider, container, false);
            ImageView imageView = viewLayout.findViewById(R.id.imageView);
            Glide.with(context).load(items.get(position).banner).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String app_package = items.get(position).packageName;
                        // The click is reported under the splash source before the store page
                        // opens. The store opens with a market: link first and falls back to the
                        // web URL.
                        adSource.reportClick(context.getPackageName(), items.get(position).id, "splash");
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package)));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            container.addView(viewLayout);
            return viewLayout;
        }
    }

    /**
     * Lists every promoted app in the grid with its icon and name. Items flagged as animated
     * shake, and click handling is passed to PromoAppClickListener along with this adapter and the
     * row position.
     */
    public class PromotionAppAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<AdData> items;
        public AdSource adSource;
        public Animation shakeAnimation;


        public PromotionAppAdapter(Context context, ArrayList<AdData> items, AdSource adSource) {
            this.context = context;
            this.items = items;
            this.adSource = adSource;
            // One Animation instance is loaded here and shared by every row that starts it.
            shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.promotion_app_container, parent, false);
            return new PromotionAppViewHolder(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PromotionAppViewHolder promotionAppViewHolder = (PromotionAppViewHolder) holder;
            try {
                Glide.with(context)
                        .load(items.get(position).icon)
                        .into(promotionAppViewHolder.iconView);
                promotionAppViewHolder.titleView.setText(items.get(position).name);
                Log.i("LLLLL_APS", items.get(position).name + " ** " + items.get(position).animated);

                // Only the value 1 in animated triggers the shake; any other value leaves the row
                // still.
                if (items.get(position).animated == 1) {
                    promotionAppViewHolder.itemView.startAnimation(shakeAnimation);
                }
                promotionAppViewHolder.itemView.setOnClickListener(new PromoAppClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class PromotionAppViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView titleView;

            /**
             * Looks up the name and icon views once per holder so that binding a row does not
             * search the layout again.
             */
            public PromotionAppViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.txt_app_name);
                iconView = itemView.findViewById(R.id.img_app_icon);
            }
        }
    }


}
