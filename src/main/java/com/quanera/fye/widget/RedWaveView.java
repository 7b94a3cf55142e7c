/*
 * Draws a horizontal centre line with mirrored, bell-shaped wave paths that rise and fall around
 * it, blended additively. start() posts a delayed message whose handler builds 17 Wave objects,
 * starts one ValueAnimator per wave and marks the first ten active. onDraw then redraws every 20
 * ms while running is true. Each animator writes its wave's offset, which drawWave reads on the
 * next frame, and when it finishes it re-randomizes and restarts the wave if that wave is still
 * active. setVolume changes the shared amplitude, width scale and active count read during
 * drawing, and stop() ends both the redraw loop and the restarts.
 */
package com.quanera.fye.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.quanera.fye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RedWaveView extends View {
    private final static  String TAG = RedWaveView.class.getSimpleName();

    private final static float BASE_HEIGHT = 30;
    /**
     * attenuate multiplies by this, so 0.5 with an offset of 60 lifts a wave's peak 30 px above
     * the centre line.
     */
    private float amplitude = 0.3f;//空间振幅
    /**
     * Horizontal stretch applied to every wave's maxWidth in drawWave.
     */
    private float widthScale = 1.0f;
    private int viewHeight;
    private int viewWidth;
    /**
     * Two thirds of the view height, e.g. 200 for a 300 px tall view; randomize derives each
     * wave's maxHeight from it.
     */
    private int maxWaveHeight;
    /**
     * Colour resource ids, not resolved colours; randomize picks one per wave.
     */
    private int[] waveColors = {R.color.wave_red, R.color.red, R.color.wave_red};
    private int[] gradientColors = new int[]{0xFF111111, -1, -1, 0xFF111111};
    private float[] gradientPositions = new float[]{0.0f, 0.1f, 0.9f, 1};
    private Paint paint;
    private List<Wave> waves;
    /**
     * Gates onDraw and the animator restarts; the handler sets it true and stop() sets it false.
     */
    private boolean running;


    /**
     * Bound to the Looper of the thread that constructs the view, so the waves and their animators
     * are created on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                running = true;
                // Resets the count to ten regardless of earlier setVolume calls, and createWaves
                // replaces any existing list.
                waveCount = 10;
                createWaves();
                setWaveCount(waveCount);
                postInvalidate();
            }
        }
    };
    private Random random;
    private long lastDrawTime;
    /**
     * Number of waves to mark active; setWaveCount clamps it to the list size.
     */
    private int waveCount = 15;

    public RedWaveView(Context context) {
        this(context, null);
    }

    public RedWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // setLayerType exists only from API 11, so older devices keep the default layer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        paint = new Paint();
        random = new Random();
        paint.setAntiAlias(true);
        // ADD sums overlapping wave colours; onDraw sets it again because drawBaseline clears it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

    }


    /**
     * Spans 1/40 to 39/40 of the width, e.g. 20 to 780 px in an 800 px view. Both gradient stops
     * use the same colour, so the line is solid. The shared paint's xfermode and shader are
     * cleared afterwards so they don't carry into the waves.
     */
    private void drawBaseline(Canvas canvas) {
        canvas.save();
        Shader shader = new LinearGradient(viewWidth / 40, 0, viewWidth * 39 / 40, 0, getResources().getColor(R.color.wave_red), getResources().getColor(R.color.wave_red), Shader.TileMode.MIRROR);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setShader(shader);
        paint.setStrokeWidth(2);
        canvas.drawLine(viewWidth / 40, viewHeight / 2, viewWidth * 39 / 40, viewHeight / 2, paint);
        paint.setXfermode(null);
        paint.setShader(null);
        paint.clearShadowLayer();
        canvas.restore();
    }





    /**
     * randomize picks the wave's size, shape, duration and horizontal position, the animator in
     * startAnimation writes offset, and drawWave turns offset into paths each frame.
     */
    class Wave {
        boolean active = false;
        int maxHeight;
        /**
         * Animator length in ms, 1000 to 1999 from randomize.
         */
        int duration;
        int maxWidth;
        int color;
        float speed = 0.3f;
        /**
         * Rises from 0 to about half of maxHeight and back during each animator cycle.
         */
        int offset;
        double seed;//位置基数
        double shapeFactor;
        Paint mPaint;

        /**
         * Copies the measured size into the outer view's fields before randomize reads them.
         */
        public Wave() {
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            randomize();
        }


        /**
         * Samples i from -1 to 1 in steps of 0.01, about 201 points, spreading x over maxWidth
         * times widthScale pixels either side of the wave's centre and placing y at attenuate(i)
         * times offset above the centre line. flipPath mirrors each y about the centre, so the
         * wave shows above and below the line.
         */
        private void drawWave(int pow, Canvas canvas) {
            Path path = new Path();
            Path flipPath = new Path();

            int lowX = viewWidth / 4; //middle area

            path.moveTo(lowX, viewHeight / 2);
            flipPath.moveTo(lowX, viewHeight / 2);//翻转路径
            double h = 1.0;
            // seed in [0,1) moves the wave's centre between -w/6 and +w/6 from the middle: at 600
            // px wide, seed 0.25 gives -100 + 50 = -50.
            double offsetX = -viewWidth / 6 + seed * (viewWidth / 3);//位移
            double x = viewWidth / 2 + offsetX;
            double y = viewHeight / 2;
            double x1 = 0.0;
            double fix;//视角移动点
            for (double i = -1; i <= 1; i += 0.01) {
                x = h * maxWidth * i * widthScale + offsetX + viewWidth / 2;//水平缩放
                y = attenuate(i) * offset + viewHeight / 2;//垂直缩放
                if ((x1 > 0 || x > 0.0)) {//非0点
                    x1 = lowX;
                }

                // Points at or above the top edge (y of 0.1 or less) are left out of both paths.
                if (y > 0.1) {
                    path.lineTo((float) x, (float) y);
                    fix = viewHeight / 2 - (y - viewHeight / 2);
                    flipPath.lineTo((float) x, (float) fix);
                }
            }

            canvas.drawPath(path, mPaint);
            canvas.drawPath(flipPath, mPaint);

        }


        public void randomize() {
            seed = Math.random();
            // nextInt needs a positive bound, so each bound is kept at least 1 while the view is
            // unmeasured or very small. maxWaveHeight is set in onSizeChanged.
            maxWidth = random.nextInt(Math.max(1, viewWidth / 16)) + viewWidth * 3 / 11;
            // Seed also sets the horizontal offset. Waves near the middle (0.3 to 0.7) are
            // tallest, e.g. maxWaveHeight 200 gives 80 to 179. Waves at the edges are lower and
            // use the wider shapeFactor 2.
            if (seed <= 0.2) {
                // Edge bands: maxWaveHeight 200 gives nextInt(33) + 40, so 40 to 72.
                maxHeight = random.nextInt(Math.max(1, RedWaveView.this.maxWaveHeight / 6)) + RedWaveView.this.maxWaveHeight / 5;
                shapeFactor = 2;
            } else if (seed <= 0.3 && seed > 0.2) {
                // maxWaveHeight 200 gives nextInt(66) + 40, so 40 to 105.
                maxHeight = random.nextInt(Math.max(1, RedWaveView.this.maxWaveHeight / 3)) + RedWaveView.this.maxWaveHeight * 1 / 5;
                shapeFactor = 3;
            } else if (seed > 0.3 && seed <= 0.7) {
                maxHeight = random.nextInt(Math.max(1, RedWaveView.this.maxWaveHeight / 2)) + RedWaveView.this.maxWaveHeight * 2 / 5;
                shapeFactor = 3;
            } else if (seed > 0.7 && seed <= 0.8) {
                maxHeight = random.nextInt(Math.max(1, RedWaveView.this.maxWaveHeight / 3)) + RedWaveView.this.maxWaveHeight * 1 / 5;
                shapeFactor = 3;
            } else if (seed > 0.8) {
                maxHeight = random.nextInt(Math.max(1, RedWaveView.this.maxWaveHeight / 6)) + RedWaveView.this.maxWaveHeight / 5;
                shapeFactor = 2;
            }
            duration = random.nextInt(1000) + 1000;
            color = waveColors[random.nextInt(3)];

        }


        double attenuate(double i) {
            double x = Math.abs(i);
            // Returns a negative value so the wave rises above the centre line, since screen y
            // grows downward: -amplitude at i = 0, and with shapeFactor 2 at |i| = 1 it is (1/5)^2
            // = 0.04 of that. A larger shapeFactor narrows the peak.
            return amplitude * -1 * Math.pow(1d / (1d + Math.pow(shapeFactor * x, 2d)), 2);//衰减
        }

        @Override
        public String toString() {
            return "Wave{" +
                    "maxHight=" + maxHeight +
                    ", maxWidth=" + maxWidth +
                    ", color=" + color +
                    ", speed=" + speed +
                    ", amplitude=" + amplitude +
                    ", seed=" + seed +
                    ", open_class=" + shapeFactor +
                    ", mPaint=" + mPaint +
                    '}';
        }

        /**
         * The wave keeps no paint of its own; it uses the shared one passed in by onDraw.
         */
        public void draw(Canvas canvas, Paint paint) {
            this.mPaint=paint;
            drawWave(1, canvas);
        }
    }

    /**
     * Each wave cycles on its own chain of animators until running or its active flag is false.
     */
    private void startAnimation(final Wave wave) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, wave.maxHeight);
        valueAnimator.setDuration(wave.duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wave.offset = (int) animation.getAnimatedValue();
                // Folds the animation at half: with maxHeight 120, a value of 90 becomes 30 and
                // the final 120 becomes 0, so each cycle ends flat.
                if (wave.offset > wave.maxHeight / 2) {
                    wave.offset = wave.maxHeight - wave.offset;
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A wave deactivated by setWaveCount or stop finishes its current cycle and then
                // stays idle.
                if (running && wave.active) {
                    wave.randomize();
                    startAnimation(wave);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Marks the first count waves active and the rest inactive; before start() the list is null
     * and nothing happens.
     */
    private void setWaveCount(int count) {
        if (waves == null) return;
        int N = waves.size();
        if (count > N) count = N;
        for (int i = 0; i < N; i++) {
            if (i < count) {
                waves.get(i).active = true;
            } else {
                waves.get(i).active = false;
            }
        }

    }

    private void createWaves() {

        if (waves == null) waves = new ArrayList<Wave>();

        waves.clear();

        // Seventeen waves are created, so at most 17 can be active.
        for (int i = 0; i < 17; i++) {
            Wave w = new Wave();
            startAnimation(w);
            waves.add(w);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also skips postInvalidateDelayed, which ends the redraw loop after
        // stop().
        if (!running) return;
        lastDrawTime = System.currentTimeMillis();
        drawBaseline(canvas);
        // Restores additive blending after drawBaseline cleared it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

        for (Wave wave : waves) {
            if (wave.active) {
                paint.setColor(Color.parseColor("#FF79E0"));
                wave.draw(canvas, paint);
            }
        }
        // Schedules the next frame about 20 ms later, roughly 50 frames a second.
        postInvalidateDelayed(20);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // A 300 px tall view gives 200.
        maxWaveHeight = viewHeight * 2 / 3;
    }

    public void start() {
        // running stays false until the handler runs about 100 ms later.
        if (!running)
            handler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Levels up to 3 give amplitude 0.5 and a 1.2 width scale; 10 < f < 20 only raises amplitude;
     * f of exactly 10 or 20 matches no branch, so only the current count is reapplied. drawWave
     * and attenuate read these fields every frame, so changes show on the next redraw.
     */
    public void setVolume(float f) {

        if (f <= 3) {
            amplitude = 0.5f;
            waveCount = 10;
            widthScale = 1.2f;
        } else if (f > 3 && f < 10) {
            amplitude = 0.7f;
            waveCount = 10;
            widthScale = 1.0f;
        } else if (f > 10 && f < 20) {
            amplitude = 0.9f;
        } else if (f > 20) {
            waveCount = 10;
            amplitude = 1.2f;
        }
        setWaveCount(waveCount);
    }

    /**
     * Active waves finish their current cycle without restarting, and onDraw stops drawing.
     */
    public void stop() {
        running = false;
        waveCount = 0;
        setWaveCount(waveCount);
    }
}
