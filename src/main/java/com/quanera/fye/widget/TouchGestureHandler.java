/*
 * Wraps a GestureDetector so a view gets down and scroll calls from it and an up call from the raw
 * event stream, all through one listener whose methods default to doing nothing. The owning view
 * passes every touch event to onTouchEvent and returns its result.
 */
package com.quanera.fye.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Turns touch events into down, scroll and up calls for a drawing view. */
public class TouchGestureHandler {

    /** Override the calls needed. */
    public static class GestureListenerAdapter {
        public void onDown(MotionEvent event) {
        }

        public void onUp(MotionEvent event) {
        }

        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            return false;
        }
    }

    private final GestureDetector detector;
    private final GestureListenerAdapter listener;

    public TouchGestureHandler(Context context, GestureListenerAdapter listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                listener.onDown(e);
                // Returning true reports the down as handled, so a view returning this result
                // keeps receiving the move and up events of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return listener.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    /** True when the event was used. */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        // The detector has no up callback, so up is taken from the event itself and always counts
        // as handled, whatever the detector returned.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.onUp(event);
            handled = true;
        }
        return handled;
    }
}
