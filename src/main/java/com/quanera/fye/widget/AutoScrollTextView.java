/*
 * Cycles through a list of strings inside a TextSwitcher, sliding each new line in vertically on a
 * timer. The constructor reads an optional text colour, and init() registers the view as its own
 * factory, builds the in and out slide animations and creates a Handler-driven runnable.
 * startScroll or startScrollWithInterval resets the index and posts that runnable. The runnable
 * advances currentIndex with wraparound, reapplies the animations, sets the text and reposts
 * itself every interval milliseconds until stopScroll removes it. A click on a child view reports
 * the current index to the registered listener.
 */
package com.quanera.fye.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quanera.fye.R;

import java.util.List;

/**
 * 滚动显示文本的TextView
 */

public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {


    private Handler handler;

    private Runnable scrollRunnable;

    private List<String> texts;

    /**
     * Index into texts of the line last shown; click callbacks report this value.
     */
    private int currentIndex = 0;

    /**
     * Delay in milliseconds between text changes, used when the runnable reposts itself.
     */
    private int interval = 3000;//间隔时间

    private FlipAnimation inAnimation;

    private FlipAnimation outAnimation;

    private OnItemClickListener clickListener;

    private Context context;

    private int textColor;

    public interface OnItemClickListener {

        void onClick(int currentIndex);
    }

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.autoScrollText);
        if (null != a) {

            // A result of 0 also means "not set", so makeView() falls back to R.color.second_color.
            textColor = a.getColor(R.styleable.autoScrollText_scrollTextColor, 0);
            a.recycle();
        }
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        this.setFactory(this);

        inAnimation = this.createAnim(true, true);
        outAnimation = this.createAnim(false, true);

        this.setInAnimation(inAnimation);
        this.setOutAnimation(outAnimation);

        handler = new Handler();

        scrollRunnable = new Runnable() {
            public void run() {
                // With no list the runnable returns without reposting, so the loop ends and a
                // later setList alone does not restart it.
                if (texts == null || texts.isEmpty()) return;
                currentIndex++;
                // Wraps to the start, e.g. with 3 texts the index goes 2 to 3 and is reset to 0.
                if (currentIndex >= texts.size()) {
                    currentIndex = 0;
                }
                // Puts the slide animations back in case other code replaced them on the switcher.
                applyAnimations();
                setText(texts.get(currentIndex));
                // Reposting schedules the next step; stopScroll breaks the chain by removing this
                // pending post.
                handler.postDelayed(scrollRunnable, interval);
            }
        };

    }

    /**
     * 设置自定义动画效果。
     */
    private FlipAnimation createAnim(boolean isIn, boolean isUp) {
        FlipAnimation flipAnimation = new FlipAnimation(isIn, isUp);
        // Each slide lasts 1200 ms, so with the default 3000 ms interval a line rests for about
        // 1.8 s before the next slide starts.
        flipAnimation.setDuration(1200);
        flipAnimation.setFillAfter(false);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        return flipAnimation;
    }

    /**
     * 开始循环播放(默认)
     */
    public void startScroll() {
        // The runnable increments before it shows anything, so the first text shown is index 1, or
        // index 0 again for a one-item list.
        currentIndex = 0;
        handler.post(scrollRunnable);
    }

    @Override
    public View makeView() {
        // The switcher calls this through the factory set in init() to build its child TextViews,
        // so every child gets the same style and click handling.
        TextView t = new TextView(context);
        t.setGravity(Gravity.LEFT);
        t.setTextSize(14);
        t.setSingleLine(true);
        // This replaces the LEFT gravity set above, so the effective gravity is CENTER_VERTICAL.
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setEllipsize(TextUtils.TruncateAt.END);
        if (textColor == 0) {
            t.setTextColor(context.getResources().getColor(R.color.second_color));
        } else {
            t.setTextColor(textColor);
        }
        t.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reports the index at click time, which is the one the runnable last set.
                    clickListener.onClick(currentIndex);
                }
            }
        });

        return t;
    }

    public void startScrollWithInterval(int pInterval) {
        // Same as startScroll, but first stores the delay that every later repost uses.
        interval = pInterval;
        currentIndex = 0;
        handler.post(scrollRunnable);
    }

    public void setClickLisener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setList(List<String> list) {
        texts = list;
    }

    public void stopScroll() {
        handler.removeCallbacks(scrollRunnable);
    }

    public void applyAnimations() {
        if (getInAnimation() != inAnimation) {
            setInAnimation(inAnimation);
        }
        if (getOutAnimation() != outAnimation) {
            setOutAnimation(outAnimation);
        }
    }

    /**
     * Slides the view vertically by its full height through a Camera translation; there is no
     * rotation.
     */
    class FlipAnimation extends Animation {

        private Camera camera;

        private float viewHeight;

        private float viewWidth;

        private final boolean isIn;

        private final boolean isUp;

        public FlipAnimation(boolean isIn, boolean isUp) {
            this.isIn = isIn;
            this.isUp = isUp;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float centerX = viewWidth;
            float centerY = viewHeight;
            Camera camera = this.camera;

            // isUp flips the sign of the offset, so up and down slides mirror each other.
            final int direction = this.isUp ? 1 : -1;

            final Matrix matrix = t.getMatrix();

            camera.save();
            if (isIn) {
                // The incoming view starts one height away and ends at rest, e.g. with height 40
                // and direction 1 the offset goes -40, -20, 0 at times 0, 0.5 and 1.
                camera.translate(0.0F, direction * viewHeight
                        * (interpolatedTime - 1.0F), 0.0F);
            } else {
                // The outgoing view starts at rest and moves one full height away, 0 to 40 for
                // height 40.
                camera.translate(0.0F, direction * viewHeight
                        * interpolatedTime, 0.0F);
            }

            camera.getMatrix(matrix);
            camera.restore();

            // centerX and centerY hold the full width and height from initialize(), so the pivot
            // is the view's bottom-right corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // initialize() runs before any frame is transformed, so the camera and sizes are ready
            // before applyTransformation reads them.
            this.camera = new Camera();
            viewHeight = getHeight();
            viewWidth = getWidth();
        }
    }

}
