package com.quanera.fye.utils.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.View;

import com.quanera.fye.callback.TimeCallback;

import java.util.Collections;

/** Lies over the camera preview and draws the focus square where the user touched. */
public class OverCameraView extends View {

    private static final int HALF = 100;
    private final Paint paint = new Paint();
    private RectF touchRect;
    private boolean focusing;

    public OverCameraView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.GREEN);
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
    }

    /**
     * Focuses the camera on the touched point and draws the square there. The camera's answer
     * goes to callback, then done fires; done fires at once where the camera refuses to focus.
     */
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback callback, float x, float y, TimeCallback done) {
        touchRect = new RectF(x - HALF, y - HALF, x + HALF, y + HALF);
        focusing = true;
        invalidate();
        try {
            int w = Math.max(getWidth(), 1);
            int h = Math.max(getHeight(), 1);
            // the camera's focus area runs from -1000 to 1000 on both axes of the sensor; the preview
            // shows it turned 90 degrees (CameraPreview), so the view's y is the sensor's x and the
            // view's x runs against the sensor's y
            Rect area = new Rect(clamp(touchRect.top / h), -clamp(touchRect.right / w), clamp(touchRect.bottom / h), -clamp(touchRect.left / w));
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(parameters);
            }
            camera.cancelAutoFocus();
            camera.autoFocus((success, cam) -> {
                callback.onAutoFocus(success, cam);
                done.onTimeReady();
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
            done.onTimeReady();
        }
    }

    private static int clamp(float fraction) {
        return Math.max(-1000, Math.min(1000, (int) (fraction * 2000 - 1000)));
    }

    public void disDrawTouchFocusRect() {
        touchRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchRect != null) {
            paint.setColor(focusing ? Color.GREEN : Color.WHITE);
            canvas.drawRect(touchRect, paint);
        }
    }
}
