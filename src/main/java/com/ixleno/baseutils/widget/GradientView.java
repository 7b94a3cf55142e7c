/*
 * A View that fills a rounded shape with a horizontal start-to-end colour gradient, or outlines it
 * when a stroke colour is set, and draws an optional vertically centred left icon and a one-line
 * label. The constructor reads the XML attributes and measures the text. onMeasure turns those
 * text bounds and the icon size into viewWidth and viewHeight, which onDraw then uses. When press
 * feedback is on, a touch-down swaps in the press colours and saves the current ones in the
 * normal* fields. A release, or a delayed task posted 300 ms after the last move, restores them.
 */
package com.ixleno.baseutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixleno.baseutils.R;
import com.ixleno.baseutils.util.DensityUtils;

/**
 * 带有渐变色的自定义视图
 */
public class GradientView extends View {

    /**
     * Set only in onMeasure, and onDraw uses them instead of getWidth/getHeight. In UNSPECIFIED
     * mode they keep their previous value, which starts at 0.
     */
    int viewWidth;
    int viewHeight;
    Rect tempRect;

    //视图左侧、垂直居中的图标
    Bitmap iconBitmap;
    /**
     * Pixel size the icon is drawn at: the bitmap's own size at construction, or the arguments
     * given to setIcon; 0 when there is no bitmap.
     */
    int iconWidth, iconHeight;

    //描边 中间色 起始色 结束色
    int strokeColor, startColor, centerColor, endColor, normalStrokeColor, normalStartColor, normalEndColor;

    /**
     * normalContentColor, like the other normal* fields, holds the colour saved on ACTION_DOWN for
     * restoring later.
     */
    int normalContentColor, contentColor;
    /**
     * 0 puts the text left-aligned after the icon; any other value centres it in the canvas.
     */
    int contentGravity;

    /**
     * When true, onTouchEvent consumes the whole gesture and shows the press colours.
     */
    boolean showPress;
    int pressTextColor, pressStartColor, pressEndColor;

