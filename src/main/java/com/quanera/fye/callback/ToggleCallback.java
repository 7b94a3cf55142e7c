/*
 * Reports a selected position and separate named on/off toggles.
 */
package com.quanera.fye.callback;

public interface ToggleCallback {
    void onSelect(int position);

    void onToggle(String type, boolean enabled);
}
