/*
 * An ImageView that clips its canvas to a rectangle with a separate radius per corner before
 * ImageView draws, so the drawable is clipped too. init reads the radii from XML, and a corner
 * attribute that is absent or 0 falls back to the shared round_radius. onLayout records the view
 * size and onDraw builds the clip path from it. Below API 18 the view uses a software layer,
 * because clipPath on a hardware canvas is not supported there. Each corner is a quadratic Bézier
 * with its control point at the rectangle corner, not a circular arc.
 */
package com.ixleno.baseutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixleno.baseutils.R;

/**
 * <h1>提供四个角单独设置圆角</h1>
 */
public class RoundImageView extends AppCompatImageView
{
    private int radius;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    /**
     * Zero acts both as the attribute default and as the marker for using the shared radius, so an
     * explicit 0 on a corner cannot be told apart from an absent one.
     */
    private int defaultRadius = 0;

    /**
     * Stay 0 until the first onLayout, so earlier draws are clipped only if every radius is 0.
     */
    private float viewWidth;
    private float viewHeight;

    public RoundImageView(Context context){
        this(context, null);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attrs) {
        if(Build.VERSION.SDK_INT<18){
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // With null attrs, every lookup returns the default of 0.
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);

        radius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_round_radius, defaultRadius);
        topLeftRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_round_left_top_radius, defaultRadius);
        topRightRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_round_right_top_radius, defaultRadius);
        bottomRightRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_round_right_bottom_radius, defaultRadius);
        bottomLeftRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_round_left_bottom_radius, defaultRadius);

        // Example: round_radius 16 and a top-left value of 8 give top-left 8 and 16 for the other
        // three corners.
        if(defaultRadius == topLeftRadius){
            topLeftRadius = radius;
        }
        if(defaultRadius == topRightRadius){
            topRightRadius = radius;
        }
        if(defaultRadius == bottomRightRadius){
            bottomRightRadius = radius;
        }
        if(defaultRadius == bottomLeftRadius){
            bottomLeftRadius = radius;
        }

        a.recycle();
    }

    /**
     * Clipping is applied only when the radii fit. Example: all corners at 20 need a width and a
     * height of at least 40. Before the first layout both sizes are 0, so nothing is clipped
     * unless all radii are 0.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //最小范围值判断 圆角半径之和超过控件宽高时不切割圆角
        int horizontalMinRange = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        // Example: top-left 10, bottom-left 20, top-right 5 and bottom-right 15 need a width of at
        // least 20 + 15 = 35.
        int verticalMinRange = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);

        //圆角切割
        if(viewWidth >= horizontalMinRange && viewHeight >= verticalMinRange){
            //贝塞尔曲线
            Path path = new Path();
            // The path starts just after the top-left corner and runs clockwise, with each quadTo
            // replacing a corner with a curve.
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            //裁切画布
            canvas.clipPath(path);
        }
        // ImageView draws inside the clip; when the radii do not fit, it draws unclipped.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //获取控件宽和高
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
