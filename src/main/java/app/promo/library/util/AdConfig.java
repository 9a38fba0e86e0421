package app.promo.library.util;

import android.app.Activity;
import android.content.Context;

import app.editor.model.AppConstant;
import app.promo.library.model.AdData;

import java.util.ArrayList;

// The ad library's state: the lists fetched from the ad server, the ones read back from AdDatabase, and the
// server's three flags, kept in the "My_Preference" preferences that AdSource reads.
public class AdConfig {
    // Base address of the ad server (fetchAds adds "data", reportClick "click"); a run or a test may point it elsewhere.
    public static String apiUrl = "https://ads-api.example/feature/Api/";

    public static ArrayList<AdData> splashAds = new ArrayList<>(), exitAds = new ArrayList<>(), interstitialAds = new ArrayList<>();
    public static ArrayList<AdData> splashRecords = new ArrayList<>(), exitRecords = new ArrayList<>(), interstitialRecords = new ArrayList<>();
    public static boolean splashFetched, exitFetched, interstitialFetched;
    public static String splashFlag, exitFlag, interstitialFlag;

    public static void setFlag(Context context, String key, String flag) {
        context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE).edit().putString(key, flag).apply();
    }

    public static boolean isEnabled(Context context, String key) {
        return context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE).getString(key, "1").equals("1");
    }

    public static void setSplashFlag(Context context, String flag) {
        setFlag(context, "boolen_name_splash", flag);
    }

    public static void setExitFlag(Context context, String flag) {
        setFlag(context, "boolen_name_exit", flag);
    }

    public static void setInterstitialFlag(Context context, String flag) {
        setFlag(context, "boolen_name_intrestial", flag);
    }

    public static boolean isSplashEnabled(Context context) {
        return isEnabled(context, "boolen_name_splash");
    }

    public static boolean isExitEnabled(Context context) {
        return isEnabled(context, "boolen_name_exit");
    }

    public static boolean isInterstitialEnabled(Context context) {
        return isEnabled(context, "boolen_name_intrestial");
    }

    // Ads can show only while the network is up.
    public static boolean canShowAds(Activity activity) {
        return AppConstant.isNetworkAvailable(activity);
    }
}
