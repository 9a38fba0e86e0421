/*
 * Drives Portrait_Image_Edit_Activity under Robolectric with native graphics. Each test starts
 * from a 300×400 solid RED bitmap placed in AppConstant.originalImage before the activity is
 * built. Helpers do the plumbing: open builds and idles the screen, item scrolls a list so a row
 * is bound, await polls loads that finish later, slide replays a SeekBar drag through the
 * activity's listener, and assertColour compares pixels channel by channel. The long test runs its
 * edits in order on one activity, so each step sees the picture the earlier steps left: filters,
 * sliders, an overlay, stickers, text, then Save.
 */
package com.torrivio.romanticcouple.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.model.AppConstant;
import app.editor.model.FrameDatabase;
import app.photo.editor.core.main.common.sticker.StickerView;
import com.flask.colorpicker.ColorPickerView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FramesServer;

// The portrait editor, driven as a user goes, on a composed picture in AppConstant.originalImage.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitEditorTest {
    /**
     * Solid fill of the source picture; its channels (200, 60, 60) are the inputs behind every
     * expected colour worked out below.
     */
    static final int RED = Color.rgb(200, 60, 60);
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the static picture and orientation first, because the activity reads them while it is
     * set up; the final idle runs what it posted to the main looper, so the first assertions see a
     * drawn screen.
     */
    Portrait_Image_Edit_Activity open() {
        AppConstant.originalImage = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        AppConstant.originalImage.eraseColor(RED);
        AppConstant.orientation = context.getString(R.string.portrait);
        Portrait_Image_Edit_Activity a = Robolectric.buildActivity(Portrait_Image_Edit_Activity.class,
                new Intent(context, Portrait_Image_Edit_Activity.class)).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes the view holds a BitmapDrawable and returns that bitmap itself, so a test can check
     * identity or read pixels.
     */
    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a position that has
     * not been laid out; the idle lets the RecyclerView bind it.
     */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Polls every 20 ms and idles the main looper each round so posted results land; it fails once
     * 10 seconds pass without the condition holding.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            idle();
        }
    }

    /**
     * Checks blue, green and red (shifts 0, 8, 16), each within the tolerance, and ignores alpha;
     * the failure message is the actual colour in hex. Example: expected 0x666666 and actual
     * 0x676565 pass at tolerance 1.
     */
    static void assertColour(int expected, int actual, int tolerance) {
        for (int shift = 0; shift < 24; shift += 8)
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 255) - (actual >> shift & 255)) <= tolerance);
    }

    /**
     * Builds a single-pointer event at (x, y) in the view's own coordinates, with zero times and
     * no meta state, and dispatches it as a real touch would.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Searches the view tree depth-first: returns the view itself if it matches, otherwise the
     * first match among its children in order, or null when there is none.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Calls the activity's listener around setProgress, as a drag would; the stop call is where
     * the adjustment is kept, so a bare setProgress only previews.
     */
    void slide(Portrait_Image_Edit_Activity a, SeekBar bar, int progress) {
        a.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        a.onStopTrackingTouch(bar);
    }

    @Test
    public void opensThroughItsIntentShowingTheComposedPicture() {
        Portrait_Image_Edit_Activity a = open();
        assertSame(AppConstant.originalImage, shown(a.main_image));
        assertEquals(20, a.recyler_overlay.getAdapter().getItemCount());
        assertEquals(6, a.recyler_overlay_type.getAdapter().getItemCount());
    }

    @Test
    public void filtersOverlayStickersAndTextThenSaveOpensSaveAndShare() throws Exception {
        // Serves files from the sample data folder; the finally block stops it even when an
        // assertion fails.
        FramesServer server = new FramesServer(new File("stubs/servers/data/frames"));
        Bitmap heart = BitmapFactory.decodeFile("stubs/servers/data/frames/sticker/heart.png");
        FrameDatabase db = new FrameDatabase(context);
        // Two sticker rows. The first carries the heart image encoded in I_IMAGE and a loopback
        // URL on port 1, so it can only appear from the stored copy. The second has an empty
        // I_IMAGE and a URL on the frames server, so it must be downloaded.
        db.getWritableDatabase().execSQL("INSERT INTO Image_STICKER(I_URL, I_IMAGE, I_FLAG) VALUES ('http://127.0.0.1:1/gone.png', ?, '1')",
                new Object[]{AppConstant.bitmapToString(heart)});
        db.getWritableDatabase().execSQL("INSERT INTO Image_STICKER(I_URL, I_IMAGE, I_FLAG) VALUES (?, '', '0')",
                new Object[]{server.url + "sticker/ring.png"});
        Portrait_Image_Edit_Activity a = open();
        try {
            // filters: one thumbnail of the picture per filter; "Mono" greys the picture and opens the sliders
            a.btn_filter.performClick();
            idle();
            assertEquals(View.VISIBLE, a.relative_filter_container.getVisibility());
            assertEquals(8, a.recyler_filter.getAdapter().getItemCount());
            View mono = item(a.recyler_filter, 3).findViewById(R.id.img_thumb);
            // The expected grey 102 is the luma of RED: 0.299×200 + 0.587×60 + 0.114×60 ≈ 101.9,
            // checked with tolerance 1.
            assertColour(Color.rgb(102, 102, 102), shown((ImageView) mono).getPixel(5, 5), 1);
            mono.performClick();
            assertColour(Color.rgb(102, 102, 102), shown(a.main_image).getPixel(5, 5), 1);
            // Integer arithmetic: 640 × 400 / 300 = 853, from 853.3.
            assertEquals(640 * 400 / 300, shown(a.main_image).getHeight()); // 640 wide, in the picture's shape
            assertEquals(View.VISIBLE, Portrait_Image_Edit_Activity.linearEditFilter.getVisibility());
            // brightness +50, contrast 1.5, saturation 0: each let go keeps all three
            slide(a, a.seekbar_brightness, 150);
            slide(a, a.seekbar_contrast, 5);
            // Worked for green: (60 + 50 − 128) × 1.5 + 128 = 101. Red gives (200 + 50 − 128) ×
            // 1.5 + 128 = 311, which clamps to 255.
            assertColour(Color.rgb(255, 101, 101), a.workingBitmap.getPixel(5, 5), 1);
            slide(a, a.seekbar_saturation, 0);
            // Saturation 0 turns (255, 101, 101) into its luma: 0.299×255 + 0.587×101 + 0.114×101
            // ≈ 147.
            assertColour(Color.rgb(147, 147, 147), a.workingBitmap.getPixel(5, 5), 1);
            assertColour(Color.rgb(147, 147, 147), shown(a.main_image).getPixel(5, 5), 1);
            // moving a slider again previews on the unadjusted picture: it shows what letting go keeps
            a.seekbar_brightness.setProgress(160);
            int preview = shown(a.main_image).getPixel(5, 5);
            a.onStopTrackingTouch(a.seekbar_brightness);
            assertEquals(a.workingBitmap.getPixel(5, 5), preview);

            // overlay ol1 in "Multiply": picture times overlay where the overlay lies, scaled by height / 300 (4/3 here)
            a.btn_overlay.performClick();
            // Opening the overlay panel hides the filter panel.
            assertEquals(View.GONE, a.relative_filter_container.getVisibility());
            assertEquals(View.VISIBLE, a.relative_overlay_container.getVisibility());
            // Picks overlay row 5 and blend type row 2; the next assertions tie these to ol1 and
            // MULTIPLY.
            item(a.recyler_overlay, 5).findViewById(R.id.img_thumb).performClick();
            item(a.recyler_overlay_type, 2).findViewById(R.id.txt_type).performClick();
            assertEquals(PorterDuff.Mode.MULTIPLY, Portrait_Image_Edit_Activity.overlayBlendMode);
            // Overlay pixel (60, 60) lands on picture pixel (80, 80) because 60 × 4/3 = 80;
            // Multiply makes each channel RED's channel × the overlay's channel / 255, with
            // tolerance 2 for rounding.
            int o = BitmapFactory.decodeResource(context.getResources(), R.drawable.ol1).getPixel(60, 60);
            assertColour(Color.rgb(200 * Color.red(o) / 255, 60 * Color.green(o) / 255, 60 * Color.blue(o) / 255),
                    shown(a.main_image).getPixel(80, 80), 2);
            // The pixel is exactly RED where the overlay does not reach, not the filtered grey,
            // and the scale is 400 / 300: the overlay works on the original 300×400 picture, not
            // the filtered one.
            assertEquals(RED, shown(a.main_image).getPixel(200, 300));

            // stickers: the stored copy, then one loaded from its URL; a drag moves it, its corner deletes it
            a.btn_sticker.performClick();
            // Two stickers, one for each row inserted above; each thumbnail is awaited because the
            // images load later, the second over HTTP.
            assertEquals(2, a.recyler_sticker.getAdapter().getItemCount());
            for (int i = 0; i < 2; i++) {
                ImageView thumb = item(a.recyler_sticker, i).findViewById(R.id.img_thumb);
                await(() -> thumb.getDrawable() != null);
            }
            // Adds the stored sticker, reopens the list and picks the one that downloads;
            // stickerLayout gains children in pick order, which getChildAt(0) and getChildAt(1)
            // rely on.
            item(a.recyler_sticker, 0).performClick();
            a.btn_sticker.performClick();
            item(a.recyler_sticker, 1).performClick();
            assertEquals(1, a.stickerLayout.getChildCount()); // the click only starts the download
            await(() -> a.stickerLayout.getChildCount() == 2);
            StickerView stored = (StickerView) a.stickerLayout.getChildAt(0), loaded = (StickerView) a.stickerLayout.getChildAt(1);
            assertTrue(stored.bitmap.sameAs(heart));
            assertTrue(loaded.bitmap.sameAs(BitmapFactory.decodeFile("stubs/servers/data/frames/sticker/ring.png")));
            // The sticker's centre is the midpoint of corners (p[0], p[1]) and (p[4], p[5]); a
            // down, move and up there drags it by (30, 20), so the first corner's x moves by
            // exactly 30.
            float[] p = loaded.corners();
            float x = (p[0] + p[4]) / 2, y = (p[1] + p[5]) / 2;
            touch(loaded, MotionEvent.ACTION_DOWN, x, y);
            touch(loaded, MotionEvent.ACTION_MOVE, x + 30, y + 20);
            touch(loaded, MotionEvent.ACTION_UP, x + 30, y + 20);
            assertEquals(p[0] + 30, loaded.corners()[0], 0.01);
            // A down at the moved first corner hits the delete control, removing the downloaded
            // sticker and leaving the stored one.
            touch(loaded, MotionEvent.ACTION_DOWN, p[0] + 30, p[1] + 20);
            assertEquals(1, a.stickerLayout.getChildCount());

            // text: a font and a picked colour, placed as a sticker
            a.btn_text.performClick();
            // The text is typed into the dialog's field before OK; after OK the dialog closes and
            // the text appears in Text_txt for styling.
            a.editText.setText("Love");
            a.textDialog.findViewById(R.id.btn_ok).performClick();
            assertFalse(a.textDialog.isShowing());
            assertEquals("Love", a.Text_txt.getText().toString());
            // Font row 1 sets the static AppConstant.selectedFont to 1 and gives Text_txt a
            // typeface other than the default.
            item(a.recycler_font_list, 1).findViewById(R.id.relative_back).performClick();
            assertEquals(1, AppConstant.selectedFont);
            assertFalse(a.Text_txt.getTypeface().equals(android.graphics.Typeface.DEFAULT));
            a.img_select_color.performClick();
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            idle();
            ColorPickerView wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
            // An ACTION_UP at the wheel's right edge, mid-height, picks the colour there; the test
            // expects pure red once the positive button confirms it.
            touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() - 2, wheel.getHeight() / 2f);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(Color.RED, a.Text_txt.getCurrentTextColor());
            // Done hides the text panel and places the text as a second sticker beside the stored
            // one.
            a.textView_done.performClick();
            assertEquals(View.GONE, a.relative_add_text.getVisibility());
            assertEquals(2, a.stickerLayout.getChildCount());

            // Save: a JPEG of the edited picture in the app's folder, then Save & share with its path
            a.btn_save.performClick();
            idle();
            // Looks for the save in external storage under a folder named after the app; exactly
            // one file means the one save wrote one image.
            File[] saved = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).listFiles();
            assertEquals(1, saved.length);
            assertTrue(saved[0].getName().endsWith(".jpg"));
            Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
            // The JPEG has relative_main's width, so it is taken at the layout's on-screen size
            // rather than the bitmap's.
            assertEquals(a.relative_main.getWidth(), jpeg.getWidth());
            // The bottom-left pixel (5, height − 5) still shows the red picture; tolerance 12
            // absorbs JPEG loss.
            assertColour(RED, jpeg.getPixel(5, jpeg.getHeight() - 5), 12);
            // The next screen receives the saved file's path in the extra imageSaveLocation.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(SAVE_Share_Activity.class.getName(), next.getComponent().getClassName());
            assertEquals(saved[0].getPath(), next.getStringExtra("imageSaveLocation"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void emptyTextIsRefusedAndBackClosesAnOpenPanelBeforeLeaving() {
        Portrait_Image_Edit_Activity a = open();
        // The first back leaves the overlay panel hidden and, as checked below, does not finish
        // the screen.
        a.onBackPressed();
        assertEquals(View.GONE, a.relative_overlay_container.getVisibility());
        a.btn_sticker.performClick();
        a.onBackPressed();
        assertEquals(View.GONE, a.recyler_sticker.getVisibility());
        assertFalse(a.isFinishing());

        a.btn_text.performClick();
        Dialog dialog = a.textDialog;
        // Empty text is rejected at OK, so nothing reaches the text panel.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, a.relative_add_text.getVisibility());
        // With no tool panel open, back starts Select_Face_Activity and finishes, even while the
        // text dialog is still showing.
        a.onBackPressed();
        assertEquals(Select_Face_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
