/*
 * All placement lives in one Matrix from bitmap to view coordinates; drawing, the on-screen
 * corners and the inverse hit test all use it. place runs once, when both a bitmap and a size
 * exist, whichever of setBitmap or onSizeChanged comes second. Touches then edit the matrix:
 * touchMode 1 moves, 2 scales and rotates about the sticker's centre, 0 is idle. The listener must
 * be set before the first touch, since a tap calls it without a null check.
 */
package app.photo.editor.core.main.common.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

// A sticker over the picture: a drag moves it, the bottom-right handle scales and rotates it, the top-left corner
// deletes it; frame and corner handles show only while in edit.
public class StickerView extends View {

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    /**
     * placed stops a later resize from resetting a sticker the user has moved; setBitmap clears
     * it.
     */
    public boolean inEdit, placed;
    public OperationListener listener;
    public int touchMode;
    public float lastX, lastY, handleRadius;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        handleRadius = 16 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(3);
    }

    public interface OperationListener {
        void onDelete();

        void onBringToFront(StickerView stickerView);

        void onEdit(StickerView stickerView);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    // Centres the sticker, at most half the view's smaller side.
    public void place() {
        // Before the first layout the width is 0, so this waits and onSizeChanged calls again.
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // Only shrinks: a 1000×500 bitmap in a 600×800 view gives min(1, 300/1000) = 0.3, while a
        // small bitmap keeps scale 1.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        // Centres the result: in that example 300×150 on screen gives offset (150, 325).
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        place();
    }

    // The four corners on screen: top-left, top-right, bottom-right, bottom-left.
    public float[] corners() {
        // Needs a bitmap. Callers rely on this order: p[0],p[1] is the delete corner, p[4],p[5]
        // the scale handle.
        float[] p = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    public boolean near(float x, float y, float px, float py) {
        // The hit radius equals the drawn handle radius, 16 dp.
        return Math.hypot(x - px, y - py) <= handleRadius;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the touch back into bitmap space makes a rotated or scaled sticker respond
        // inside its own rectangle, not its screen bounding box.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested first, so it wins where handles overlap on a tiny sticker.
                if (inEdit && near(x, y, p[0], p[1])) {
                    listener.onDelete();
                    return true;
                } else if (inEdit && near(x, y, p[4], p[5])) {
                    touchMode = 2;
                } else if (contains(x, y)) {
                    touchMode = 1;
                    if (!inEdit) {
                        listener.onEdit(this);
                    }
                    listener.onBringToFront(this);
                } else {
                    // Returning false on DOWN lets views below handle the touch, and this view
                    // gets no more events of that gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == 2) {
                    // The midpoint of the diagonal is the sticker's centre, the pivot for both
                    // scale and turn.
                    float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
                    // Ratio of finger distances from the centre: going from 100 px to 120 px away
                    // scales by 1.2; the angle between the old and new rays becomes the rotation.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and any other action end the gesture.
                touchMode = 0;
        }
        // Stored after every event, so each MOVE applies only the change since the previous one.
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] p = corners();
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                // The index wrap (i+2)%8 joins the last corner to the first, closing the outline.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], handleRadius, paint);
        }
    }
}
