/*
 * Glide bitmap transformation that redraws each source bitmap, corners rounded, onto an ARGB_8888
 * bitmap of the same size. The constructor turns the radius from dp to pixels once, using the
 * system display density. transform passes the pool and source to roundCorners, which reuses a
 * pooled bitmap when the pool returns one and otherwise allocates a new one.
 */
package com.ixleno.baseutils.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation  extends BitmapTransformation {
    private float radius;
    public RoundedCornersTransformation() {
        this(5);
    }

    /**
     * Radius is in dp: 5 on a density-2.0 screen gives 10 px, used for both corner axes.
     */
    public RoundedCornersTransformation(int radius) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.radius = radius * density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
       // outWidth and outHeight are not used, so the output always keeps the source's size.
       return roundCorners(pool,toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the rounded rectangle with the source's own pixels, and anti-aliasing
        // smooths the curved edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
