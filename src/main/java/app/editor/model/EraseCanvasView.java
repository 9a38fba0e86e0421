/*
 * Erasing works on a mutable copy of the scaled face. Each drag becomes a Stroke whose CLEAR paint
 * makes pixels transparent; it is drawn onto that copy at once and kept in strokes. Undo and redo
 * move strokes between strokes and undone, then redraw rebuilds the copy from the untouched
 * original by replaying every remaining stroke, so original must never be drawn on. Touch points
 * reach bitmap space by subtracting the centring offsets left and top.
 */
package app.editor.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

// Shows the face centred in the view; in mode 0 a drag erases it to transparency a little above the finger.
public class EraseCanvasView extends View {

    public Bitmap original, bitmap;
    public Canvas canvas;
    public float left, top, eraserSize, touchX, touchY;
    public int mode, eraseOffset, circleSpace;
    public boolean touching;
    public Stroke stroke;
    public ArrayList<Stroke> strokes = new ArrayList<>();
    public ArrayList<Stroke> undone = new ArrayList<>();
    public Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraseCanvasView(Context context, Bitmap bitmap, int width, int height, int viewWidth, int viewHeight) {
        super(context);
        original = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Centring offset: a 300 px wide bitmap in a 400 px view gives left = 50; it turns
        // negative when the bitmap is wider than the view.
        left = (viewWidth - width) / 2f;
        top = (viewHeight - height) / 2f;
        // Eraser radius of 20 dp, e.g. 40 px at density 2.
        eraserSize = 20 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3);
        ringPaint.setColor(Color.RED);
        redraw();
    }

    public static class Stroke {
        public Path path = new Path();
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Stroke(float radius) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // Stroke width is the diameter; round cap and join make each point a full circle of
            // the given radius.
            paint.setStrokeWidth(radius * 2);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEraseOffset(int offset) {
        eraseOffset = offset;
    }

    public void setCircleSpace(int space) {
        circleSpace = space;
    }

    public boolean canUndo() {
        return !strokes.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    public void undo() {
        // Removing from an empty list throws, so callers check canUndo first (canRedo before
        // redo).
        undone.add(strokes.remove(strokes.size() - 1));
        redraw();
    }

    public void redo() {
        strokes.add(undone.remove(undone.size() - 1));
        redraw();
    }

    public void reset() {
        strokes.clear();
        undone.clear();
        redraw();
    }

    public Bitmap getBitmap() {
        // Returns an immutable copy, so later erasing does not change what the caller got.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void redraw() {
        // Rebuilding from original lets an undone stroke vanish; the cost grows with the number of
        // strokes.
        bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        for (Stroke s : strokes) {
            canvas.drawPath(s.path, s.paint);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != 0) {
            return false;
        }
        touchX = event.getX();
        // Moves the erase point eraseOffset pixels above the finger; the ring in onDraw is drawn
        // at this shifted point too.
        touchY = event.getY() - eraseOffset;
        float x = touchX - left, y = touchY - top;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The radius is fixed at stroke start, so changing circleSpace later leaves
                // existing strokes as they are; a new stroke also empties the redo list.
                stroke = new Stroke(eraserSize + circleSpace);
                stroke.path.moveTo(x, y);
                strokes.add(stroke);
                undone.clear();
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        // Runs for DOWN as well, so a single tap erases a dot. Repainting the whole path is
        // harmless, since CLEAR on cleared pixels changes nothing.
        stroke.path.lineTo(x, y);
        canvas.drawPath(stroke.path, stroke.paint);
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas c) {
        c.drawBitmap(bitmap, left, top, null);
        if (touching) {
            c.drawCircle(touchX, touchY, eraserSize + circleSpace, ringPaint);
        }
    }
}
