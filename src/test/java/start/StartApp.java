// The command that starts the app, with Robolectric as its host (README: "Start the app"). It starts both server
// stand-ins with the sample data in stubs/servers/data, points the app's two server settings at them, lets the ad
// sync store the promoted apps, launches START_Activity through the manifest (Global as the Application) and saves
// a screenshot of the start screen as target/start-screen.png.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.editor.model.AppConstant;
import app.promo.library.util.AdConfig;

import com.ralnovo.applibrery.Activity.AdSource;
import com.torrivio.romanticcouple.photo.editor.Common.Global;
import com.torrivio.romanticcouple.photo.editor.START_Activity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.AdServer;
import server.FramesServer;

/**
 * NATIVE graphics mode makes draw() produce real pixels for the screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AdServer ads = new AdServer(new File("stubs/servers/data/ads"));
        FramesServer frames = new FramesServer(new File("stubs/servers/data/frames"));
        try {
            AdConfig.apiUrl = ads.url;
            AppConstant.framesUrl = frames.url;
            AdConfig.splashFetched = AdConfig.interstitialFetched = AdConfig.exitFetched = false;
            Global.adSource = new AdSource(RuntimeEnvironment.getApplication());
            // Waits up to 500 × 20 ms = 10 s for the splash list, then goes on without it.
            for (int i = 0; i < 500 && !AdConfig.splashFetched; i++)
                run(20);
            Activity activity = Robolectric.buildActivity(START_Activity.class).setup().get();
            // Another 2 s (100 × 20 ms) for the screen's own loads before the shot.
            for (int i = 0; i < 100; i++)
                run(20);
            View screen = activity.getWindow().getDecorView();
            // The decor view must already be laid out: a zero width or height makes createBitmap
            // throw.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // The target folder must exist, or the stream cannot be opened.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Start screen saved: " + file.getAbsolutePath());
        } finally {
            ads.stop();
            frames.stop();
        }
    }

    static void run(long millis) throws InterruptedException {
        // Idles, then sleeps, so background threads get time to post results for the next idle.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
    }
}
