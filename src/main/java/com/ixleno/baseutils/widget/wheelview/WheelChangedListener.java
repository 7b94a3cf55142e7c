/*
 * Callback WheelView sends after each change of current item, with the old and new index.
 */
package com.ixleno.baseutils.widget.wheelview;

/** Told each time the wheel's current item changes. */
public interface WheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
