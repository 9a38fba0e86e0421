/*
 * Runs the start screen and the screens it leads to under Robolectric, with an AdServer serving
 * the sample ad data and AdConfig.apiUrl pointed at it. AdConfig's lists and fetched flags are
 * static, so they are cleared before and after each test. Tests that need promoted apps call
 * appStart, which builds a new Global.adSource and waits for its sync; the others start from
 * cleared lists. Screens are built from explicit Intents. Assertions read the next started
 * activity and the click reports the server recorded to check where each tap goes.
 */
package com.torrivio.romanticcouple.photo.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.photo.main.ui.fragment.FrameFragment;
import app.promo.library.util.AdConfig;
import app.resources.ViewIds;
import com.google.android.gms.ads.AdView;
import com.ralnovo.applibrery.Activity.AdSource;
import com.torrivio.romanticcouple.photo.editor.Common.Global;
import com.torrivio.romanticcouple.photo.editor.View.AutoScrollViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AdServer;

// The start screen, its buttons, the exit dialog and the house ad, against the ad server stand-in; the screens open
// through their Intents.
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records the clicks reported to it in server.clicks, which click(n) reads; a new one is
     * created for each test.
     */
    AdServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared before the server starts, so setup reads nothing left over from another test.
        freshAdState();
        server = new AdServer(new File("stubs/servers/data/ads"));
        AdConfig.apiUrl = server.url;
    }

    @After
    public void tearDown() {
        server.stop();
        freshAdState();
    }

    // the ad library's static state as a new process has it
    static void freshAdState() {
        // Sets the fetched flags back to false and empties all six lists; without this, await
        // conditions such as interstitialFetched would pass at once.
        AdConfig.splashFetched = AdConfig.exitFetched = AdConfig.interstitialFetched = false;
        for (List<?> list : List.of(AdConfig.splashRecords, AdConfig.exitRecords, AdConfig.interstitialRecords,
                AdConfig.splashAds, AdConfig.exitAds, AdConfig.interstitialAds))
            list.clear();
    }

    // What Global.onCreate does at an app start: a fresh AdSource reads the stored lists and syncs with the server.
    void appStart() {
        freshAdState();
        // Replaces Global.adSource, the instance the screens read, then waits until the
        // interstitial fetch has completed.
        Global.adSource = new AdSource(app);
        await(() -> AdConfig.interstitialFetched);
    }

    /**
     * Idles the main looper before each check and sleeps 20 ms between rounds. An interrupt is
     * rethrown unchecked so callers need no throws clause, and 10 seconds without the condition
     * fails with "timed out".
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        for (shadowOf(Looper.getMainLooper()).idle(); !done.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * setup runs create, start and resume in one call.
     */
    static <T extends android.app.Activity> T open(Class<T> screen) {
        return opened(Robolectric.buildActivity(screen, intent(screen)).setup().get());
    }

    // the screen as shown, without the permission requests it started
    static <T extends android.app.Activity> T opened(T activity) {
        // The idle runs posted work first; the clearing then drops what the screen started on its
        // own, so next() returns only what the test's clicks start.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    static File saveImage(String name) throws Exception {
        // My_Creation_Activity lists this folder; the one 4×4 JPEG written here is the single item
        // screensOpenThroughTheirIntents expects.
        File folder = new File(Environment.getExternalStorageDirectory(), "Romantic Couple Photo Editor");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static String next(android.app.Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Explicit Intents name a screen class; store and web Intents have no component, so their
        // data URI is returned instead.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    // the n-th click the ad server recorded
    Map<String, String> click(int n) {
        // Polls because the report can reach the server after the tap returns; it waits for
        // exactly n, so n counts every click made so far in the test.
        await(() -> server.clicks.size() == n);
        return server.clicks.get(n - 1);
    }

    @Test
    public void screensOpenThroughTheirIntents() throws Exception {
        // Each screen must open from a plain Intent; SAVE_Share_Activity also needs the
        // imageSaveLocation extra, which it keeps as given.
        open(START_Activity.class);
        FRAME_Activity frames = open(FRAME_Activity.class);
        assertTrue(frames.tabAdapter.getItem(0) instanceof FrameFragment);
        assertEquals("Portrait", ((TextView) frames.tablayout_frame.getTabAt(0).getCustomView().findViewById(R.id.text1)).getText());
        File saved = saveImage("IMG_1.jpg");
        SAVE_Share_Activity save = Robolectric.buildActivity(SAVE_Share_Activity.class,
                intent(SAVE_Share_Activity.class).putExtra("imageSaveLocation", saved.getPath())).setup().get();
        assertEquals(saved.getPath(), save.imageSaveLocation);
        // One item: the JPEG saved above.
        assertEquals(1, open(My_Creation_Activity.class).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void startShowsStoredPromotedAppsAndATapReportsAndOpensTheStore() {
        appStart();
        START_Activity start = open(START_Activity.class);
        // appStart loaded three promoted apps, so the pages, dots and grid rows all number three.
        assertEquals(3, start.viewPagerPromotion.getAdapter().getCount());
        assertEquals(3, start.tabImagesIndicator.getTabCount());
        assertEquals(View.VISIBLE, start.tabImagesIndicator.getVisibility());
        assertEquals(View.VISIBLE, start.txtOtherApps.getVisibility());
        assertEquals(3, start.recyclerPromotionApps.getAdapter().getItemCount());
        assertTrue(((android.view.ViewGroup) start.findViewById(R.id.lay_adsview)).getChildAt(0) instanceof AdView);
        assertTrue(List.of(shadowOf(start).getLastRequestedPermission().requestedPermissions).contains(android.Manifest.permission.CAMERA));

        RecyclerView grid = start.recyclerPromotionApps;
        assertEquals("Heart Photo Frames", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_app_name)).getText());
        // Tapping grid row 1 opens that app's store page and reports a click with adID 12 and
        // screen splash; pager page 0 reports adID 11.
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.heartframes", next(start));
        assertEquals(Map.of("appID", app.getPackageName(), "adID", "12", "screen", "splash"), click(1));
        start.viewPagerPromotion.getChildAt(0).findViewById(R.id.imageView).performClick();
        assertEquals("market://details?id=com.example.lovecollage", next(start));
        assertEquals(Map.of("appID", app.getPackageName(), "adID", "11", "screen", "splash"), click(2));

        // the pager turns while the screen is up and stops when it is destroyed
        ActivityController<START_Activity> shown = Robolectric.buildActivity(START_Activity.class, intent(START_Activity.class)).setup();
        AutoScrollViewPager pager = shown.get().viewPagerPromotion;
        assertTrue(pager.handler.hasCallbacks(pager.scrollTask));
        shown.pause().stop().destroy();
        assertFalse(pager.handler.hasCallbacks(pager.scrollTask));
    }

    @Test
    public void withoutStoredAppsThePagerHasNoDots() {
        // No appStart here, so the cleared lists leave the pager empty and its dots and label
        // hidden.
        START_Activity start = open(START_Activity.class);
        assertEquals(0, start.viewPagerPromotion.getAdapter().getCount());
        assertEquals(View.GONE, start.tabImagesIndicator.getVisibility());
        assertEquals(View.GONE, start.txtOtherApps.getVisibility());
    }

    @Test
    public void buttonsReachTheirTargets() {
        START_Activity start = open(START_Activity.class);
        // Each button starts one target: start opens FRAME_Activity, gallery opens
        // My_Creation_Activity, rate opens this package's store page, and more opens the
        // developer's store page.
        start.findViewById(R.id.linear_start).performClick();
        assertEquals(FRAME_Activity.class.getName(), next(start));
        start.findViewById(R.id.linear_gallery).performClick();
        assertEquals(My_Creation_Activity.class.getName(), next(start));
        start.findViewById(R.id.linear_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next(start));
        start.findViewById(R.id.linear_more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Torrivio", next(start));
    }

    @Test
    public void storePagesFallBackToTheWebPageWithoutAStoreApp() throws Exception {
        appStart();
        // Registers a browser that handles https VIEW Intents, and checkActivities(true) makes
        // startActivity throw when nothing resolves an Intent. With no store app the market Intent
        // fails, and the screens fall back to the https page for the same id.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        START_Activity start = open(START_Activity.class);
        start.findViewById(R.id.linear_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next(start));
        start.recyclerPromotionApps.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.lovecollage", next(start));
        // SAVE_Share_Activity's rate button follows the same fallback.
        SAVE_Share_Activity save = Robolectric.buildActivity(SAVE_Share_Activity.class,
                intent(SAVE_Share_Activity.class).putExtra("imageSaveLocation", saveImage("IMG_2.jpg").getPath())).setup().get();
        save.btn_rate.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), next(save));
    }

    @Test
    public void backShowsTheExitDialog() {
        appStart();
        START_Activity start = open(START_Activity.class);
        // With the exit list loaded by appStart, back shows the exit dialog instead of finishing.
        start.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Romantic Couple Photo Editor", ((TextView) exit.findViewById(ViewIds.tv_appName)).getText().toString());
        RecyclerView apps = exit.findViewById(ViewIds.more_app_recycler);
        // Idles so the dialog's list adapter is filled before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, apps.getAdapter().getItemCount());
        exit.findViewById(ViewIds.btn_rate_us).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next(start));

        // Takes the expected values from the loaded moreApps entry at index 2, so the check
        // follows the server data rather than a fixed id.
        String tapped = Global.adSource.moreApps.get(2).packageName, id = Global.adSource.moreApps.get(2).id;
        apps.getChildAt(2).performClick();
        assertEquals("market://details?id=" + tapped, next(start));
        assertEquals(Map.of("appID", app.getPackageName(), "adID", id, "screen", "exit"), click(1));
        exit.findViewById(ViewIds.btn_close).performClick();
        assertTrue(start.isFinishing());
        assertFalse(exit.isShowing());
    }

    @Test
    public void backBeforeTheExitListIsLoadedEndsTheApp() {
        START_Activity start = open(START_Activity.class);
        // Clearing exitLoaded makes back skip the dialog and finish at once; getLatestDialog is
        // null because this test showed no dialog.
        Global.adSource.exitLoaded = false;
        start.onBackPressed();
        assertTrue(start.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startGoesThroughTheHouseAd() {
        // Two starts: the first stores the lists the server returns and the second begins from
        // those stored lists, so an interstitial is ready when start is tapped.
        appStart();
        appStart();
        START_Activity start = open(START_Activity.class);
        start.findViewById(R.id.linear_start).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the ad dialog is up, no screen has started yet.
        assertNull(shadowOf(start).getNextStartedActivity());
        ad.findViewById(ViewIds.img_install_now).performClick();
        String store = next(start);
        Map<String, String> click = click(1);
        assertEquals("interstitial", click.get("screen"));
        // Either of two interstitials may be shown, so the expected store page is chosen from the
        // adID the server recorded: 11 maps to one app, any other id to the other.
        assertEquals(click.get("adID").equals("11") ? "market://details?id=com.example.lovecollage"
                : "market://details?id=com.example.couplestickers", store);
        // Closing the ad continues to FRAME_Activity, the target the tap was headed for.
        ad.findViewById(ViewIds.img_close).performClick();
        assertEquals(FRAME_Activity.class.getName(), next(start));
        assertFalse(ad.isShowing());
    }

    @Test
    public void straightOnWhenTheServerFlagForbidsIt_andFinishModeClosesTheScreen() {
        appStart();
        appStart();
        // interstitials are stored, but the server's flag now says no
        app.getSharedPreferences("My_Preference", 0).edit().putString("boolen_name_intrestial", "0").commit();
        START_Activity start = open(START_Activity.class);
        start.findViewById(R.id.linear_start).performClick();
        assertEquals(FRAME_Activity.class.getName(), next(start));
        assertFalse(start.isFinishing());

        FRAME_Activity frames = open(FRAME_Activity.class);
        // Back on the frames screen starts START_Activity and finishes itself.
        frames.onBackPressed();
        assertEquals(START_Activity.class.getName(), next(frames));
        assertTrue(frames.isFinishing());
    }
}
