/*
 * Static hooks that StringCallback's default onError and onFailure pass themselves and their
 * strings to.
 */
package com.quanera.fye.callback;

public final class CallHelper {

    public static void sendStatus(StringCallback callback, String statusType) {
    }

    public static void sendResult(StringCallback callback, String statusType, String statusDesc) {
    }

}
