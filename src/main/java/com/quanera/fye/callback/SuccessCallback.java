/*
 * Success-or-error callback in which both outcomes must be implemented, unlike StringCallback.
 */
package com.quanera.fye.callback;

public interface SuccessCallback {
    void onSuccess(String msg);
    void onError(String errorMsg);
}
