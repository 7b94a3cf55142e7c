/*
 * ViewPager that does not intercept touches in the top 120 dp while index is 0, so those gestures
 * reach its children. Lower touches, or any touch once setIndex stores another value, go through
 * ViewPager's normal interception.
 */
package com.ixleno.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.ixleno.baseutils.util.DensityUtils;

public class SlideViewPager extends ViewPager {
    int index = 0;
    Context context;

    public SlideViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
  @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getY()< DensityUtils.dp2px(context,120.0F)&& index == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
