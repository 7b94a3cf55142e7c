/*
 * Draws an animated, voice-style waveform: a baseline across the middle plus mirrored wave curves
 * blended together with PorterDuff ADD. start() posts a delayed message whose handler sets
 * running, builds the waves, each driven by its own ValueAnimator, enables the first waveCount of
 * them and requests a draw. onDraw then redraws every 20 ms while running is true. Each animator
 * raises a wave's offset to half its maxHeight and back, then re-randomizes the wave and starts
 * again while the view runs and the wave is enabled. setVolume changes the shared amplitude,
 * horizontal scale and enabled count, and stop() clears running and disables every wave, which
 * ends both the redraws and the animator restarts.
 */
package com.quanera.fye.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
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

public class BlueWaveView extends View {

    private static final String TAG = BlueWaveView.class.getSimpleName();

    /**
     * Two thirds of the view height, the base for every wave's maxHeight range; it stays 0 until
     * onSizeChanged runs.
     */
    private int waveBaseHeight;

    /**
     * Gates both onDraw and the animator restart in startWaveAnimation.
     */
    private boolean running;

    private static final float BASE_SCALE = 30f;

    private List<Wave> waves;

    /**
     * Shared multiplier read by every wave's attenuate(); setVolume sets it between 0.5 and 1.2.
     */
    private float amplitude = 0.3f;

    /**
     * Stretches each wave horizontally around its midpoint in drawWave.
     */
    private float horizontalScale = 1.0f;

    private Random random;

    private long lastDrawTime;

    /**
     * Holds colour resource ids, not colour values; drawWave resolves them at draw time.
     */
    private int[] waveColors = {R.color.wave_blue, R.color.theme_color, R.color.wave_blue};

    private int viewHeight;

    private int viewWidth;

    private Paint paint;

