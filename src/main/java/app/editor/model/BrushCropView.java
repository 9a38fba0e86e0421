/*
 * Shows a bitmap in a zoomable view and records touches as an outline of points for a freehand
 * crop. onMeasure fits the drawable into the view once through imageMatrix. ScaleListener keeps
 * zoom between 1 and 5. TouchListener adds each touch position to the static points list until the
 * outline closes, and it also drives the brush, the cursor circle and a loupe shown in
 * FREE_Crop_Activity.previewImage. onDraw paints baseBitmap and a dashed path through the points.
 * initTools must run before layout and touch events, because refreshStrokeScale and the listener
 * use the paints and paths it creates.
 */
package app.editor.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.torrivio.romanticcouple.photo.editor.FREE_Crop_Activity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class BrushCropView extends ImageView {
    /**
     * Static, so every instance shares it, and each constructor replaces it. It holds touch
     * positions in view coordinates, truncated to ints.
     */
    public static List<Point> points;
    public Paint strokePaint;
    public Canvas loupeCanvas;
    public Bitmap sourceBitmap;
    public Paint maskPaint, brushPaint;
    public Paint circlePaint;
    public Path trailPath, circlePath;
    public Path imagePath;
    public BitmapShader shader;
    public float brushSize;
    /**
     * Factor from source-bitmap pixels to on-screen pixels, including zoom; static and shared by
     * every instance.
     */
    public static float strokeScale;
    /**
     * Both stay -1 until the first touch. A one-finger pan needs both the current and the previous
     * event to report exactly one pointer.
     */
    public int prevPointerCount = -1, pointerCount = -1;
    public ScaleGestureDetector scaleDetector;
    public Paint fillPaint;
    public boolean drawing = false;
    public float[] matrixValues;
    public Matrix imageMatrix;
    public int viewWidth, viewHeight;
    /**
     * imageWidth and imageHeight are the fitted image size at zoom 1. imageTouchX and imageTouchY
     * are the touch point mapped back into unscaled drawable coordinates.
     */
    public float imageWidth, imageHeight, imageTouchY, imageTouchX, maxZoom, minZoom, zoom;
    public boolean withinBounds;
    public Bitmap loupeBitmap;
    public Rect loupeRect;
    public Bitmap baseBitmap;
    /**
     * Once set, onMeasure no longer refits the image, even if the layout is measured again.
     */
    public boolean measured;
    /**
     * mode takes one of the four constants below. lastHeight keeps the view height seen by the
     * last fit.
     */
    public int mode, lastHeight;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int SCROLL = 3;
    /**
     * touchPoint sits 30 px above the finger. prevPoint is the last position used for panning, and
     * downPoint is where the current touch began.
     */
    public PointF touchPoint, prevPoint, downPoint;
    public float downOffsetX, downOffsetY;
    public Point lastPoint, anchorPoint;
    /**
     * Set by the first recorded touch, which also becomes anchorPoint, the point that closes the
     * outline.
     */
    public boolean hasAnchor;
    /**
     * Cleared once the outline is closed. After that, touches add no points, and down and move
     * events no longer draw or pan.
     */
    public boolean canAddPoints;

    public BrushCropView(Context context, Bitmap bitmap) {
        super(context);
        prevPoint = new PointF();
        touchPoint = new PointF();
        mode = NONE;
        maxZoom = 5f;
        minZoom = 1f;
        zoom = 1f;
        prevPointerCount = -1;
        pointerCount = -1;
        brushSize = 100;
        measured = false;
        downPoint = new PointF();
        anchorPoint = null;
        canAddPoints = true;
        hasAnchor = false;
        lastPoint = null;
        baseBitmap = bitmap;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Flag 1 is anti-aliasing. Dashes are 10 px on and 20 px off, 5 px wide, and -1 is opaque
        // white.
        strokePaint = new Paint(1);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 20.0f}, 0.0f));
        strokePaint.setStrokeWidth(5.0f);
        strokePaint.setColor(-1);
        // Replacing the shared list gives each new view an empty outline.
        points = new ArrayList();
        hasAnchor = false;
        super.setClickable(true);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.imageMatrix = new Matrix();
        this.matrixValues = new float[9];
        setImageMatrix(this.imageMatrix);
        // With MATRIX scale type, ImageView draws its drawable through imageMatrix, so pans and
        // zooms only need to edit that matrix.
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchListener());
        this.withinBounds = true;
        // updateLoupe snapshots the view through this drawing cache.
        setDrawingCacheEnabled(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!this.measured) {
            this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Skips a zero width or height, and the case where lastHeight equals both the width
            // and the height.
            if (!((this.lastHeight == this.viewWidth && this.lastHeight == this.viewHeight) || this.viewWidth == 0 || this.viewHeight == 0)) {
                this.lastHeight = this.viewHeight;
                // Fits only at zoom 1, so a user zoom is not undone by remeasuring.
                if (this.zoom == 1) {
                    Drawable image = getDrawable();
                    if (!(image == null || image.getIntrinsicWidth() == 0 || image.getIntrinsicHeight() == 0)) {
                        float origWidth = (float) image.getIntrinsicWidth();
                        float origHeight = (float) image.getIntrinsicHeight();
                        // Uses the smaller ratio so the whole image fits and is centred. For
                        // example, a 1000x500 drawable in a 1080x1920 view gives scale 1.08, an
                        // image of 1080x540, xOffset 0 and yOffset 690.
                        float scaleX = ((float) this.viewWidth) / origWidth;
                        float scaleY = ((float) this.viewHeight) / origHeight;
                        float scale = Math.min(scaleX, scaleY);
                        this.imageMatrix.setScale(scale, scale);
                        float yOffset = (((float) this.viewHeight) - (origHeight * scale)) / 2.0f;
                        float xOffset = (((float) this.viewWidth) - (origWidth * scale)) / 2.0f;
                        this.imageMatrix.postTranslate(xOffset, yOffset);
                        this.imageHeight = ((float) this.viewHeight) - (yOffset * 2.0f);
                        this.imageWidth = ((float) this.viewWidth) - (xOffset * 2.0f);
                        setImageMatrix(this.imageMatrix);
                        this.imageMatrix.getValues(this.matrixValues);
                        float transX = this.matrixValues[2];
                        float transY = this.matrixValues[5];
                        // At zoom 1 the fitted image never exceeds the view, so the centred
                        // offsets already lie in range and the corrections are normally 0.
                        float fixTransX = clampOffset(transX, (float) this.viewWidth, this.imageWidth * this.zoom);
                        float fixTransY = clampOffset(transY, (float) this.viewHeight, this.imageHeight * this.zoom);
                        if (!(fixTransX == 0.0f && fixTransY == 0.0f)) {
                            this.imageMatrix.postTranslate(fixTransX, fixTransY);
                        }
                        this.imageMatrix.getValues(this.matrixValues);
                        refreshStrokeScale();
                    }
                }
                // Set even when no drawable could be fitted, so a drawable set later is not fitted
                // by this method.
                this.measured = true;
            }
        }
    }

    // Returns the shift that brings the translation back into the allowed range.
    public float clampOffset(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        // Content smaller than the view may sit anywhere inside it. Larger content must cover the
        // view fully. For example, view 1080 and content 1620 allow -540..0: a translation of 100
        // returns -100, and -700 returns 160.
        if (contentSize <= viewSize) {
            minTrans = 0.0f;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0.0f;
        }
        if (trans < minTrans) {
            return -trans + minTrans;
        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }
        return 0.0f;
    }

    public void initTools() {
        // A mutable ARGB_8888 copy of the shared bitmap becomes the brush texture through the
        // BitmapShader below.
        this.sourceBitmap = FREE_Crop_Activity.sharedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.trailPath = new Path();
        this.circlePath = new Path();
        this.circlePaint = new Paint(1);
        this.imagePath = new Path();
        // -65536 is opaque red.
        this.circlePaint.setColor(-65536);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeWidth(5.0f);
        this.brushPaint = new Paint(1);
        this.brushPaint.setStyle(Paint.Style.STROKE);
        this.brushPaint.setStrokeWidth(this.brushSize);
        this.brushPaint.setStrokeCap(Paint.Cap.ROUND);
        this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(-1);
        // Type 1 is a software layer, which BlurMaskFilter on the brush needs in order to render.
        setLayerType(1, null);
        this.maskPaint = new Paint();
        // SRC_IN keeps source pixels only where the destination already has alpha. The loupe is
        // filled white just before each copy.
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The loupe is 100x100, while updateLoupe copies a 200x200 square into it, so the view
        // appears at half size.
        this.loupeBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        this.loupeCanvas = new Canvas(this.loupeBitmap);
        this.loupeRect = new Rect(0, 0, 100, 100);
        this.shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.brushPaint.setShader(this.shader);
    }

    /**
     * True only if the current point lies strictly within 3 px of the anchor on both axes and at
     * least 10 points are recorded. For example, anchor (100,100) and current (102,98) pass,
     * because 99<100<105 and 95<100<101.
     */
    public final boolean isCloseToAnchor(Point anchorPoint, Point currentPoint) {
        Point point = anchorPoint;
        Point point2 = currentPoint;
        int addValue = 3;
        return point2.x - 3 < point.x && point.x < point2.x + 3 && point2.y - 3 < point.y && point.y < point2.y + addValue && points.size() >= 10;
    }

    /**
     * Copies the rendered view, including the outline, into the loupe: it clears the loupe to
     * white, then scales the 200 px square centred on touchPoint into it and shows the result in
     * previewImage. The cache is destroyed each time, so the next call sees a fresh render.
     */
    public void updateLoupe() {
        buildDrawingCache();
        Bitmap map = Bitmap.createBitmap(getDrawingCache());
        this.loupeCanvas.drawRect(this.loupeRect, this.fillPaint);
        Canvas canvas = this.loupeCanvas;
        Rect rect = new Rect(((int) this.touchPoint.x) - 100, ((int) this.touchPoint.y) - 100, ((int) this.touchPoint.x) + 100, ((int) this.touchPoint.y) + 100);
        canvas.drawBitmap(map, rect, this.loupeRect, this.maskPaint);
        FREE_Crop_Activity.previewImage.setImageBitmap(this.loupeBitmap);
        destroyDrawingCache();
    }

    /**
     * Any exception is swallowed, including when brushPaint has not yet been created by initTools.
     */
    public void applyStrokeWidth() {
        try {
            this.brushPaint.setStrokeWidth(this.brushSize * strokeScale);
        } catch (Exception modeEx) {
        }
    }

    /**
     * For a wider-than-tall bitmap the base factor is displayWidth over the bitmap width;
     * otherwise it is imageHeight over the bitmap height. The factor is then multiplied by zoom.
     * For example, a 2000x1000 bitmap with displayWidth 1080 gives 0.54, and zoom 2 gives 1.08, so
     * brushSize 100 draws 108 px wide with a 32.4 px blur.
     */
    public void refreshStrokeScale() {
        if (FREE_Crop_Activity.sharedBitmap.getWidth() > FREE_Crop_Activity.sharedBitmap.getHeight()) {
            strokeScale = (float) FREE_Crop_Activity.displayWidth / FREE_Crop_Activity.sharedBitmap.getWidth();
        } else {
            strokeScale = this.imageHeight / FREE_Crop_Activity.sharedBitmap.getHeight();
        }
        strokeScale *= this.zoom;
        this.brushPaint.setStrokeWidth(this.brushSize * strokeScale);
        this.brushPaint.setMaskFilter(new BlurMaskFilter(30.0f * strokeScale, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * super.onDraw is not called, so only baseBitmap, at the view origin and without imageMatrix,
     * plus the outline are painted.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
        boolean isFirst = true;
        Path path = new Path();
        int i = 0;
        // Walks the points in steps of 2. Each even index after the first is a quadratic control
        // point, and the following odd point is its endpoint. A final even index gets a straight
        // line and becomes lastPoint. For example, 5 points draw moveTo p0, quadTo(p2,p3), lineTo
        // p4. With 4 points, p1 is never drawn.
        while (i < points.size()) {
            Point currentPt = (Point) points.get(i);
            if (isFirst) {
                path.moveTo((float) currentPt.x, (float) currentPt.y);
                isFirst = false;
            } else {
                Point nextPt;
                if (i < points.size() - 1) {
                    nextPt = (Point) points.get(i + 1);
                    path.quadTo((float) currentPt.x, (float) currentPt.y, (float) nextPt.x, (float) nextPt.y);
                } else {
                    this.lastPoint = (Point) points.get(i);
                    path.lineTo((float) currentPt.x, (float) currentPt.y);
                }
            }
            i += 2;
        }
        canvas.drawPath(path, this.strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Recomputes the brush width for the new size; this needs brushPaint from initTools.
        refreshStrokeScale();
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            FREE_Crop_Activity.previewImage.setVisibility(View.INVISIBLE);
            if (BrushCropView.this.mode == DRAG || BrushCropView.this.mode == SCROLL) {
                BrushCropView.this.mode = SCROLL;
            } else {
                BrushCropView.this.mode = ZOOM;
            }
            BrushCropView.this.drawing = false;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is cut back when the zoom is clamped, so the matrix lands exactly on the
            // limit. For example, zoom 4 with factor 1.5 would give 6: zoom becomes 5 and the
            // factor becomes 1.25.
            float previousZoom = BrushCropView.this.zoom;
            float scaleFactor = detector.getScaleFactor();
            BrushCropView.this.zoom = BrushCropView.this.zoom * scaleFactor;
            if (BrushCropView.this.zoom > BrushCropView.this.maxZoom) {
                BrushCropView.this.zoom = BrushCropView.this.maxZoom;
                scaleFactor = BrushCropView.this.maxZoom / previousZoom;
            }
            if (BrushCropView.this.zoom < BrushCropView.this.minZoom) {
                BrushCropView.this.zoom = BrushCropView.this.minZoom;
                scaleFactor = BrushCropView.this.minZoom / previousZoom;
            }
            // While the zoomed image still fits the view on either axis, it scales about the view
            // centre to stay centred. Otherwise it scales about the pinch focus. No translation
            // clamp is applied here.
            if ((BrushCropView.this.imageWidth * BrushCropView.this.zoom <= ((float) BrushCropView.this.viewWidth)) || (BrushCropView.this.imageHeight * BrushCropView.this.zoom <= ((float) BrushCropView.this.viewHeight))) {
                BrushCropView.this.imageMatrix.postScale(scaleFactor, scaleFactor, (float) (BrushCropView.this.viewWidth / 2), (float) (BrushCropView.this.viewHeight / 2));
            } else {
                BrushCropView.this.imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }
            BrushCropView.this.imageMatrix.getValues(BrushCropView.this.matrixValues);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // brushSize times strokeScale, which includes zoom, stays at 51 times the base factor.
            // For example, at zoom 3 brushSize is 17 and the on-screen width equals that at zoom
            // 1.
            BrushCropView.this.brushSize = 51 / BrushCropView.this.zoom;
            BrushCropView.this.refreshStrokeScale();
        }
    }

    public class TouchListener implements OnTouchListener {
        public TouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Runs for every action type, including move and up events, so each event appends a
            // point while the outline is open.
            Point pointer = new Point();
            pointer.x = (int) event.getX();
            pointer.y = (int) event.getY();
            if (canAddPoints) {
                // Near the anchor, the anchor object itself is appended and recording stops, which
                // closes the loop.
                if (!hasAnchor || !isCloseToAnchor(anchorPoint, pointer)) {
                    points.add(pointer);
                } else if (hasAnchor) {
                    points.add(anchorPoint);
                    canAddPoints = false;
                }
                // The first recorded event supplies the anchor.
                if (!hasAnchor) {
                    anchorPoint = pointer;
                    hasAnchor = true;
                }
            }
            invalidate();

            // The detector runs before the action switch, so onScaleBegin can change mode and
            // drawing for this same event.
            BrushCropView.this.scaleDetector.onTouchEvent(event);
            BrushCropView.this.pointerCount = event.getPointerCount();
            BrushCropView.this.touchPoint = new PointF(event.getX(), event.getY() - 30.0f);
            // Inverts the matrix scale and translation; indices 0, 2, 4 and 5 are scale X,
            // translate X, scale Y and translate Y. For example, translate X 0 and scale X 1.08
            // map a touch at x 540 to 500.
            BrushCropView.this.imageTouchY = (BrushCropView.this.touchPoint.y - BrushCropView.this.matrixValues[5]) / BrushCropView.this.matrixValues[4];
            BrushCropView.this.imageTouchX = (BrushCropView.this.touchPoint.x - BrushCropView.this.matrixValues[2]) / BrushCropView.this.matrixValues[0];
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    if (BrushCropView.this.mode == DRAG) {
                        BrushCropView.this.imageMatrix.getValues(BrushCropView.this.matrixValues);
                    }
                    // A lift less than 3 px from the down point on both axes counts as a click.
                    int yDiff = (int) Math.abs(BrushCropView.this.touchPoint.y - BrushCropView.this.downPoint.y);
                    int xDiff = (int) Math.abs(BrushCropView.this.touchPoint.x - BrushCropView.this.downPoint.x);
                    if (xDiff < 3) {
                        if (yDiff < 3) {
                            BrushCropView.this.performClick();
                        }
                    }
                    if (BrushCropView.this.drawing) {
                        // After a stroke, the brush returns to its unscaled width and blur and an
                        // identity shader matrix.
                        BrushCropView.this.brushPaint.setStrokeWidth(brushSize);
                        BrushCropView.this.brushPaint.setMaskFilter(new BlurMaskFilter(30.0f, BlurMaskFilter.Blur.NORMAL));
                        BrushCropView.this.brushPaint.getShader().setLocalMatrix(new Matrix());
                    }
                    lastPoint = pointer;
                    // Lifting with more than 12 points while not near the anchor closes the
                    // outline by appending the anchor.
                    if (canAddPoints && points.size() > 12 && !isCloseToAnchor(anchorPoint, lastPoint)) {
                        canAddPoints = false;
                        points.add(anchorPoint);
                    }
                    FREE_Crop_Activity.previewImage.setVisibility(View.INVISIBLE);
                    BrushCropView.this.circlePath.reset();
                    BrushCropView.this.imagePath.reset();
                    BrushCropView.this.trailPath.reset();
                    BrushCropView.this.drawing = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one finger of a pinch leaves ZOOM only while the outline is still
                    // open.
                    if (BrushCropView.this.canAddPoints && BrushCropView.this.mode == ZOOM) {
                        BrushCropView.this.mode = NONE;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (canAddPoints) {
                        // Draws when mode is neither 1 nor SCROLL and a stroke is active. It moves
                        // the cursor circle, whose radius is half the on-screen brush width,
                        // extends the image-space and screen-space paths, and refreshes the loupe.
                        if (!(BrushCropView.this.mode == 1 || BrushCropView.this.mode == SCROLL || !BrushCropView.this.drawing)) {
                            BrushCropView.this.circlePath.reset();
                            BrushCropView.this.circlePath.moveTo(BrushCropView.this.touchPoint.x, BrushCropView.this.touchPoint.y);
                            BrushCropView.this.circlePath.addCircle(BrushCropView.this.touchPoint.x, BrushCropView.this.touchPoint.y, (brushSize * strokeScale) / 2.0f, Path.Direction.CW);
                            BrushCropView.this.imagePath.lineTo(BrushCropView.this.imageTouchX, BrushCropView.this.imageTouchY);
                            BrushCropView.this.trailPath.lineTo(BrushCropView.this.touchPoint.x, BrushCropView.this.touchPoint.y);
                            BrushCropView.this.updateLoupe();
                            // overlap is 1.3 times the preview width; for example, a 300 px
                            // preview gives 390 px. Every drawing move ends with withinBounds
                            // false, since the only path that skips the assignment already has it
                            // false.
                            int overlap = (int) (FREE_Crop_Activity.previewImage.getWidth() * 1.3d);
                            int top = overlap;
                            if (BrushCropView.this.touchPoint.x > ((float) top) || BrushCropView.this.touchPoint.y > ((float) top) || !BrushCropView.this.withinBounds) {
                                // Bottom-left corner while the flag is already cleared: leave it unchanged.
                                if (BrushCropView.this.touchPoint.x <= ((float) top) && BrushCropView.this.touchPoint.y >= ((float) (BrushCropView.this.viewHeight - overlap)) && !BrushCropView.this.withinBounds) {
                                    break;
                                }
                            }
                            BrushCropView.this.withinBounds = false;
                            break;
                        } else if (prevPointerCount == 1 && pointerCount == 1) {
                            BrushCropView.this.imageMatrix.postTranslate(touchPoint.x - prevPoint.x, touchPoint.y - prevPoint.y);
                            BrushCropView.this.imageMatrix.getValues(BrushCropView.this.matrixValues);
                            BrushCropView.this.prevPoint.set(BrushCropView.this.touchPoint.x, BrushCropView.this.touchPoint.y);
                            break;
                        } else {
                            // Records the position so the next single-finger move pans from here
                            // rather than jumping.
                            BrushCropView.this.prevPoint.set(BrushCropView.this.touchPoint.x, BrushCropView.this.touchPoint.y);
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (BrushCropView.this.canAddPoints) {
                        // The shader takes imageMatrix so the brush texture lines up with the
                        // displayed image. Width and blur are scaled to the screen.
                        BrushCropView.this.brushPaint.setStrokeWidth(brushSize * strokeScale);
                        BrushCropView.this.brushPaint.setMaskFilter(new BlurMaskFilter(30.0f * strokeScale, BlurMaskFilter.Blur.NORMAL));
                        BrushCropView.this.brushPaint.getShader().setLocalMatrix(BrushCropView.this.imageMatrix);
                        BrushCropView.this.downOffsetX = 0.0f;
                        BrushCropView.this.downOffsetY = 0.0f;
                        BrushCropView.this.prevPoint.set(BrushCropView.this.touchPoint);
                        BrushCropView.this.downPoint.set(BrushCropView.this.prevPoint);
                        // Starts a stroke and shows the loupe only when not in mode 1 or SCROLL.
                        if (!(BrushCropView.this.mode == 1 || BrushCropView.this.mode == SCROLL)) {
                            BrushCropView.this.drawing = true;
                            FREE_Crop_Activity.previewImage.setVisibility(View.VISIBLE);
                        }
                        BrushCropView.this.circlePath.reset();
                        BrushCropView.this.circlePath.moveTo(BrushCropView.this.touchPoint.x, BrushCropView.this.touchPoint.y);
                        BrushCropView.this.circlePath.addCircle(BrushCropView.this.touchPoint.x, BrushCropView.this.touchPoint.y, (brushSize * strokeScale) / 2.0f, Path.Direction.CW);
                        BrushCropView.this.imagePath.moveTo(BrushCropView.this.imageTouchX, BrushCropView.this.imageTouchY);
                        BrushCropView.this.trailPath.moveTo(BrushCropView.this.touchPoint.x, BrushCropView.this.touchPoint.y);
                        updateLoupe();
                        break;
                    }
                    break;
            }
            // Stored so the next move can check for single-finger continuity. The matrix is
            // applied after any pan, and returning true keeps the rest of the gesture coming here.
            BrushCropView.this.prevPointerCount = BrushCropView.this.pointerCount;
            BrushCropView.this.setImageMatrix(BrushCropView.this.imageMatrix);
            BrushCropView.this.invalidate();
            return true;
        }
    }
}
