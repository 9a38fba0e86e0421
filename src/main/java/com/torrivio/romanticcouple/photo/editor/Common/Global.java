package com.torrivio.romanticcouple.photo.editor.Common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torrivio.romanticcouple.photo.editor.R;
import com.ralnovo.applibrery.Activity.AdSource;

import d.g.b.a.a.b_2;
import d.g.b.a.a.d_2;
import d.g.b.a.a.i;
import d.g.b.a.a.j;

import java.util.ArrayList;

public class Global extends Application {
    public static String logTag = Global.class.getSimpleName();
    public static Context appContext;
    public static Activity pendingActivity = null, currentActivity;
    public static i interstitialAd;
    public static int interstitialPosition = 0;
    public static Class targetClass = null;
    public static AdSource adSource;
    public static String imageSaveLocation = "", finishMode = "";

    public static void initInterstitial() {
        Log.e(logTag, " interstitial_position : " + interstitialPosition);
        d_2 adRequest = new d_2.a_2().a();
        interstitialAd = new i(appContext);
        ArrayList<String> adUnitIds = new ArrayList<>();
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_Erase_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_Frames_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_FreeCrop_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_Portrait_ImageEdit_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_Save_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_SelectFace_Activity));
        adUnitIds.add(appContext.getResources().getString(R.string.Interstitial_ID_SplashScreen_Activity));
        interstitialAd.a(adUnitIds.get(interstitialPosition));
        interstitialAd.a(adRequest);
        interstitialAd.a(new b_2() {
            @Override
            public void a() {
                initInterstitial();
                startTargetActivity();
            }

            @Override
            public void a(int i) {
                interstitialPosition = interstitialPosition == 3 ? 0 : interstitialPosition + 1;
            }

            @Override
            public void d() {
                interstitialPosition = interstitialPosition == 3 ? 0 : interstitialPosition + 1;
            }
        });
    }

    public static void showAdThenNavigate(final Activity activity) {
        currentActivity = activity;
        if (interstitialAd.a()) {
            interstitialAd.c();
            return;
        } else if (!interstitialAd.b()) {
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
            if (finishMode.equals("finish"))
                pendingActivity.finish();
            else
                return;
        }
    }

    public static void showAdBeforeNavigate(final Activity activity) {

        if (adSource.isInterstitialUpdating() || !adSource.isInterstitialLoaded()) {
            startTargetActivity();
        } else {
            adSource.setAdListener(new AdSource.AdListener() {
                @Override
                public void a() {
                    startTargetActivity();
                }

                @Override
                public void b() {
                    startTargetActivity();
                }

                @Override
                public void c() {
                    adSource.showInterstitialDialog(activity);
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        adSource = new AdSource(appContext);
        // Initialize the Mobile Ads SDK.
        j.a(this, getResources().getString(R.string.Admob_App_ID));

        // Create an ad request for Interstitial Ad
        initInterstitial();
    }
}
