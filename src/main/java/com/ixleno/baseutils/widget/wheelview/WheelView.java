/*
 * Rebuilds its row views from the adapter whenever the adapter, the visible count or the current
 * item changes, and turns touch drags into one-step changes of the current item. rebuild() keeps
 * removed item rows in a pool and hands them back to the adapter as convert views. setCurrentItem
 * is the single place that moves the index: it clamps, rebuilds and then tells the change
 * listeners. dispatchDraw lays optional gradient shadows over the rows above and below the middle
 * one.
 */
package com.ixleno.baseutils.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixleno.baseutils.widget.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows visibleItems rows around the current item; dragging by one row
 * height moves the current item by one.
 */
public class WheelView extends LinearLayout {

    private AbstractWheelAdapter adapter;
    private int visibleItems = 5;
    /**
     * Index into the adapter, not into the child views; the row showing it sits at child position
     * visibleItems / 2.
     */
    private int currentItem = 0;
    private final List<WheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Item rows taken out of the layout, reused as convert views so rows are not inflated again on
     * every rebuild.
     */
    private final List<View> recycled = new ArrayList<>();
    private int[] shadowColors;
    private float lastY;
    /**
     * Upward finger travel in pixels not yet turned into a step; positive means the finger moved
     * up.
     */
    private float dragged;
    /**
     * Set by the first move of a gesture; an up event without it counts as a tap.
     */
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setShadowColors(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        // With no adapter or no items there is nothing to move to, so no listener is called.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamped to the item range: with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        // An index unchanged after clamping returns before rebuilding, so dragging past either end
        // fires no change events.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Listeners run after rebuild, so they already see the new rows.
        for (WheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Lays out the rows from currentItem - visibleItems / 2 on; rows before the first or after the last stay empty. */
    private void rebuild() {
        // Before clearing, item rows go into the pool; the plain View placeholders are dropped and
        // made fresh each time.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getClass() != View.class) { // empty-row placeholders are not item rows
                recycled.add(getChildAt(i));
            }
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Starts half the visible count before the current item: with 5 rows and current item 7,
        // the rows show items 5 to 9 and item 7 is in the middle.
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View convert = recycled.isEmpty() ? null : recycled.remove(0);
            // The adapter returns null for indexes outside its range, for example -2 and -1 when
            // the current item is 0 and 5 rows are visible.
            View row = adapter.getItemView(i, convert, this);
            if (row == null) {
                row = new View(getContext());
                // The unused convert view goes back into the pool so it can serve a later row.
                if (convert != null) {
                    recycled.add(convert);
                }
            }
            // Height 0 with weight 1 splits the wheel's height equally among the rows.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        // The max guards avoid division by zero before the view has a height or when no rows are
        // visible; 500 px and 5 rows give 100 px per row.
        int rowHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Keeps a parent scroll container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // A finger moving up adds to dragged, so the wheel advances to later items.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // Each whole row of travel moves one item and the remainder carries over: 250 px
                // up with 100 px rows moves two items and keeps 50 px. At either end the step is
                // still consumed although the clamp keeps the index.
                while (Math.abs(dragged) >= rowHeight) {
                    int step = dragged > 0 ? 1 : -1;
                    dragged -= step * rowHeight;
                    setCurrentItem(currentItem + step, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With 100 px rows and 5 visible, a tap at y = 350 hits row 3, so the current item
                // moves by 3 - 2 = +1.
                if (!scrolling && event.getAction() == MotionEvent.ACTION_UP) {
                    // a tap on a row brings that row to the middle
                    setCurrentItem(currentItem + (int) (event.getY() / rowHeight) - visibleItems / 2, true);
                }
                // Finished listeners hear every up or cancel, taps included, so this call is not
                // always preceded by onScrollingStarted.
                scrolling = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the shadows lie over them.
        super.dispatchDraw(canvas);
        // No shadow unless colors were set; the zero check also avoids dividing by zero below.
        if (shadowColors == null || visibleItems == 0) {
            return;
        }
        // Covers the rows above the middle one: 500 px with 5 rows gives 100 * 2 = 200 px at the
        // top and the same at the bottom; with a single row integer division makes it 0.
        int shadow = getHeight() / visibleItems * (visibleItems / 2);
        // The same colors run top to bottom here and bottom to top below, so both shadows begin
        // with the start color at the outer edge.
        GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        top.setBounds(0, 0, getWidth(), shadow);
        top.draw(canvas);
        GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
        bottom.setBounds(0, getHeight() - shadow, getWidth(), getHeight());
        bottom.draw(canvas);
    }
}
