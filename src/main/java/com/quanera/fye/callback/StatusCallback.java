/*
 * Reports a status type together with an integer code.
 */
package com.quanera.fye.callback;

public interface StatusCallback {
    void onStatus(String statusType, int code);
}
