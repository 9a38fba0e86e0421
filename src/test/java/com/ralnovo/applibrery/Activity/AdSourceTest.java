package com.ralnovo.applibrery.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.promo.library.model.AdData;
import app.promo.library.util.AdConfig;
import com.torrivio.romanticcouple.photo.editor.Common.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AdServer;

// The ad sync that Global starts, and click reports, against the ad server stand-in.
@RunWith(RobolectricTestRunner.class)
public class AdSourceTest {
    AdServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        // The app context that Global holds is used for both AdSource and the preferences.
        context = Global.appContext;
        server = new AdServer(new File("stubs/servers/data/ads"));
        AdConfig.apiUrl = server.url;
        // The first test waits on interstitialFetched, so a true value left from an earlier run
        // would end that wait at once.
        AdConfig.splashFetched = AdConfig.exitFetched = AdConfig.interstitialFetched = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void await(BooleanSupplier done, long millis) throws InterruptedException {
        // Runs the main looper every 20 ms until done is true or time runs out; it does not fail
        // by itself, so the assertions that follow decide.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the ids joined by single spaces, for example "11 12 13".
     */
    static String ids(ArrayList<AdData> apps) {
        StringBuilder text = new StringBuilder();
        for (AdData app : apps)
            text.append(app.id).append(' ');
        return text.toString().trim();
    }

    @Test
    public void syncStoresTheServedListsAndFlagsAndClicksAreRecorded() throws Exception {
        AdSource ads = new AdSource(context);
        await(() -> AdConfig.interstitialFetched, 10000);

        assertEquals("11 12 13", ids(ads.loadSplashApps(context)));
        assertEquals("11 12 14", ids(ads.loadExitApps(context)));
        assertEquals("11 13", ids(ads.loadInterstitialApps(context)));
        AdData app = ads.loadInterstitialApps(context).get(0);
        assertEquals("Love Collage Maker|com.example.lovecollage|https://play.google.com/store/apps/details?id=com.example.lovecollage|"
                        + server.url + "images/lovecollage_icon.png|" + server.url + "images/lovecollage_banner.png|Put your couple photos in heart collages|1",
                String.join("|", app.name, app.packageName, app.link, app.icon, app.banner, app.shortDescription, "" + app.animated));
        // The three keys are the ones AdConfig's flag setters write.
        SharedPreferences prefs = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        for (String key : new String[]{"boolen_name_splash", "boolen_name_exit", "boolen_name_intrestial"})
            assertEquals(key, "1", prefs.getString(key, null));

        // The click goes out as appID, adID and screen, which the server records in clicks.
        ads.reportClick(context.getPackageName(), "12", "exit");
        await(() -> server.clicks.size() == 1, 10000);
        assertEquals(Map.of("appID", context.getPackageName(), "adID", "12", "screen", "exit"), server.clicks.get(0));
    }

    @Test
    public void serverDownStoresNothing() throws Exception {
        // Stopping the server first makes every fetch fail.
        server.stop();
        AdSource ads = new AdSource(context);
        // A condition that is never true just runs the main looper for 1.5 s.
        await(() -> false, 1500);

        assertTrue(ads.loadSplashApps(context).isEmpty() && ads.loadExitApps(context).isEmpty() && ads.loadInterstitialApps(context).isEmpty());
        assertFalse(AdConfig.splashFetched || AdConfig.exitFetched || AdConfig.interstitialFetched);
        // The key is absent, not "0", so isExitEnabled would still return true by its default "1".
        assertFalse(context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE).contains("boolen_name_exit"));
    }
}
