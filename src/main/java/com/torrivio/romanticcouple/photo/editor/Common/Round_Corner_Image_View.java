/*
 * ImageView that clips its drawing to a rounded rectangle the size of the view, with corners of
 * radius cornerRadius in canvas units.
 */
package com.torrivio.romanticcouple.photo.editor.Common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class Round_Corner_Image_View extends ImageView {

    /**
     * Used as both the x and y radius, so each corner is a quarter circle of radius 30.
     */
    public float cornerRadius = 30;
    public Path path;
    public RectF bounds;

    public Round_Corner_Image_View(Context context) {
        super(context);
        initPath();
    }

    public Round_Corner_Image_View(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPath();
    }

    public Round_Corner_Image_View(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPath();
    }

    public final void initPath() {

        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Taken from the current width and height on every draw, so a resized view needs no extra
        // call.
        bounds = new RectF(0, 0, this.getWidth(), this.getHeight());

        // Rebuild the clip path for the current size instead of piling up shapes on every draw
        path.reset();
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip applies only from onDraw on; View.draw paints the background before onDraw, so
        // a background such as the adapter's border is not clipped.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }
}
