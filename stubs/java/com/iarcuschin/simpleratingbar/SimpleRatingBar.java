// Stand-in for the SimpleRatingBar library (com.iarcuschin:simpleratingbar), which no registry here
// serves: a row of five stars; touching the row sets the rating to the star under the finger.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    /**
     * Always five whole stars here; the XML attributes the library reads, such as its star count
     * and step size, are ignored.
     */
    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float starWidth = getWidth() / (float) STARS;
            float value = starWidth > 0 ? (float) Math.ceil(event.getX() / starWidth) : STARS;
            value = Math.max(1, Math.min(STARS, value));
            if (value != rating) {
                rating = value;
                invalidate();
                if (listener != null) {
                    listener.onRatingChanged(this, rating, true);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = getWidth() / (float) STARS;
        float radius = Math.min(starWidth, getHeight()) * 0.4f;
        for (int i = 0; i < STARS; i++) {
            paint.setStyle(i < rating ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i < rating ? 0xFFFFB300 : 0xFFBDBDBD);
            paint.setStrokeWidth(radius / 6);
            // Circles are drawn in place of the library's star shapes.
            canvas.drawCircle(starWidth * i + starWidth / 2, getHeight() / 2f, radius, paint);
        }
    }
}
