/*
 * Robolectric tests for the frame picker, the save-and-share screen and the creations list, each
 * driving the real activities and checking what they start, show or store. Setup points
 * AppConstant.framesUrl at a FramesServer over the local frames folder and clears FileProvider's
 * static root cache, and teardown stops that server. Frame sync is observed through the grid's
 * adapter and through FrameDatabase. Shares are checked by reading the shared content URI back
 * against the file on disk. Helpers such as intent, open, opened, await, next and saveImage come
 * statically from StartScreensTest.
 */
package com.torrivio.romanticcouple.photo.editor;

import static com.torrivio.romanticcouple.photo.editor.StartScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.model.AppConstant;
import app.editor.model.FrameDatabase;
import app.editor.photo.main.ui.fragment.FrameFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import server.FramesServer;

// The frames screen (against the frames server stand-in), Save & share and My Creation.
@RunWith(RobolectricTestRunner.class)
public class FramesCreationsTest {
    /**
     * The running test application; its content resolver and package name are used to check shares
     * and the intents the screens start.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both storage permissions, in the order whose grant results the tests pass to
     * onRequestPermissionsResult.
     */
    final String[] storage = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    FramesServer server;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache; each test has its own external storage folder
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // Without clearing the cache, a FileProvider would keep the roots it resolved in an
        // earlier test and point at that test's folder.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = new FramesServer(new File("stubs/servers/data/frames"));
        // framesUrl is static, so each test rewrites it to this test's server before any screen
        // starts a sync.
        AppConstant.framesUrl = server.url;
    }

    @After
    public void tearDown() {
        // Each test gets a fresh server in setUp, so this stops the one it started.
        server.stop();
    }

    /**
     * Opens a new FrameDatabase on each call, so every condition polled through it sees the rows
     * stored so far.
     */
    List<FrameDatabase.FrameItem> frames() {
        return new FrameDatabase(app).getPortraitFrames();
    }

    // the stream a share hands on reads back as the file
    void checkShared(Intent chooser, File file) throws Exception {
        // The share intent is a chooser wrapping the real ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must come from the app's own FileProvider, whose authority is the package name
        // plus ".fileprovider".
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        // Reading through the content resolver proves the URI resolves to the very bytes of the
        // saved file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), app.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void framesScreenListsTheSyncedFramesAndATapOpensSelectFace() {
        ActivityController<FRAME_Activity> screen = Robolectric.buildActivity(FRAME_Activity.class, intent(FRAME_Activity.class)).setup();
        // Setup asks for storage at once with request code 1, the code the later tests answer
        // with.
        assertEquals(1, shadowOf(screen.get()).getLastRequestedPermission().requestCode);
        FRAME_Activity frameScreen = screen.get();
        RecyclerView grid = ((FrameFragment) frameScreen.tabAdapter.getItem(0)).recyclerFrames;
        // Two items in the grid are not enough: the second frame's assetPath must also be filled,
        // which shows its file was stored before it is tapped.
        await(() -> grid.getAdapter().getItemCount() == 2 && !frames().get(1).assetPath.isEmpty());
        opened(frameScreen);
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(frameScreen).getNextStartedActivity();
        assertEquals(Select_Face_Activity.class.getName(), next.getComponent().getClassName());
        // The extra carries the stored frame turned into an asset path by AppConstant.toAssetPath,
        // not the raw database value.
        assertEquals(AppConstant.toAssetPath(frames().get(1).assetPath), next.getStringExtra("imageSaveLocation"));
    }

    @Test
    public void leavingBeforeTheSyncEndsKeepsTheFramesForTheNextVisit() {
        ActivityController<FRAME_Activity> screen = Robolectric.buildActivity(FRAME_Activity.class, intent(FRAME_Activity.class)).setup();
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
        // The activity is destroyed while the download may still be running, so the frames must be
        // stored without it.
        screen.pause().stop().destroy();
        // the frames are stored by ImageCacheTask; once its pool is idle, one more idle runs its onPostExecute
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        // Polls until both frames are stored with an asset path and no thread of AsyncTask's pool
        // is busy.
        await(() -> frames().size() == 2 && !frames().get(1).assetPath.isEmpty() && pool.getActiveCount() == 0);
        await(() -> true);
    }

    @Test
    public void withoutNetworkADialogSaysSoAndTheSyncRunsWhenTheConnectionComes() {
        // The current network is kept so it can be restored later to simulate the connection
        // coming back.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FRAME_Activity frameScreen = open(FRAME_Activity.class);
        // Grant results of 0 are PERMISSION_GRANTED for both permissions, so only the missing
        // network can stop the sync.
        frameScreen.onRequestPermissionsResult(1, storage, new int[]{0, 0});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You need to have Mobile Data or wifi to access this.", shadowOf(dialog).getMessage().toString());
        // An always-true await is used only to let queued work run; afterwards no frame may have
        // been stored.
        await(() -> true);
        assertTrue(frames().isEmpty());

        // Restoring the network is not enough on its own: each registered NetworkCallback gets
        // onAvailable, as the system would send when a connection comes.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks())
            callback.onAvailable(ShadowNetwork.newInstance(1));
        RecyclerView grid = ((FrameFragment) frameScreen.tabAdapter.getItem(0)).recyclerFrames;
        await(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void refusedPermissionOffersTheAppSettings() {
        FRAME_Activity frameScreen = open(FRAME_Activity.class);
        // A result of -1 is PERMISSION_DENIED; refusing just the first of the two permissions is
        // enough to show the dialog.
        frameScreen.onRequestPermissionsResult(1, storage, new int[]{-1, 0});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to enable permissions to use this feature", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the click run before checking the started activity.
        await(() -> true);
        Intent settings = shadowOf(frameScreen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app by a package: URI with the package name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void saveShareShowsTheFileSharesItRatesAndGoesHome() throws Exception {
        // A saved JPEG in the app's folder is needed, since the screen only shows a path passed in
        // the extra.
        File saved = saveImage("IMG_12.jpg");
        SAVE_Share_Activity save = opened(Robolectric.buildActivity(SAVE_Share_Activity.class,
                intent(SAVE_Share_Activity.class).putExtra("imageSaveLocation", saved.getPath())).setup().get());
        await(() -> save.image.getDrawable() != null);
        save.btn_share.performClick();
        checkShared(shadowOf(save).getNextStartedActivity(), saved);
        save.btn_rate.performClick();
        // Rate opens the store's details page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), next(save));
        save.btn_home.performClick();
        Intent home = shadowOf(save).getNextStartedActivity();
        assertEquals(START_Activity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP is tested as a bit, so other flags set on the intent do not matter.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(save.isFinishing());
    }

    // taps a button of the delete dialog (its click is posted)
    static void answer(int button) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The dialog's click is posted, so this idles before the caller checks its effect.
        await(() -> true);
    }

    @Test
    public void myCreationListsShowsSharesAndDeletesAfterYes() throws Exception {
        // With nothing saved yet, the screen shows its empty text instead of the list.
        My_Creation_Activity empty = open(My_Creation_Activity.class);
        assertEquals(View.VISIBLE, empty.noImageText.getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        saveImage("IMG_1.jpg");
        saveImage("IMG_2.jpg");
        // A new activity is opened so that its list is built from the two files saved just before.
        My_Creation_Activity creations = open(My_Creation_Activity.class);
        RecyclerView list = creations.recyclerView;
        List<app.model.UrlItem> items = ((My_Creation_Activity.Creation_Adapter) list.getAdapter()).creations;
        assertEquals(2, items.size());
        // The first item's url is a file path; it is kept to check the share and the delete.
        File first = new File(items.get(0).url);
        list.getChildAt(0).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing() && full.findViewById(R.id.img_full_image) != null);
        // Tapping the full image view closes the dialog again.
        full.findViewById(R.id.relative_select_image).performClick();
        assertFalse(full.isShowing());
        list.getChildAt(0).findViewById(R.id.linear_share).performClick();
        checkShared(shadowOf(creations).getNextStartedActivity(), first);

        list.getChildAt(0).findViewById(R.id.linear_delete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No keeps the file on disk.
        assertTrue(first.exists());
        list.getChildAt(0).findViewById(R.id.linear_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        // The adapter count drops at once after Yes, while the child views only follow after
        // layout, which the next await waits for.
        assertEquals(1, list.getAdapter().getItemCount());
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.linear_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Deleting the last creation brings back the empty state seen at the start.
        assertEquals(View.VISIBLE, creations.noImageText.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
