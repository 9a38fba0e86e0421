package com.ralnovo.applibrery.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torrivio.romanticcouple.photo.editor.Common.Global;

import app.promo.library.DrawableIds;
import app.promo.library.LayoutIds;
import app.resources.ViewIds;
import app.promo.AdAdapter;
import app.promo.ExitAdAdapter;
import app.promo.library.database.AdDatabase;
import app.promo.library.model.AdData;
import app.promo.library.util.AdConfig;
import lib.network.error.RequestError;
import lib.network.listener.JsonResponseListener;
import lib.network.request.NetworkRequest;
import lib.network.request.RequestPriority;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSource extends AppCompatActivity {

    /**
     * Reassigned from the application context by the constructor, showExitDialog and every load
     * method. Each load method opens a connection, reads its table and closes the connection
     * within the same call.
     */
    public AdDatabase database;

    /**
     * Read from Settings.Secure in the constructor. fetchAds sends it as the deviceId query
     * parameter and stores it with every inserted row.
     */
    public String androidId;
    /**
     * Scratch fields that fetchAds overwrites for each JSON element, so afterwards they hold the
     * values of the last ad parsed.
     */
    public String adId, adName, adIcon, adPackage, adLink, adBanner, adShortDescription;
    /**
     * Also overwritten per JSON element. animated is copied into each AdData, while status is kept
     * only in this field.
     */
    public int animated, status;
    /**
     * Set by showExitDialog from the host app's package label and shown in the exit dialog.
     */
    public String appName = "";
    public Drawable appIcon;
    /**
     * Backs the exit dialog's grid. showExitDialog clears it, refills it from Table_Exit_App_Data
     * and reshuffles it on each call.
     */
    public ArrayList<AdData> moreApps = new ArrayList<AdData>();
    public TextView appNameText, descText;
    public ImageView bannerImage, appIconImage, installImage;
    public ImageView closeImage, adImage;
    /**
     * splashAdapter is built once fetchAds has written the splash table. moreAppsAdapter is
     * replaced both in fetchAds and in every showExitDialog call.
     */
    public AdAdapter splashAdapter;
    public ExitAdAdapter moreAppsAdapter;

    /**
     * Static, so it is shared by all instances. Each show method replaces it, and dismissDialog
     * acts on whichever dialog was created last.
     */
    public static Dialog adDialog;
    public RecyclerView moreAppsRecycler;
    public Button closeButton, rateUsButton;

    /**
     * For each ad type, updating is true while fetchAds is inserting that type's rows, and loaded
     * becomes true once it finishes. The splash pair starts false because it has no initializer.
     */
    public boolean splashUpdating;
    public boolean exitUpdating = false;
    public boolean interstitialUpdating = false;
    public boolean splashLoaded;
    public boolean interstitialLoaded = false;
    public boolean exitLoaded = false;
    /**
     * Wherever this listener is used it is cast to Global.AdCloseHandler, so any listener passed
     * in must implement that type or a ClassCastException follows.
     */
    public AdListener adListener;
    public ExitListener exitListener;

    /**
     * Prepares the database helper and device id, may start a network refresh, and may fill the
     * static record lists from the local tables.
     */
    public AdSource(Context context){
        database = new AdDatabase(context.getApplicationContext());


        this.androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The fetched flags are static and are only set inside fetchAds' response callback. Once
        // any response has arrived in this process, later instances skip the fetch; instances
        // created before that each start their own task.
        LoadAdsTask adsTask = new LoadAdsTask(context);
        if (!AdConfig.splashFetched && !AdConfig.interstitialFetched && !AdConfig.exitFetched){
            adsTask.execute();
        }

        // Fills the static record lists from the tables, which hold whatever the last fetch
        // stored. interstitialLoaded and exitLoaded become true even when the tables are empty. In
        // that case all three lists stay empty, so the next construction tries again.
        if (AdConfig.exitRecords.isEmpty()){
            interstitialLoaded = true;
            exitLoaded = true;
            AdConfig.splashRecords.addAll(loadSplashApps(context));
            AdConfig.interstitialRecords.addAll(loadInterstitialApps(context));
            AdConfig.exitRecords.addAll(loadExitApps(context));
        }
    }

    // Needed to start this class as an activity.
    public AdSource() {
    }

    /**
     * Runs fetchAds with the outer instance's androidId and the context's package name on the
     * AsyncTask worker. The pre- and post-execute hooks only call super.
     */
    public class LoadAdsTask extends AsyncTask<Void, Void, Void> {
        public Context context;

        public LoadAdsTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... args) {
            fetchAds(androidId, context.getPackageName(), context);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Declares no methods. The dialog code and setAdListener cast it to Global.AdCloseHandler to
     * call onLoaded, onLoadFailed and onClose.
     */
    public interface AdListener {
    }

    public interface ExitListener{
    }

    // The exit dialog's click handler: ExitAdAdapter reports the tapped app ("exit") through adSource and opens its
    // store page from activity.
    public static class ExitAdClickHandler implements ExitAdAdapter.ExitAdListener {
        public AdSource adSource;
        public Activity activity;

        public ExitAdClickHandler(AdSource adSource, Activity activity) {
            this.adSource = adSource;
            this.activity = activity;
        }
    }

    /**
     * Builds the full-screen exit dialog: host app icon and name, a shuffled grid of exit ads, and
     * Close and Rate Us buttons. Views are bound after show(); the dialog's views are filled later
     * in the same call, before it first draws.
     */
    public void showExitDialog(Activity activity) {
        database = new AdDatabase(activity.getApplicationContext());
        adDialog = new Dialog(activity, android.R.style.Theme_Light);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adDialog.setContentView(LayoutIds.dialoge_exit);

        // The dialog is shown only when AdConfig.canShowAds allows it and the "boolen_name_exit"
        // preference equals "1"; a missing preference defaults to "1". When ads are not allowed,
        // finishAffinity closes the task's activities, but the rest of the setup still runs on the
        // unshown dialog.
        if (AdConfig.canShowAds(activity)) {
            SharedPreferences prefs = activity.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
            String name = prefs.getString("boolen_name_exit", "1");
            if (name.equals("1")) {
                Log.e("LLLLL", "LLLL");
                adDialog.show();
            }
        } else {
            activity.finishAffinity();
        }

        try {
            // Looks up the host app's own icon and label. If the lookup fails, appName keeps its
            // previous value.
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);

            appIcon = activity.getPackageManager().getApplicationIcon(applicationInfo);
            appName = String.valueOf(activity.getPackageManager().getApplicationLabel(applicationInfo));

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LLL_error: ", "" + e.getMessage());
            e.printStackTrace();
        }

        // Back dismisses the dialog and finishes every activity in the affinity. The listener
        // returns true for every key, so the dialog consumes all key events, not only Back.
        adDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                adDialog.dismiss();
                activity.finishAffinity();
            }
            return true;
        });

        appIconImage = adDialog.findViewById(ViewIds.img_appIcon);
        appNameText = adDialog.findViewById(ViewIds.tv_appName);
        moreAppsRecycler = adDialog.findViewById(ViewIds.more_app_recycler);
        // Lays the exit ads out three to a row.
        moreAppsRecycler.setLayoutManager(new GridLayoutManager(activity, 3));

        // Clearing first keeps repeated calls from piling up copies of the same rows. The shuffle
        // gives a new order on each call.
        if (!moreApps.isEmpty()) {
            moreApps.clear();
        }
        moreApps.addAll(loadExitApps(activity));
        Collections.shuffle(moreApps);
        moreAppsAdapter = new ExitAdAdapter(moreApps, activity);

        // The adapter is attached only when there are rows. It is still created above, and its
        // listener is set below, even when the list is empty.
        if (!moreApps.isEmpty()) {
            moreAppsRecycler.setAdapter(moreAppsAdapter);
        }

        // Rasterizes appIcon. A BitmapDrawable's bitmap is used as is. Any other drawable is drawn
        // onto a canvas at its intrinsic size, or onto a 1x1 bitmap when a dimension is not
        // positive, as with a ColorDrawable that reports -1.
        Bitmap bitmap;
        if (appIcon instanceof BitmapDrawable && ((BitmapDrawable) appIcon).getBitmap() != null) {
            bitmap = ((BitmapDrawable) appIcon).getBitmap();
        } else {
            if (appIcon.getIntrinsicWidth() <= 0 || appIcon.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            appIcon.draw(canvas);
        }

        // Encodes the bitmap as PNG, where the quality of 100 has no effect because PNG is
        // lossless. Glide then decodes the bytes into the ImageView and shows sticker_error if
        // decoding fails.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] imageInByte = byteArrayOutputStream.toByteArray();

        Glide.with(activity).load(imageInByte).apply(new RequestOptions().error(DrawableIds.sticker_error)).into(appIconImage);
        appNameText.setText(appName);

        // Taps on exit-ad items go to ExitAdClickHandler with this instance and the calling
        // activity.
        moreAppsAdapter.listener = new ExitAdClickHandler(this, activity);

        closeButton = adDialog.findViewById(ViewIds.btn_close);
        rateUsButton = adDialog.findViewById(ViewIds.btn_rate_us);

        // Finishes the activities first and then dismisses the dialog if it is still showing.
        closeButton.setOnClickListener(v -> {
            activity.finishAffinity();
            dismissDialog();
        });

        rateUsButton.setOnClickListener(v -> {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        });
    }

    /**
     * Reads every row of Table_Intrestial_App_Data into AdData objects. Column 0 is skipped and
     * columns 1 to 8 are mapped by position, so the table's column order must match. An empty
     * table returns an empty list.
     */
    public ArrayList<AdData> loadInterstitialApps(Context context) {
        database = new AdDatabase(context.getApplicationContext());
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "Table_Intrestial_App_Data", null);
        ArrayList<AdData> list = new ArrayList<>();
        // moveToFirst runs only when there are rows, so the do/while never reads from an empty
        // cursor.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                AdData adData = new AdData();
                adData.id = cursor.getString(1);
                adData.name = cursor.getString(2);
                adData.icon = cursor.getString(3);
                adData.packageName = cursor.getString(4);
                adData.link = cursor.getString(5);
                adData.banner = cursor.getString(6);
                adData.shortDescription = cursor.getString(7);
                adData.animated = cursor.getInt(8);

                list.add(adData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same positional mapping as loadInterstitialApps, reading Table_Splash_App_Data and logging
     * each ad name. fetchAds calls it once per splash ad inside its insert loop.
     */
    public ArrayList<AdData> loadSplashApps(Context context) {
        database = new AdDatabase(context.getApplicationContext());
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "Table_Splash_App_Data", null);
        ArrayList<AdData> list = new ArrayList<>();

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                AdData adData = new AdData();
                adData.id = cursor.getString(1);
                adData.name = cursor.getString(2);
                adData.icon = cursor.getString(3);
                adData.packageName = cursor.getString(4);
                adData.link = cursor.getString(5);
                adData.banner = cursor.getString(6);
                adData.shortDescription = cursor.getString(7);
                adData.animated = cursor.getInt(8);

                list.add(adData);
                Log.e("LLL_List: ", adData.name);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Same positional mapping, reading Table_Exit_App_Data. It is used by the constructor, by
     * showExitDialog, and per iteration of fetchAds' exit loop.
     */
    public ArrayList<AdData> loadExitApps(Context context) {
        database = new AdDatabase(context.getApplicationContext());
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + "Table_Exit_App_Data", null);
        ArrayList<AdData> list = new ArrayList<>();

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                AdData adData = new AdData();
                adData.id = cursor.getString(1);
                adData.name = cursor.getString(2);
                adData.icon = cursor.getString(3);
                adData.packageName = cursor.getString(4);
                adData.link = cursor.getString(5);
                adData.banner = cursor.getString(6);
                adData.shortDescription = cursor.getString(7);
                adData.animated = cursor.getInt(8);

                list.add(adData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return list;
    }

    /**
     * Shows one randomly chosen interstitial ad from AdConfig.interstitialRecords. When that list
     * is empty, it only logs the size and creates no dialog.
     */
    public void showInterstitialDialog(Activity activity) {
        if (!AdConfig.interstitialRecords.isEmpty()) {
            Log.e("LLL_data: ", AdConfig.interstitialRecords.size() + "");

            adDialog = new Dialog(activity, android.R.style.Theme_Light);
            adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            adDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            adDialog.setContentView(LayoutIds.dialog_full_screen_ad);

            // Shown only when ads are allowed and the "boolen_name_intrestial" preference equals
            // "1", defaulting to "1" when absent. Otherwise the dialog is still built, and the
            // check at the end reports that it was not shown.
            if (AdConfig.canShowAds(activity)) {
                SharedPreferences prefs = activity.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
                String name = prefs.getString("boolen_name_intrestial", "1");

                if (name.equals("1")) {
                    adDialog.show();
                }
            }

            // Back dismisses the dialog and fires onClose if a listener is set. Returning true
            // consumes every key event.
            adDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    adDialog.dismiss();
                    if (adListener != null) {
                        ((Global.AdCloseHandler) adListener).onClose();
                    }
                }
                return true;
            });

            closeImage = adDialog.findViewById(ViewIds.img_close);
            adImage = adDialog.findViewById(ViewIds.img_ad);
            bannerImage = adDialog.findViewById(ViewIds.img_banner);
            installImage = adDialog.findViewById(ViewIds.img_install_now);
            appNameText = adDialog.findViewById(ViewIds.tv_appName);
            descText = adDialog.findViewById(ViewIds.tv_desc);

            // Picks a uniform index in [0, size-1]. For example, with 3 records max is 2, so
            // nextInt(3) + 0 yields 0, 1 or 2. The same index feeds every view and the install
            // listener.
            int min = 0;
            int max = AdConfig.interstitialRecords.size() - 1;
            int index = new Random().nextInt((max - min) + 1) + min;

            Log.e("LLL_App_Icondata: ", AdConfig.interstitialRecords.get(index).banner + index);

            Glide.with(activity).load(AdConfig.interstitialRecords.get(index).icon).apply(new RequestOptions().error(DrawableIds.sticker_error)).into(adImage);
            Glide.with(activity).load(AdConfig.interstitialRecords.get(index).banner).apply(new RequestOptions().error(DrawableIds.sticker_error)).into(bannerImage);
            appNameText.setText(AdConfig.interstitialRecords.get(index).name);
            descText.setText(AdConfig.interstitialRecords.get(index).shortDescription);

            installImage.setOnClickListener(v -> {
                ClickTask clickTask = new ClickTask(activity.getPackageName(), AdConfig.interstitialRecords.get(index).id, "interstitial");
                clickTask.execute();
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + AdConfig.interstitialRecords.get(index).packageName)));
            });

            // Notifies the listener, finishes only the calling activity, and then dismisses the
            // dialog.
            closeImage.setOnClickListener(v -> {
                if (adListener != null) {
                    ((Global.AdCloseHandler) adListener).onClose();
                }

                activity.finish();
                dismissDialog();
            });

            // Reached when the preference or canShowAds kept the dialog hidden.
            // Global.onAdNotShown is called only if a listener is set, and the cast fails if that
            // listener is not an AdCloseHandler.
            if (!adDialog.isShowing()) {
                if (adListener != null) {
                    Global.AdCloseHandler handler = (Global.AdCloseHandler) adListener;
                    Global.onAdNotShown();
                }
            }
        } else {
            Log.e("LLLL_Intrestial: ", AdConfig.interstitialRecords.size() + "");
        }
    }

    /**
     * Precondition: a show method must already have created adDialog, because it is dereferenced
     * here without a null check.
     */
    public void dismissDialog() {
        if (adDialog.isShowing()) {
            adDialog.dismiss();
        }
    }

    /**
     * Sends a GET to AdConfig.apiUrl + "data" with deviceId and packageName. The response is
     * handled in a fixed order: flags, then splash, then exit, then interstitial. A JSONException,
     * such as a missing key, stops the remaining sections, so with no "exit" key the splash data
     * is already stored while the exit and interstitial tables stay as they were.
     */
    public void fetchAds(String deviceId, String packageName, Context context) {
        NetworkRequest.RequestBuilderGet builder = new NetworkRequest.RequestBuilderGet<>(AdConfig.apiUrl + "data");

        builder.addQueryParameter("deviceId", deviceId);
        builder.addQueryParameter("packageName", packageName);
        builder.priority = RequestPriority.IMMEDIATE;
        NetworkRequest request = new NetworkRequest<>(builder);

        request.getAsJsonObject(new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("LLLL_Response: ", response.toString());
                ArrayList<AdData> apps = new ArrayList<>();
                try {
                    // The three flag strings are put into AdConfig's static fields and then
                    // persisted through its setters, which the logs read back from.
                    AdConfig.splashFlag = response.getString("ad_splash");
                    AdConfig.interstitialFlag = response.getString("ad_interstitial");
                    AdConfig.exitFlag = response.getString("ad_exit");

                    AdConfig.setSplashFlag(context, AdConfig.splashFlag);
                    AdConfig.setExitFlag(context, AdConfig.exitFlag);
                    AdConfig.setInterstitialFlag(context, AdConfig.interstitialFlag);
                    Log.e("LLLL_Boolean1: ", "splash: " + AdConfig.isSplashEnabled(context) + "      " +
                            "intrestial: " + AdConfig.isInterstitialEnabled(context) + "      " +
                            "exit: " + AdConfig.isExitEnabled(context)
                    );

                    Log.e("LLLL_Boolean1: ", "splash: " + AdConfig.splashFlag + "      " +
                            "intrestial: " + AdConfig.interstitialFlag + "      " +
                            "exit: " + AdConfig.exitFlag
                    );

                    // Every element must carry all of these keys, with animated and status as
                    // ints. getString and getInt throw on a missing or mismatched value.
                    JSONArray jsonSplash = response.getJSONArray("splash");
                    for (int i = 0; i < jsonSplash.length(); i++) {
                        JSONObject Json = jsonSplash.getJSONObject(i);

                        // Adding data to Splash list
                        adId = Json.getString("id");
                        adName = Json.getString("name");
                        adIcon = Json.getString("icon");
                        adPackage = Json.getString("packageName");
                        adLink = Json.getString("appLink");
                        adBanner = Json.getString("banner");
                        adShortDescription = Json.getString("shortDescription");
                        animated = Json.getInt("animated");
                        status = Json.getInt("status");

                        AdData adData = new AdData();
                        adData.setId(adId);
                        adData.setName(adName);
                        adData.setIcon(adIcon);
                        adData.setPackageName(adPackage);
                        adData.setLink(adLink);
                        adData.setBanner(adBanner);
                        adData.setShortDescription(adShortDescription);
                        adData.setAnimated(animated);

                        apps.add(adData);
                    }

                    // splashFetched is set before the table is rewritten, and AdConfig.splashAds
                    // is replaced with this response's list.
                    AdConfig.splashFetched = true;
                    if (!AdConfig.splashAds.isEmpty()) {
                        AdConfig.splashAds.clear();
                    }
                    AdConfig.splashAds.addAll(apps);
                    Log.e("LLL_data: ", AdConfig.splashAds.size() + "     " + apps.size());

                    // The table is cleared first, so the first iteration finds it empty and
                    // inserts directly. Later iterations skip any id already recorded. For
                    // example, ids [a, b, a] insert a and b, and the second a is dropped.
                    database.clearSplash();
                    for (int i = 0; i < AdConfig.splashAds.size(); i++) {
                        splashUpdating = true;
                        if (!loadSplashApps(context).isEmpty()) {
                            if (!database.isSplashRecorded(AdConfig.splashAds.get(i).getId()))
                                database.insertSplash(AdConfig.splashAds.get(i).getPackageName(), AdConfig.splashAds.get(i).getId(),
                                        AdConfig.splashAds.get(i).getLink(), AdConfig.splashAds.get(i).getShortDescription(),
                                        AdConfig.splashAds.get(i).getName(), AdConfig.splashAds.get(i).getIcon(), AdConfig.splashAds.get(i).getBanner()
                                        , AdConfig.splashAds.get(i).getAnimated(), deviceId);
                        } else {
                            database.insertSplash(AdConfig.splashAds.get(i).getPackageName(), AdConfig.splashAds.get(i).getId(),
                                    AdConfig.splashAds.get(i).getLink(), AdConfig.splashAds.get(i).getShortDescription(),
                                    AdConfig.splashAds.get(i).getName(), AdConfig.splashAds.get(i).getIcon(), AdConfig.splashAds.get(i).getBanner()
                                    , AdConfig.splashAds.get(i).getAnimated(), deviceId);
                        }
                    }

                    // Built from the table rather than from splashAds, so the adapter holds the
                    // de-duplicated rows.
                    splashAdapter = new AdAdapter(context, loadSplashApps(context));
                    splashLoaded = true;
                    splashUpdating = false;
                    Log.e("LLL_Records_Size: ", loadSplashApps(context).size() + "");

                    apps.clear();
                    // The exit section repeats the splash steps: parse, replace AdConfig.exitAds,
                    // clear the table, then insert while skipping duplicate ids.
                    JSONArray jsonExit = response.getJSONArray("exit");
                    for (int i = 0; i < jsonExit.length(); i++) {
                        JSONObject Json = jsonExit.getJSONObject(i);

                        // Adding data to Exit list
                        adId = Json.getString("id");
                        adName = Json.getString("name");
                        adIcon = Json.getString("icon");
                        adPackage = Json.getString("packageName");
                        adLink = Json.getString("appLink");
                        adBanner = Json.getString("banner");
                        adShortDescription = Json.getString("shortDescription");
                        animated = Json.getInt("animated");
                        status = Json.getInt("status");

                        AdData adData = new AdData();
                        adData.setId(adId);
                        adData.setName(adName);
                        adData.setIcon(adIcon);
                        adData.setPackageName(adPackage);
                        adData.setLink(adLink);
                        adData.setBanner(adBanner);
                        adData.setShortDescription(adShortDescription);
                        adData.setAnimated(animated);

                        apps.add(adData);
                    }

                    AdConfig.exitFetched = true;
                    if (!AdConfig.exitAds.isEmpty()) {
                        AdConfig.exitAds.clear();
                    }
                    AdConfig.exitAds.addAll(apps);
                    database.clearExit();

                    Log.e("LLL_Eit_Size: ", AdConfig.exitAds.size() + "");
                    for (int i = 0; i < AdConfig.exitAds.size(); i++) {
                        exitUpdating = true;
                        if (!loadExitApps(context).isEmpty()) {
                            if (!database.isExitRecorded(AdConfig.exitAds.get(i).getId()))
                                database.insertExit(AdConfig.exitAds.get(i).getPackageName(), AdConfig.exitAds.get(i).getId(),
                                        AdConfig.exitAds.get(i).getLink(), AdConfig.exitAds.get(i).getShortDescription(),
                                        AdConfig.exitAds.get(i).getName(), AdConfig.exitAds.get(i).getIcon(), AdConfig.exitAds.get(i).getBanner()
                                        , AdConfig.exitAds.get(i).getAnimated(), deviceId);
                        } else {
                            database.insertExit(AdConfig.exitAds.get(i).getPackageName(), AdConfig.exitAds.get(i).getId(),
                                    AdConfig.exitAds.get(i).getLink(), AdConfig.exitAds.get(i).getShortDescription(),
                                    AdConfig.exitAds.get(i).getName(), AdConfig.exitAds.get(i).getIcon(), AdConfig.exitAds.get(i).getBanner()
                                    , AdConfig.exitAds.get(i).getAnimated(), deviceId);
                        }
                    }

                    // Replaces moreAppsAdapter, using the context passed to fetchAds, with the
                    // freshly written exit rows.
                    moreAppsAdapter = new ExitAdAdapter(loadExitApps(context), context);
                    exitLoaded = true;
                    exitUpdating = false;
                    Log.e("LLL_Records_Exit_Size: ", loadSplashApps(context).size() + "");


                    apps.clear();
                    // The JSON key is read exactly as "interstital". A response that spells it
                    // differently throws here and leaves the interstitial data unchanged.
                    JSONArray jsonAdvertisements = response.getJSONArray("interstital");
                    for (int i = 0; i < jsonAdvertisements.length(); i++) {
                        JSONObject Json = jsonAdvertisements.getJSONObject(i);

                        // Adding data to Interstitial list
                        adId = Json.getString("id");
                        adName = Json.getString("name");
                        adIcon = Json.getString("icon");
                        adPackage = Json.getString("packageName");
                        adLink = Json.getString("appLink");
                        adBanner = Json.getString("banner");
                        adShortDescription = Json.getString("shortDescription");
                        animated = Json.getInt("animated");
                        status = Json.getInt("status");

                        AdData adData = new AdData();
                        adData.setId(adId);
                        adData.setName(adName);
                        adData.setIcon(adIcon);
                        adData.setPackageName(adPackage);
                        adData.setLink(adLink);
                        adData.setBanner(adBanner);
                        adData.setShortDescription(adShortDescription);
                        adData.setAnimated(animated);

                        apps.add(adData);
                    }

                    // Same clear-then-insert pattern for interstitials, with duplicate ids skipped
                    // by isInterstitialRecorded.
                    AdConfig.interstitialFetched = true;
                    if (!AdConfig.interstitialAds.isEmpty()) {
                        AdConfig.interstitialAds.clear();
                    }
                    AdConfig.interstitialAds.addAll(apps);
                    database.clearInterstitial();

                    Log.e("LLL_Intrestial_Size: ", AdConfig.interstitialAds.size() + "");
                    for (int i = 0; i < AdConfig.interstitialAds.size(); i++) {
                        interstitialUpdating = true;
                        if (!loadInterstitialApps(context).isEmpty()) {
                            if (!database.isInterstitialRecorded(AdConfig.interstitialAds.get(i).getId()))
                                database.insertInterstitial(AdConfig.interstitialAds.get(i).getPackageName(), AdConfig.interstitialAds.get(i).getId(),
                                        AdConfig.interstitialAds.get(i).getLink(), AdConfig.interstitialAds.get(i).getShortDescription(),
                                        AdConfig.interstitialAds.get(i).getName(), AdConfig.interstitialAds.get(i).getIcon(), AdConfig.interstitialAds.get(i).getBanner()
                                        , AdConfig.interstitialAds.get(i).getAnimated(), deviceId);
                        } else {
                            database.insertInterstitial(AdConfig.interstitialAds.get(i).getPackageName(), AdConfig.interstitialAds.get(i).getId(),
                                    AdConfig.interstitialAds.get(i).getLink(), AdConfig.interstitialAds.get(i).getShortDescription(),
                                    AdConfig.interstitialAds.get(i).getName(), AdConfig.interstitialAds.get(i).getIcon(), AdConfig.interstitialAds.get(i).getBanner()
                                    , AdConfig.interstitialAds.get(i).getAnimated(), deviceId);
                        }
                    }

                    // The dialogs read AdConfig.*Records, which fetchAds leaves untouched. New
                    // rows reach those lists only when a later constructor reloads them from the
                    // tables.
                    interstitialLoaded = true;
                    interstitialUpdating = false;

                    Log.e("LLL_Records_Intrestial: ", loadSplashApps(context).size() + "" + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the flags, the static lists and the tables keep their
            // previous state.
            @Override
            public void onError(RequestError error) {
            }
        });
    }

    /**
     * Callers can poll these getters to know whether a fetch has finished or is still writing. The
     * exit and interstitial loaded flags are also set by the constructor when it seeds from the
     * tables.
     */
    public boolean isExitLoaded() {
        return exitLoaded;
    }

    public boolean isExitUpdating() {
        return exitUpdating;
    }

    public boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    public boolean isInterstitialUpdating() {
        return interstitialUpdating;
    }

    /**
     * Reports the current state right away: onLoaded when interstitial records exist, onLoadFailed
     * otherwise. Passing null throws NullPointerException, because one of the two callbacks is
     * always invoked.
     */
    public void setAdListener(AdListener listener) {
        adListener = listener;

        if (!AdConfig.interstitialRecords.isEmpty()) {
            ((Global.AdCloseHandler) adListener).onLoaded();
        } else if (AdConfig.interstitialRecords.isEmpty()) {
            ((Global.AdCloseHandler) adListener).onLoadFailed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android throws; this gives a
        // full-screen, title-less activity_main screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.activity_main);
    }

    /**
     * Sends a POST to AdConfig.apiUrl + "click" with appID, adID and screen as body parameters, at
     * immediate priority. The response and any error are only logged.
     */
    public void reportClick(String appId, String adId, String screen) {
        NetworkRequest.RequestBuilderPost builder = new NetworkRequest.RequestBuilderPost<>(AdConfig.apiUrl + "click");

        builder.addBodyParameter("appID", appId);
        builder.addBodyParameter("adID", adId);
        builder.addBodyParameter("screen", screen);

        builder.tag = "test";
        builder.priority = RequestPriority.IMMEDIATE;

        NetworkRequest mNetworkRequest = new NetworkRequest<>(builder);

        mNetworkRequest.getAsJsonObject(new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("LLLLL_Click: ", "" + response);
            }

            @Override
            public void onError(RequestError error) {
                Log.e("LLLLL_Click_Error: ", error.getMessage());
            }
        });
    }

    /**
     * Carries the click parameters to reportClick, which runs from doInBackground. Each click
     * needs a new instance because an AsyncTask can be executed only once.
     */
    public class ClickTask extends AsyncTask<Void, Void, Void> {
        public String appId, adId, screen;

        public ClickTask(String appId, String adId, String screen) {
            this.appId = appId;
            this.adId = adId;
            this.screen = screen;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            reportClick(appId, adId, screen);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
