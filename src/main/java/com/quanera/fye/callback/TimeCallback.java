/*
 * Signals that a call may proceed; CallManager fires it after a line is taken or after the user
 * confirms in checkCallTime.
 */
package com.quanera.fye.callback;

public interface TimeCallback {
    void onTimeReady();
}
