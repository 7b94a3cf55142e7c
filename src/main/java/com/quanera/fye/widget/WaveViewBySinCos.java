/*
 * Draws a filled, animated sine wave. Each onDraw moves a phase offset by speed/100, rebuilds one
 * Path by sampling the sine every 20 px across the width, and fills it. A ValueAnimator repeating
 * without end only calls invalidate, so the offset advances once per drawn frame. XML attributes
 * set amplitude, color, speed, starting phase, direction and auto start. Detaching cancels the
 * animator and records whether it was running, so attaching again can restart it.
 */
package com.quanera.fye.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quanera.fye.R;

/**
 * 仿雷达效果的水波纹
 */

public class WaveViewBySinCos extends View {

    private static final int DEFAULT_MODE = 0;

    private static final int DEFAULT_DIRECTION = 1;
    private static final int DEFAULT_SHAPE = 1;
    private static final int DEFAULT_AUTO_START = 0;

    private int waveColor = 0x803B338B;
    private float speed = 3.0f;

    private int amplitude;
    private int waveStyle;

    private double angularFrequency;
    private ValueAnimator animator;
    private double phase;

    private float phaseShift;

    private Paint wavePaint;
    private int waveDirection;
    private Context context;
    private int baseline;
    private Path wavePath;
    private boolean autoStart;
    private boolean restartOnAttach;

    public WaveViewBySinCos(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes load first because initPaint reads waveColor and initAnimator reads
        // autoStart.
        loadAttributes(attrs);
        // The baseline equals the amplitude, so the wave swings between 0 and twice the amplitude
        // from its edge: amplitude 30 gives y from 0 to 60.
        this.baseline = this.amplitude;

        initPaint();
        initAnimator();
    }

    private void drawWaveTop(Canvas canvas) {
        // 记录动画
        this.phaseShift -= this.speed / 100.0f;
        this.wavePath.reset();

        float y;
        // The shape runs from the top-left corner along the wave, then through the bottom corners,
        // so the area below the wave is filled.
        this.wavePath.moveTo(0, 0);
        // 因为是波折形状，所以要多次绘制 y 值
        for (float x = 0; x <= getWidth(); x += 20) {
            // angularFrequency*x covers one full period across the width, and phase*π adds the
            // starting offset: with width 400 and phase 0.5, x=100 sits at angle π/2+π/2 plus the
            // shift.
            y = (float) (this.amplitude * Math.sin(this.angularFrequency * x + this.phaseShift + (this.phase * Math.PI))
                    + this.baseline);
            this.wavePath.lineTo(x, y);// 添加点
        }
        // Sampling stops at the last multiple of 20 not above the width: width 410 ends at 400,
        // and this line goes straight to the bottom-right corner.
        this.wavePath.lineTo(getWidth(), getHeight());
        this.wavePath.lineTo(0, getHeight());
        this.wavePath.close();
        canvas.drawPath(this.wavePath, this.wavePaint);// 画出来
    }

    private void drawWaveBottom(Canvas canvas) {
        // 记录动画
        this.phaseShift -= this.speed / 100.0f;
        this.wavePath.reset();

        float y;
        this.wavePath.moveTo(0, getHeight());
        // 因为是波折形状，所以要多次绘制 y 值
        for (float x = 0; x <= getWidth(); x += 20) {
            y = (float) (this.amplitude * Math.sin(this.angularFrequency * x + this.phaseShift + (this.phase * Math.PI))
                    + this.baseline);
            // Subtracting from the height mirrors the wave against the bottom edge, and the path
            // closes through the top corners, so the area above the wave is filled.
            this.wavePath.lineTo(x, getHeight() - y);// 添加点
        }
        this.wavePath.lineTo(getWidth(), 0);
        this.wavePath.lineTo(0, 0);
        this.wavePath.close();
        canvas.drawPath(this.wavePath, this.wavePaint);// 画出来
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.RadarWaveView);

        this.waveStyle = a.getInt(R.styleable.RadarWaveView_radarWaveStyle, DEFAULT_MODE);
        this.waveDirection = a.getInt(R.styleable.RadarWaveView_radarDirection, DEFAULT_DIRECTION);
        this.amplitude = a.getDimensionPixelOffset(R.styleable.RadarWaveView_radarAmplitude, dpToPx(10));
        this.waveColor = a.getColor(R.styleable.RadarWaveView_radarColor, this.waveColor);
        this.speed = a.getFloat(R.styleable.RadarWaveView_radarSpeed, this.speed);
        // The phase attribute is in units of π; drawing multiplies it by Math.PI.
        this.phase = a.getFloat(R.styleable.RadarWaveView_radarWavePhase, 0.f);
        this.autoStart = a.getBoolean(R.styleable.RadarWaveView_radarStart, false);

        a.recycle();
    }

    private void drawDirectedWave(Canvas canvas) {
        // Direction 0 draws the bottom-anchored wave and 1 the top-anchored one; any other value
        // draws nothing.
        switch (this.waveDirection) {
            case 0:
                drawWaveBottom(canvas);
                break;
            case 1:
                drawWaveTop(canvas);
                break;
            default:
                break;
        }
    }

    private void initPaint() {
        this.wavePath = new Path();
        this.wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.wavePaint.setAntiAlias(true);
        this.wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.wavePaint.setColor(this.waveColor);
    }

    private void drawStyledWave(Canvas canvas) {

        switch (this.waveDirection) {
            case 0:
                drawWaveBottom(canvas);
                break;
            case 1:
                drawWaveTop(canvas);
                break;
            default:
                break;
        }
    }

    private void initAnimator() {
        // This runs in the constructor, when getWidth() is still 0. The animated value is never
        // read, because the listener only invalidates.
        this.animator = ValueAnimator.ofInt(0, getWidth());
        this.animator.setDuration(1000);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        // Only autoStart starts it here; otherwise startAnimation must be called.
        if (autoStart)
            this.animator.start();
    }

    public void cancelAnimation() {
        if (this.animator != null)
            this.animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.restartOnAttach && this.animator != null) {
            // Clearing the flag means only an attach that follows a detach which interrupted a
            // running animation restarts it.
            this.restartOnAttach = false;
            this.animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Running state is recorded before cancelling, because cancel stops the animator and
        // isRunning would then be false.
        this.restartOnAttach = this.animator != null && this.animator.isRunning();
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    protected int dpToPx(int dp) {
        // applyDimension returns a float that is truncated: 10 dp at density 2.5 gives 25.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 振幅大小
     */
    public int getA() {
        return this.amplitude;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Style values 0 and 1 both pick the drawing by direction; other values draw nothing.
        switch (this.waveStyle) {
            case 0:
                drawDirectedWave(canvas);
                break;
            case 1:
                drawStyledWave(canvas);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // One full sine period spans the view width: width 400 gives 2π/400 ≈ 0.0157 radians per
        // pixel.
        this.angularFrequency = 2 * Math.PI / getWidth();
    }

    public void resumeAnimation() {
        if (this.animator != null)
            this.animator.resume();
    }

    /**
     * 振幅大小
     */
    public void setA(int amplitude) {
        this.amplitude = amplitude;
        // The baseline follows the amplitude so the crest stays at the edge of the view.
        this.baseline = this.amplitude;
        invalidate();
    }

    public void startAnimation() {
        if (this.animator != null)
            this.animator.start();
    }

    public void pauseAnimation() {
        if (this.animator != null)
            this.animator.pause();
    }

}
