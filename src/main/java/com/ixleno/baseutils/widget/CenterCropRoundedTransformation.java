/*
 * A Glide bitmap transformation that center-crops the source to the requested aspect ratio and
 * draws the crop into a new bitmap with rounded corners, any of which can be made square. The
 * constructor takes the bitmap pool from Glide, setCorners sets the square-corner flags, and
 * transform does the work. transform sizes the crop from the source, scales the radius into crop
 * pixels, and paints the source through a shifted BitmapShader inside a rounded rectangle. The
 * result stays at the crop's source resolution, not outWidth by outHeight, and is wrapped so that
 * it can go back to the same pool.
 */
package com.ixleno.baseutils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * <h1>圆角裁切</h1>
 */
public class CenterCropRoundedTransformation implements Transformation<Bitmap>
{
    // 圆角半径
    private float radius;

    /**
     * All four flags start false, so every corner is rounded until setCorners is called.
     */
    private boolean topLeftSquare;
    private boolean topRightSquare;
    private boolean bottomRightSquare;
    private boolean bottomLeftSquare;

    /**
     * Fetched once in the constructor; it supplies the output bitmap and is handed to
     * BitmapResource so the result can be returned to it.
     */
    private BitmapPool bitmapPool;

    public CenterCropRoundedTransformation(Context context, float radius)
    {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    // 为 true 的角画成直角
    public void setCorners(boolean topLeftSquare, boolean topRightSquare, boolean bottomLeftSquare, boolean bottomRightSquare)
    {
        this.topLeftSquare = topLeftSquare;
        this.topRightSquare = topRightSquare;
        this.bottomLeftSquare = bottomLeftSquare;
        this.bottomRightSquare = bottomRightSquare;
    }

    /**
     * Cuts the largest centred region of the source that has the output aspect ratio, then rounds
     * its corners. Example: a 1000x800 source with a 200x100 output gives part 0.5, so the crop is
     * 1000x500 and dy = 150. A square output takes the shorter source side for both sides.
     */
    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight)
    {
        Bitmap source = resource.get();

        int width;
        int height;

        if (outWidth > outHeight)
        {
            float part = outHeight / (float)outWidth;

            width = source.getWidth();
            height = (int)(source.getWidth() * part);

            // The full-width crop can be taller than the source. Example: a 1000x300 source with a
            // 200x100 output gives height 500 > 300, so height becomes 300 and width 600.
            if (height > source.getHeight())
            {
                height = source.getHeight();
                width = (int)(source.getHeight() * (outWidth / (float)outHeight));
            }
        }
        else if (outWidth < outHeight)
        {
            // Mirror of the branch above for tall outputs: keep the full source height, derive the
            // width, and fall back to the full width if the derived width is too large.
            float part = outWidth / (float)outHeight;

            height = source.getHeight();
            width = (int)(source.getHeight() * part);

            if (width > source.getWidth())
            {
                width = source.getWidth();
                height = (int)(source.getWidth() * (outHeight / (float)outWidth));
            }
        }
        else
        {
            width = height = Math.min(source.getWidth(), source.getHeight());
        }

        // The radius is given in output pixels and is rescaled by crop height / outHeight.
        // Example: radius 10, crop height 500, outHeight 100 gives 50 crop pixels.
        float radius = this.radius * height / (float) outHeight;

        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);

        if (result == null)
        {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Half the cropped-away margin on each axis; translating the shader by the negative offset
        // puts source pixel (dx, dy) at the canvas origin.
        int dx = (source.getWidth() - width) / 2;
        int dy = (source.getHeight() - height) / 2;

        if (dx != 0 || dy != 0)
        {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // The shader paint fills only the rounded shape, so the pixels outside each rounded corner
        // stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Each square patch is radius by radius and uses the same shader paint, so it refills that
        // corner with image pixels and turns it back into a right angle.
        if (topLeftSquare)
        {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (topRightSquare)
        {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (bottomLeftSquare)
        {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (bottomRightSquare)
        {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping with the pool lets Glide return the bitmap to the pool when the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest)
    {

    }
}
