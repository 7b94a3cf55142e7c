/*
 * Horizontal slider that draws a line with five labelled ticks and a circular thumb whose x
 * position is centerX. onMeasure stores width and centerY, and onDraw lays out the ticks from
 * them. Dragging moves centerX and redraws the view, and on release the listener gets centerX as a
 * percentage of width. setProgress only records a percentage; onDraw turns it into a position, so
 * it depends on width having been measured.
 */
package com.ixleno.baseutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleno.baseutils.R;

import java.math.BigDecimal;

public class ScaleView extends View {
    private Paint linePaint, textPaint, indicatorPaint;
    private int width, centerY;  // 控件的宽度与竖直中心位置
    private int centerX = 50; // 圆心X坐标
    /**
     * The percentage from setProgress waits here until the next onDraw applies it to centerX.
     */
    private int pendingProgress = -1; // 待处理的进度值，-1表示不处理
    private Context context;

    public ScaleView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    /**
     * Set on ACTION_DOWN; MOVE events only move the thumb while this is true.
     */
    private boolean dragging; // 是否正在拖动

    /**
     * EXACTLY and AT_MOST both keep the spec size, since taking the min with Integer.MAX_VALUE
     * cannot lower it, and UNSPECIFIED gives Integer.MAX_VALUE. Every measure pass also caches the
     * width and puts the thumb back in the middle.
     */
    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);

        // 设置控件宽度，不同条件下的测量模式不同
        switch (mode) {
            case MeasureSpec.EXACTLY:
                width = width;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(Integer.MAX_VALUE, width);
                break;
            default:
                width = Integer.MAX_VALUE;
                break;
        }
        this.width = width;
        centerX = width / 2;

        return width;
    }

    /**
     * Rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, plus 0.5 gives 39 px.
     */
    public static int dp2px(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);

        // 设置控件高度，与宽度模式保持一致
        switch (mode) {
            case MeasureSpec.EXACTLY:
                height = height; // 使用给定的尺寸
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(Integer.MAX_VALUE, height);
                break;
            default:
                height = Integer.MAX_VALUE;
                break;
        }
        // centerY is the y of the main line, the ticks and the thumb's centre.
        this.centerY = height / 2; // 竖直中心位置

        return height;
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.speed_line)); // 设置线的颜色
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.speed_text)); // 设置文本的颜色
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(dp2px(14,context));

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setColor(Color.WHITE);  // 设置指针的颜色
        indicatorPaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.drawLine(10, centerY, width - 10, centerY, linePaint);
        // With width 1000, step is 240, so the first four ticks fall at x 10, 250, 490 and 730,
        // and the fifth is drawn at width - 10 = 990.
        int step = width / 4 - 10;  // 每个小标记之间的距离
        String[] texts = {"0.6X", "0.8X", "1.0X", "1.2X", "1.4X"};  // 每个小标记的文本
        if (pendingProgress != -1) {
            // Multiplying before dividing keeps integer precision: 50 percent of 1000 gives 500.
            // Clearing the value afterwards lets later redraws keep the dragged position.
            centerX = width * pendingProgress / 100;
            pendingProgress = -1;
        }
        textPaint.setTextSize(dp2px(14,context));
        for (int i = 0; i < 4; i++) {  // 只需要前四个刻度标记
            float startX = 10 + i * step;
            canvas.drawLine(startX, centerY, startX, centerY - 20, linePaint);  // 绘制小标记
            // Labels start at (step - 12) * i, that is 0, 228, 456 and 684 for step 240, and not
            // at the tick x.
            canvas.drawText(texts[i], (step - 12) * i, centerY + dp2px(28,context), textPaint);  // 绘制对应刻度的文本
        }
        canvas.drawLine(width - 10, centerY, width - 10, centerY - 20, linePaint);
        indicatorPaint.setColor(context.getResources().getColor(R.color.speed_text));
        canvas.drawText(texts[4], width - 95, centerY + dp2px(28, context), textPaint);
        canvas.restore();
        indicatorPaint.setColor(Color.WHITE);
        // The thumb is a white circle of radius 30, an outline-coloured arc over a 1-pixel box at
        // its centre, then a radius-20 circle in the line colour.
        canvas.drawCircle(centerX, centerY, 30, indicatorPaint);
        indicatorPaint.setColor(context.getResources().getColor(R.color.speed_outline));
        canvas.drawArc(new RectF( centerX, centerY, centerX+1, centerY+1), 0, 360, false, indicatorPaint);
        indicatorPaint.setColor(context.getResources().getColor(R.color.speed_line));
        canvas.drawCircle(centerX, centerY, 20, indicatorPaint);

        // Maps centerX to a value rounded half-up to one decimal: centerX 500 gives 482 / 180 =
        // 2.677, shown as 2.7cm at fixed pixel position (500, 400).
        BigDecimal bigDecimal = BigDecimal.valueOf((centerX-18) / 180.0).setScale(1, BigDecimal.ROUND_HALF_UP);
        textPaint.setTextSize(48);
        canvas.drawText(bigDecimal.floatValue() + "cm", 500, 400, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The thumb sits 10 px left of the finger. Values above width are pulled back
                    // to width - 22, and values below 10 dp are raised to 10 dp.
                    centerX = (int) (event.getX()-10);
                    if (centerX > width) {
                        centerX = width - 22;
                    }else if (centerX<dp2px(10,context)) {
                        centerX = dp2px(10,context);
                    }
                    invalidate();
                }else {
                    // Declining MOVE events outside a drag lets other handlers receive them.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if( progressListener !=null){
                    // Integer percentage of width: centerX 500 with width 1000 reports 50, passed
                    // on as a float.
                    progressListener.onProgressChanged(centerX*100/width);
                }
                break;
        }
        return true;
    }

    /**
     * speed is a percentage of the view width; it is applied in onDraw, not here.
     */
    public void setProgress(int speed) {
        pendingProgress = speed;
        invalidate();
    }

    public interface ProgressListener {
        void onProgressChanged(float progress);
    }
    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }
}
