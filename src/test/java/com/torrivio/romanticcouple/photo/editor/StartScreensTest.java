package com.torrivio.romanticcouple.photo.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.photo.main.ui.fragment.FrameFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    static File saveImage(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Romantic Couple Photo Editor");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void screensOpenThroughTheirIntents() throws Exception {
        assertNotNull(Robolectric.buildActivity(START_Activity.class, intent(START_Activity.class)).setup().get());
        FRAME_Activity frames = Robolectric.buildActivity(FRAME_Activity.class, intent(FRAME_Activity.class)).setup().get();
        assertTrue(frames.tabAdapter.getItem(0) instanceof FrameFragment);
        assertEquals("Portrait", ((android.widget.TextView) frames.tablayout_frame.getTabAt(0).getCustomView().findViewById(R.id.text1)).getText());
        File saved = saveImage("IMG_1.jpg");
        SAVE_Share_Activity save = Robolectric.buildActivity(SAVE_Share_Activity.class,
                intent(SAVE_Share_Activity.class).putExtra("imageSaveLocation", saved.getPath())).setup().get();
        assertEquals(saved.getPath(), save.imageSaveLocation);
        My_Creation_Activity creations = Robolectric.buildActivity(My_Creation_Activity.class, intent(My_Creation_Activity.class)).setup().get();
        assertEquals(1, creations.recyclerView.getAdapter().getItemCount());
    }
}
