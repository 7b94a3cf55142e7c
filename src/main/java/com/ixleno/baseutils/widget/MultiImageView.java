/*
 * An ImageView that turns its drawable into a bitmap and paints it through a BitmapShader, scaled
 * center-crop style into the largest square inside the padding. It clips the image to a circle,
 * rounded square or polygon path, and can add a fill circle and a border stroke. Every image
 * setter runs updateImageFromDrawable, which calls drawableToBitmap and then setupShader. Size,
 * padding and border changes call setupShader too, which rebuilds the paints, rects and shader
 * matrix that onDraw reads. setupShader is deferred through setupPending until init() sets
 * initialized, because the superclass constructor can reach the overridden setters before this
 * class has set up its fields.
 */
package com.ixleno.baseutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixleno.baseutils.R;
import com.ixleno.baseutils.util.ShapePathUtils;

/**
 * An ImageView that clips its image to a circle, a rounded square or a polygon.
 */
public class MultiImageView extends AppCompatImageView
{
    private static final String TAG = "MultiImageView";

    private static final boolean DEBUG = false;

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_TYPE = 0;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    /**
     * The constructor installs a CornerPathEffect on the image paint only for this type.
     */
    private static final int TYPE_POLYGON_CORNERED = 2;

    /**
     * These values match the integers of the `type` XML attribute; 0 is also the default when the
     * attribute is absent.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUNDED_RECT = 1;
    public static final int TYPE_POLYGON = TYPE_POLYGON_CORNERED;

    /**
     * imageRect is where the bitmap is mapped and the circle is centred; it equals viewRect, the
     * padded square, or viewRect shrunk by the border.
     */
    private final RectF imageRect = new RectF();
    private final RectF viewRect = new RectF();
    /**
     * Maps bitmap pixels into imageRect; rebuilt in updateShaderMatrix after every geometry
     * change.
     */
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;
    private int fillColor;
    private Bitmap image;
    private BitmapShader shader;
    private int shapeType;
    private int imageWidth;
    private int imageHeight;

    Matrix matrix = new Matrix();

    /**
     * Half the shorter side of imageRect; used as the circle path radius and the fill circle
     * radius.
     */
    private float circleRadius;
    private float borderRadius;

    private ColorFilter colorFilter;

    private boolean initialized;
    private boolean disableCircularTransformation;

    /**
     * Set when setupShader runs before init(); init() then performs the deferred setup once.
     */
    private boolean setupPending;

    /**
     * When true the image keeps the full square and the border is drawn over it; when false
     * imageRect is inset by the border.
     */
    private boolean borderOverlay;

    /**
     * In pixels; used for the rounded-square path and, for the polygon type, as the
     * CornerPathEffect radius.
     */
    private int cornerRadius = 0;

    private float rotateAngle = 0;

    /**
     * Polygon side count; the XML constructor raises values below 5 to 5. The one-argument
     * constructor reads no attributes, so there sides stays 0 and shapeType stays TYPE_CIRCLE.
     */
    private int sides = 0;

    private int storedSides;

    public MultiImageView(Context context)
    {
        super(context);
        init();
    }

