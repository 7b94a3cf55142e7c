/*
 * Stand-in for SmartCropper's CropImageView (me.pqpo.smartcropperlib.view): the library is not
 * served by the registry. It shows the picture with the crop frame; a touch drags the nearest
 * corner, and crop() cuts out the frame's bounding rectangle.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private Point[] points;
    private boolean autoScan = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.parseColor("#5D80FF"));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setAutoScanEnable(boolean enable) {
        autoScan = enable;
    }

    /** Shows the picture; the frame is the scanned content box, or the whole picture. */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null && (points == null || autoScan)) {
            points = autoScan ? SmartCropper.scan(bitmap) : fullFrame(bitmap);
        }
        setImageBitmap(bitmap);
    }

    public void setCropPoints(Point[] points) {
        this.points = points;
        invalidate();
    }

    public Point[] getCropPoints() {
        return points;
    }

    /** The picture inside the frame's bounding rectangle, or null without a picture or frame. */
    public Bitmap crop() {
        if (bitmap == null || bitmap.isRecycled() || points == null) {
            return null;
        }
        int left = bitmap.getWidth(), top = bitmap.getHeight(), right = 0, bottom = 0;
        for (Point p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(bitmap.getWidth() - 1, right);
        bottom = Math.min(bitmap.getHeight() - 1, bottom);
        if (right <= left || bottom <= top) {
            return null;
        }
        // This cuts out the axis-aligned bounding box, whereas the library warps the four-corner
        // quadrilateral into a rectangle, so a skewed frame gives a different picture here.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    private static Point[] fullFrame(Bitmap b) {
        int r = b.getWidth() - 1, d = b.getHeight() - 1;
        return new Point[]{new Point(0, 0), new Point(r, 0), new Point(r, d), new Point(0, d)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || points == null) {
            return;
        }
        Matrix m = getImageMatrix();
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[i * 2] = points[i].x;
            pts[i * 2 + 1] = points[i].y;
        }
        m.mapPoints(pts);
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(pts[i * 2], pts[i * 2 + 1], pts[j * 2], pts[j * 2 + 1], paint);
            canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], 16, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || points == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            double d = Math.hypot(points[i].x - p[0], points[i].y - p[1]);
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        // Any touch, however far away, moves the nearest corner to the touched spot, clamped to
        // the picture, whereas the library's view only picks up a point close to the finger.
        points[nearest] = new Point(Math.round(Math.max(0, Math.min(bitmap.getWidth() - 1, p[0]))),
                Math.round(Math.max(0, Math.min(bitmap.getHeight() - 1, p[1]))));
        invalidate();
        return true;
    }
}
