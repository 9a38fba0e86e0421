/*
 * Tests EraseCanvasView's eraser on a red 200x200 face centred in a 300x200 view. The eraser is
 * moved above the finger by an offset and widened by the circle space. The test then checks that
 * undo, redo and reset restore the right pixels.
 */
package app.editor.model;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class EraseCanvasViewTest {

    /**
     * A down followed by an up at the same point makes one dab of the eraser; each event is
     * recycled after it is used.
     */
    static void touch(EraseCanvasView v, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
            v.onTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Reads alpha in bitmap coordinates, which sit 50 px left of view coordinates here.
     */
    static int alpha(EraseCanvasView v, int x, int y) {
        return Color.alpha(v.getBitmap().getPixel(x, y));
    }

    @Test
    public void strokeErasesAboveFingerSizedByCircleSpace_undoRedoResetRestore() {
        Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        // the face is centred in a 300x200 view: bitmap x = view x - 50
        EraseCanvasView v = new EraseCanvasView(RuntimeEnvironment.getApplication(), face, 200, 200, 300, 200);
        // Offset 60 with circle space 0 makes the erased circle as wide as eraserSize, 60 px above
        // the finger, so r is read only after these settings.
        v.setMode(0);
        v.setEraseOffset(60);
        v.setCircleSpace(0);
        int r = (int) v.eraserSize;
        // View (100, 110) maps to bitmap x 100 - 50 = 50 and y 110 - 60 = 50.
        touch(v, 100, 110);                       // erases round bitmap (50, 50)
        assertEquals(0, alpha(v, 50, 50));
        // The 4 px and 6 px margins on either side of r keep the checks clear of the circle's soft
        // edge.
        assertEquals(0, alpha(v, 50 + r - 4, 50));
        assertEquals(255, alpha(v, 50 + r + 6, 50));
        // The offset moves the eraser away, so the pixel under the finger keeps its paint.
        assertEquals(255, alpha(v, 50, 110));     // under the finger itself

        v.setCircleSpace(20);
        // Here y 210 - 60 = 150, and circle space 20 widens the radius to r + 20, so r + 14 is
        // erased and r + 26 is not.
        touch(v, 100, 210);                       // erases round bitmap (50, 150), 20 px wider
        assertEquals(0, alpha(v, 50 + r + 14, 150));
        assertEquals(255, alpha(v, 50 + r + 26, 150));

        // Undo takes back only the second stroke, and the first one stays erased.
        v.undo();
        assertEquals(255, alpha(v, 50, 150));
        assertEquals(0, alpha(v, 50, 50));
        assertTrue(v.canRedo());
        v.redo();
        assertEquals(0, alpha(v, 50 + r + 14, 150));
        assertFalse(v.canRedo());

        // Reset restores the original red face and also clears the undo history.
        v.reset();
        assertFalse(v.canUndo());
        assertEquals(255, alpha(v, 50, 50));
        assertEquals(Color.RED, v.getBitmap().getPixel(50, 150));
    }
}
