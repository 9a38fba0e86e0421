/*
 * Application class that sets up ads at process start and keeps, in static fields, the state used
 * to move from one screen to the next around an interstitial. Callers set pendingActivity and
 * targetClass, and optionally imageSaveLocation and finishMode, then call showAdThenNavigate.
 * Navigation happens in startTargetActivity, reached either when the AdMob interstitial closes or
 * through showAdBeforeNavigate and the AdSource dialog. onCreate must run first, because
 * initInterstitial and the showAd methods read appContext, adSource or interstitialAd, all created
 * there.
 */
package com.torrivio.romanticcouple.photo.editor.Common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torrivio.romanticcouple.photo.editor.R;
import com.ralnovo.applibrery.Activity.AdSource;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Global extends Application {
    public static String logTag = Global.class.getSimpleName();
    public static Context appContext;
    public static Activity pendingActivity = null, currentActivity;
    public static InterstitialAd interstitialAd;
    /**
     * Index into the seven-entry ad unit list built in initInterstitial, so the valid range is 0
     * to 6.
     */
    public static int interstitialPosition = 0;
    public static Class targetClass = null;
    public static AdSource adSource;
    /**
     * startTargetActivity adds imageSaveLocation as an extra only when it is non-empty, and
     * finishes pendingActivity only when finishMode is exactly "finish".
     */
    public static String imageSaveLocation = "", finishMode = "";

    /**
     * Builds a new InterstitialAd on each call, so the unit id and listener belong to the new
     * object and the previous one is replaced.
     */
    public static void initInterstitial() {
        Log.e(logTag, " interstitial_position : " + interstitialPosition);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(appContext);
        // interstitialPosition indexes this list, so adding or reordering entries changes which
        // unit each position uses.
        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_Erase_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_Frames_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_FreeCrop_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_Portrait_ImageEdit_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_Save_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_SelectFace_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_SplashScreen_Activity));
        // The unit is fixed at this point; a later change to interstitialPosition takes effect
        // only on the next call.
        interstitialAd.setAdUnitId(adUnitIds.get(interstitialPosition));
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a new ad first so one may be ready for the next navigation, then moves on
                // to the target screen.
                initInterstitial();
                startTargetActivity();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Steps to the next unit and wraps at the end: with seven ids, 2 goes to 3 and 6
                // goes back to 0. No reload starts here; showAdThenNavigate starts one on its next
                // call if nothing is loading.
                interstitialPosition = interstitialPosition == adUnitIds.size() - 1 ? 0 : interstitialPosition + 1;
            }

            @Override
            public void onAdLeftApplication() {
                interstitialPosition = interstitialPosition == adUnitIds.size() - 1 ? 0 : interstitialPosition + 1;
            }
        });
    }

    /**
     * A ready AdMob ad is shown and navigation waits for onAdClosed; otherwise a load is started
     * if none is running, and control falls through to the AdSource path.
     */
    public static void showAdThenNavigate(final Activity activity) {
        currentActivity = activity;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        } else if (!interstitialAd.isLoading()) {
            initInterstitial();
        }

        showAdBeforeNavigate(currentActivity);
    }

    public static void startTargetActivity() {
        Log.e("LLL_Activity: ", "Activity1: " + pendingActivity + "   Activity2: " + targetClass);
        if (pendingActivity != null && targetClass != null) {
            Intent intent = new Intent(pendingActivity, targetClass);
            if(!imageSaveLocation.equals("") && imageSaveLocation.length() > 0){
                intent.putExtra("imageSaveLocation", imageSaveLocation);
            }
            pendingActivity.startActivity(intent);
            if (finishMode.equals("finish"))
                pendingActivity.finish();
            else
                return;
        }
        else {
            // Without both a pending activity and a target class, only the finish step runs.
            if (finishMode.equals("finish"))
                pendingActivity.finish();
            else
                return;
        }
    }

    public static void showAdBeforeNavigate(final Activity activity) {

        // If AdSource is updating or has nothing loaded, the ad is skipped and navigation happens
        // at once; otherwise a handler is registered so that a close or a failed load leads to
        // navigation, and a load shows the dialog.
        if (adSource.isInterstitialUpdating() || !adSource.isInterstitialLoaded()) {
            startTargetActivity();
        } else {
            adSource.setAdListener(new AdCloseHandler() {
                @Override
                public void onClose() {
                    startTargetActivity();
                }

                @Override
                public void onLoadFailed() {
                    startTargetActivity();
                }

                @Override
                public void onLoaded() {
                    // Shows the dialog over the activity that was passed in; navigation then waits
                    // for onClose.
                    adSource.showInterstitialDialog(activity);
                }
            });
        }
    }

    // What AdSource tells the screen that waits on its interstitial dialog: closed or not loaded -> go on, loaded -> show it.
    public interface AdCloseHandler extends AdSource.AdListener {
        void onClose();

        void onLoaded();

        void onLoadFailed();
    }

    // The interstitial dialog did not show (ads off or no network): go on to the target.
    public static void onAdNotShown() {
        startTargetActivity();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before initInterstitial runs, because the ad object is built from appContext.
        appContext = getApplicationContext();
        adSource = new AdSource(appContext);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getResources().getString(R.string.Admob_App_ID));

        // Create an ad request for Interstitial Ad
        initInterstitial();
    }
}