    //描述文字
    String text;
    /**
     * Size of the current text at contentSize; onMeasure uses it for wrap_content sizing.
     */
    Rect textBounds;
    int contentSize;
    //边框圆角半径 左上 右上 右下 左下
    int cornerRadius, leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius;
    /**
     * Shared by every draw pass. onDraw leaves the style as FILL after the text, so the next pass
     * fills the shape unless strokeColor switches it back to STROKE.
     */
    Paint paint;
    Context context;
    /**
     * Gap between the icon and the text; it is also added to the AT_MOST width.
     */
    int contentMarginLeft;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Missing attributes default to colour 0, a 5dp overall radius, 0 for each corner radius, and
     * 16sp text.
     */
    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.gradientView);
        if(array != null){
            strokeColor = array.getColor(R.styleable.gradientView_strokeColor, 0);
            startColor = array.getColor(R.styleable.gradientView_startColor, 0);
            centerColor = array.getColor(R.styleable.gradientView_centerColor, 0);
            endColor = array.getColor(R.styleable.gradientView_endColor, 0);
            showPress = array.getBoolean(R.styleable.gradientView_isShowPress, false);
            pressTextColor = array.getColor(R.styleable.gradientView_pressTextColor, 0);
            pressStartColor = array.getColor(R.styleable.gradientView_pressStartColor, 0);
            pressEndColor = array.getColor(R.styleable.gradientView_pressEndColor, 0);
            contentGravity = array.getInteger(R.styleable.gradientView_content_gravity, 0);
            iconBitmap = BitmapFactory.decodeResource(getResources(), array.getResourceId(R.styleable.gradientView_image, 0));
            // A null decode (no icon attribute) leaves the icon size at 0, so layout and the text
            // offset ignore it.
            iconWidth = iconBitmap != null ? iconBitmap.getWidth() : 0;
            iconHeight = iconBitmap != null ? iconBitmap.getHeight() : 0;
            text = array.getString(R.styleable.gradientView_contents);
            cornerRadius = array.getDimensionPixelSize(R.styleable.gradientView_radius, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5,
                    getResources().getDisplayMetrics()
                    )
            );
            leftTopRadius = array.getDimensionPixelSize(R.styleable.gradientView_left_top_radius, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0,
                    getResources().getDisplayMetrics()
                    )
            );
            rightTopRadius = array.getDimensionPixelSize(R.styleable.gradientView_right_top_radius, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0,
                    getResources().getDisplayMetrics()
                    )
            );
            rightBottomRadius = array.getDimensionPixelSize(R.styleable.gradientView_right_bottom_radius, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0,
                    getResources().getDisplayMetrics()
                    )
            );
            leftBottomRadius = array.getDimensionPixelSize(R.styleable.gradientView_left_bottom_radius, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0,
                    getResources().getDisplayMetrics()
                    )
            );
            contentSize = array.getDimensionPixelSize(R.styleable.gradientView_contentSize, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    16,
                    getResources().getDisplayMetrics()
                    )
            );
            contentMarginLeft = array.getDimensionPixelSize(R.styleable.gradientView_contentMarginLeft, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0,
                    getResources().getDisplayMetrics()
                    )
            );
            contentColor = array.getColor(R.styleable.gradientView_contentColor, 0);
            //回收TypedArray
            array.recycle();
        }

        if(iconBitmap == null){
            iconWidth = 0;
            iconHeight = 0;
        }
        // Replaces a missing text attribute with "" so getTextBounds and drawText never get null.
        if(text == null){
            text = "";
        }

        paint = new Paint();
        textBounds = new Rect();
        paint.setTextSize(contentSize);
        // Bounds are taken once at the initial size; setText refreshes them.
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    /**
     * 设置icon图片及其宽高（px）
     */
    public void setIcon(int resId, int widthPx, int heightPx){
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        iconWidth = widthPx;
        iconHeight = heightPx;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        int mCenterY = viewHeight / 2;
        // The gradient runs across the full width at mid-height; CLAMP holds the end colours
        // beyond the line.
        LinearGradient linearGradient = new LinearGradient(0, mCenterY, viewWidth, mCenterY, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        // A nonzero strokeColor turns the shape into a 1dp outline drawn with the same paint and
        // shader.
        if(strokeColor != 0){
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(DensityUtils.dp2px(context,1.0f));
        }

        // When all four corner radii are 0, the single cornerRadius applies, with the rect inset
        // 2.5px on each side: a 200x60 view gives 2.5,2.5 to 197.5,57.5.
        if(leftBottomRadius == 0 && leftTopRadius == 0 && rightBottomRadius == 0 && rightTopRadius == 0){
            RectF rectF = new RectF(2.5f, 2.5f, viewWidth - 2.5f, viewHeight - 2.5f);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }else{
            // Traced clockwise from the top-left. Each corner is a quadratic curve whose control
            // point is the real corner: with rightTopRadius 10 and width 200 the line reaches
            // (190,0) and curves through (200,0) to (200,10). A corner of radius 0 stays square.
            final Path path = new Path();
            //左上
            path.moveTo(leftTopRadius, 0);
            path.lineTo(viewWidth - rightTopRadius, 0);
            path.quadTo(viewWidth,
                    0,
                    viewWidth,
                    rightTopRadius);
            //右上
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            path.quadTo(viewWidth,
                    viewHeight,
                    viewWidth - rightBottomRadius,
                    viewHeight);
            //右下
            path.lineTo(leftBottomRadius, viewHeight);
            path.quadTo(0.0f,
                    viewHeight,
                    0,
                    viewHeight - leftBottomRadius);
            //左下
            path.lineTo(0, leftTopRadius);
            path.quadTo(0,
                    0,
                    leftTopRadius,
                    0);

            //按圆角路径裁剪画布
            canvas.clipPath(path);
            // The clip set just above stays active for the rest of onDraw, so the icon and text
            // are also cut to the rounded shape.
            canvas.drawPath(path, paint);
        }

        //画icon图片
        if(iconBitmap != null){
            RectF rectF = new RectF();
            // Placed at the left padding and centred vertically with integer halves: height 60 and
            // icon 24 give top 18 and bottom 42.
            rectF.set(getPaddingLeft(), viewHeight / 2 - iconHeight / 2, getPaddingLeft() + iconWidth, viewHeight / 2 + iconHeight / 2);
            canvas.drawBitmap(iconBitmap, null, rectF, paint);
        }
        //画字
        paint.setStyle(Paint.Style.FILL);
        // Clears the shader so the text is drawn in solid contentColor rather than the gradient.
        paint.setShader(null);
        paint.setColor(contentColor);
        paint.setTextSize(contentSize);
        paint.setFakeBoldText(false);
        if(contentGravity == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centres the font box: height 60 with top -20 and bottom 5 gives (60-5-20)/2 - (-20)
            // = 37, so the glyphs span 17 to 42.
            int baseLine = (viewHeight - fm.bottom + fm.top) / 2 - fm.top;
            canvas.drawText(text, getPaddingLeft() + iconWidth + contentMarginLeft, baseLine, paint);
        }else{
            paint.setTextAlign(Paint.Align.CENTER);
            // This branch centres on the canvas size and ascent/descent rather than on viewHeight.
            int baseLine = (int)(canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
            canvas.drawText(text, canvas.getWidth() / 2, baseLine, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first, then its result is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        if(specModeW == MeasureSpec.EXACTLY){
            viewWidth = specSizeW;
        }else{
            int iconW = iconWidth;
            int allW = iconW + textBounds.width();
            if(specModeW == MeasureSpec.AT_MOST){
                // For AT_MOST, icon 24, text 80, paddings 16+16 and margin 8 give 144.
                viewWidth = allW + getPaddingLeft() + getPaddingRight() + contentMarginLeft;
            }
        }
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        if(specModeH == MeasureSpec.EXACTLY){
            viewHeight = specSizeH;
        }else{
            int iconH = iconHeight;
            int allH = iconH + textBounds.height() + getPaddingTop() + getPaddingBottom();
            if(specModeH == MeasureSpec.AT_MOST){
                // For AT_MOST, icon 24 + text 20 + paddings 10+10 = 64; with a spec of 48 the
                // height becomes 48.
                viewHeight = Math.min(allH, specSizeH);
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * 恢复按下前的颜色
     */
    Handler handler = new Handler();
    /**
     * Puts the saved normal* colours back and redraws. It is posted by ACTION_MOVE and cancelled
     * by a later move or ACTION_UP.
     */
    Runnable restoreColorsTask = new Runnable() {
        @Override
        public void run() {
            strokeColor = normalStrokeColor;
            startColor = normalStartColor;
            endColor = normalEndColor;
            contentColor = normalContentColor;
            invalidate();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without press feedback it calls performClick and returns false. Returning false on
        // ACTION_DOWN stops the rest of the gesture from reaching this view, so the click fires at
        // touch-down.
        if(showPress){
            int eventAction = event.getAction();
            switch (eventAction){
                case MotionEvent.ACTION_DOWN:
                    if(showPress){
                        // Saves the current colours first so the release or delayed task can
                        // restore them. Stroke 0 keeps the fill style for the press colours.
                        normalStrokeColor = strokeColor;
                        normalStartColor = startColor;
                        normalEndColor = endColor;
                        normalContentColor = contentColor;
                        strokeColor = 0;
                        startColor = pressStartColor;
                        endColor = pressEndColor;
                        contentColor = pressTextColor;
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    performClick();
                    if(showPress){
                    // Cancels any pending delayed restore so it cannot run again after this
                    // immediate one.
                    handler.removeCallbacks(restoreColorsTask);
                    strokeColor = normalStrokeColor;
                    startColor = normalStartColor;
                    endColor = normalEndColor;
                    contentColor = normalContentColor;
                    invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //移动时延迟300毫秒恢复颜色
                    if(showPress){
                        // Each move reschedules the restore, so colours come back 300 ms after the
                        // last move even while the finger is still down.
                        handler.removeCallbacks(restoreColorsTask);
                        handler.postDelayed(restoreColorsTask, 300);
                    }
                default:
                    break;
            }
            return true;
        }else{
            performClick();
            return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

	/**
	 * No invalidate; the colour shows at the next draw.
	 */
	public void setContentColor(int contentColor) {
		this.contentColor = contentColor;
	}
	
	public void setContentMarginLeft(int margin) {
	    this.contentMarginLeft = margin;
	}

	/**
	 * Equal start and end colours give a solid fill, and stroke 0 keeps the fill style.
	 */
	public void setBgColor(int bgColor){
        strokeColor = 0;
        startColor = bgColor;
        endColor = bgColor;
        invalidate();
    }
	
	public void setEndColor(int endColor) {
		this.endColor = endColor;
	}

	public void setStartColor(int startColor) {
		this.startColor = startColor;
	}
	
	/**
	 * Also sets both gradient ends to this colour, so the outline is drawn in a single colour.
	 */
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		startColor = this.strokeColor;
		endColor = this.strokeColor;
		invalidate();
	}
	
	public void setText(String text) {
	    // Null or empty text is ignored, so the label cannot be cleared this way. A new label is
	    // remeasured because wrap_content size depends on its bounds.
	    if(!TextUtils.isEmpty(text)) {
	        this.text = text;
	        paint.getTextBounds(text, 0, text.length(), textBounds);
	        requestLayout();
	        invalidate();
	    }
	}
}
