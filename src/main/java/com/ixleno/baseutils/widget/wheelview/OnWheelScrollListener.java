/*
 * Callbacks WheelView sends around a touch gesture, including after a plain tap.
 */
package com.ixleno.baseutils.widget.wheelview;

/** Told when the user starts and stops turning the wheel. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
