/*
 * LinearLayoutManager whose smoothScrollToPosition swaps in a SmoothScroller built from the stored
 * context; everything else, layout included, is inherited.
 */
package com.quanera.fye.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Kept exactly as the constructor argument is given, not converted to the application context.
     */
    private Context appContext;

    public StickyLinearLayoutManager(Context context) {
        super(context);
        // Every constructor stores appContext. The smooth scroll passes it to the scroller.
        appContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The recyclerView and state arguments are unused; only the target position is passed on,
        // and startSmoothScroll stops any smooth scroll already running.
        RecyclerView.SmoothScroller smoothScroller = new SmoothScroller(appContext);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    public StickyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        appContext = context;
    }

    public StickyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        appContext = context;
    }


}
