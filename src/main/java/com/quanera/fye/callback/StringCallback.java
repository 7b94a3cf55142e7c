/*
 * Has one abstract method, onSuccess, so it can be a lambda. If not overridden, onError passes the
 * message to CallHelper.sendStatus as the status type, and onFailure forwards to
 * CallHelper.sendResult.
 */
package com.quanera.fye.callback;

public interface StringCallback {
    void onSuccess(String msg);
    default void onError(String errorMsg) {
        CallHelper.sendStatus(this, errorMsg);
    }

    default void onFailure(String mainType, String item) {
        CallHelper.sendResult(this, mainType, item);
    }
}
