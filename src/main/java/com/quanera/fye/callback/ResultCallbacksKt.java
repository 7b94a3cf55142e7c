/*
 * Static targets for ResultCallback's default methods; each receives the callback plus that
 * event's arguments, with the list as a raw List.
 */
package com.quanera.fye.callback;

import java.util.List;

public final class ResultCallbacksKt {

    public static void sendPair(ResultCallback callback, String key, String value) {
    }

    public static void sendList(ResultCallback callback, String key, List items) {
    }

    public static void sendDetails(ResultCallback callback, String callType, String userId, String friendId, String roomId) {
    }
}
