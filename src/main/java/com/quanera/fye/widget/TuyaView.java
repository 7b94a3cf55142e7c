/*
 * Lets the user draw freehand strokes. Each touch gesture starts a new Path and adds it to a
 * shared list. Moves extend that path with quadratic curves through the midpoints of successive
 * touch points, and onDraw strokes every stored path with one Paint. clear, undo and setPaintColor
 * change the list or the paint and request a redraw.
 */
package com.quanera.fye.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TuyaView extends View {
    private TouchGestureHandler gestureHelper;
    private Path currentPath;
    Context context;
    Canvas currentCanvas;

    private Paint paint = new Paint();
    private List<Path> paths = new ArrayList<>();
    private float lastX;
    private float lastY;

    public TuyaView(Context context) {
        this(context, null);
    }

    public TuyaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuyaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        paint.setColor(Color.parseColor("#101010"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        gestureHelper = new TouchGestureHandler(getContext(), new TouchGestureHandler.GestureListenerAdapter() {

            @Override
            public void onDown(MotionEvent event) {
                // The path joins the list at touch-down, so it is drawn and can be undone before
                // any move arrives; lastX/lastY seed the first curve.
                currentPath = new Path();
                paths.add(currentPath);
                currentPath.moveTo(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
            }

            @Override
            public void onUp(MotionEvent event) {
                // Ends the stroke at the midpoint between the last sampled point and the lift
                // point, then drops the reference so the next touch-down starts a fresh path.
                currentPath.quadTo(lastX, lastY, (event.getX() + lastX) / 2, (event.getY() + lastY) / 2);
                currentPath = null;
                invalidate();
            }

            @Override
            public boolean onScroll(MotionEvent downEvent,
                                    MotionEvent currentEvent, float distanceX, float distanceY) {
                // The previous point is the control point and the midpoint to the new point is the
                // end, which rounds corners: last (0,0) and new (10,20) give control (0,0) and end
                // (5,10), then last becomes (10,20).
                currentPath.quadTo(lastX, lastY, (currentEvent.getX() + lastX) / 2, (currentEvent.getY() + lastY) / 2);
                lastX = currentEvent.getX();
                lastY = currentEvent.getY();
                invalidate();
                return true;
            }
        });
    }

    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events the gesture handler consumes stop here; others go on to normal View dispatch.
        if (!gestureHelper.onTouchEvent(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        currentCanvas = canvas;
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    public void clear(){
        paths.clear();
        invalidate();
    }

    public void setPaintColor(String color) {
        // All strokes share this Paint, so the new color also recolors strokes already drawn;
        // parseColor throws IllegalArgumentException for a string it cannot parse.
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void undo() {
        if (paths.size() > 0) {
            paths.remove(paths.size() - 1);
            invalidate();
        }
    }
}
