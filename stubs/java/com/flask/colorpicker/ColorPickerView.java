// Stand-in for QuadFlask's ColorPickerView (com.flask.colorpicker, not served by any registry here): a square view
// with `density` colour swatches (hues) on a ring and the selected colour in the middle; a tap picks the swatch in
// the tapped direction and tells the listener.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Only FLOWER exists here and onDraw never reads wheelType; the library's enum also has
     * CIRCLE, which selects a different renderer.
     */
    public enum WHEEL_TYPE { FLOWER }

    public WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    public int density = 12;
    public int selectedColor = Color.WHITE;
    public OnColorSelectedListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public int swatchColor(int i) {
        return Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = getDefaultSize(Math.round(240 * getResources().getDisplayMetrics().density), widthSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, ring = Math.min(cx, cy) * 0.7f;
        float dot = Math.min(ring * (float) Math.sin(Math.PI / density), Math.min(cx, cy) - ring) * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < density; i++) {
            double angle = 2 * Math.PI * i / density;
            paint.setColor(swatchColor(i));
            canvas.drawCircle(cx + ring * (float) Math.cos(angle), cy + ring * (float) Math.sin(angle), dot, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(cx, cy, ring - dot * 1.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double angle = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
            int i = (int) Math.round(angle * density / (2 * Math.PI));
            selectedColor = swatchColor((i % density + density) % density);
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
            invalidate();
        }
        return true;
    }
}
