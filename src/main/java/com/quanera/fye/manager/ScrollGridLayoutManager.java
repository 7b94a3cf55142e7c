/*
 * GridLayoutManager subclass that only forwards its three constructors to the superclass. The
 * ScrollVectorProvider declaration adds no code: computeScrollVectorForPosition is inherited from
 * LinearLayoutManager, so smooth scrolling behaves as in GridLayoutManager.
 */
package com.quanera.fye.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollGridLayoutManager extends GridLayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public ScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
