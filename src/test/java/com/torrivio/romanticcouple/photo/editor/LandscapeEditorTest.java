/*
 * Robolectric test with native graphics that opens the landscape editor on a solid-colour bitmap
 * and checks pixels after each edit: overlays with blend types, filters, brightness and contrast
 * sliders, stickers, text and saving. The editor reads its picture and orientation from static
 * AppConstant fields, so open sets them, together with Thumbnails_Adapters.selectedPosition,
 * before building the activity. Stickers are seeded straight into the Image_STICKER table, one
 * with a stored copy and one that must be fetched from a FramesServer, which the editing test
 * stops in a finally block. Small helpers tap list items, drive sliders, send touches, find the
 * colour wheel and idle the main looper.
 */
package com.torrivio.romanticcouple.photo.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.model.AppConstant;
import app.editor.model.FrameDatabase;
import app.photo.editor.core.main.common.sticker.StickerView;
import com.flask.colorpicker.ColorPickerView;
import com.torrivio.romanticcouple.photo.editor.Adapters_All.Thumbnails_Adapters;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FramesServer;

// The landscape editor on a composed landscape picture, driven as a user goes.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandscapeEditorTest {
    /**
     * The test application, used to build intents, read string resources and open FrameDatabase.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * A colour that is neither black, white nor grey, so every filter, blend and slider moves its
     * channels visibly: (200, 60, 40).
     */
    static final int RED = Color.rgb(200, 60, 40);

    Landscape_Image_Edit_Activity open() {
        // 450 by 300 gives the 3:2 landscape shape whose scale the later height and overlay checks
        // depend on.
        AppConstant.originalImage = Bitmap.createBitmap(450, 300, Bitmap.Config.ARGB_8888);
        AppConstant.originalImage.eraseColor(RED);
        AppConstant.orientation = context.getString(R.string.landscape);
        // selectedPosition is static, so it is reset before each open and no earlier selection
        // leaks into the filter list.
        Thumbnails_Adapters.selectedPosition = -1;
        Landscape_Image_Edit_Activity a = Robolectric.buildActivity(Landscape_Image_Edit_Activity.class,
                new Intent(context, Landscape_Image_Edit_Activity.class)).setup().get();
        // Idles once after setup so work the activity posts while starting has run before the test
        // looks at it.
        idle();
        return a;
    }

    @Test
    public void opensThroughItsIntentOnTheComposedPicture() {
        Landscape_Image_Edit_Activity a = open();
        // assertSame checks that the very bitmap placed in AppConstant is shown, with no copy in
        // between.
        assertSame(AppConstant.originalImage, ((BitmapDrawable) a.main_image.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, a.relative_overlay_container.getVisibility());
    }

    @Test
    public void editsAndSavesThePicture() throws Exception {
        // Serves the local frames folder, so the kiss sticker's URL can be fetched while the test
        // runs.
        FramesServer server = new FramesServer(new File("stubs/servers/data/frames"));
        byte[] ring = Files.readAllBytes(new File("stubs/servers/data/frames/sticker/ring.png").toPath());
        byte[] kiss = Files.readAllBytes(new File("stubs/servers/data/frames/sticker/kiss.png").toPath());
        try {
            addSticker(server.url + "sticker/heart.png", AppConstant.bitmapToString(decode(ring))); // its stored copy: the ring
            addSticker(server.url + "sticker/kiss.png", "");
            Landscape_Image_Edit_Activity a = open();

            // overlay with a blend type: screen lightens, multiply darkens; it is scaled by width / 300 (1.5 here)
            tap(a.recyler_overlay_type, 1, R.id.txt_type);
            // Item 5 is the overlay applied under the blend type just chosen; it is tapped again
            // after each blend change so both results can be compared.
            tap(a.recyler_overlay, 5, R.id.img_thumb);
            int screen = shown(a).getPixel(10, 10);
            tap(a.recyler_overlay_type, 2, R.id.txt_type);
            tap(a.recyler_overlay, 5, R.id.img_thumb);
            int multiply = shown(a).getPixel(10, 10);
            // Checks a point at x 80 as well, so the overlay is known to reach beyond the corner
            // sampled above.
            assertNotEquals(RED, shown(a).getPixel(80, 10));
            // Screen lifts red above RED's 200 and multiply pulls it below; green also ends higher
            // under screen than under multiply.
            assertTrue(Color.red(screen) > 200 && Color.red(multiply) < 200 && Color.green(screen) > Color.green(multiply));
            for (int i = 1; i <= 2; i++) // each blend type is named for the mode it applies
                assertEquals(i == 1 ? "Screen" : "Multiply", ((TextView) a.recyler_overlay_type.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_type)).getText().toString());
            a.onBackPressed(); // closes the overlay panel, stays
            assertEquals(View.GONE, a.relative_overlay_container.getVisibility());
            assertFalse(a.isFinishing());

            // filters: one thumbnail of the picture per filter; "Mono" turns the picture grey
            a.btn_filter.performClick();
            idle();
            assertEquals(View.VISIBLE, a.relative_filter_container.getVisibility());
            Thumbnails_Adapters filters = (Thumbnails_Adapters) a.recyler_filter.getAdapter();
            // Eight thumbnails, one per filter; item 0 shows the picture unchanged, so its pixel
            // is still RED.
            assertEquals(8, filters.getItemCount());
            assertEquals(RED, filters.items.get(0).image.getPixel(5, 5));
            tap(a.recyler_filter, 3, R.id.img_thumb);
            // Grey 100 is the mean of RED's channels: (200 + 60 + 40) / 3 = 100.
            assertEquals(Color.rgb(100, 100, 100), shown(a).getPixel(5, 5));
            // 640 * 300 / 450 = 192000 / 450, which integer division makes 426.
            assertEquals(640 * 300 / 450, shown(a).getHeight()); // 640 wide, in the picture's shape
            assertEquals(View.VISIBLE, Landscape_Image_Edit_Activity.editFilterLayout.getVisibility());

            // sliders: brightness +50, then contrast x2; the brightness is kept when the contrast is let go
            slide(a, a.seekbar_brightness, 150);
            // Progress 150 adds 50 to each channel: (200, 60, 40) becomes (250, 110, 90).
            assertEquals(Color.rgb(250, 110, 90), a.workingBitmap.getPixel(5, 5));
            slide(a, a.seekbar_contrast, 10);
            // Contrast x2 about 128: 2 * (250 - 128) + 128 = 372, clamped to 255; 2 * (110 - 128)
            // + 128 = 92; 2 * (90 - 128) + 128 = 52.
            assertEquals(Color.rgb(255, 92, 52), a.workingBitmap.getPixel(5, 5));
            assertEquals(Color.rgb(255, 92, 52), shown(a).getPixel(5, 5));
            // moving a slider again previews on the unadjusted picture: it shows what letting go keeps
            a.seekbar_brightness.setProgress(160);
            // Sampled while the slider is moved but not yet let go.
            int preview = shown(a).getPixel(5, 5);
            a.onStopTrackingTouch(a.seekbar_brightness);
            assertEquals(a.workingBitmap.getPixel(5, 5), preview);
            // Returns brightness to 150, so the picture is (255, 92, 52) again, which the saved
            // JPEG is later checked against; at 160 it would be (255, 112, 72).
            slide(a, a.seekbar_brightness, 150);

            // stickers: the stored copy, then the one loaded from its URL
            a.btn_sticker.performClick();
            // Idles so the sticker list is filled before item 0 is tapped.
            idle();
            tap(a.recyler_sticker, 0, R.id.l1);
            a.btn_sticker.performClick();
            idle();
            a.recyler_sticker.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.l1).performClick();
            // The one child is the ring sticker placed from its stored copy; the kiss sticker only
            // appears once its download ends.
            assertEquals(1, a.stickerLayout.getChildCount()); // the click only starts the download
            PortraitEditorTest.await(() -> a.stickerLayout.getChildCount() == 2);
            // The first sticker's URL names a heart, but its bitmap equals the stored ring, so the
            // stored copy was used and the URL was not fetched.
            assertTrue(((StickerView) a.stickerLayout.getChildAt(0)).bitmap.sameAs(decode(ring)));
            assertTrue(((StickerView) a.stickerLayout.getChildAt(1)).bitmap.sameAs(decode(kiss)));

            // text: empty refused; font and colour chosen; Done places it as a sticker, which its corner deletes
            a.btn_text.performClick();
            Dialog textDialog = ShadowDialog.getLatestDialog();
            textDialog.findViewById(R.id.btn_ok).performClick();
            // Pressing OK with no text only shows a toast and leaves the dialog open.
            assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
            ((EditText) textDialog.findViewById(R.id.editText)).setText("Love");
            textDialog.findViewById(R.id.btn_ok).performClick();
            idle();
            assertFalse(textDialog.isShowing());
            assertEquals("Love", a.Text_txt.getText().toString());
            tap(a.recycler_font_list, 1, R.id.relative_back);
            // Tapping font item 1 stores index 1 in the static AppConstant.selectedFont.
            assertEquals(1, AppConstant.selectedFont);
            assertNotNull(a.Text_txt.getTypeface());
            a.img_select_color.performClick();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            idle();
            // The colour wheel is not reachable by id, so it is found by walking the dialog's view
            // tree.
            ColorPickerView wheel = find(picker.getWindow().getDecorView());
            // A touch released at the wheel's right edge, half way down, is the choice the test
            // expects to give pure red.
            touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(Color.RED, a.Text_txt.getCurrentTextColor());
            a.textView_done.performClick();
            idle();
            assertEquals(3, a.stickerLayout.getChildCount());
            StickerView text = (StickerView) a.stickerLayout.getChildAt(2);
            // The text is drawn into a bitmap as wide as the text frame layout.
            assertEquals(a.Text_frame_layout.getWidth(), text.bitmap.getWidth());
            float[] corners = text.corners();
            // corners holds x and y pairs, so indices 0 and 1 are the first corner, the one whose
            // touch deletes the text sticker.
            touch(text, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
            assertEquals(2, a.stickerLayout.getChildCount());

            // Save: a JPEG of the picture in the app's folder, then Save & share showing it
            a.btn_save.performClick();
            // Idles so the saving has finished and the next activity has been started before the
            // checks.
            idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(SAVE_Share_Activity.class.getName(), next.getComponent().getClassName());
            File saved = new File(next.getStringExtra("imageSaveLocation"));
            // The JPEG is written to a folder named after the app.
            assertEquals(context.getString(R.string.app_name), saved.getParentFile().getName());
            byte[] jpeg = Files.readAllBytes(saved.toPath());
            // 0xFF 0xD8 is the JPEG start-of-image marker.
            assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
            int pixel = decode(jpeg).getPixel(3, 3);
            // JPEG is lossy, so the pixel only has to lie within 24 of (255, 92, 52) summed over
            // the three channels.
            assertTrue(Math.abs(Color.red(pixel) - 255) + Math.abs(Color.green(pixel) - 92) + Math.abs(Color.blue(pixel) - 52) < 24);

            // Back: an open panel first, then to the face slots
            a.btn_sticker.performClick();
            a.onBackPressed();
            assertEquals(View.GONE, a.recyler_sticker.getVisibility());
            // With a panel open, Back starts no activity.
            assertNull(shadowOf(a).getNextStartedActivity());
            a.onBackPressed();
            assertEquals(Select_Face_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * Inserts a sticker row directly; a non-empty copy is the stored bitmap string and sets I_FLAG
     * to "1", an empty copy sets "0".
     */
    void addSticker(String url, String copy) {
        ContentValues values = new ContentValues();
        values.put("I_URL", url);
        values.put("I_IMAGE", copy);
        values.put("I_FLAG", copy.isEmpty() ? "0" : "1");
        new FrameDatabase(context).getWritableDatabase().insert("Image_STICKER", null, values);
    }

    /**
     * Decodes PNG or JPEG bytes into a Bitmap for pixel and sameAs checks.
     */
    static Bitmap decode(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The bitmap the editor currently shows in main_image.
     */
    static Bitmap shown(Landscape_Image_Edit_Activity a) {
        return ((BitmapDrawable) a.main_image.getDrawable()).getBitmap();
    }

    /**
     * Calls the listener in the order a real drag would: start, change, stop, since the editor
     * applies the adjustment when the slider is let go.
     */
    static void slide(Landscape_Image_Edit_Activity a, android.widget.SeekBar bar, int progress) {
        a.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        a.onStopTrackingTouch(bar);
    }

    /**
     * Scrolls first so the item's view holder exists, idles so layout runs, then clicks the child
     * view with the given id and idles again for posted work.
     */
    static void tap(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, and meta state is 0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView)
            return (ColorPickerView) view;
        // Depth-first search; the loop runs only when the view is a ViewGroup, so a leaf that is
        // not a wheel yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    static void idle() {
        // Runs every task due on the main looper, including clicks and results posted by the
        // editor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
