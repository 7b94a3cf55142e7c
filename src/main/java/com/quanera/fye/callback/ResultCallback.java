/*
 * Has only default methods, so implementers override just the events they use. onPair, onDetails
 * and onList, if not overridden, forward their arguments and this callback to the matching
 * ResultCallbacksKt helper.
 */
package com.quanera.fye.callback;

import java.util.List;

public interface ResultCallback {
    default void onPair(String key, String value) {
        ResultCallbacksKt.sendPair(this, key, value);
    }

    default void onDetails(String mainType, String userId, String friendId, String roomId) {
        ResultCallbacksKt.sendDetails(this, mainType, userId, friendId, roomId);
    }

    default void onList(String title, List<String> list) {
        ResultCallbacksKt.sendList(this, title, list);
    }
}