    public MultiImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, com.ixleno.baseutils.R.styleable.MultiImageView,
                defStyle, 0);

        shapeType = a.getInt(com.ixleno.baseutils.R.styleable.MultiImageView_type, DEFAULT_TYPE);

        borderWidth = a.getDimensionPixelSize(com.ixleno.baseutils.R.styleable.MultiImageView_miv_border_width,
                DEFAULT_BORDER_WIDTH);
        borderColor = a.getColor(com.ixleno.baseutils.R.styleable.MultiImageView_miv_border_color,
                DEFAULT_BORDER_COLOR);
        borderOverlay = a.getBoolean(com.ixleno.baseutils.R.styleable.MultiImageView_miv_border_overlay, false);

        fillColor = a.getColor(com.ixleno.baseutils.R.styleable.MultiImageView_miv_fill_color, Color.TRANSPARENT);

        cornerRadius = a.getDimensionPixelSize(com.ixleno.baseutils.R.styleable.MultiImageView_miv_corner_radius, 0);
        sides = a.getInt(com.ixleno.baseutils.R.styleable.MultiImageView_miv_sides, 5);
        rotateAngle = a.getFloat(com.ixleno.baseutils.R.styleable.MultiImageView_miv_rotate_angle, 0);

        // Example: an XML value of 3 becomes 5.
        if(sides < 5) {
            sides = 5;
        }
        storedSides = sides;

        a.recycle();

        // The effect rounds the polygon vertices as the path is filled. It is set only here, so a
        // corner radius of 0 at construction leaves sharp vertices.
        if (shapeType == TYPE_POLYGON_CORNERED && cornerRadius != 0) {
            imagePaint.setPathEffect(new CornerPathEffect(this.cornerRadius));
        }

        init();
    }

    /**
     * Returns the largest square centred in the padded area. Example: a 300x200 view with 10px
     * padding on every side has 280x180 available, so the side is 180 and the square is (60, 10,
     * 240, 190).
     */
    private RectF getSquareRect()
    {
        RectF rectf;
        int available_width = getWidth() - getPaddingLeft() - getPaddingRight();
        int available_height = getHeight() - getPaddingTop() - getPaddingBottom();
        int min_dim = Math.min(available_width, available_height);
        rectf = new RectF(
                getPaddingLeft() + (available_width - min_dim) / 2f,
                getPaddingTop() + (available_height - min_dim) / 2f,
                getPaddingLeft() + (available_width - min_dim) / 2f + min_dim,
                getPaddingTop() + (available_height - min_dim) / 2f + min_dim
        );
        return rectf;
    }

    /**
     * A BitmapDrawable gives back its own bitmap. A ColorDrawable has no intrinsic size, so it is
     * drawn into a 2x2 bitmap that the shader stretches. Other drawables are rendered at their
     * intrinsic size, and when that size is not positive, createBitmap throws and null is
     * returned.
     */
    private Bitmap drawableToBitmap(Drawable drawable)
    {
        if (drawable == null)
        {
            return null;
        }
        else if (drawable instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;

        try
        {
            if(drawable instanceof ColorDrawable){
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private void init()
    {
        // Calls the superclass directly, because this class's setScaleType only validates and
        // never forwards.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;

        if (setupPending)
        {
            setupShader();
            setupPending = false;
        }
    }

    /**
     * Center-crop mapping: the image is scaled so that its smaller relative side fills imageRect,
     * and it is centred on the other axis. Example: a 400x200 image in a 100x100 rect has 400*100
     * > 100*200, so scale is 0.5, the scaled width is 200 and dx is -50. The offsets are truncated
     * to whole pixels and shifted by the rect's top-left.
     */
    private void updateShaderMatrix()
    {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        //图片宽高的比 大于 规定的 imageView宽高的比（很窄）
        if (imageWidth * imageRect.height() > imageRect.width() * imageHeight)
        {
            //图片高拉伸到和imageview相等 比例因子
            scale = imageRect.height() / (float) imageHeight;
            //图片的实际宽度
            float imageActuallyW = imageWidth * scale;
            //x轴应该移动的距离
            dx = (imageRect.width() - imageActuallyW) * 0.5f;
        }
        else
        {
            //图片宽拉伸到和imageview相等 比例因子
            scale = imageRect.width() / (float) imageWidth;
            //图片的实际高度
            float imageActuallyH = imageHeight * scale;
            //y轴应该移动的距离
            dy = (imageRect.height() - imageActuallyH) * 0.5f;
        }
        // 缩放比例 X和y轴
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageRect.left, (int) (dy + 0.5f) + imageRect.top);
        shader.setLocalMatrix(shaderMatrix);
    }

    private void updateColorFilter()
    {
        if (imagePaint != null)
        {
            imagePaint.setColorFilter(colorFilter);
        }
    }

    //获取图片资源
    private void updateImageFromDrawable()
    {
        // With the transformation disabled, image is null and onDraw hands drawing to ImageView.
        if (disableCircularTransformation)
        {
            image = null;
        }
        else
        {
            image = drawableToBitmap(getDrawable());
        }

        setupShader();
    }

    /**
     * Circle uses the radius passed in, centred on imageRect. The other shapes use the padded square from
     * getSquareRect(), not imageRect. An unknown type leaves the path empty, so nothing is drawn.
     */
    @NonNull
    private Path createShapePath(Canvas canvas, int type, int w, int h, float radius, int sides, int cornerRadius)
    {
        Path path = new Path();
        switch (type)
        {
            // imageRect shares its centre with the padded square, so the circle and the other
            // shapes are centred alike.
            case TYPE_CIRCLE:
                path.addCircle(imageRect.centerX(), imageRect.centerY(), radius, Path.Direction.CW);
                break;

            case TYPE_ROUNDED_RECT:
                ShapePathUtils.addRoundRect(path, getSquareRect(), cornerRadius);
                break;

            // 多边形
            case TYPE_POLYGON:
                ShapePathUtils.addPolygon(path, getSquareRect(), sides, rotateAngle);
                break;
        }

        path.close();

        return path;
    }

    /**
     * Rebuilds everything onDraw depends on. It must run after any change to the image, size,
     * padding or border width, because the rects and the shader matrix are cached.
     */
    private void setupShader()
    {
        if (!initialized)
        {
            setupPending = true;
            return;
        }

        // 宽高都为0，直接返回不更新
        if (getWidth() == 0 && getHeight() == 0)
        {
            return;
        }

        // 没有图片
        if (image == null)
        {
            // With no bitmap, onDraw draws nothing, so the invalidate clears what was shown
            // before.
            invalidate();
            return;
        }

        // A new shader is needed each time because a BitmapShader is bound to a single bitmap.
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //图片边缘抗锯齿
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        //外边框抗锯齿
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        //背景抗锯齿
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        imageHeight = image.getHeight();
        imageWidth = image.getWidth();

        viewRect.set(getSquareRect());

        borderRadius = Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2);

        imageRect.set(viewRect);

        if (!borderOverlay && borderWidth > 0)
        {
            // Example: a 200px square with a 5px border becomes a 192px imageRect.
            imageRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }

        
        circleRadius = Math.min(imageRect.height() / 2, imageRect.width() / 2);

        updateColorFilter();
        updateShaderMatrix();
        invalidate();
    }

    float sinDegrees(int degree)
    {
        // Converts degrees to radians before calling Math.sin; cosDegrees does the same for
        // cosine.
        return (float) Math.sin((degree * Math.PI) / 180);
    }

    float cosDegrees(int degree)
    {
        return (float) Math.cos((degree * Math.PI) / 180);
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public int getBorderWidth()
    {
        return borderWidth;
    }

    @Override
    public ColorFilter getColorFilter()
    {
        return colorFilter;
    }

    @Deprecated
    public int getFillColor()
    {
        return fillColor;
    }

    @Override
    public ScaleType getScaleType()
    {
        // Always reports CENTER_CROP, the only scale type setScaleType accepts.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // In disabled mode ImageView draws the drawable unclipped.
        if (disableCircularTransformation)
        {
            super.onDraw(canvas);
            return;
        }

        if (image == null)
        {
            return;
        }

        if (fillColor != Color.TRANSPARENT)
        {
            // Draw the Circle

            canvas.drawCircle(imageRect.centerX(), imageRect.centerY(), circleRadius, fillPaint);
        }

        // The path is rebuilt each frame from the cached geometry. The border is stroked along the
        // same path, so its centre line lies on the shape edge.
        Path path = createShapePath(canvas, shapeType, (int) circleRadius * 2, (int) circleRadius * 2, circleRadius,
                sides, cornerRadius);
        canvas.drawPath(path,imagePaint);

        if (borderWidth > 0)
        {
            canvas.drawPath( path,borderPaint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The first real size arrives here, which lets the deferred or zero-size setup finally
        // compute the rects.
        super.onSizeChanged(w, h, oldw, oldh);
        setupShader();
    }

    public boolean isDisableCircularTransformation()
    {
        return disableCircularTransformation;
    }

    public boolean isBorderOverlay()
    {
        return borderOverlay;
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds)
    {
        // Only true is rejected; false is silently ignored and never passed to ImageView.
        if (adjustViewBounds)
        {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setBorderColor(@ColorInt int borderColor)
    {
        if (borderColor == this.borderColor)
        {
            return;
        }

        // A colour change does not affect geometry, so a redraw is enough. setBorderWidth below
        // must run setupShader because the width changes the inset.
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    @Deprecated
    public void setBorderColorResource(@ColorRes int borderColorRes)
    {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public void setBorderOverlay(boolean borderOverlay)
    {
        if (borderOverlay == this.borderOverlay)
        {
            return;
        }

        this.borderOverlay = borderOverlay;
        setupShader();
    }

    public void setBorderWidth(int borderWidth)
    {
        if (borderWidth == this.borderWidth)
        {
            return;
        }

        this.borderWidth = borderWidth;
        setupShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        if (cf == this.colorFilter)
        {
            return;
        }

        // The filter is kept here and applied to the shader paint rather than handed to ImageView.
        this.colorFilter = cf;
        updateColorFilter();
        invalidate();
    }

    public void setDisableCircularTransformation(boolean disableCircularTransformation)
    {
        if (this.disableCircularTransformation == disableCircularTransformation)
        {
            return;
        }

        this.disableCircularTransformation = disableCircularTransformation;
        // Re-extracts the bitmap; disabling sets it to null, and enabling converts the current
        // drawable again.
        updateImageFromDrawable();
    }

    @Deprecated
    public void setFillColor(@ColorInt int fillColor)
    {
        if (fillColor == this.fillColor)
        {
            return;
        }

        this.fillColor = fillColor;
        fillPaint.setColor(this.fillColor);
        invalidate();
    }

    @Deprecated
    public void setFillColorResource(@ColorRes int fillColorRes)
    {
        setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        // Each image setter lets ImageView store the drawable first, then converts that drawable
        // to the bitmap used for drawing.
        updateImageFromDrawable();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        updateImageFromDrawable();
    }

    @Override
    public void setImageResource(@DrawableRes int resId)
    {
        super.setImageResource(resId);
        updateImageFromDrawable();
    }

    @Override
    public void setImageURI(Uri uri)
    {
        super.setImageURI(uri);
        updateImageFromDrawable();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        super.setPadding(left, top, right, bottom);
        // Padding moves and resizes the centred square, so the geometry is rebuilt.
        setupShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom)
    {
        super.setPaddingRelative(start, top, end, bottom);
        setupShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType)
    {
        // Any other type throws; CENTER_CROP itself is accepted but not forwarded, since init()
        // already set it.
        if (scaleType != DEFAULT_SCALE_TYPE)
        {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