    private void initPaint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        paint = new Paint();
        random = new Random();
        paint.setAntiAlias(true);
        // ADD blending sums overlapping waves, so areas where they cross are drawn brighter.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

    }

    public BlueWaveView(Context context) {
        this(context, null);
    }

    public BlueWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    private void drawBaseLine(Canvas canvas) {
        canvas.save();
        // Both gradient colours are the same, so the line is a solid wave_blue from 1/40 to 39/40
        // of the width, e.g. x 10 to 390 for a width of 400.
        Shader shader = new LinearGradient(viewWidth / 40, 0, viewWidth * 39 / 40, 0, getResources().getColor(R.color.wave_blue), getResources().getColor(R.color.wave_blue), Shader.TileMode.MIRROR);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setShader(shader);
        paint.setStrokeWidth(2f);
        canvas.drawLine(viewWidth / 40, viewHeight / 2, viewWidth * 39 / 40, viewHeight / 2, paint);
        // Clears the shader and xfermode so the waves drawn next do not inherit the baseline's
        // settings.
        paint.setXfermode(null);
        paint.setShader(null);
        paint.clearShadowLayer();
        canvas.restore();
    }

    private void startWaveAnimation(final Wave wave) {
        // Animates from 0 to maxHeight over the wave's random duration; the listener below folds
        // this range into a rise and fall.
        ValueAnimator animator = ValueAnimator.ofInt(0, wave.maxHeight);
        animator.setDuration(wave.duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wave.offset = ((Integer) animation.getAnimatedValue());
                // Folds the second half back down, e.g. with maxHeight 60 a value of 45 becomes
                // 15, so offset goes 0 to 30 and back to 0.
                if (wave.offset > wave.maxHeight / 2) {
                    wave.offset = (wave.maxHeight - wave.offset);
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each cycle ends by picking new random parameters and starting a fresh animator;
                // after stop() or disabling, the wave finishes its current cycle and then stops.
                if (running && wave.enabled) {
                    wave.randomize();
                    startWaveAnimation(wave);
                }
            }
        });
        animator.start();
    }

    /**
     * Enables the first count waves and disables the rest; a count above the list size is clamped,
     * and before createWaves runs there is no list and nothing happens.
     */
    private void setWaveCount(int count) {
        if (waves == null) {
            return;
        }
        int sizeOfWaves = waves.size();
        if (count > sizeOfWaves) {
            count = sizeOfWaves;
        }

        for (int i = 0; i < sizeOfWaves; i++) {
            if (i < count) {
                waves.get(i).enabled = true;
            } else {
                waves.get(i).enabled = false;
            }
        }
    }

    /**
     * One curve with its own random width, height, shape, colour and timing; offset is the
     * animated height factor that drawWave scales by attenuate().
     */
    class Wave {
        int maxHeight;
        int waveWidth;
        int color;
        float speed = 0.3f;
        boolean enabled = false;
        double seed;
        double shapeFactor;
        Paint paint;
        int duration;
        int offset;

        /**
         * Also overwrites the outer view's viewHeight and viewWidth with the current measured size
         * before randomizing.
         */
        public Wave() {
            // randomize() below keeps every nextInt bound at 1 or more, so waves built before
            // layout or at a small size get minimal widths and heights instead of failing.
            viewHeight = getMeasuredHeight();
            viewWidth = getMeasuredWidth();
            randomize();
        }

        /**
         * Traces x from -1 to 1 in steps of 0.01, placing each point around drawMidX and
         * offsetting it from the baseline by attenuate(x) * offset.
         */
        private void drawWave(int step, Canvas canvas) {
            Path path = new Path();
            Path mirrorPath = new Path();

            // Both paths start on the baseline at a quarter of the width, so the first lineTo
            // joins that point to the curve's left end.
            path.moveTo(viewWidth / 4, viewHeight / 2);
            mirrorPath.moveTo(viewWidth / 4, viewHeight / 2);

            // Shifts the centre by up to a sixth of the width either way, e.g. for width 600 a
            // seed of 0 gives 200, 0.5 gives 300 and 1 gives 400.
            double drawMidX = viewWidth / 2 + (-viewWidth / 6 + seed * (viewWidth / 3));
            double drawMidY = viewHeight / 2;

            double writeOffsetX = 0;
            for (double x = -1; x <= 1; x = x + 0.01) {
                // With waveWidth 180 and horizontalScale 1, x = -1 lands 180 px left of drawMidX
                // and x = 1 lands 180 px right of it.
                double drawX = x * (waveWidth) * horizontalScale + drawMidX;
                // attenuate() is negative, so path bends one way from the baseline and mirrorPath
                // mirrors it the other way.
                double waveOffset = attenuate(x) * offset;
                double drawY = drawMidY + waveOffset;

                if (writeOffsetX > 0 || drawX > 0) {
                    writeOffsetX = viewWidth / 4;
                }

                // Points at or above y 0.1 are skipped in both paths, so a tall wave does not draw
                // past the top edge.
                if (drawY > 0.1) {
                    path.lineTo((float) drawX, (float) drawY);
                    // Reflects the point across the baseline by subtracting the same offset.
                    mirrorPath.lineTo((float) drawX, (float) ((float) drawMidY - waveOffset));
                }


            }

            paint.setColor(getResources().getColor(color));

            // With the paint's default fill style, each path is filled as a closed shape back to
            // its start on the baseline.
            canvas.drawPath(path, paint);
            canvas.drawPath(mirrorPath, paint);

        }

        /**
         * The seed picks a band: the middle band 0.3 to 0.7 gives the tallest waves, e.g.
         * waveBaseHeight 200 gives 80 to 179, while seeds up to 0.2 or above 0.8 give 40 to 72
         * with the wider shapeFactor 2.
         */
        public void randomize() {
            seed = Math.random();
            waveWidth = random.nextInt(Math.max(1, viewWidth / 16)) + viewWidth * 3 / 11;
            if (seed <= 0.2) {
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 6)) + waveBaseHeight / 5;
                shapeFactor = 2;
            } else if (seed <= 0.3 && seed > 0.2) {
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 3)) + waveBaseHeight * 1 / 5;
                shapeFactor = 3;
            } else if (seed > 0.3 && seed <= 0.7) {
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 2)) + waveBaseHeight * 2 / 5;
                shapeFactor = 3;
            } else if (seed > 0.7 && seed <= 0.8) {
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 3)) + waveBaseHeight * 1 / 5;
                shapeFactor = 3;
            } else if (seed > 0.8) {
                maxHeight = random.nextInt(Math.max(1, waveBaseHeight / 6)) + waveBaseHeight / 5;
                shapeFactor = 2;
            }
            // Each rise and fall takes between 1000 and 1999 ms.
            duration= random.nextInt(1000)+1000;
            color = waveColors[random.nextInt(3)];


        }

        /**
         * Returns -amplitude at x = 0 and falls off toward the ends, e.g. at x = 0.5 the squared
         * term is 0.25 with shapeFactor 2 but about 0.095 with 3, so a higher factor narrows the
         * peak.
         */
        double attenuate(double x) {
            double y = Math.abs(x);
            return -1 * amplitude * Math.pow(1.0 / (1.0 + Math.pow(shapeFactor * y, 2)), 2);
        }

        @Override
        public String toString() {
            return "Wave{" +
                    "maxHight=" + maxHeight +
                    ", maxWidth=" + waveWidth +
                    ", color=" + color +
                    ", speed=" + speed +
                    ", amplitude=" + amplitude +
                    ", seed=" + seed +
                    ", open_class=" + shapeFactor +
                    ", mPaint=" + paint +
                    '}';
        }

        /**
         * Uses the view's shared paint, so the colour set in drawWave stays on it for the next
         * wave.
         */
        public void draw(Canvas canvas, Paint paint) {
            this.paint = paint;

            drawWave(1, canvas);

        }
    }


    /**
     * Rebuilds 17 waves, each animating at once but disabled by default until setWaveCount enables
     * some.
     */
    private void createWaves() {
        if (waves == null)
            waves = new ArrayList<>();
        waves.clear();
        for (int i = 0; i < 17; i++) {
            Wave wave = new Wave();
            startWaveAnimation(wave);
            waves.add(wave);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When not running, no further redraw is posted, so the 20 ms loop stops here.
        if (!running) {
            return;
        }
        lastDrawTime = System.currentTimeMillis();
        drawBaseLine(canvas);

        // Restores ADD, which drawBaseLine cleared after drawing the line.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        for (Wave wave : waves) {
            if (wave.enabled) {
                wave.draw(canvas, paint);
            }
        }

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
        // e.g. a height of 300 gives waveBaseHeight 200.
        waveBaseHeight = h * 2 / 3;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                running = true;
                // Resets the count to 10 on each start, replacing any count set by setVolume
                // before the start.
                waveCount = 10;
                createWaves();
                setWaveCount(waveCount);
                postInvalidate();
            }

        }
    };

    public void start() {
        if (!running) {
            // The waves are built 100 ms later, when the handler receives message 1.
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    /**
     * Volume bands: up to 3, 3 to 10, 10 to 20 exclusive and above 20; exactly 10 or 20 matches no
     * branch and leaves the previous settings, and the upper two bands keep the earlier
     * horizontalScale.
     */
    public void setVolume(float volume){
        if (volume <= 3f) {
            amplitude = 0.5f;
            waveCount=10;
            horizontalScale = 1.2f;
        } else if(volume > 3f &&volume<10f){
            amplitude = 0.7f;
            waveCount=10;
            horizontalScale = 1f;
        }else if(volume >10f&&volume<20f){
            amplitude = 0.9f;
        }else if(volume >20f){
            waveCount=10;
            amplitude = 1.2f;
        }

        setWaveCount(waveCount);
    }

    /**
     * Disabling all waves stops their animators at the end of the current cycle, and clearing
     * running stops the redraw loop.
     */
    public void stop() {
        running = false;
        waveCount = 0;
        setWaveCount(waveCount);
    }

    /**
     * Number of waves setWaveCount enables from the start of the list.
     */
    private int waveCount = 10;
}
