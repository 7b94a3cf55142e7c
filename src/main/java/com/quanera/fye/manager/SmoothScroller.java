/*
 * LinearSmoothScroller with unchanged speed whose calculateDtToFit always lines up the target
 * view's start with the box start, whatever snapPreference is.
 */
package com.quanera.fye.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothScroller extends LinearSmoothScroller {
    public SmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // With boxStart 0 and viewStart 300 this gives -300, moving the view to the start.
        return (boxStart - viewStart);
    }


}
