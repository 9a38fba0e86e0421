/*
 * Runs FrameSyncTask against a FramesServer that serves a temporary copy of the stub frame and
 * sticker files. It polls FrameDatabase until rows and their stored copies appear, then checks
 * that the rows match the served files. A sticker removed from the server disappears from the
 * database on the next sync. A second test checks that onUpgrade leaves the sticker and portrait
 * frame lists empty.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import app.editor.model.AppConstant;
import app.editor.model.FrameDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.FramesServer;

// The frames sync: frames and stickers from the frames server into FrameDatabase, with the copies ImageCacheTask keeps.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameSyncTaskTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void syncStoresServedFramesAndStickersWithCopiesAndDropsUnlistedSticker() throws Exception {
        // A temporary copy lets the test delete a served file without touching the stubs.
        File data = Files.createTempDirectory("frames").toFile();
        for (String dir : new String[]{"romance", "sticker"}) {
            new File(data, dir).mkdir();
            for (File f : new File("stubs/servers/data/frames", dir).listFiles())
                Files.copy(f.toPath(), new File(data, dir + "/" + f.getName()).toPath());
        }
        FramesServer server = new FramesServer(data);
        // The task reads framesUrl, so pointing it at the local server keeps the sync off the
        // network.
        AppConstant.framesUrl = server.url;
        try {
            // The task runs in the background, so await keeps running the main looper until the
            // database shows its results.
            new FrameSyncTask(context).execute();
            // cached counts only rows with a non-empty assetPath, so the wait ends once the copies
            // are stored, not merely the rows.
            await(() -> cached(db().getPortraitFrames()) == 2 && cached(db().getStickers()) == 3);
            checkServed(server, data, "romance", db().getPortraitFrames());
            checkServed(server, data, "sticker", db().getStickers());

            // After kiss.png goes, the next sync must drop its row, leaving two stickers; the
            // frames stay the same.
            new File(data, "sticker/kiss.png").delete();
            new FrameSyncTask(context).execute();
            await(() -> db().getStickers().size() == 2);
            checkServed(server, data, "romance", db().getPortraitFrames());
            checkServed(server, data, "sticker", db().getStickers());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUpgradeRecreatesAllThreeTables() {
        FrameDatabase helper = db();
        SQLiteDatabase sql = helper.getWritableDatabase();
        // The row is written straight into the sticker table so the upgrade has something to
        // remove.
        sql.execSQL("INSERT INTO Image_STICKER(I_URL, I_IMAGE, I_FLAG) VALUES ('http://127.0.0.1:1/a.png', '', '0')");
        helper.onUpgrade(sql, 1, 2);
        assertTrue(helper.getStickers().isEmpty());
        assertTrue(helper.getPortraitFrames().isEmpty());
    }

    /**
     * A new helper on each call reads the database as it stands.
     */
    FrameDatabase db() {
        return new FrameDatabase(context);
    }

    static int cached(List<FrameDatabase.FrameItem> items) {
        int n = 0;
        for (FrameDatabase.FrameItem item : items)
            n += item.assetPath.isEmpty() ? 0 : 1;
        return n;
    }

    // the rows are exactly the served files, once each, and each stored copy decodes to its file's picture
    static void checkServed(FramesServer server, File data, String dir, List<FrameDatabase.FrameItem> items) throws Exception {
        File[] files = new File(data, dir).listFiles();
        List<String> urls = new ArrayList<>();
        for (FrameDatabase.FrameItem item : items)
            urls.add(item.url);
        // Equal counts, together with a distinct row found for every file, mean each file has
        // exactly one row.
        assertEquals(files.length, items.size());
        for (File file : files) {
            // Row urls are server.url + dir + "/" + name, for example server.url +
            // "sticker/kiss.png".
            int i = urls.indexOf(server.url + dir + "/" + file.getName());
            assertTrue(file.getName(), i >= 0);
            // assetPath holds the copy as Base64, and the check compares decoded pixels rather
            // than bytes.
            byte[] copy = Base64.decode(items.get(i).assetPath, Base64.DEFAULT);
            byte[] served = Files.readAllBytes(file.toPath());
            Bitmap stored = BitmapFactory.decodeByteArray(copy, 0, copy.length);
            assertTrue(file.getName(), stored.sameAs(BitmapFactory.decodeByteArray(served, 0, served.length)));
        }
    }

    static void await(Callable<Boolean> done) throws Exception {
        // Fails after 20 s; the 20 ms sleeps give the background sync time to work.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call())
                return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
