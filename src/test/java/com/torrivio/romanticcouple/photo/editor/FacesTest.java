/*
 * Drives Select_Face_Activity, FREE_Crop_Activity and ERASE_Activity as real screens under
 * Robolectric. Pictures go between the screens through AppConstant's static bitmaps, and each move
 * is checked through the shadow's next started intent, which is then used to open the following
 * screen. The helpers chain into the full flow: a frame opens Select_Face, pick answers the photo
 * picker and opens free crop, toErase moves to erase, and backToSlots returns the face to its
 * slot. Other tests set AppConstant fields directly and open one screen alone.
 */
package com.torrivio.romanticcouple.photo.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.editor.model.AppConstant;
import app.editor.model.BrushCropView;
import app.editor.model.FrameDatabase;
import app.editor.photo.main.ui.fragment.FrameFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.FramesServer;

// Pick faces into the frame's slots, free crop, erase, compose; driven through the real screens.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacesTest {
    /**
     * Red and blue mark the two halves or the two faces, so pixels can be traced to their source.
     */
    static final int RED = Color.RED, BLUE = Color.BLUE;
    final Context context = RuntimeEnvironment.getApplication();

    // a photo: left half `left`, right half `right`
    static Bitmap photo(int w, int h, int left, int right) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The whole bitmap is first set to the right colour and then the left half is painted, so
        // photo(200, 150, RED, BLUE) is red for x < 100.
        b.eraseColor(right);
        Paint p = new Paint();
        p.setColor(left);
        new Canvas(b).drawRect(0, 0, w / 2f, h, p);
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails after 20 s, unlike AdSourceTest's await, which gives up without failing.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    static void touch(View v, int action, float x, float y) {
        // dispatchTouchEvent goes through the view's normal touch path; these events are not
        // recycled.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The returned intent is used to open the screen it names.
     */
    static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    static Bitmap shown(ImageView v) {
        // Assumes the ImageView holds a BitmapDrawable, which setImageBitmap gives.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Counts matches in columns x0 up to x1 - 1 over every row.
     */
    static int count(Bitmap b, int x0, int x1, int colour) {
        int n = 0;
        for (int x = x0; x < x1; x++)
            for (int y = 0; y < b.getHeight(); y++)
                n += b.getPixel(x, y) == colour ? 1 : 0;
        return n;
    }

    Intent intent(Class<?> screen) {
        return new Intent(context, screen);
    }

    <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup runs create, start and resume; idle then runs the work they posted.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return c;
    }

    ActivityController<Select_Face_Activity> selectFace(Intent intent) throws InterruptedException {
        ActivityController<Select_Face_Activity> c = open(Select_Face_Activity.class, intent);
        // frameBitmap is set only when Glide delivers, so the wait ends when the frame has loaded.
        await(() -> c.get().frameBitmap != null);
        return c;
    }

    Intent frameIntent(Bitmap frame) {
        // The frame goes in as a data URI holding the text from bitmapToString, which Glide loads.
        return intent(Select_Face_Activity.class).putExtra("imageSaveLocation", "data:image/png;base64," + AppConstant.bitmapToString(frame));
    }

    // a tap on the slot asks for a photo; the picker hands it back and free crop opens with it
    FREE_Crop_Activity pick(ActivityController<Select_Face_Activity> sf, View slot, Bitmap photo) {
        slot.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(sf.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());
        // Pausing and stopping stand for the picker covering the screen.
        sf.pause().stop();
        // The generation id gives each photo its own uri, and the shadow content resolver serves
        // the PNG bytes for it.
        Uri uri = Uri.parse("content://media/external/images/media/" + photo.getGenerationId());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // receiveResult calls onActivityResult with the picked uri.
        shadowOf(sf.get()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // PNG keeps every pixel, so the decoded photo equals the original.
        assertTrue(AppConstant.sourceBitmap.sameAs(photo));
        return open(FREE_Crop_Activity.class, next(sf.get(), FREE_Crop_Activity.class)).get();
    }

    ERASE_Activity toErase(FREE_Crop_Activity crop) {
        crop.btn_next.performClick();
        return open(ERASE_Activity.class, next(crop, ERASE_Activity.class)).get();
    }

    // erase's Next hands the face back: free crop closes and the open Select_Face comes to the front
    void backToSlots(ActivityController<Select_Face_Activity> sf, ERASE_Activity erase, FREE_Crop_Activity crop) {
        erase.btn_next.performClick();
        assertTrue(crop.isFinishing());
        // newIntent, restart and resume are what bringing the existing screen to the front does,
        // and onResume then shows the face.
        sf.newIntent(next(erase, Select_Face_Activity.class)).restart().resume();
        idle();
    }

    @Test
    public void screensOpenThroughTheirIntents() throws Exception {
        Bitmap frame = photo(80, 60, Color.GREEN, Color.TRANSPARENT);
        Select_Face_Activity sf = selectFace(frameIntent(frame)).get();
        assertTrue(sf.frameBitmap.sameAs(frame));
        assertSame(sf.frameBitmap, shown(sf.img_frame));
        AppConstant.sourceBitmap = photo(200, 150, RED, BLUE);
        FREE_Crop_Activity crop = open(FREE_Crop_Activity.class, intent(FREE_Crop_Activity.class)).get();
        // The crop view draws the very bitmap the activity holds.
        assertSame(crop.bitmap, crop.cropView.baseBitmap);
        assertEquals(RED, crop.bitmap.getPixel(10, 10));
        AppConstant.croppedBitmap = photo(200, 150, RED, BLUE);
        ERASE_Activity erase = open(ERASE_Activity.class, intent(ERASE_Activity.class)).get();
        assertSame(erase.eraserView, erase.mainLayout.getChildAt(0));
        assertEquals(RED, erase.eraserView.getBitmap().getPixel(10, 10));
    }

    @Test
    public void tappedFrameGetsBothFacesAndNextComposesForTheFramesShape() throws Exception {
        // Here the stub directory is served as it is, since nothing is deleted.
        FramesServer server = new FramesServer(new File("stubs/servers/data/frames"));
        AppConstant.framesUrl = server.url;
        try {
            ActivityController<FRAME_Activity> frames = open(FRAME_Activity.class, intent(FRAME_Activity.class));
            // Waits until both portrait frames have their stored copies.
            await(() -> {
                List<FrameDatabase.FrameItem> stored = new FrameDatabase(context).getPortraitFrames();
                return stored.size() == 2 && !stored.get(0).assetPath.isEmpty() && !stored.get(1).assetPath.isEmpty();
            });
            frames.pause().resume();
            idle();
            FrameFragment tab = (FrameFragment) frames.get().tabAdapter.getItem(0);
            // The order of rows is not fixed, so frame_2's position is looked up.
            int k = tab.frames.get(0).url.endsWith("frame_2.png") ? 0 : 1;
            tab.recyclerFrames.findViewHolderForAdapterPosition(k).itemView.performClick();
            ActivityController<Select_Face_Activity> sf = selectFace(next(frames.get(), Select_Face_Activity.class));
            Bitmap frame = BitmapFactory.decodeFile("stubs/servers/data/frames/romance/frame_2.png");
            assertTrue(sf.get().frameBitmap.sameAs(frame));

            // Side 0 puts a red 120x160 photo in the left slot and side 1 a blue one in the right
            // slot.
            for (int side = 0; side < 2; side++) {
                int colour = side == 0 ? RED : BLUE;
                FREE_Crop_Activity crop = pick(sf, side == 0 ? sf.get().img_left : sf.get().img_right, photo(120, 160, colour, colour));
                backToSlots(sf, toErase(crop), crop);
            }
            assertSame(AppConstant.overlayBitmap, shown(sf.get().img_left));
            assertSame(AppConstant.thumbnailBitmap, shown(sf.get().img_right));

            sf.get().btn_next.performClick();
            // The composed result is 80x60, wider than tall, so the landscape editor opens.
            next(sf.get(), Landscape_Image_Edit_Activity.class);
            assertEquals(context.getString(R.string.landscape), AppConstant.orientation);
            Bitmap composed = AppConstant.originalImage;
            assertEquals(80, composed.getWidth());
            assertEquals(60, composed.getHeight());
            // The frame is drawn last, so each fully opaque frame pixel must come through
            // unchanged.
            for (int x = 0; x < 80; x++)
                for (int y = 0; y < 60; y++)
                    if (Color.alpha(frame.getPixel(x, y)) == 255)
                        assertEquals(frame.getPixel(x, y), composed.getPixel(x, y));
            // Each 120x160 face fits its 40x60 half at 40x53 from y = 3, so colour shows wherever
            // the frame is see-through.
            assertTrue(count(composed, 0, 40, RED) > 100);
            assertTrue(count(composed, 40, 80, BLUE) > 100);
            // Neither face reaches into the other's half.
            assertEquals(0, count(composed, 0, 40, BLUE) + count(composed, 40, 80, RED));
        } finally {
            server.stop();
        }
    }

    @Test
    public void traceRoundTheFaceAndNextHandsOnlyThatAreaToErase() {
        AppConstant.sourceBitmap = photo(200, 150, RED, BLUE);
        FREE_Crop_Activity crop = open(FREE_Crop_Activity.class, intent(FREE_Crop_Activity.class)).get();
        // The trace goes round a rectangle from (20, 20) to (130, 140) in view coordinates and
        // ends near where it began.
        int[][] trace = {{20, 20}, {60, 20}, {100, 20}, {130, 20}, {130, 60}, {130, 100}, {130, 140}, {100, 140}, {60, 140}, {20, 140}, {20, 100}, {20, 60}, {20, 30}};
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 20, 20);
        for (int[] p : trace)
            touch(crop.cropView, MotionEvent.ACTION_MOVE, p[0], p[1]);
        touch(crop.cropView, MotionEvent.ACTION_UP, 20, 21);
        crop.btn_next.performClick();
        next(crop, ERASE_Activity.class);
        Bitmap cut = AppConstant.croppedBitmap;
        // OR-ing in full alpha compares only the colour; the alpha is checked on its own on the
        // next line.
        assertEquals(RED, cut.getPixel(75, 80) | 0xff000000);
        assertTrue(Color.alpha(cut.getPixel(75, 80)) > 240);
        for (int[] p : new int[][]{{250, 30}, {250, 200}, {75, 210}})
            assertEquals(0, Color.alpha(cut.getPixel(p[0], p[1])));
        // The cut is a new bitmap, so the photo held by the crop screen keeps its blue.
        assertEquals(BLUE, crop.bitmap.getPixel(250, 200));

        // an outline left open is closed from its last point back to its first, not through the corner
        crop.btn_reset.performClick();
        idle();
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 150, 150);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 250, 150);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 250, 250);
        touch(crop.cropView, MotionEvent.ACTION_UP, 150, 250);
        crop.btn_next.performClick();
        // The photo is red here, but the point lies outside the closed outline, so the cut is
        // transparent there.
        assertEquals(RED, crop.bitmap.getPixel(75, 100));
        assertEquals(0, Color.alpha(AppConstant.croppedBitmap.getPixel(75, 100)));
    }

    @Test
    public void aPhotoUnderTenPixelsWideIsEnlargedToTheScreenToo() {
        AppConstant.sourceBitmap = photo(8, 6, RED, BLUE);
        // free crop logs each enlarging step: steps that no longer enlarge the photo would go on without end
        PrintStream out = System.out;
        // Lines beginning " mImageWidth " are counted, and the test fails on the thousandth.
        System.setOut(new PrintStream(out) {
            int steps;

            @Override
            public void println(String line) {
                assertTrue("the photo stopped growing", !line.startsWith(" mImageWidth ") || ++steps < 1000);
                super.println(line);
            }
        });
        FREE_Crop_Activity crop;
        try {
            crop = open(FREE_Crop_Activity.class, intent(FREE_Crop_Activity.class)).get();
        } finally {
            // The real System.out comes back even when opening fails.
            System.setOut(out);
        }
        // For example, with a screen width of 320 the photo must end more than 288 wide.
        assertTrue(crop.bitmap.getWidth() > crop.screenWidth * 9 / 10);
    }

    @Test
    public void dragErasesWithTheSeekBarsSizeAndOffsetAndNextHandsTheFaceToItsSlot() throws Exception {
        ActivityController<Select_Face_Activity> sf = selectFace(frameIntent(photo(80, 60, Color.GREEN, Color.TRANSPARENT)));
        FREE_Crop_Activity crop = pick(sf, sf.get().img_right, photo(200, 150, RED, RED));
        ERASE_Activity erase = toErase(crop);
        // The eraser button shows the erase controls.
        erase.btn_eraser.performClick();
        assertEquals(View.VISIBLE, erase.linear_erase.getVisibility());
        // Radius 0 and offset 10 set the eraser's size and how far it sits from the finger.
        erase.seekbar_radius.setProgress(0);
        erase.seekbar_offset.setProgress(10);
        float left = erase.eraserView.left, top = erase.eraserView.top, y = top + 100;
        touch(erase.eraserView, MotionEvent.ACTION_DOWN, left + 60, y);
        touch(erase.eraserView, MotionEvent.ACTION_MOVE, left + 100, y);
        touch(erase.eraserView, MotionEvent.ACTION_UP, left + 100, y);
        backToSlots(sf, erase, crop);
        // The right slot was used, so the face is in thumbnailBitmap and overlayBitmap stays as
        // onCreate cleared it.
        Bitmap face = AppConstant.thumbnailBitmap;
        assertSame(face, shown(sf.get().img_right));
        assertNull(AppConstant.overlayBitmap);
        // Column 80 is erased at rows 100 and 135 but keeps its red at rows 145 and 50.
        assertEquals(0, Color.alpha(face.getPixel(80, 100)));
        assertEquals(0, Color.alpha(face.getPixel(80, 100 + 35)));
        assertEquals(RED, face.getPixel(80, 100 + 45));
        assertEquals(RED, face.getPixel(80, 100 - 50));
    }

    @Test
    public void freeCropRotateResetNextWithoutTraceAndBack() {
        AppConstant.sourceBitmap = photo(200, 150, RED, BLUE);
        FREE_Crop_Activity crop = open(FREE_Crop_Activity.class, intent(FREE_Crop_Activity.class)).get();
        // Width and height are read before rotating, so the swap can be checked.
        int w = crop.bitmap.getWidth(), h = crop.bitmap.getHeight();
        // Rotating swaps width and height, and the red left half ends up at the top.
        crop.btn_rotate.performClick();
        idle();
        assertEquals(h, crop.bitmap.getWidth());
        assertEquals(w, crop.bitmap.getHeight());
        assertEquals(RED, crop.bitmap.getPixel(h / 2, 5));
        assertEquals(BLUE, crop.bitmap.getPixel(h / 2, w - 5));
        // A down and a move with no up leave points in BrushCropView's static list for reset to
        // clear.
        touch(crop.cropView, MotionEvent.ACTION_DOWN, 20, 20);
        touch(crop.cropView, MotionEvent.ACTION_MOVE, 90, 90);
        crop.btn_reset.performClick();
        assertTrue(BrushCropView.points.isEmpty());
        // With no trace, Next passes the whole photo on as the same object.
        crop.btn_next.performClick();
        assertSame(crop.bitmap, AppConstant.croppedBitmap);
        next(crop, ERASE_Activity.class);
        // Back from free crop opens Select_Face and finishes the crop screen.
        crop.ic_back.performClick();
        next(crop, Select_Face_Activity.class);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void eraseUndoRedoResetFlipAndBack() {
        AppConstant.croppedBitmap = photo(200, 150, RED, BLUE);
        ERASE_Activity erase = open(ERASE_Activity.class, intent(ERASE_Activity.class)).get();
        float left = erase.eraserView.left, top = erase.eraserView.top;
        // The pixel checked is 50 rows above the tap, so the eraser works above the finger.
        touch(erase.eraserView, MotionEvent.ACTION_DOWN, left + 30, top + 100);
        touch(erase.eraserView, MotionEvent.ACTION_UP, left + 30, top + 100);
        assertEquals(0, Color.alpha(erase.eraserView.getBitmap().getPixel(30, 50)));
        erase.btn_undo.performClick();
        assertEquals(RED, erase.eraserView.getBitmap().getPixel(30, 50));
        erase.btn_redo.performClick();
        assertEquals(0, Color.alpha(erase.eraserView.getBitmap().getPixel(30, 50)));
        erase.btn_reset.performClick();
        assertEquals(RED, erase.eraserView.getBitmap().getPixel(30, 50));
        assertFalse(erase.eraserView.canUndo());
        // Flipping mirrors the picture, moving blue to the left.
        erase.btn_flip.performClick();
        idle();
        Bitmap flipped = erase.eraserView.getBitmap();
        assertEquals(BLUE, flipped.getPixel(5, 50));
        assertEquals(RED, flipped.getPixel(flipped.getWidth() - 5, 50));
        // Back from erase opens free crop and finishes the erase screen.
        erase.ic_back.performClick();
        next(erase, FREE_Crop_Activity.class);
        assertTrue(erase.isFinishing());
    }

    @Test
    public void selectFaceNextWithAFaceMissingOnlySaysSoAndBackGoesToFrames() throws Exception {
        Select_Face_Activity sf = selectFace(frameIntent(photo(60, 80, Color.GREEN, Color.TRANSPARENT))).get();
        // Clearing originalImage shows that Next composed nothing; the right face,
        // thumbnailBitmap, stays null.
        AppConstant.originalImage = null;
        AppConstant.overlayBitmap = photo(10, 10, RED, RED);
        sf.btn_next.performClick();
        assertEquals(context.getString(R.string.select_both_faces), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sf).getNextStartedActivity());
        assertNull(AppConstant.originalImage);
        sf.ic_back.performClick();
        next(sf, FRAME_Activity.class);
        assertTrue(sf.isFinishing());
    }
}
