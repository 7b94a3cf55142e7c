/*
 * Clips the normal image drawing to a circle path that is rebuilt on every draw, so the circle
 * follows the view's current size.
 */
package com.ixleno.baseutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixleno.baseutils.util.ShapePathUtils;

/** An ImageView drawn inside the largest circle that fits it (head pictures). */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        ShapePathUtils.addCircle(clip, getWidth(), getHeight());
        canvas.save();
        // save and restore bracket the clip so it applies only to this view's image and not to
        // anything drawn on the canvas afterwards.
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
