/*
 * Callback reporting an integer code for either a next step or a failure.
 */
package com.quanera.fye.callback;

public interface IntCallback {
    void onNext(int code);
    void onFailed(int code);
}
